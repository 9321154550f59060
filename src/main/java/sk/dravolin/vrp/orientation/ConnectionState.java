package sk.dravolin.vrp.orientation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.provider.Settings;

/**
 * Orientation manager: keeps the screen orientation chosen in the settings and applies it to the activities.
 * A newly chosen orientation is saved at once but takes effect when an activity is created
 * (after the restart); until then the orientation applied to the running activities stays in force.
 */
public final class ConnectionState {

    private static final String KEY_ORIENTATION = "key.page_orientation";

    // Orientation applied to the activities; null until an activity applies one or after reset
    private PageOrientation appliedOrientation;

    /**
     * Orientation the screens are laid out in.
     *
     * @return orientation applied to the activities, or the saved one when none has been applied
     */
    public PageOrientation getOrientation(Context context) {
        if (appliedOrientation != null) {
            return appliedOrientation;
        }
        return currentOrientation(context);
    }

    /**
     * Orientation saved in the settings (portrait when none was chosen).
     */
    public PageOrientation currentOrientation(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return PageOrientation.valueOf(prefs.getString(KEY_ORIENTATION, PageOrientation.PORTRAIT.name()));
    }

    /**
     * Saves the chosen orientation; it applies to the activities created from now on.
     */
    public void setOrientation(Context context, PageOrientation orientation) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(KEY_ORIENTATION, orientation.name());
        editor.apply();
    }

    /**
     * @return <code>true</code> when the system rotation lock is on (auto-rotate is off)
     */
    public boolean isOrientationLocked(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0;
    }

    /**
     * Locks the activity in the given orientation and keeps it as the orientation in force.
     */
    public void applyOrientation(Activity activity, PageOrientation orientation) {
        appliedOrientation = orientation;
        switch (orientation) {
            case LANDSCAPE:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case REVERSE_LANDSCAPE:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                break;
            default:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
        }
    }

    /**
     * Forgets the orientation in force, so the next activity takes the saved one.
     */
    public void reset() {
        appliedOrientation = null;
    }
}
