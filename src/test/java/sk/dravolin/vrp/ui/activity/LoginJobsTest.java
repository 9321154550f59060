package sk.dravolin.vrp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.dravolin.vrp.ui.activity.AppDriver.await;

import android.app.AlertDialog;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import ekasa.server.EKasaServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowFingerprintManager;

import sk.dravolin.vrp.R;

/** J3–J7, J46–J48: log in with PIN or fingerprint, first-login password change, language, root warning, and their settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends JobsTest {

    @Before
    public void setUp() throws Exception {
        AppDriver.bootDevice();
    }

    @Test
    public void j3FirstLoginMustSetNewPasswordThenReachesDashboard() {
        CActivityLogin login = AppDriver.launch();
        AppDriver.tapSignIn(login, "novy", "Start123");
        await(() -> login.getSupportFragmentManager().findFragmentByTag("CFragmentPasswordChangeSettings") != null);

        submit(login);
        assertEquals(login.getString(R.string.validator_required), error(login, R.id.textInputLayoutActualPassword));
        AppDriver.type(login, R.id.editTextActualPassword, "Start123");
        AppDriver.type(login, R.id.editTextNewPassword, "NoveHeslo1");
        AppDriver.type(login, R.id.editTextNewPasswordRepeated, "NoveHeslo2");
        AppDriver.type(login, R.id.editTextPin, "4321");
        submit(login);
        assertEquals(login.getString(R.string.text_passwords_not_equal), error(login, R.id.textInputLayoutNewPasswordRepeated));
        assertTrue(server.state().user("novy").mustChangePassword);

        AppDriver.type(login, R.id.editTextNewPasswordRepeated, "NoveHeslo1");
        submit(login);
        AlertDialog done = awaitDialog(login.getString(R.string.dialog_message_password_changed));
        assertEquals("NoveHeslo1", server.state().user("novy").password);
        assertFalse(server.state().user("novy").mustChangePassword);
        AppDriver.tap(done.getButton(AlertDialog.BUTTON_POSITIVE));
        AppDriver.nextIntent(CActivityDashboard.class);
    }

    @Test
    public void j46SettingsChangesPasswordAndWrongOldOneShowsServerError() {
        CActivitySettings settings = AppDriver.openSettings("pokladnik", "Heslo123");
        AppDriver.tap(settings.findViewById(R.id.textViewSettingsPassword));
        await(() -> settings.getSupportFragmentManager().findFragmentByTag("CFragmentPasswordChangeSettings") != null);
        assertEquals("pokladnik", AppDriver.text(settings, R.id.editTextLogin));

        AppDriver.type(settings, R.id.editTextActualPassword, "zle-heslo");
        AppDriver.type(settings, R.id.editTextNewPassword, "NoveHeslo1");
        AppDriver.type(settings, R.id.editTextNewPasswordRepeated, "NoveHeslo1");
        submit(settings);
        awaitDialog("Nesprávne prihlasovacie meno alebo heslo.").dismiss();
        assertEquals("Heslo123", server.state().user("pokladnik").password);

        AppDriver.type(settings, R.id.editTextActualPassword, "Heslo123");
        submit(settings);
        awaitDialog(settings.getString(R.string.dialog_message_password_changed));
        assertEquals("NoveHeslo1", server.state().user("pokladnik").password);
    }

    @Test
    public void j47PairsDeviceForPinAndFingerprintAndCancellingTurnsThemOff() {
        ShadowFingerprintManager sensor = AppDriver.fingerprintSensor();
        CActivitySettings settings = pairWithPin();
        String deviceId = server.pairings().devices("pokladnik").get(0).getDeviceId();
        assertEquals(Settings.Secure.getString(settings.getContentResolver(), Settings.Secure.ANDROID_ID), deviceId);
        await(() -> ((CompoundButton) settings.findViewById(R.id.switchPairingPin)).isChecked());

        addFingerprint(settings, sensor);
        await(() -> ((CompoundButton) settings.findViewById(R.id.switchPairingFingerprint)).isChecked());

        cancelPairing(settings);
        assertTrue(server.pairings().devices("pokladnik").isEmpty());
        assertEquals(View.GONE, settings.findViewById(R.id.switchPairingPin).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.switchPairingFingerprint).getVisibility());
    }

    @Test
    public void j4PinTabLogsInWithRightPinAndWrongPinStaysOnLogin() {
        pairWithPin();
        CActivityLogin login = AppDriver.launchOn("CFragmentPin");
        enterPin(login, "9999");
        // the server's limit (NUMBER_OF_WRONG_PIN 5), loaded with the dashboard before pairing, leaves four tries
        await(() -> AppDriver.text(login, R.id.labelEnterPin).endsWith(login.getString(R.string.login_remaining_attempts) + " 4"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertNull(server.lastRequest("v1/security/autentify/pin"));

        enterPin(login, "1234");
        AppDriver.nextIntent(CActivityDashboard.class);
        assertEquals(200, server.lastRequest("v1/security/autentify/pin").status);
    }

    @Test
    public void j5FingerprintTabLogsInWhenSensorSucceedsAndShowsFailure() {
        ShadowFingerprintManager sensor = AppDriver.fingerprintSensor();
        addFingerprint(pairWithPin(), sensor);
        CActivityLogin login = AppDriver.launchOn("CFragmentFingerprint");

        sensor.authenticationFails();
        AlertDialog failed = awaitDialog(login.getString(R.string.logging_fingerprint_error));
        assertEquals(login.getString(R.string.info_header_fingerprint_error), AppDriver.text(login, R.id.textViewInfoHeader));
        AppDriver.tap(failed.getButton(AlertDialog.BUTTON_POSITIVE));

        sensor.authenticationSucceeds();
        AppDriver.nextIntent(CActivityDashboard.class);
        assertEquals(2, server.validTokens().size());
    }

    @Test
    public void j6LanguageChosenOnLoginIsAppliedAndKept() {
        CActivityLogin login = AppDriver.launch();
        AppDriver.tap(login.findViewById(R.id.textViewLanguage));
        AlertDialog languages = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("English", String.valueOf(languages.getListView().getAdapter().getItem(1)));
        shadowOf(languages).clickOnItem(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // the login screen, recreated in English, and the dashboard after log in
        CActivityLogin next = AppDriver.launch();
        assertTrue(AppDriver.screenTexts(next).toString(), AppDriver.screenTexts(next).containsAll(Arrays.asList("Login", "Language")));
        assertEquals("1,234.50", String.format("%,.2f", 1234.5));
        assertEquals("EN", server.lastRequest("v1/system/client/init").lang);
        CActivityDashboard dashboard = AppDriver.open(CActivityDashboard.class, AppDriver.logIn(next, "pokladnik", "Heslo123"));
        assertEquals("EN", server.lastRequest("v1/security/autentify/vrp").lang);
        await(() -> AppDriver.screenTexts(dashboard).containsAll(Arrays.asList("Cash receipt", "Receipts", "Closures", "Settings")));
    }

    @Test
    public void j48SettingsLanguageIsStoredOnServerAndTheDashboardRestartsInIt() {
        CActivityDashboard hungarian = chooseLanguage(AppDriver.openSettings("pokladnik", "Heslo123"), 2);
        assertEquals("HU", server.state().user("pokladnik").language);
        List<EKasaServer.RecordedRequest> requests = server.requests();
        int set = requests.indexOf(server.lastRequest("v1/user/language/set"));
        int reload = requests.indexOf(server.lastRequest("v1/system/paymenttypes"));
        assertTrue(set + " < " + reload, set < reload);
        assertEquals("HU", requests.get(reload).lang);
        await(() -> AppDriver.screenTexts(hungarian).containsAll(Arrays.asList("Pénztárbizonylat", "Bizonylatok", "Zárások", "Beállítások")));
        // the payment types the app reloaded, as the receipt settings offer them
        AppDriver.tap(hungarian.findViewById(R.id.imageButtonSettings));
        CActivitySettings again = AppDriver.next(CActivitySettings.class);
        AppDriver.tap(again.findViewById(R.id.textViewSettingsReceipt));
        await(() -> again.findViewById(R.id.spinnerPaymentType) != null);
        assertTrue(AppDriver.screenTexts(again).contains("Készpénz"));

        // Settings → Nyelv, back to Slovak
        AppDriver.tap(hungarian.findViewById(R.id.imageButtonSettings));
        CActivitySettings hungarianSettings = AppDriver.next(CActivitySettings.class);
        assertTrue(AppDriver.screenTexts(hungarianSettings).contains("Nyelv"));
        CActivityDashboard slovak = chooseLanguage(hungarianSettings, 0);
        assertEquals("SK", server.state().user("pokladnik").language);
        await(() -> AppDriver.screenTexts(slovak).containsAll(Arrays.asList("Pokladničný doklad", "Doklady", "Uzávierky", "Nastavenia")));
    }

    /** Settings → language: the language of this row of the list, submitted; the dashboard the app restarts in it */
    private static CActivityDashboard chooseLanguage(CActivitySettings settings, int row) {
        AppDriver.tap(settings.findViewById(R.id.textViewSettingsLanguage));
        await(() -> settings.findViewById(R.id.recyclerViewLanguages) != null
                && ((ViewGroup) settings.findViewById(R.id.recyclerViewLanguages)).getChildCount() == 3);
        AppDriver.tap(((ViewGroup) settings.findViewById(R.id.recyclerViewLanguages)).getChildAt(row));
        submit(settings);
        return AppDriver.next(CActivityDashboard.class);
    }

    @Test
    public void j7RootedDeviceIsWarnedOnceAndOthersNever() {
        AppDriver.launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        ShadowBuild.setTags("release-keys,test-keys");
        CActivityLogin rooted = AppDriver.launch();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(rooted.getString(R.string.dialog_message_rooted_device), String.valueOf(shadowOf(warning).getMessage()));
        AppDriver.tap(warning.getButton(AlertDialog.BUTTON_POSITIVE));

        ShadowAlertDialog.reset();
        AppDriver.launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pinRefusedByServerTurnsPinLogInOffAndOpensPasswordTab() throws Exception {
        pairWithPin();
        // the pairing is cancelled elsewhere (another session of the user), so the server no longer knows the device
        String deviceId = server.pairings().devices("pokladnik").get(0).getDeviceId();
        HttpURLConnection cancel = (HttpURLConnection) new URL(server.baseUrl() + "v1/pairing/device/cancel").openConnection();
        cancel.setRequestMethod("POST");
        cancel.setRequestProperty("crpToken", server.validTokens().iterator().next());
        cancel.setRequestProperty("Content-Type", "application/json");
        cancel.setDoOutput(true);
        cancel.getOutputStream().write(("{\"dto\":{\"deviceId\":\"" + deviceId + "\"}}").getBytes(StandardCharsets.UTF_8));
        assertEquals(200, cancel.getResponseCode());

        CActivityLogin login = AppDriver.launchOn("CFragmentPin");
        enterPin(login, "1234");
        AlertDialog refused = awaitDialog("Zariadenie nie je spárované.");
        assertEquals(401, server.lastRequest("v1/security/autentify/pin").status);
        AppDriver.tap(refused.getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> login.getSupportFragmentManager().findFragmentByTag("CFragmentLogin") != null);
        assertEquals(View.GONE, login.findViewById(R.id.frameLayoutPin).getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void cancelledPairingLeavesOnlyPasswordLogIn() {
        cancelPairing(pairWithPin());
        CActivityLogin login = AppDriver.launchOn("CFragmentLogin");
        assertEquals(View.GONE, login.findViewById(R.id.frameLayoutPin).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.frameLayoutFingerprint).getVisibility());
    }

    /** J47's first half: Settings → Prihlasovanie → PIN: pairs this device and sets the PIN 1234; the overview then shows the device */
    private static CActivitySettings pairWithPin() {
        CActivitySettings settings = AppDriver.openSettings("pokladnik", "Heslo123");
        AppDriver.tap(settings.findViewById(R.id.textViewSettingsPairing));
        await(() -> settings.findViewById(R.id.relativeLayoutPairingPin) != null
                && settings.findViewById(R.id.relativeLayoutPairingPin).getVisibility() == View.VISIBLE);
        AppDriver.tap(settings.findViewById(R.id.textViewPairingPin));
        await(() -> settings.findViewById(R.id.editTextRepeatedPin) != null);
        AppDriver.type(settings, R.id.editTextLogin, "pokladnik");
        AppDriver.type(settings, R.id.editTextPassword, "Heslo123");
        AppDriver.type(settings, R.id.editTextPin, "1234");
        AppDriver.type(settings, R.id.editTextRepeatedPin, "1234");
        submit(settings);
        AppDriver.tap(awaitDialog(settings.getString(R.string.logging_new_pin_success)).getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> AppDriver.text(settings, R.id.textViewDeviceName).length() > 0);
        return settings;
    }

    /** J47's second half: the fingerprint row asks for the PIN and a touch of the sensor, which succeeds */
    private static void addFingerprint(CActivitySettings settings, ShadowFingerprintManager sensor) {
        AppDriver.tap(settings.findViewById(R.id.textViewPairingFingerprint));
        await(() -> settings.findViewById(R.id.editTextPin) != null);
        AppDriver.type(settings, R.id.editTextPin, "1234");
        submit(settings);
        awaitDialog(settings.getString(R.string.login_authorize_with_fingerprint));
        sensor.authenticationSucceeds();
        AppDriver.tap(awaitDialog(settings.getString(R.string.logging_new_fingerprint_success)).getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> settings.findViewById(R.id.switchPairingFingerprint).getVisibility() == View.VISIBLE);
    }

    /** J47's end: the overview's "cancel pairing", confirmed; the overview then offers pairing again */
    private static void cancelPairing(CActivitySettings settings) {
        AppDriver.tap(settings.findViewById(R.id.textViewResetPairing));
        AppDriver.tap(awaitDialog(settings.getString(R.string.logging_device_cancel_confirm)).getButton(AlertDialog.BUTTON_POSITIVE));
        AppDriver.tap(awaitDialog(settings.getString(R.string.logging_device_cancel)).getButton(AlertDialog.BUTTON_POSITIVE));
        await(() -> settings.findViewById(R.id.linearLayoutDeviceName).getVisibility() == View.GONE
                && settings.findViewById(R.id.relativeLayoutPairingPin).getVisibility() == View.VISIBLE);
    }

    /** taps the PIN's digits on the keypad */
    private static void enterPin(CActivityLogin login, String pin) {
        int[] keys = {R.id.buttonPin0, R.id.buttonPin1, R.id.buttonPin2, R.id.buttonPin3, R.id.buttonPin4,
                R.id.buttonPin5, R.id.buttonPin6, R.id.buttonPin7, R.id.buttonPin8, R.id.buttonPin9};
        for (char digit : pin.toCharArray()) {
            AppDriver.tap(login.findViewById(keys[digit - '0']));
        }
    }

    /** the screen's submit action (the tick in the toolbar) */
    private static void submit(android.app.Activity activity) {
        AppDriver.tapMenu(activity, R.id.action_submit);
    }

    private static String error(android.app.Activity activity, int layoutId) {
        return String.valueOf(((TextInputLayout) activity.findViewById(layoutId)).getError());
    }

    /** waits for the dialog whose message starts with this text (an error's message ends with its code) */
    private static AlertDialog awaitDialog(String message) {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith(message));
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
