/*
 * Shows and hides the soft keyboard through InputMethodManager and, once constructed, keeps a
 * content view padded at the bottom by the keyboard's height. Static show and hide helpers return
 * false when there is no context or input service. An instance registers a global layout listener
 * on the activity's decor view. On each layout pass, the listener compares the visible window
 * frame with the screen height to set or clear that padding.
 */
package sk.dravolin.vrp.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {

    private View contentView;
    private View rootView;

    public KeyboardHelper(Activity activity, View contentView) {
        // The decor view is used only to observe layouts and to read the window's visible frame.
        this.rootView = activity.getWindow().getDecorView();
        this.contentView = contentView;
        // Below API 21 no listener is added, so the padding is never adjusted. The listener field
        // is initialized before this constructor body runs, so it is non-null here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        }
    }

    private static void toggleKeyboard(Context context) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }
    }

    // Pads the content view at the bottom by the height covered by the keyboard
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = rootView.getContext().getResources().getDisplayMetrics().heightPixels;
            // The height hidden below the visible frame counts as keyboard height; for example, a
            // 1920 px screen with a visible bottom of 1200 gives 720 px of padding.
            int keypadHeight = screenHeight - r.bottom;

            if (keypadHeight > 0) {
                // Padding is set only when it differs, so the layout it triggers finds nothing to
                // change and does not loop; left, top and right padding are reset to 0 each time.
                if (contentView.getPaddingBottom() != keypadHeight) {
                    contentView.setPadding(0, 0, 0, keypadHeight);
                }
            } else {
                if (contentView.getPaddingBottom() != 0) {
                    contentView.setPadding(0, 0, 0, 0);
                }
            }

            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    };

    public static boolean hideKeyboard(Context context, View targetView) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // A null targetView throws NullPointerException, since its window token is read
                // first.
                return imm.hideSoftInputFromWindow(targetView.getWindowToken(), 0);
            }
        }
        return false;
    }

    public static boolean showKeyboard(Context context, View targetView) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                return imm.showSoftInput(targetView, InputMethodManager.SHOW_IMPLICIT);
            }
        }
        return false;
    }

    /**
     * Shows the software keyboard even if the user has not explicitly asked for it.
     */
    public static void forceShowKeyboard(Context context, View targetView) {
        if (context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(targetView, InputMethodManager.SHOW_FORCED);
            }
        }
    }

    /**
     * Hides the software keyboard and toggle it again to make sure the next time the keyboard comes up with
     * the default state (e.g. - alphabetic).
     */
    public static void forceHideKeyboard(Context context, View targetView) {
        if (context != null) {
            KeyboardHelper.hideKeyboard(context, targetView);
            KeyboardHelper.toggleKeyboard(context);
        }
    }
}
