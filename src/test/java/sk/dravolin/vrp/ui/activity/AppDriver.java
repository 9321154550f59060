package sk.dravolin.vrp.ui.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import sk.dravolin.vrp.R;

/** Drives the app as a user would: launches it, types, taps, and waits for the server's answers on the main looper. */
final class AppDriver {

    private AppDriver() {
    }

    static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("the screen did not change in time");
    }

    static CActivityLogin launch() {
        CActivityLogin login = Robolectric.buildActivity(CActivityLogin.class).setup().get();
        await(() -> login.getSupportFragmentManager().findFragmentByTag("CFragmentLogin") != null
                || text(login, R.id.textViewAction).length() > 0);
        return login;
    }

    /** types the name and password on the login tab and taps sign in; returns the next activity started, or null */
    static Intent logIn(CActivityLogin login, String name, String password) {
        ((TextView) login.findViewById(R.id.editTextLogin)).setText(name);
        ((TextView) login.findViewById(R.id.editTextPassword)).setText(password);
        android.app.Dialog before = ShadowAlertDialog.getLatestDialog();
        try {
            Thread.sleep(250); // a person types for longer than the sign-in button's double-tap guard (AppUtils.isClickAllowed)
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        login.findViewById(R.id.linearLayoutSignIn).performClick();
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || ShadowAlertDialog.getLatestDialog() != before
                && !(ShadowAlertDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        return started[0];
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view instanceof TextView ? String.valueOf(((TextView) view).getText()) : "";
    }

    /** the texts of the visible views on the screen, in layout order */
    static List<String> screenTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** the first visible view under root whose text is this one, or null */
    static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** taps the view showing this text, or the nearest view around it that takes taps */
    static void tap(View root, String text) {
        await(() -> find(root, text) != null);
        View view = find(root, text);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** taps a view, as long after the previous tap as a person does (AppUtils.isClickAllowed guards double taps) */
    static void tap(View view) {
        try {
            Thread.sleep(220);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** taps a menu item of the activity's toolbar */
    static void tapMenu(Activity activity, int id) {
        try {
            Thread.sleep(220);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(activity).clickMenuItem(id);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** waits for the app to start an activity of this type and opens it (activities started on the way are passed over) */
    static <T extends Activity> T next(Class<T> type) {
        Intent[] started = new Intent[1];
        await(() -> {
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    started[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return open(type, started[0]);
    }

    /** the seed user's dashboard, its data loaded */
    static CActivityDashboard dashboard() {
        CActivityDashboard dashboard = open(CActivityDashboard.class, logIn(launch(), "pokladnik", "Heslo123"));
        await(() -> text(dashboard, R.id.textViewCompanyName).length() > 0
                && dashboard.findViewById(R.id.imageButtonReceiptAdd).isEnabled());
        return dashboard;
    }

    /** the seed user's dashboard, its "+" and the receipt type chosen in the bottom sheet: the screen that type opens */
    static <T extends Activity> T receiptScreen(int typeLabel, Class<T> screen) {
        CActivityDashboard dashboard = dashboard();
        tap(dashboard.findViewById(R.id.imageButtonReceiptAdd));
        await(() -> dashboard.getSupportFragmentManager().findFragmentByTag("CDialogFragmentBottomSheetRecyclerView") != null);
        android.support.v4.app.DialogFragment sheet = (android.support.v4.app.DialogFragment) dashboard.getSupportFragmentManager()
                .findFragmentByTag("CDialogFragmentBottomSheetRecyclerView");
        tap(sheet.getDialog().getWindow().getDecorView(), dashboard.getString(typeLabel));
        return next(screen);
    }

    /** a sale of these services (one of each) made through the sale screens and paid in cash; the receipt's detail */
    static CActivityReceiptDetail sale(String... services) {
        CActivityNewReceipt receipt = receiptScreen(R.string.enum_receipt_type_valid, CActivityNewReceipt.class);
        for (String service : services) {
            tap(receipt.getWindow().getDecorView(), service);
        }
        tapMenu(receipt, R.id.action_submit);
        await(() -> text(receipt, R.id.textViewTotal).length() > 0);
        tapMenu(receipt, R.id.action_submit);
        CActivityPaymentSchedule payment = next(CActivityPaymentSchedule.class);
        await(() -> text(payment, R.id.textViewValueTotal).length() > 0);
        tapMenu(payment, R.id.action_submit);
        CActivityReceiptDetail detail = next(CActivityReceiptDetail.class);
        await(() -> screenTexts(detail).contains(services[0]));
        return detail;
    }

    /** taps a day of the month a CalendarView shows, as its accessibility action does (the days are drawn, not views) */
    static void pickDay(android.widget.CalendarView calendar, int day) {
        List<View> months = new ArrayList<>();
        findAll(calendar, "android.widget.SimpleMonthView", months);
        try {
            Thread.sleep(220); // after the previous tap, as a person taps (AppUtils.isClickAllowed)
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        for (View month : months) {
            if (month.getParent() instanceof ViewGroup && month.getLeft() == ((ViewGroup) month.getParent()).getScrollX()) {
                month.getAccessibilityNodeProvider().performAction(day, android.view.accessibility.AccessibilityNodeInfo.ACTION_CLICK, null);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no month shown in the calendar");
    }

    private static void findAll(View view, String className, List<View> found) {
        if (view.getClass().getName().equals(className)) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), className, found);
            }
        }
    }

    /** hands the result a finished activity set to the activity that started it for that result */
    static void returnResult(Activity caller, Intent request, Activity finished) {
        await(finished::isFinishing);
        shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** the device has a back camera, and the user lets the app use it; its speaker plays the scanner's beep */
    static void backCamera() {
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(sound -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(150, 0));
        android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
        info.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, info);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
    }

    /**
     * The host plays the display and the camera of a zxing scanner view: once the app has opened the camera, its preview's
     * texture is there, and the camera's preview frames (NV21, grey) show the code drawn by zxing in the scanner's frame,
     * until the condition holds.
     */
    static void showToCamera(com.journeyapps.barcodescanner.BarcodeView scanner, com.google.zxing.BarcodeFormat format,
            String contents, BooleanSupplier until) {
        await(() -> scanner.getCameraInstance() != null && scanner.getCameraInstance().isOpen() && scanner.getChildCount() > 0
                && scanner.getChildAt(0).getWidth() > 0);
        android.view.TextureView surface = (android.view.TextureView) scanner.getChildAt(0);
        android.graphics.SurfaceTexture texture = new android.graphics.SurfaceTexture(0);
        surface.setSurfaceTexture(texture);
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, surface.getWidth(), surface.getHeight());
        // the screen's window is the focused one, as the window manager makes a foreground activity's
        ((org.robolectric.shadows.ShadowViewRootImpl) org.robolectric.shadow.api.Shadow.extract(scanner.getRootView().getParent()))
                .callWindowFocusChanged(true);
        await(() -> scanner.isPreviewActive() && scanner.getPreviewFramingRect() != null && scanner.hasWindowFocus());
        // the camera the scanner opened (its camera manager is not public)
        android.hardware.Camera camera = ((com.journeyapps.barcodescanner.camera.CameraManager) org.robolectric.util.ReflectionHelpers
                .callInstanceMethod(scanner.getCameraInstance(), "getCameraManager")).getCamera();
        android.hardware.Camera.Size size = camera.getParameters().getPreviewSize();
        android.graphics.Rect frame = scanner.getPreviewFramingRect();
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 0xFF);
        try {
            int side = Math.min(frame.width(), frame.height()) * 4 / 5;
            com.google.zxing.common.BitMatrix code = new com.google.zxing.MultiFormatWriter().encode(contents, format, side, side);
            int left = frame.centerX() - code.getWidth() / 2;
            int top = frame.centerY() - code.getHeight() / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    nv21[(top + y) * size.width + left + x] = code.get(x, y) ? 0 : (byte) 0xFF;
                }
            }
        } catch (com.google.zxing.WriterException e) {
            throw new IllegalArgumentException(e);
        }
        await(() -> {
            shadowOf(camera).invokePreviewCallback(nv21);
            return until.getAsBoolean();
        });
    }
}
