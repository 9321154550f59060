package sk.dravolin.vrp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.dravolin.vrp.ui.activity.AppDriver.await;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;

import ekasa.server.EKasaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import sk.dravolin.vrp.R;

/** J3–J7, J46–J48: log in with PIN or fingerprint, first-login password change, language, root warning, and their settings. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private EKasaServer server;

    @Before
    public void setUp() throws Exception {
        AppDriver.bootDevice();
        server = new EKasaServer(RuntimeEnvironment.getApplication());
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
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
        assertEquals(CActivityDashboard.class.getName(), nextActivity().getComponent().getClassName());
    }

    /** waits for the next activity the app starts */
    private static Intent nextActivity() {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** the screen's submit action (the tick in the toolbar) */
    private static void submit(android.app.Activity activity) {
        AppDriver.pause();
        shadowOf(activity).clickMenuItem(R.id.action_submit);
    }

    private static String error(android.app.Activity activity, int layoutId) {
        return String.valueOf(((TextInputLayout) activity.findViewById(layoutId)).getError());
    }

    /** waits for the dialog with this message */
    private static AlertDialog awaitDialog(String message) {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
