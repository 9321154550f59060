package sk.dravolin.vrp.root;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.scottyab.rootbeer.RootBeer;

public class RootDialogTracker {
	/** Mark root dialog as shown in preferences */
	private void markRootDialogShown(Context context) {
		SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = defaultPrefs.edit();
		editor.putBoolean("key.root_dialog_already_shown", true);
		// apply writes to disk asynchronously, but later reads in this process already see true.
		editor.apply();
	}

	/** Query root dialog already shown value from preferences */
	public boolean isRootDialogShown(Context context) {
		SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		boolean alreadyShown = defaultPreferences.getBoolean("key.root_dialog_already_shown", false);

		return alreadyShown;
	}

	/**
	 * Check if device is rooted
	 * @return <code>true</code>if device is rooted
	 */
	public boolean checkDeviceRooted(Context context) {
		// The flag is recorded as soon as root is detected, whether or not a dialog is actually
		// shown. After that, isRootDialogShown returns true.
		RootBeer rootBeer = new RootBeer(context);
		boolean isRooted = rootBeer.isRooted();
		if (isRooted) {
			markRootDialogShown(context);
		}

		return isRooted;
	}
}
