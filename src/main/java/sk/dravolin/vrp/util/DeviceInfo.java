/*
 * Reports device identity: a display name built from the build manufacturer and model, and the
 * Android ID from secure settings.
 */
package sk.dravolin.vrp.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceInfo {

    /**
     * Returns the consumer-friendly device name
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // The prefix check is case-sensitive; when the model already starts with the manufacturer,
        // only the model is shown.
        if (model.startsWith(manufacturer)) {
            return AppUtils.capitalizeFirst(model);
        } else {
            return AppUtils.capitalizeFirst(manufacturer) + " " + model;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
