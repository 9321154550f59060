package sk.dravolin.vrp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.dravolin.vrp.ui.activity.AppDriver.await;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import sk.dravolin.vrp.R;

/** J1, J2, J11, J12: from the launcher through the app's own DI graph to the eKasa server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest extends JobsTest {

    @Test
    public void j1CompatibleVersionLeadsToLoginTab() {
        CActivityLogin login = AppDriver.launch();
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("CFragmentLogin"));
        assertEquals(View.VISIBLE, login.findViewById(R.id.loginBottomNavigator).getVisibility());
        assertEquals("1.0", server.lastRequest("v1/system/client/init").query.get("request"));
    }

    @Test
    public void j1IncompatibleVersionShowsUpdatePrompt() {
        server.state().seed().apiVersions = Collections.singletonList("2.0");
        CActivityLogin login = AppDriver.launch();
        assertEquals(login.getString(R.string.button_update_version), AppDriver.text(login, R.id.textViewAction));
        assertNull(login.getSupportFragmentManager().findFragmentByTag("CFragmentLogin"));

        AppDriver.tap(login.findViewById(R.id.textViewAction));
        Intent store = shadowOf(login).getNextStartedActivity();
        assertTrue(String.valueOf(store.getData()), String.valueOf(store.getData()).contains("id=sk.dravolin.vrp"));
    }

    @Test
    public void j2SeedUserReachesDashboardAndWrongPasswordStaysOnLogin() {
        CActivityLogin login = AppDriver.launch();
        assertNull(AppDriver.logIn(login, "pokladnik", "zle-heslo"));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertTrue(String.valueOf(shadowOf(error).getMessage()).contains("prihlasovacie meno alebo heslo"));
        assertTrue(server.validTokens().isEmpty());
        error.dismiss();

        Intent next = AppDriver.logIn(login, "pokladnik", "Heslo123");
        assertEquals(CActivityDashboard.class.getName(), next.getComponent().getClassName());
        assertEquals(1, server.validTokens().size());
    }

    @Test
    public void j11DashboardShowsCompanyAndUnitFromServer() {
        CActivityDashboard dashboard = AppDriver.open(CActivityDashboard.class,
                AppDriver.logIn(AppDriver.launch(), "pokladnik", "Heslo123"));
        String company = server.state().cashRegister().getOrganization().getName();
        await(() -> company.equals(AppDriver.text(dashboard, R.id.textViewCompanyName)));
        assertTrue(AppDriver.text(dashboard, R.id.textViewCompanyAddress)
                .contains(server.state().cashRegister().getUnit().getAddress().getCity()));
    }

    @Test
    public void j12LogoutReturnsToLoginAndServerDropsToken() throws Exception {
        CActivityDashboard dashboard = AppDriver.open(CActivityDashboard.class,
                AppDriver.logIn(AppDriver.launch(), "pokladnik", "Heslo123"));
        await(() -> AppDriver.text(dashboard, R.id.textViewCompanyName).length() > 0);
        Set<String> tokens = new HashSet<>(server.validTokens());
        assertEquals(1, tokens.size());

        AppDriver.tapMenu(dashboard, android.R.id.home);
        Intent[] next = new Intent[1];
        await(() -> (next[0] != null || (next[0] = shadowOf(dashboard).getNextStartedActivity()) != null)
                && server.validTokens().isEmpty());
        assertEquals(CActivityLogin.class.getName(), next[0].getComponent().getClassName());

        HttpURLConnection old = (HttpURLConnection) new URL(server.baseUrl() + "v2/user/getdashboard").openConnection();
        old.setRequestProperty("crpToken", tokens.iterator().next());
        assertEquals(401, old.getResponseCode());
        assertFalse(server.validTokens().containsAll(tokens));
    }
}
