/*
 * Picks a window gravity constant for top-end or bottom-end placement that follows the layout
 * direction of the context.
 */
package sk.dravolin.vrp.dialog.filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import kotlin.jvm.internal.Intrinsics;

public final class DialogGravityKt {
	@SuppressLint("RtlHardcoded")
	public static final int getTopEndGravity(Context context) {
		Intrinsics.checkParameterIsNotNull(context, "context");
		// The layout direction is read only on API 17 and later. When it equals 1 the alternate
		// constant is returned; otherwise, and on older versions, the default one is returned.
		return Build.VERSION.SDK_INT >= 17?(context.getResources().getConfiguration().getLayoutDirection() == 1?51:53):53;
	}

	@SuppressLint("RtlHardcoded")
	public static final int getBottomEndGravity(Context context) {
		Intrinsics.checkParameterIsNotNull(context, "context");
		return Build.VERSION.SDK_INT >= 17?(context.getResources().getConfiguration().getLayoutDirection() == 1?83:85):85;
	}
}
