package sk.dravolin.vrp.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static sk.dravolin.vrp.ui.activity.AppDriver.await;
import static sk.dravolin.vrp.ui.activity.AppDriver.texts;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import sk.dravolin.vrp.R;
import sk.pelrira.crp.client.model.enumerates.EDiscountType;
import sk.pelrira.crp.client.model.domain.enumerates.ESpecialRegulation;
import sk.dravolin.vrp.ui.fragment.settings.categories.CategoriesAdapter;
import sk.pelrira.crp.client.responses.dto.CCategoryDto;
import sk.pelrira.crp.client.responses.dto.CServiceDTO;
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto;
import sk.dravolin.vrp.service.filter.ServiceSortType;
import sk.dravolin.vrp.service.filter.ServiceSorter;

/** J37–J41, J43–J45: services and their settings, from the dashboard through the app's own DI graph to the eKasa server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w400dp-h1600dp")
public class ServiceJobsTest extends JobsTest {

    @Test
    public void j37SearchSortAndFilterNarrowAndOrderTheServices() {
        Activity services = AppDriver.tapAndOpen(AppDriver.dashboard(), R.id.imageButtonServicesList);
        View list = services.findViewById(R.id.recyclerView);
        await(() -> texts(list, R.id.textViewName).size() == 5);
        assertEquals(Arrays.asList("Chlieb konzumný 1 kg", "Káva espresso", "Minerálna voda 0,5 l", "Použitá kniha", "Rožok"), texts(list, R.id.textViewName));

        // search by name without diacritics, then by EAN
        AppDriver.tapMenu(services, R.id.action_search);
        View filter = AppDriver.fragmentView(services, "CDialogFragmentBottomSheetCustomView");
        ((TextView) filter.findViewById(R.id.editTextSearch)).setText("kava");
        AppDriver.tap(filter.findViewById(R.id.buttonFilterSubmit));
        await(() -> texts(list, R.id.textViewName).equals(Arrays.asList("Káva espresso")));
        AppDriver.tapMenu(services, R.id.action_search);
        filter = AppDriver.fragmentView(services, "CDialogFragmentBottomSheetCustomView");
        ((TextView) filter.findViewById(R.id.editTextSearch)).setText("8580000000023");
        AppDriver.tap(filter.findViewById(R.id.buttonFilterSubmit));
        await(() -> texts(list, R.id.textViewName).equals(Arrays.asList("Chlieb konzumný 1 kg")));

        // the filter screen: no text, VAT rate 10 %
        AppDriver.tapMenu(services, R.id.action_search);
        View vatFilter = AppDriver.fragmentView(services, "CDialogFragmentBottomSheetCustomView");
        ((TextView) vatFilter.findViewById(R.id.editTextSearch)).setText("");
        AppCompatSpinner vat = vatFilter.findViewById(R.id.spinnerVatRate);
        vat.setSelection(2);
        AppDriver.tap(vatFilter.findViewById(R.id.buttonFilterSubmit));
        await(() -> texts(list, R.id.textViewName).equals(Arrays.asList("Chlieb konzumný 1 kg", "Rožok")));

        // sort by price, highest first
        AppDriver.tapMenu(services, R.id.action_sort);
        AppDriver.tap(AppDriver.fragmentView(services, "CDialogFragmentCustomPosition").findViewById(R.id.buttonSortPriceDesc));
        await(() -> texts(list, R.id.textViewName).equals(Arrays.asList("Chlieb konzumný 1 kg", "Rožok")));
        assertEquals(Arrays.asList("2,40", "0,15"), texts(list, R.id.textViewPriceWithVat));
        assertEquals("[10 %, 10 %]", texts(list, R.id.textViewVat).toString().replaceAll("\\h", " "));
    }

    @Test
    public void j38CreateEditFavouriteAndInvalidateAService() {
        CActivityDashboard dashboard = AppDriver.dashboard();
        Activity services = AppDriver.tapAndOpen(dashboard, R.id.imageButtonServicesList);
        await(() -> texts(services.findViewById(R.id.recyclerView), R.id.textViewName).size() == 5);
        AppDriver.tapMenu(services, R.id.action_new);
        Activity detail = AppDriver.open(CActivityService.class, shadowOf(services).getNextStartedActivity());
        await(() -> detail.findViewById(R.id.linearLayoutContent).getVisibility() == View.VISIBLE);

        // the form's own check of the name; the price is optional
        AppDriver.tapMenu(detail, R.id.action_submit);
        assertEquals(detail.getString(R.string.dialog_message_fill_service_name), AppDriver.alertMessage());
        AppDriver.answerAlert(DialogInterface.BUTTON_POSITIVE);
        ((TextView) detail.findViewById(R.id.editTextServiceName)).setText("Croissant");
        ((AppCompatSpinner) detail.findViewById(R.id.spinnerVatRate)).setSelection(1);
        save(detail);
        CServiceDTO created = service("Croissant");
        assertEquals("S0007", created.getCode());
        assertNull(created.getPriceWithVat());
        assertEquals(0, new BigDecimal("0.10").compareTo(created.getVat().getVatRate()));

        // a new price closes the version in force and opens a new one
        Activity edit = openService(dashboard, "Croissant");
        await(() -> edit.findViewById(R.id.linearLayoutContent).getVisibility() == View.VISIBLE);
        TextView price = edit.findViewById(R.id.editTextValueUnitPriceWithVat);
        price.setText("0,95");
        save(edit);
        assertEquals(0, new BigDecimal("0.95").compareTo(service("Croissant").getPriceWithVat()));
        assertEquals(2, versions(created.getCode()).size());

        // a favourite; the receipt grid shows it with its new price
        Activity favourite = openService(dashboard, "Croissant");
        await(() -> favourite.findViewById(R.id.linearLayoutContent).getVisibility() == View.VISIBLE);
        AppDriver.tapMenu(favourite, R.id.action_favorite);
        save(favourite);
        assertTrue(service("Croissant").getFavourite());
        Activity receipt = newReceipt(dashboard);
        View grid = receipt.findViewById(R.id.recyclerView);
        await(() -> texts(grid, R.id.textViewServiceName).contains("Croissant"));
        assertTrue(texts(grid, R.id.textViewServicePrice).contains("0,95"));

        // invalidated: it leaves the list
        Activity invalidate = openService(dashboard, "Croissant");
        await(() -> invalidate.findViewById(R.id.linearLayoutContent).getVisibility() == View.VISIBLE);
        AppDriver.tapMenu(invalidate, R.id.action_invalidate);
        AppDriver.answerAlert(DialogInterface.BUTTON_POSITIVE);
        await(() -> AppDriver.alertMessage().equals(invalidate.getString(R.string.dialog_message_item_disabled)));
        assertNull(service("Croissant"));
        Activity after = AppDriver.tapAndOpen(dashboard, R.id.imageButtonServicesList);
        await(() -> texts(after.findViewById(R.id.recyclerView), R.id.textViewName).size() == 5);
        assertFalse(texts(after.findViewById(R.id.recyclerView), R.id.textViewName).contains("Croissant"));
    }

    @Test
    public void j39PriceHistoryListsTheVersionsFilteredByTheHistoryFilter() {
        CActivityDashboard dashboard = AppDriver.dashboard();
        Activity detail = openService(dashboard, "Rožok");
        TextView price = detail.findViewById(R.id.editTextValueUnitPriceWithVat);
        await(() -> "0,15".equals(price.getText().toString()));
        price.setText("0,20");
        save(detail);

        Activity history = AppDriver.tapAndOpen(openService(dashboard, "Rožok"), R.id.texViewHistory);
        View list = history.findViewById(R.id.recyclerView);
        await(() -> texts(list, R.id.textViewPriceWithVat).equals(Arrays.asList("0,20", "0,15")));
        assertEquals("[10 %, 10 %]", texts(list, R.id.textViewVat).toString().replaceAll("\\h", " "));
        assertTrue(texts(list, R.id.textViewServicesValidFrom).get(1).contains("2024"));
        // the new version is open-ended; the old one was closed when it began
        assertEquals("", texts(list, R.id.textViewServicesValidTo).get(0));
        assertEquals(texts(list, R.id.textViewServicesValidFrom).get(0), texts(list, R.id.textViewServicesValidTo).get(1));

        // the history filter: valid up to the end of 2024
        AppDriver.tapMenu(history, R.id.action_filter);
        View filter = AppDriver.fragmentView(history, "CDialogFragmentBottomSheetCustomView");
        AppDriver.tap(filter.findViewById(R.id.relativeLayoutValidTo));
        AppDriver.pickDate(history, "CDialogFragmentDatePicker", 2024, 12, 31);
        AppDriver.tap(filter.findViewById(R.id.buttonFilterSubmit));
        await(() -> texts(list, R.id.textViewPriceWithVat).equals(Arrays.asList("0,15")));
        assertTrue(server.lastRequest("v1/service/getservicehistorylist").body.contains("\"code\":\"S0001\""));
    }

    @Test
    public void j40BackwardRegistrationIsStoredAndShownInTheHistory() {
        CActivityDashboard dashboard = AppDriver.dashboard();
        Activity history = AppDriver.tapAndOpen(dashboard, R.id.imageButtonServicesHistory);
        await(() -> texts(history.findViewById(R.id.recyclerView), R.id.textViewName).contains("Rožok"));
        AppDriver.tapMenu(history, R.id.action_add);
        Activity registration = AppDriver.open(CActivityBackwardRegistration.class, shadowOf(history).getNextStartedActivity());
        await(() -> registration.findViewById(R.id.linearLayoutContent).getVisibility() == View.VISIBLE);

        // the service is picked from the server's list of services
        AppDriver.tapMenu(registration, R.id.action_search);
        View unique = AppDriver.fragmentView(registration, "CFragmentUniqueServices");
        await(() -> texts(unique, R.id.textViewName).contains("Rožok"));
        AppDriver.tap(row(unique.findViewById(R.id.recyclerView), "Rožok"));
        TextView name = registration.findViewById(R.id.editTextName);
        await(() -> "Rožok".equals(String.valueOf(name.getText())));

        ((TextView) registration.findViewById(R.id.editTextValueUnitPriceWithVat)).setText("0,12");
        ((AppCompatSpinner) registration.findViewById(R.id.spinnerVatRate)).setSelection(1);
        AppDriver.tap(registration.findViewById(R.id.relativeLayoutValidFrom));
        AppDriver.pickDate(registration, "CDialogFragmentDatePicker", 2023, 6, 1);
        AppDriver.pickTime(registration, "CDialogFragmentDatePicker", 8, 0);
        AppDriver.tap(registration.findViewById(R.id.relativeLayoutValidTo));
        AppDriver.pickDate(registration, "CDialogFragmentDatePicker", 2023, 12, 31);
        AppDriver.pickTime(registration, "CDialogFragmentDatePicker", 20, 0);
        AppDriver.tapMenu(registration, R.id.action_submit);
        await(() -> AppDriver.alertMessage().equals(registration.getString(R.string.dialog_message_backward_registration_success)));

        CServiceDTO correction = versions("S0001").get(1);
        assertEquals(0, new BigDecimal("0.12").compareTo(correction.getPriceWithVat()));
        assertEquals(2023, correction.getValidFrom().getYear());
        assertEquals(8, correction.getValidFrom().getHourOfDay());
        assertEquals(12, correction.getValidTo().getMonthOfYear());
        Activity after = AppDriver.tapAndOpen(dashboard, R.id.imageButtonServicesHistory);
        await(() -> texts(after.findViewById(R.id.recyclerView), R.id.textViewPriceWithVat).contains("0,12"));
    }

    @Test
    public void j41ReceiptSettingsAreSavedAndTheReceiptFollowsThem() {
        CActivityDashboard dashboard = AppDriver.dashboard();
        Activity settings = AppDriver.tapAndOpen(dashboard, R.id.imageButtonSettings);
        AppDriver.tap(settings.findViewById(R.id.textViewSettingsReceipt));
        SwitchCompat breakdown = settings.findViewById(R.id.switchPaymentTypeBreakdown);
        SwitchCompat foreignCurrency = settings.findViewById(R.id.switchPaymentForeignCurrency);
        await(() -> breakdown.isChecked() && foreignCurrency.isChecked());
        AppDriver.tap(breakdown);
        AppDriver.tap(foreignCurrency);
        ((AppCompatSpinner) settings.findViewById(R.id.spinnerDiscountType)).setSelection(1);
        AppDriver.tapMenu(settings, R.id.action_submit);
        await(() -> AppDriver.alertMessage().equals(settings.getString(R.string.dialog_message_receipt_settings_changed)));
        assertFalse(server.state().cashRegister().getPaymentTypes());
        assertFalse(server.state().cashRegister().getForeignCurrency());
        assertEquals(EDiscountType.RATIO, server.state().cashRegister().getDiscountType());
        assertEquals("Ďakujeme za nákup", server.state().cashRegister().getStaticTextValue());

        // without the payment breakdown (and foreign currency) a receipt is sent at once, with no payment schedule
        Activity receipt = newReceipt(dashboard);
        View grid = receipt.findViewById(R.id.recyclerView);
        await(() -> texts(grid, R.id.textViewServiceName).contains("Rožok"));
        AppDriver.tap(row(grid, "Rožok").findViewById(R.id.relativeLayoutCatalogGridTouchTarget));
        AppDriver.tapMenu(receipt, R.id.action_submit);
        AppDriver.tapMenu(receipt, R.id.action_submit);
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(receipt).getNextStartedActivity()) != null);
        assertEquals(CActivityReceiptDetail.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1, server.receipts().all().size());
    }

    @Test
    public void j43ChosenOrientationIsKeptAndAppliedToTheActivities() {
        // the device's auto-rotate is on, so the orientation can be chosen
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        CActivityDashboard dashboard = AppDriver.dashboard();
        Activity settings = AppDriver.tapAndOpen(dashboard, R.id.imageButtonSettings);
        AppDriver.tap(settings.findViewById(R.id.textViewSettingsOrientation));
        await(() -> settings.findViewById(R.id.linearLayoutOrientationSettings).getVisibility() == View.VISIBLE);
        AppDriver.tap(settings.findViewById(R.id.relativeLayoutLandscape));
        AppDriver.tapMenu(settings, R.id.action_submit);
        AppDriver.answerAlert(DialogInterface.BUTTON_POSITIVE);

        Activity restarted = AppDriver.open(CActivityDashboard.class, shadowOf(settings).getNextStartedActivity());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, restarted.getRequestedOrientation());
        await(() -> AppDriver.text(restarted, R.id.textViewCompanyName).length() > 0);
        // landscape: the services list with its filter beside it
        Activity services = AppDriver.tapAndOpen(restarted, R.id.imageButtonServicesList);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, services.getRequestedOrientation());
        assertNotNull(services.findViewById(R.id.frameLayoutContentLeft).findViewById(R.id.spinnerVatRate));
    }

    @Test
    public void j44FavouritesAreSavedAndShownUnderTheFavouritesTab() {
        CActivityDashboard dashboard = AppDriver.dashboard();
        Activity settings = AppDriver.tapAndOpen(dashboard, R.id.imageButtonSettings);
        AppDriver.tap(settings.findViewById(R.id.textViewSettingsFavorites));
        View list = settings.findViewById(R.id.recyclerView);
        await(() -> texts(list, R.id.textViewName).size() == 5);
        AppDriver.tap(row(list, "Chlieb konzumný 1 kg"));
        AppDriver.tap(row(list, "Rožok"));
        // a service without a price; the save does not carry its special regulation, which stays
        service("Použitá kniha").setSpecialRegulation(ESpecialRegulation.USED_GOODS);
        AppDriver.tap(row(list, "Použitá kniha"));
        AppDriver.tapMenu(settings, R.id.action_submit);
        await(() -> AppDriver.alertMessage().equals(settings.getString(R.string.dialog_message_favorites_settings_changed)));
        assertTrue(service("Chlieb konzumný 1 kg").getFavourite());
        assertFalse(service("Rožok").getFavourite());
        assertTrue(service("Použitá kniha").getFavourite());
        assertEquals(ESpecialRegulation.USED_GOODS, service("Použitá kniha").getSpecialRegulation());

        Activity receipt = newReceipt(dashboard);
        View grid = receipt.findViewById(R.id.recyclerView);
        await(() -> texts(grid, R.id.textViewServiceName).size() == 5);
        RecyclerView tabs = receipt.findViewById(R.id.recyclerViewFilter);
        AppDriver.tap(tabs.getChildAt(0).findViewById(R.id.frameLayoutCategoryColorFilterItem));
        await(() -> texts(grid, R.id.textViewServiceName).equals(Arrays.asList("Chlieb konzumný 1 kg", "Káva espresso", "Použitá kniha")));
    }

    @Test
    public void j45CategoriesAreCreatedChangedReorderedDeletedAndFilledAndTheGridTabsFollow() {
        CActivityDashboard dashboard = AppDriver.dashboard();
        Activity settings = AppDriver.tapAndOpen(dashboard, R.id.imageButtonSettings);
        AppDriver.tap(settings.findViewById(R.id.textViewSettingsCategories));
        categoriesLoaded(settings, "Pečivo", "Nápoje");

        // a new category in the third colour, then its services
        AppDriver.tap(settings.findViewById(R.id.fab));
        await(() -> ((RecyclerView) settings.findViewById(R.id.recyclerView)).getChildCount() == 4);
        ((TextView) settings.findViewById(R.id.editTextCategoryName)).setText("Ovocie");
        ((TextView) settings.findViewById(R.id.editTextCategoryShortName)).setText("OV");
        AppDriver.tap(((RecyclerView) settings.findViewById(R.id.recyclerView)).getChildAt(2).findViewById(R.id.relativeLayoutItemCategoryColor));
        AppDriver.tapMenu(settings, R.id.action_submit);
        await(() -> AppDriver.alertMessage().equals(settings.getString(R.string.dialog_message_category_created)));
        CCategoryDto fruit = category("Ovocie");
        assertEquals("#E74C3C", fruit.getColor().getBackgroundHexCode());
        assertEquals(Integer.valueOf(3), fruit.getOrder());
        AppDriver.answerAlert(DialogInterface.BUTTON_POSITIVE);
        View services = settings.findViewById(R.id.recyclerView);
        await(() -> texts(services, R.id.textViewName).contains("Rožok"));
        AppDriver.tap(row(services, "Rožok"));
        AppDriver.tapMenu(settings, R.id.action_submit);
        await(() -> AppDriver.alertMessage().equals(settings.getString(R.string.dialog_message_category_services_settings_changed)));
        assertEquals(fruit, service("Rožok").getCategory());
        AppDriver.answerAlert(DialogInterface.BUTTON_POSITIVE);

        // in edit mode: rename and recolour Nápoje
        View categories = categoriesLoaded(settings, "Pečivo", "Nápoje", "Ovocie");
        AppDriver.tapMenu(settings, R.id.action_edit);
        AppDriver.tap(row(categories, "Nápoje").findViewById(R.id.relativeLayoutCategory));
        await(() -> ((RecyclerView) settings.findViewById(R.id.recyclerView)).getChildCount() == 4);
        ((TextView) settings.findViewById(R.id.editTextCategoryName)).setText("Nealko");
        AppDriver.tap(((RecyclerView) settings.findViewById(R.id.recyclerView)).getChildAt(3).findViewById(R.id.relativeLayoutItemCategoryColor));
        AppDriver.tapMenu(settings, R.id.action_submit);
        await(() -> AppDriver.alertMessage().equals(settings.getString(R.string.dialog_message_category_changed)));
        assertEquals("#2ECC71", category("Nealko").getColor().getBackgroundHexCode());
        AppDriver.answerAlert(DialogInterface.BUTTON_POSITIVE);

        // Ovocie dragged to the top, Pečivo deleted
        View edited = categoriesLoaded(settings, "Pečivo", "Nealko", "Ovocie");
        AppDriver.tapMenu(settings, R.id.action_edit);
        ((CategoriesAdapter) ((RecyclerView) edited).getAdapter()).onItemMoved(2, 0);
        AppDriver.tap(row(edited, "Pečivo").findViewById(R.id.imageViewDelete));
        AppDriver.tapMenu(settings, R.id.action_submit);
        await(() -> AppDriver.alertMessage().equals(settings.getString(R.string.dialog_message_categories_changed)));
        assertNull(category("Pečivo"));
        assertEquals(Integer.valueOf(1), category("Ovocie").getOrder());
        assertNull(service("Chlieb konzumný 1 kg").getCategory());

        // the receipt grid's category tabs follow
        Activity receipt = newReceipt(dashboard);
        RecyclerView tabs = receipt.findViewById(R.id.recyclerViewFilter);
        // (the form keeps short names to two letters)
        await(() -> texts(tabs, R.id.textViewCategoryShortName).equals(Arrays.asList("OV", "NÁ")));
        AppDriver.tap(tabs.getChildAt(1).findViewById(R.id.frameLayoutCategoryColorFilterItem));
        await(() -> texts(receipt.findViewById(R.id.recyclerView), R.id.textViewServiceName).equals(Arrays.asList("Rožok")));
    }

    /** the categories list once it has (re)loaded and shows these names */
    private static View categoriesLoaded(Activity settings, String... names) {
        await(() -> settings.findViewById(R.id.textViewCategoryName) != null
                && settings.findViewById(R.id.progressIndicator).getVisibility() != View.VISIBLE
                && texts(settings.findViewById(R.id.recyclerView), R.id.textViewCategoryName).equals(Arrays.asList(names)));
        return settings.findViewById(R.id.recyclerView);
    }

    /** the category of this name the server holds, or null */
    private CCategoryDto category(String name) {
        for (CCategoryDto category : server.state().categories()) {
            if (category.getName().equals(name)) {
                return category;
            }
        }
        return null;
    }

    @Test
    public void newPriceOrVatClosesTheVersionInForceWhileOtherChangesKeepIt() {
        CActivityDashboard dashboard = AppDriver.dashboard();
        Activity vat = openService(dashboard, "Káva espresso");
        await(() -> "1,80".equals(((TextView) vat.findViewById(R.id.editTextValueUnitPriceWithVat)).getText().toString()));
        ((AppCompatSpinner) vat.findViewById(R.id.spinnerVatRate)).setSelection(1);
        save(vat);
        List<CServiceDTO> versions = versions("S0003");
        assertEquals(2, versions.size());
        assertEquals(versions.get(1).getValidFrom(), versions.get(0).getValidTo());
        assertEquals(0, new BigDecimal("0.20").compareTo(versions.get(0).getVat().getVatRate()));
        assertEquals(0, new BigDecimal("1.64").compareTo(versions.get(1).getPrice()));

        Activity ean = openService(dashboard, "Káva espresso");
        TextView eanField = ean.findViewById(R.id.editTextValueEan);
        await(() -> "8580000000030".equals(eanField.getText().toString()));
        eanField.setText("8580000000048");
        save(ean);
        assertEquals(2, versions("S0003").size());
        assertEquals("8580000000048", service("Káva espresso").getEan());
    }

    @Test
    public void duplicateCodeOrEanIsRefused() {
        Activity services = AppDriver.tapAndOpen(AppDriver.dashboard(), R.id.imageButtonServicesList);
        await(() -> texts(services.findViewById(R.id.recyclerView), R.id.textViewName).size() == 5);
        AppDriver.tapMenu(services, R.id.action_new);
        Activity detail = AppDriver.open(CActivityService.class, shadowOf(services).getNextStartedActivity());
        await(() -> detail.findViewById(R.id.linearLayoutContent).getVisibility() == View.VISIBLE);
        ((TextView) detail.findViewById(R.id.editTextServiceName)).setText("Pagáč");
        ((TextView) detail.findViewById(R.id.editTextValueUnitPriceWithVat)).setText("0,50");
        ((TextView) detail.findViewById(R.id.editTextValueCustomCode)).setText("2");
        AppDriver.tapMenu(detail, R.id.action_submit);
        await(() -> AppDriver.alertMessage().contains("kódom 2 už existuje"));
        AppDriver.answerAlert(DialogInterface.BUTTON_POSITIVE);

        ((TextView) detail.findViewById(R.id.editTextValueCustomCode)).setText("");
        ((TextView) detail.findViewById(R.id.editTextValueEan)).setText("8580000000016");
        AppDriver.tapMenu(detail, R.id.action_submit);
        await(() -> AppDriver.alertMessage().contains("EAN 8580000000016 už existuje"));
        assertEquals(5, server.state().services().size());
    }

    @Test
    public void serviceFilterMatchesNameEanOrCodeWithoutDiacriticsAndNarrowsByVat() {
        List<CServiceDTO> all = server.state().services();
        ServiceSorter sorter = new ServiceSorter();
        assertEquals(Arrays.asList("Minerálna voda 0,5 l"), names(sorter.filterAndSort(all, "MINERALNA", null, ServiceSortType.NAME_ASC, false, false)));
        assertEquals(Arrays.asList("Káva espresso"), names(sorter.filterAndSort(all, "30", null, ServiceSortType.NAME_ASC, false, false)));
        // "3": Chlieb by its EAN, Káva espresso by its code
        assertEquals(Arrays.asList("Chlieb konzumný 1 kg", "Káva espresso"), names(sorter.filterAndSort(all, "3", null, ServiceSortType.NAME_ASC, false, false)));
        CVatWithIdDto twenty = server.state().seed().vatRates.get(0);
        assertEquals(Arrays.asList("Káva espresso"), names(sorter.filterAndSort(all, "3", twenty, ServiceSortType.NAME_ASC, false, false)));
        assertEquals(Arrays.asList("Káva espresso", "Minerálna voda 0,5 l"), names(sorter.filterAndSort(all, null, twenty, ServiceSortType.NAME_ASC, false, false)));
    }

    private static List<String> names(List<CServiceDTO> services) {
        List<String> names = new ArrayList<>();
        for (CServiceDTO service : services) {
            names.add(service.getName());
        }
        return names;
    }

    /** opens the service of this name from the services list */
    private Activity openService(CActivityDashboard dashboard, String name) {
        Activity services = AppDriver.tapAndOpen(dashboard, R.id.imageButtonServicesList);
        View list = services.findViewById(R.id.recyclerView);
        await(() -> texts(list, R.id.textViewName).contains(name));
        AppDriver.tap(row(list, name));
        return AppDriver.open(CActivityService.class, shadowOf(services).getNextStartedActivity());
    }

    /** the row of the list showing this text */
    private static View row(View list, String text) {
        RecyclerView recycler = (RecyclerView) list;
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (AppDriver.screenTextsOf(recycler.getChildAt(i)).contains(text)) {
                return recycler.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** the receipt screen for a sale (the first receipt type the dashboard offers), in its grid mode */
    private static Activity newReceipt(CActivityDashboard dashboard) {
        return AppDriver.receiptScreen(dashboard, R.string.enum_receipt_type_valid, CActivityNewReceipt.class);
    }

    /** submits the service form and waits for the app's message that the item is saved */
    private static void save(Activity form) {
        AppDriver.tapMenu(form, R.id.action_submit);
        await(() -> AppDriver.alertMessage().equals(form.getString(R.string.dialog_message_item_added_updated)));
    }

    /** the version of the service in force on the server */
    private CServiceDTO service(String name) {
        for (CServiceDTO service : server.state().services()) {
            if (service.getName().equals(name)) {
                return service;
            }
        }
        return null;
    }

    /** all the versions of the service the server holds */
    private List<CServiceDTO> versions(String code) {
        List<CServiceDTO> versions = new ArrayList<>();
        for (CServiceDTO service : server.state().seed().services) {
            if (service.getCode().equals(code)) {
                versions.add(service);
            }
        }
        return versions;
    }
}
