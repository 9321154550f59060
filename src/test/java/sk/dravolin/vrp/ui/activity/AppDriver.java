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

    // --- log in with PIN or fingerprint, pairing, password and language settings (LoginJobsTest) ---

    /** the device's OS before the app starts: its security providers (AndroidKeyStore, AndroidOpenSSL) */
    static void bootDevice() throws ReflectiveOperationException {
        ekasa.device.AndroidKeyStore.install();
        // the device's id, which a device has from its first start
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, Long.toHexString(new java.util.Random().nextLong()));
        // granted at install, as the OS grants a normal permission the manifest names
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.USE_FINGERPRINT);
    }

    /** the device's fingerprint sensor, with one finger enrolled */
    static org.robolectric.shadows.ShadowFingerprintManager fingerprintSensor() {
        org.robolectric.shadows.ShadowFingerprintManager sensor = org.robolectric.shadow.api.Shadow.extract(
                RuntimeEnvironment.getApplication().getSystemService(android.hardware.fingerprint.FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        return sensor;
    }

    /** waits as a person does between two taps (longer than the app's double-tap guard, AppUtils.isClickAllowed) */
    static void pause() {
        try {
            Thread.sleep(250);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** taps the view after a person's pause; what the tap posts (a dialog button's action) runs */
    static void tap(View view) {
        pause();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** types the text into the field with this id on the screen */
    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** types the name and password on the login tab and taps sign in, without waiting for what follows */
    static void tapSignIn(CActivityLogin login, String name, String password) {
        type(login, R.id.editTextLogin, name);
        type(login, R.id.editTextPassword, password);
        tap(login.findViewById(R.id.linearLayoutSignIn));
    }

    /** the next activity the app starts, once it has started it */
    static Intent nextActivity() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** signs in on a new launch and taps Settings on the dashboard once it has loaded */
    static CActivitySettings openSettings(String name, String password) {
        org.robolectric.android.controller.ActivityController<CActivityLogin> login =
                Robolectric.buildActivity(CActivityLogin.class).setup();
        await(() -> login.get().getSupportFragmentManager().findFragmentByTag("CFragmentLogin") != null);
        Intent next = logIn(login.get(), name, password);
        // the dashboard opens on a cleared task (FLAG_ACTIVITY_CLEAR_TASK): the login screen is gone
        login.pause().stop().destroy();
        CActivityDashboard dashboard = open(CActivityDashboard.class, next);
        await(() -> dashboard.findViewById(R.id.imageButtonSettings).isEnabled());
        tap(dashboard.findViewById(R.id.imageButtonSettings));
        return open(CActivitySettings.class, nextActivity());
    }

    /** launches the app and waits for the log-in tab it opens on (the tab fragment's tag, e.g. "CFragmentPin") */
    static CActivityLogin launchOn(String tab) {
        CActivityLogin login = Robolectric.buildActivity(CActivityLogin.class).setup().get();
        await(() -> login.getSupportFragmentManager().findFragmentByTag(tab) != null);
        return login;
    }
}
