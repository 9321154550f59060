package sk.dravolin.vrp.ui.activity;

import android.app.Activity;
import android.content.Intent;

import ekasa.server.EKasaServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program in its host (README): Robolectric creates CApplication, the eKasa server stand-in runs,
 * CActivityLogin launches and the texts on the screen are printed. With -Dlogin=… -Dpassword=… it signs in
 * and prints the dashboard too. Not a test of its own: it runs only when named (-Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        AppDriver.bootDevice();
        EKasaServer server = new EKasaServer(RuntimeEnvironment.getApplication());
        server.start();
        try {
            CActivityLogin login = AppDriver.launch();
            print("CActivityLogin", login);
            String name = System.getProperty("login");
            if (name != null) {
                Intent next = AppDriver.logIn(login, name, System.getProperty("password", ""));
                if (next == null) {
                    print("CActivityLogin (error)", login);
                    System.out.println(String.valueOf(org.robolectric.Shadows.shadowOf(
                            org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
                } else {
                    CActivityDashboard dashboard = AppDriver.open(CActivityDashboard.class, next);
                    try {
                        AppDriver.await(() -> AppDriver.text(dashboard, sk.dravolin.vrp.R.id.textViewCompanyName).length() > 0);
                    } finally {
                        print("CActivityDashboard", dashboard);
                    }
                }
            }
        } finally {
            server.stop();
        }
    }

    private static void print(String title, Activity activity) {
        System.out.println("=== " + title + " ===");
        for (String text : AppDriver.screenTexts(activity)) {
            System.out.println(text);
        }
    }
}
