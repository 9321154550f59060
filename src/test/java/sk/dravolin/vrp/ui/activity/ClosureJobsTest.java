package sk.dravolin.vrp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.dravolin.vrp.ui.activity.AppDriver.await;
import static sk.dravolin.vrp.ui.activity.AppDriver.tap;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import java.math.BigDecimal;
import java.util.List;

import ekasa.server.EKasaServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import sk.dravolin.vrp.R;
import sk.pelrira.crp.client.model.enumerates.EItinerantTradeType;
import sk.pelrira.crp.client.responses.dto.CGpsDto;
import sk.pelrira.crp.client.responses.dto.CMessageDto;

/** J13–J15, J34–J36: cash-register info and balance, location, messages, closures; from the dashboard to the eKasa server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-port")
public class ClosureJobsTest {

    private EKasaServer server;

    @Before
    public void setUp() throws Exception {
        server = new EKasaServer(RuntimeEnvironment.getApplication());
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CMessageDto message(long id) {
        return server.state().messages().stream().filter(message -> message.getId() == id).findFirst().get();
    }

    private static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void j13InfoShowsCashRegisterAndCashBalance() {
        CActivityDashboard dashboard = AppDriver.dashboard();
        AppDriver.sale(dashboard, R.string.enum_receipt_type_valid, "1,80", "Káva espresso");
        AppDriver.tapMenu(dashboard, R.id.action_info);
        await(() -> "1,80 €".equals(AppDriver.text(dashboard, R.id.textViewBalanceValue)));
        List<String> texts = AppDriver.screenTexts(dashboard);
        assertTrue(texts.toString(), texts.contains("Pekáreň Klások s.r.o.") && texts.contains("36123456")
                && texts.contains("88812345678900001"));
    }

    @Test
    public void j14PortableRegisterSendsTheLocationTheDeviceGivesAndSaysWhenLocationIsOff() {
        server.state().cashRegister().getUnit().setItinerantTrade(EItinerantTradeType.PORTABLE_REGISTER);
        // the host: location on, and the user grants the permission
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        CActivityDashboard dashboard = AppDriver.dashboard();
        assertTrue(shadowOf(dashboard).getOptionsMenu().findItem(R.id.action_location).isVisible());
        AppDriver.tapMenu(dashboard, R.id.action_location);
        await(() -> dashboard.findViewById(R.id.buttonLocation) != null);
        tap(dashboard.findViewById(R.id.relativeLayoutGps));
        tap(dashboard.findViewById(R.id.buttonLocation));
        assertEquals(dashboard.getString(R.string.button_location_loading), AppDriver.text(dashboard, R.id.buttonLocation));
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.377);
        here.setLongitude(17.588);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);
        await(() -> "48.377".equals(AppDriver.text(dashboard, R.id.editTextGpsLat)));
        assertEquals("17.588", AppDriver.text(dashboard, R.id.editTextGpsLong));
        AppDriver.tapMenu(dashboard, R.id.action_submit);
        await(() -> server.locations().last().getDto() != null);
        CGpsDto gps = server.locations().last().getDto().getGps();
        assertEquals(0, new BigDecimal("48.377").compareTo(gps.getAxisY()));
        assertEquals(0, new BigDecimal("17.588").compareTo(gps.getAxisX()));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && dashboard.getString(R.string.dialog_title_location_success)
                .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));

        // location off: the dialog that says so, and nothing is located
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        tap(dashboard.findViewById(R.id.buttonLocation));
        AlertDialog off = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(dashboard.getString(R.string.dialog_title_location_services_off), String.valueOf(shadowOf(off).getTitle()));
        assertEquals(dashboard.getString(R.string.button_location), AppDriver.text(dashboard, R.id.buttonLocation));
    }

    @Test
    public void j15UnreadMessagesFirstReadOnOpeningUnknownOneClosesDetail() {
        CActivityDashboard dashboard = AppDriver.dashboard();
        AppDriver.tapMenu(dashboard, R.id.action_messages);
        CActivityMessages messages = AppDriver.next(CActivityMessages.class);
        await(() -> AppDriver.find(screen(messages), "Nový cenník") != null);
        assertTrue(AppDriver.screenTexts(messages).contains("2 neprečítané správy"));

        tap(screen(messages), "Vitajte v eKasa");
        await(() -> AppDriver.screenTexts(messages).contains("Pokladnica je zaregistrovaná a pripravená na prácu."));
        assertEquals(Boolean.FALSE, message(1).getUnread());
        AppDriver.tapMenu(messages, android.R.id.home);
        // the list comes again from the server: the one left unread first, then the read ones
        await(() -> AppDriver.screenTexts(messages).contains("1 neprečítaná správa"));
        List<String> texts = AppDriver.screenTexts(messages);
        assertTrue(texts.toString(), texts.indexOf("Plánovaná údržba") < texts.indexOf("Vitajte v eKasa")
                && texts.indexOf("Vitajte v eKasa") < texts.indexOf("Nový cenník"));

        // the price list's message is withdrawn meanwhile: opening it says so, and OK closes the detail
        message(3).setAvailableTo(org.joda.time.DateTime.now().minusMinutes(1));
        tap(screen(messages), "Nový cenník");
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Správa neexistuje.\nKód chyby: -6", String.valueOf(shadowOf(error).getMessage()));
        tap(error.getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> messages.getSupportFragmentManager().findFragmentByTag("CFragmentMessageDetail") == null);
        assertEquals(404, server.lastRequest("v1/message/3").status);
    }
}
