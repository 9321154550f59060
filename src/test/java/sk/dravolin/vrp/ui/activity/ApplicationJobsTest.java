package sk.dravolin.vrp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.dravolin.vrp.ui.activity.AppDriver.await;
import static sk.dravolin.vrp.ui.activity.AppDriver.tap;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Collections;
import java.util.function.BooleanSupplier;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import sk.dravolin.vrp.R;
import sk.pelrira.crp.client.model.domain.enumerates.EOrganizationType;
import sk.pelrira.crp.client.responses.dto.CCreateRegistrationRequestDtoV2;

/** J8, J9, J10: the applications reached from the launcher without logging in, to the server stand-in and the print service. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationJobsTest extends JobsTest {

    @Before
    public void setUp() throws Exception {
        // activities get a context of their own, as on a device: PrintManager prints only from an activity's context
        System.setProperty("robolectric.createActivityContexts", "true");
    }

    @Test
    public void j8NewRegisterApplicationIsSentAndPrinted() throws Exception {
        AppDriver.PrintService printService = AppDriver.PrintService.install();
        CActivityApplications screen = openApplication(R.string.title_vrp_new);
        tap(screen.findViewById(R.id.linearLayoutSendApplication));
        assertEquals(screen.getString(R.string.dialog_message_application_error),
                String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertEquals(screen.getString(R.string.validator_required),
                String.valueOf(((TextInputLayout) screen.findViewById(R.id.textInputLayoutName)).getError()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        fillNewApplication(screen, "2023456789");
        String saved = sendAndPrint(screen);
        assertEquals(1, server.registrations().applications().size());
        assertNull(server.lastRequest("v2/request/registration/create").token);
        String code = server.registrations().applications().keySet().iterator().next();
        CCreateRegistrationRequestDtoV2 held = server.registrations().applications().get(code);
        assertEquals("Kvetinárstvo Ruža s.r.o.", held.getName());
        assertEquals(EOrganizationType.PO, held.getOrganizationType());
        assertEquals("Mariánske námestie", held.getPosAddress().getStreet());
        assertTrue(saved, saved.endsWith(screen.getString(R.string.pdf_filename_vrp_new)));
        assertEquals(Collections.singletonList(screen.getString(R.string.pdf_filename_vrp_new)), printService.jobs);
        assertContains(pdfText(printService.document(0)), code, "Kvetinárstvo Ruža s.r.o.", "47123456", "2023456789",
                "Mária Nová", "Mariánske námestie", "47760");
    }

    @Test
    public void j8RefusedApplicationShowsServerErrorAndPrintsNothing() {
        AppDriver.PrintService printService = AppDriver.PrintService.install();
        CActivityApplications screen = openApplication(R.string.title_vrp_new);
        fillNewApplication(screen, "20234567891");
        android.app.Dialog before = ShadowAlertDialog.getLatestDialog();
        tap(screen.findViewById(R.id.linearLayoutSendApplication));
        await(() -> ShadowAlertDialog.getLatestDialog() != before
                && !(ShadowAlertDialog.getLatestDialog() instanceof android.app.ProgressDialog));
        assertTrue(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("DIČ musí mať 10 číslic."));
        assertTrue(server.registrations().applications().isEmpty());
        assertTrue(printService.jobs.isEmpty());
    }

    @Test
    public void j9CancellationFormIsPrinted() throws Exception {
        AppDriver.PrintService printService = AppDriver.PrintService.install();
        CActivityApplications screen = openApplication(R.string.title_vrp_cancel);
        fillPerson(screen);
        tap(screen.findViewById(R.id.textViewCalendarLabel));
        await(() -> screen.getSupportFragmentManager().findFragmentByTag("CDialogFragmentDatePicker") != null);
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("CDialogFragmentDatePicker")).getDialog();
        picker.updateDate(2025, 2, 31);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> AppDriver.text(screen, R.id.textViewCalendarLabel).endsWith("31.03.2025"));

        String saved = sendAndPrint(screen);
        assertTrue(saved, saved.endsWith(screen.getString(R.string.pdf_filename_vrp_cancel)));
        assertEquals(Collections.singletonList(screen.getString(R.string.pdf_filename_vrp_cancel)), printService.jobs);
        // the name's label fits its column: the typed name follows it
        assertContains(pdfText(printService.document(0)), screen.getString(R.string.pdf_text_vrp_cancel_name) + " Ján Kováč",
                "1029384756", "Dlhá", "Nitra", "94901", "88812345678900009", "31.03.2025");
    }

    @Test
    public void j10LostCredentialsFormIsPrinted() throws Exception {
        AppDriver.PrintService printService = AppDriver.PrintService.install();
        CActivityApplications screen = openApplication(R.string.title_vrp_lost);
        fillPerson(screen);

        String saved = sendAndPrint(screen);
        assertTrue(saved, saved.endsWith(screen.getString(R.string.pdf_filename_vrp_lost)));
        assertEquals(Collections.singletonList(screen.getString(R.string.pdf_filename_vrp_lost)), printService.jobs);
        assertContains(pdfText(printService.document(0)), screen.getString(R.string.pdf_text_vrp_cancel_name) + " Ján Kováč",
                "1029384756", "Dlhá", "Nitra", "94901", "88812345678900009");
    }

    /** a legal person's application for a register at a sales place, with this DIČ */
    private static void fillNewApplication(CActivityApplications screen, String dic) {
        type(screen, R.id.editTextName, "Kvetinárstvo Ruža s.r.o.");
        type(screen, R.id.editTextIco, "47123456");
        type(screen, R.id.editTextDic, dic);
        type(screen, R.id.editTextStreet, "Hurbanova");
        type(screen, R.id.editTextStreetNo, "5");
        type(screen, R.id.editTextCity, "Žilina");
        type(screen, R.id.editTextZip, "01001");
        type(screen, R.id.editTextLegalOrgan, "Mária Nová");
        type(screen, R.id.editTextSkNace, "47760");
        type(screen, R.id.editTextSpecification, "Predajňa Ruža");
        type(screen, R.id.editTextStreetUnitAddress, "Mariánske námestie");
        type(screen, R.id.editTextStreetNoUnitAddress, "3");
        type(screen, R.id.editTextCityUnitAddress, "Žilina");
        type(screen, R.id.editTextZipUnitAddress, "01001");
        type(screen, R.id.editTextPin, "2468");
    }

    /** a natural person's data and cash register code, as the cancellation and lost-credentials forms ask them */
    private static void fillPerson(CActivityApplications screen) {
        ((Spinner) screen.findViewById(R.id.spinnerSubject)).setSelection(1);
        type(screen, R.id.editTextName, "Ján Kováč");
        type(screen, R.id.editTextDic, "1029384756");
        type(screen, R.id.editTextStreet, "Dlhá");
        type(screen, R.id.editTextStreetNo, "7");
        type(screen, R.id.editTextCity, "Nitra");
        type(screen, R.id.editTextZip, "94901");
        type(screen, R.id.editTextCashRegisterCode, "88812345678900009");
    }

    /**
     * taps send, allows the app to write to storage when it asks, and answers yes to printing the file it names;
     * returns the message naming the file
     */
    private static String sendAndPrint(CActivityApplications screen) {
        android.app.Dialog before = ShadowAlertDialog.getLatestDialog();
        BooleanSupplier answered = () -> ShadowAlertDialog.getLatestDialog() != before
                && !(ShadowAlertDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        tap(screen.findViewById(R.id.linearLayoutSendApplication));
        await(() -> shadowOf(screen).getLastRequestedPermission() != null || answered.getAsBoolean());
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        await(answered);
        AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
        String message = String.valueOf(shadowOf(saved).getMessage());
        saved.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    private static void assertContains(String text, String... parts) {
        for (String part : parts) {
            assertTrue(part + " in\n" + text, text.contains(part));
        }
    }

    private static String pdfText(byte[] pdf) throws Exception {
        try (com.tom_roush.pdfbox.pdmodel.PDDocument document = com.tom_roush.pdfbox.pdmodel.PDDocument.load(pdf)) {
            return new com.tom_roush.pdfbox.text.PDFTextStripper().getText(document);
        }
    }

    private static void type(CActivityApplications screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** from the launcher's textViewApplications to the application with this title */
    private static CActivityApplications openApplication(int title) {
        CActivityLogin login = AppDriver.launch();
        tap(login.findViewById(R.id.textViewApplications));
        CActivityApplications applications = AppDriver.open(CActivityApplications.class, shadowOf(login).getNextStartedActivity());
        String name = applications.getString(title);
        tap(applications.getWindow().getDecorView(), name);
        await(() -> applications.getSupportFragmentManager().findFragmentByTag(
                title == R.string.title_vrp_new ? "CFragmentApplicationNew" : "CFragmentApplicationDetail") != null);
        return applications;
    }
}
