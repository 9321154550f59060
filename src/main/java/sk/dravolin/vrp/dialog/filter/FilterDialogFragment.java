/*
 * Shows a caller-supplied DialogContent inside a title-less dialog styled with FilterDialog and
 * placed by a given window gravity. In onCreateView it positions the window, hands the dialog to
 * the content, and returns the content's view as the fragment view. When the dialog is shown, the
 * window width is set to 300 dp. Content and gravity are fixed at construction.
 */
package sk.dravolin.vrp.dialog.filter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import sk.dravolin.vrp.R;
import sk.dravolin.vrp.dialog.base.DialogContent;
import sk.dravolin.vrp.util.AppUtils;

@SuppressLint("ValidFragment,RtlHardcoded")
public final class FilterDialogFragment extends DialogFragment {
	private HashMap viewCache;

	public FilterDialogFragment(DialogContent content, int gravity) {
		this.content = content;
		this.gravity = gravity;
	}

	/**
	 * Without content, onCreateView returns null and no view is shown, and NO_GRAVITY leaves
	 * placement to the window default.
	 */
	public FilterDialogFragment() {
		this(null, Gravity.NO_GRAVITY);
	}

	private final DialogContent content;
	private final int gravity;

	public View onCreateView(LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkParameterIsNotNull(inflater, "inflater");
		// Fix the dialog width to 300dp once it is shown
		getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
			public final void onShow(DialogInterface it) {
				Dialog dialog = getDialog();
				if (dialog != null) {
					Window window = dialog.getWindow();
					if(window != null) {
						// The dp value is converted to pixels for the current context.
						window.setLayout(AppUtils.dpToPx(getContext(),300.0F), -2);
					}
				}

			}
		});
		Dialog dialog = getDialog();
		if(dialog != null) {
			Window window = dialog.getWindow();
			if(window != null) {
				WindowManager.LayoutParams attrs = window.getAttributes();
				if(attrs != null) {
					// Gravity is written into the window attributes before the view is returned.
					attrs.gravity = gravity;
				}
			}
		}

		if(content != null) {
			Intrinsics.checkExpressionValueIsNotNull(getDialog(), "dialog");
			// setDialog runs before getContent, so the content already holds the dialog when its
			// view is requested. The not-null check throws if the fragment has no dialog.
			content.setDialog(getDialog());
		}

		return content != null ? content.getContent() : null;
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style must be set here, before the dialog is created, for the theme and the missing
		// title to take effect.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FilterDialog);
	}

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}
	}

	static {
		new FilterDialogFragment.Companion((DefaultConstructorMarker)null);
	}

	public void clearViewCache() {
		if(viewCache != null) {
			viewCache.clear();
		}

	}

	public void onDestroyView() {
		super.onDestroyView();
		clearViewCache();
	}
}
