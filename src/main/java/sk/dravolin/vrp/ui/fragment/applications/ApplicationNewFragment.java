/*
 * Collects a new application form, validates it, sends it through a view model, then renders the
 * accepted application to a PDF on external storage that the user can print. Input goes from the
 * cached views into getValidatableFields for checking and into buildApplication, whose result goes
 * to CViewModelApplications.createApplication. resultObserver routes each returned Resource by
 * status to the progress dialog, the error handler or generateForm. generateForm keeps the
 * accepted form in sentForm, and renderForm either asks for storage permission or starts
 * TaskLauncher. Spinner and switch listeners show or hide address sections, and the same positions
 * and switch states decide which fields are validated and copied.
 */
package sk.dravolin.vrp.ui.fragment.applications;

import android.app.AlertDialog;
import br.com.ilhasoft.support.validation.Validator;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.print.PrintHelper;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.anko.AndroidDialogsKt;
import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.EOrganizationType;
import sk.pelrira.crp.client.model.enumerates.EPrintFormat;
import sk.pelrira.crp.client.responses.CErrorResponse;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.BasePermissionFragment;
import sk.dravolin.vrp.binding.SettingsFormBinding;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.Resource;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.integration.core.ErrorDialogController;
import sk.dravolin.vrp.print.PrintAppChooser;
import sk.dravolin.vrp.layout.TaskLauncher;
import sk.dravolin.vrp.layout.TextWriter;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.fragment.applications.cancel.RequestFormPdf;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.KeyboardHelper;
import sk.dravolin.vrp.util2.StringUtils2;

/**
 * Extends BasePermissionFragment, whose requestPermissionWithRationale, onPermissionGranted and
 * onPermissionDenied drive the storage permission step. Implements TextWriter through write and
 * newLine. The fragment passes itself as the last argument of TaskLauncher.startRenderItem.
 */
public final class ApplicationNewFragment extends BasePermissionFragment implements TextWriter {

    /**
     * Shared factory instance; Factory.createInstance() returns a fresh fragment with no arguments
     * set.
     */
    public static final Companion Factory = new Companion();

    /**
     * Built over binding in onCreateView with form validation mode on, and used only by
     * validateAndSubmit, so submitting must not happen before onCreateView has run.
     */
    private Validator validator;
    /**
     * Data binding for fragment_application_new, inflated in onCreateView; its root is returned as
     * the fragment view.
     */
    private SettingsFormBinding binding;
    /**
     * Maps view ids to views for findViewCached; created lazily on the first lookup and emptied by
     * clearViewCache.
     */
    private HashMap viewCache3;

    /**
     * Receives every Resource emitted by the LiveData that createApplication returns. A null
     * Resource or one whose status is not 0, 1 or 2 causes no action.
     */
    private Observer<Resource<RequestFormPdf>> resultObserver = new Observer<Resource<RequestFormPdf>>() {
        @Override
        public final void onChanged(Resource<RequestFormPdf> it) {

            // Reading status through a null check lets a null Resource fall through every branch
            // below without touching it.
            Integer status = it != null ? it.status : null;



            // Status 0 passes the returned form to onFormSubmitted, status 1 shows the progress
            // dialog and status 2 hands the error response and HTTP code to onError. For example,
            // a sequence of 1 then 0 first shows the progress dialog, then starts rendering while
            // that dialog is still up.
            if (status == null || status != 0) {
                if (status == null || status != 1) {
                    if (status != null && status == 2) {
                       // The Resource's httpCode is what handleError and the error controller
                       // receive under the name requestId.
                       ApplicationNewFragment.onError(ApplicationNewFragment.this, it.errorResponse, it.httpCode);
                    }
                } else {
                    ApplicationNewFragment.onProcessingStarted(ApplicationNewFragment.this);
                }
            } else {
                ApplicationNewFragment.onFormSubmitted(ApplicationNewFragment.this, it.data);
            }
        }
    };
    /**
     * Obtained from ViewModelProviders in onCreateView with the base class factory, so it is
     * scoped to this fragment.
     */
    private CViewModelApplications viewModel;
    /**
     * Only read by this class, which passes it unchanged to TaskLauncher.startRenderItem while
     * rendering.
     */
    public ClientInitViewModel initRepository;
    /**
     * The current non-cancelable processing dialog. Each showProgressDialog call replaces the
     * reference; handleError, write, newLine, the permission branch of renderForm and onPause
     * dismiss it.
     */
    private AlertDialog progressDialog2;
    /**
     * The latest info or error alert, kept so onPause can dismiss it.
     */
    private AlertDialog messageDialog;
    /** the application the server accepted; rendered, not sent again, once storage may be written */
    private RequestFormPdf sentForm;


    /**
     * Closes the processing dialog before delegating to the base class error controller, so the
     * spinner does not stay up under the error. requireActivity throws if the fragment is no
     * longer attached.
     */
    private void handleError(CErrorResponse error, Integer requestId) {

        AlertDialog progressDialog = this.progressDialog2;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ErrorDialogController apiErrorHandler = getApiErrorHandler();
        FragmentActivity ta = requireActivity();
        apiErrorHandler.showError(ta, error, requestId);
    }

    // Static accessors used by the listeners and dialog callbacks of this fragment.
    public static final void onProcessingStarted(ApplicationNewFragment $this) {
        $this.showProgressDialog();
    }

    public static final void onPrintFile(ApplicationNewFragment $this, String file) {
        $this.printFile(file);
    }

    public static final void onError(ApplicationNewFragment $this, CErrorResponse error, Integer requestId) {
        $this.handleError(error, requestId);
    }

    public static final void onFormSubmitted(ApplicationNewFragment $this, RequestFormPdf item) {
        $this.generateForm(item);
    }

    /**
     * Receives the inverted switch state from setupSwitches, so a checked business address switch
     * hides the business address fields.
     */
    public static final void onBusinessAddressToggled(ApplicationNewFragment $this, boolean b) {
        $this.setBusinessAddressVisibility(b);
    }

    /**
     * The host callback can be null; every caller in this class checks the result before using it.
     */
    public static final ActivityNavigator getHostActivity(ApplicationNewFragment $this) {
        return $this.getActivityCallback();
    }


    /**
     * Called for status 0. The assignment must come before renderForm, because renderForm may stop
     * at the permission request and leave the retry to onPermissionGranted.
     */
    private void generateForm(RequestFormPdf item) {
        sentForm = item;
        renderForm(item);
    }

    /**
     * TextWriter callback taking a PDF path. It closes the processing dialog and shows an info
     * alert whose message contains that path. ConfirmDialogConfig receives both the fragment and
     * the path, and the shown dialog is kept in messageDialog for onPause.
     */
    @Override
    public void write(String filePath) {

        AlertDialog dlg = this.progressDialog2;
        if (dlg != null) {
            dlg.dismiss();
        }
        String msg = getString(R.string.text_vrp_created, filePath);
        String title = getString(R.string.title_info);
        ConfirmDialogConfig config = new ConfirmDialogConfig(this, filePath);
        this.messageDialog = (AlertDialog) AndroidDialogsKt.alert(getActivity(), msg, title, config).show();
    }

    /**
     * Chooses the printing route. When PrintHelper reports system printing, the file goes to the
     * host with the fixed action "kitkat_supported". Otherwise the user picks an app in
     * PrintAppChooser and that app's intent action is passed instead. Both routes use A4 and do
     * nothing when no host callback exists.
     */
    private void printFile(String filePath) {
        if (PrintHelper.systemSupportsPrint()) {
            File file = new File(filePath);
            ActivityNavigator navigator = getActivityCallback();

            if (navigator != null) {
                navigator.print(file, "kitkat_supported", EPrintFormat.A4);
            }
        } else {
            PrintAppChooser printAppChooser = new PrintAppChooser();

            printAppChooser.show(getContext(), filePath, new PrintAppChooser.OnAppSelectedListener() {
                @Override
                public final void onAppSelected(PrintAppChooser.PrintApp printApp, File pdf) {
                    // The callback runs after the chooser returns, so the host is fetched again at
                    // that moment rather than captured when the chooser opened.
                    ActivityNavigator activityNavigator = ApplicationNewFragment.getHostActivity(ApplicationNewFragment.this);
                    if (activityNavigator != null) {
                        String string = printApp.getIntentAction();
                        activityNavigator.print(pdf, string, EPrintFormat.A4);
                    }
                }
            });
        }
    }

    /**
     * TextWriter callback that closes the processing dialog and shows the print error title and
     * message with the shared IconOkDialogConfig; the alert is kept for onPause.
     */
    @Override
    public void newLine() {


        AlertDialog dlg = this.progressDialog2;
        if (dlg != null) {
            dlg.dismiss();
        }
        String msg = getString(R.string.dialog_message_print_error);
        String title = getString(R.string.dialog_title_print_error);

        IconOkDialogConfig config = IconOkDialogConfig.INSTANCE;
        this.messageDialog = (AlertDialog) AndroidDialogsKt.alert(getActivity(), msg, title, config).show();
    }


    /**
     * Like onBusinessAddressToggled, this receives the inverted switch state, so a checked unit
     * address switch hides the unit address fields.
     */
    public static final void onUnitAddressToggled(ApplicationNewFragment $this, boolean b) {
        $this.setUnitAddressVisibility(b);
    }


    /**
     * Needs WRITE_EXTERNAL_STORAGE. A check result other than 0 (PERMISSION_GRANTED) closes the
     * processing dialog and asks for the permission with a rationale shown on the fragment view.
     * The form stays in sentForm for onPermissionGranted to render later.
     */
    private void renderForm(RequestFormPdf formPdf) {

        if (ContextCompat.checkSelfPermission(requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {

            AlertDialog dlg = this.progressDialog2;
            if (dlg != null) {
                dlg.dismiss();
            }
            View view = getView();
            String msg = getString(R.string.snackbar_rationale_external_storage_permission_announcement);
            requestPermissionWithRationale(view, "android.permission.WRITE_EXTERNAL_STORAGE", msg);

        } else {

            // With permission granted, the target is the external storage root, a slash and the
            // pdf_filename_vrp_new string; a root of /sdcard and a name of a.pdf give
            // /sdcard/a.pdf.
            TaskLauncher launcher = new TaskLauncher(getContext());
            final String str = Environment.getExternalStorageDirectory().toString() + "/" + getString(R.string.pdf_filename_vrp_new);
            PDRectangle pageSize = TaskLauncher.FORMAT_A;
            // Request strings are loaded into the locale manager before it is handed to the
            // renderer together with the A-format page size and initRepository.
            LocaleManager l = this.getLocaleManager();
            l.loadRequestStrings(getContext());
            ClientInitViewModel repo = initRepository;
            launcher.startRenderItem(str, formPdf, pageSize, l, repo, this);
        }
    }

    public static final void onSubmitRequested(ApplicationNewFragment $this) {
        $this.validateAndSubmit();
    }


    /**
     * Visibility 0 is View.VISIBLE and 8 is View.GONE, so hidden fields take no layout space. The
     * divider and the four business address inputs always share one state.
     */
    private void setBusinessAddressVisibility(boolean visible) {
        int visiblity;
        if (visible) {
            visiblity = 0;
        } else {
            visiblity = 8;
        }
        View dividerBusinessAddress = this.findViewCached(ViewIds.dividerBusinessAddress);
        dividerBusinessAddress.setVisibility(visiblity);
        TextInputLayout textInputLayoutStreetBusinessAddress = (TextInputLayout) this.findViewCached(ViewIds.textInputLayoutStreetBusinessAddress);
        textInputLayoutStreetBusinessAddress.setVisibility(visiblity);
        TextInputLayout textInputLayoutStreetNoBusinessAddress = (TextInputLayout) this.findViewCached(ViewIds.textInputLayoutStreetNoBusinessAddress);
        textInputLayoutStreetNoBusinessAddress.setVisibility(visiblity);
        TextInputLayout textInputLayoutCityBusinessAddress = (TextInputLayout) this.findViewCached(ViewIds.textInputLayoutCityBusinessAddress);
        textInputLayoutCityBusinessAddress.setVisibility(visiblity);
        TextInputLayout textInputLayoutZipBusinessAddress = (TextInputLayout) this.findViewCached(ViewIds.textInputLayoutZipBusinessAddress);
        textInputLayoutZipBusinessAddress.setVisibility(visiblity);
    }


    /**
     * Same pattern as setBusinessAddressVisibility, applied to the unit address divider and its
     * four inputs.
     */
    private void setUnitAddressVisibility(boolean visible) {
        int visibility;
        if (visible) {
            visibility = 0;
        } else {
            visibility = 8;
        }
        View dividerUnitAddress = this.findViewCached(ViewIds.dividerUnitAddress);
        dividerUnitAddress.setVisibility(visibility);
        TextInputLayout textInputLayoutStreetUnitAddress = (TextInputLayout) this.findViewCached(ViewIds.textInputLayoutStreetUnitAddress);
        textInputLayoutStreetUnitAddress.setVisibility(visibility);
        TextInputLayout textInputLayoutStreetNoUnitAddress = (TextInputLayout) this.findViewCached(ViewIds.textInputLayoutStreetNoUnitAddress);
        textInputLayoutStreetNoUnitAddress.setVisibility(visibility);
        TextInputLayout textInputLayoutCityUnitAddress = (TextInputLayout) this.findViewCached(ViewIds.textInputLayoutCityUnitAddress);
        textInputLayoutCityUnitAddress.setVisibility(visibility);
        TextInputLayout textInputLayoutZipUnitAddress = (TextInputLayout) this.findViewCached(ViewIds.textInputLayoutZipUnitAddress);
        textInputLayoutZipUnitAddress.setVisibility(visibility);
    }

    /**
     * Creates the processing dialog and makes it non-cancelable, so it stays up until code
     * dismisses it. The null checks cover the dialog helper returning nothing.
     */
    private void showProgressDialog() {


        AlertDialog dialog = AndroidDialogsKt.indeterminateProgressDialog(getActivity(), getActivity().getString(R.string.dialog_message_processing), null, null);
        progressDialog2 = dialog;

        if (progressDialog2 != null) {
            progressDialog2.setCancelable(false);
        }
        if (progressDialog2 != null) {
            progressDialog2.show();
        }
    }

    /**
     * Copies the current form state into a new RequestFormPdf without checking it;
     * validateAndSubmit calls this only after validation passed. The business and unit address
     * switches decide which inputs feed the delegate and correspondence addresses, matching the
     * fields that are visible when a switch is unchecked.
     */
    private RequestFormPdf buildApplication() {
        RequestFormPdf application = new RequestFormPdf(getLocaleManager());
        Spinner spinnerSubject = (AppCompatSpinner) this.findViewCached(ViewIds.spinnerSubject);
        int sspos = spinnerSubject.getSelectedItemPosition();
        EOrganizationType subject ;
         // Subject position 0 maps to PO and 1 to FO; any other position leaves the organization
         // type unset.
         if (sspos != 0) {
            if (sspos == 1) {
               subject = EOrganizationType.FO;
                application.setOrganizationType(subject);
            }
        } else {
             subject = EOrganizationType.PO;
             application.setOrganizationType(subject);
        }
        EditText editTextIco = (AppCompatEditText) this.findViewCached(ViewIds.editTextIco);
        application.setIco(String.valueOf(editTextIco.getText()));
        EditText editTextDic = (AppCompatEditText) this.findViewCached(ViewIds.editTextDic);
        application.setDic(String.valueOf(editTextDic.getText()));
        EditText editTextIcdph = (AppCompatEditText) this.findViewCached(ViewIds.editTextIcdph);
        application.setIcdph(String.valueOf(editTextIcdph.getText()));
        EditText editTextName = (AppCompatEditText) this.findViewCached(ViewIds.editTextName);
        application.setName(String.valueOf(editTextName.getText()));
        EditText editTextPin = (AppCompatEditText) this.findViewCached(ViewIds.editTextPin);
        application.setPin(String.valueOf(editTextPin.getText()));
        // The date is today with the time of day dropped, using the default time zone.
        application.setDate(DateTime.now().withTimeAtStartOfDay());
        EditText editTextStreet = (AppCompatEditText) this.findViewCached(ViewIds.editTextStreet);
        application.setStreet(String.valueOf(editTextStreet.getText()));
        EditText editTextStreetNo = (AppCompatEditText) this.findViewCached(ViewIds.editTextStreetNo);
        application.setStreetNo(String.valueOf(editTextStreetNo.getText()));
        EditText editTextAddressInfo = (AppCompatEditText) this.findViewCached(ViewIds.editTextAddressInfo);
        application.setAddress(String.valueOf(editTextAddressInfo.getText()));
        EditText editTextCity = (AppCompatEditText) this.findViewCached(ViewIds.editTextCity);
        application.setCity(String.valueOf(editTextCity.getText()));
        EditText editTextZip = (AppCompatEditText) this.findViewCached(ViewIds.editTextZip);
        application.setZip(String.valueOf(editTextZip.getText()));
        EditText editTextCountry = (AppCompatEditText) this.findViewCached(ViewIds.editTextCountry);
        // An empty country field falls back to Slovakia.
        String country = StringUtils2.isNotEmpty(editTextCountry.getText()) ?
                String.valueOf(((EditText) this.findViewCached(ViewIds.editTextCountry)).getText()) :
                "Slovenská republika";

        application.setCountry(country);
        SwitchCompat switchBusinessAddress = (SwitchCompat) this.findViewCached(ViewIds.switchBusinessAddress);
        EditText addressField;

        // A checked business address switch hides the separate business address fields, so the
        // delegate address is copied from the main street, number, city and zip. When unchecked,
        // it comes from the business address inputs. The legal organ text is copied in both cases.
        if (switchBusinessAddress.isChecked()) {
            EditText editTextLegalOrgan = (AppCompatEditText) this.findViewCached(ViewIds.editTextLegalOrgan);
            application.setDelegate(String.valueOf(editTextLegalOrgan.getText()));


            addressField = (AppCompatEditText) this.findViewCached(ViewIds.editTextStreet);
            application.setDelegateStreet(String.valueOf(addressField.getText()));


            addressField = (AppCompatEditText) this.findViewCached(ViewIds.editTextStreetNo);
            application.setDelegateStreetNo(String.valueOf(addressField.getText()));

            addressField = (AppCompatEditText) this.findViewCached(ViewIds.editTextCity);
            application.setDelegateCity(String.valueOf(addressField.getText()));

            addressField = (AppCompatEditText) this.findViewCached(ViewIds.editTextZip);

        } else {

            EditText editTextLegalOrgan = (AppCompatEditText) this.findViewCached(ViewIds.editTextLegalOrgan);
            application.setDelegate(String.valueOf(editTextLegalOrgan.getText()));

            EditText editTextStreetBusinessAddress = (AppCompatEditText) this.findViewCached(ViewIds.editTextStreetBusinessAddress);
            application.setDelegateStreet(String.valueOf(editTextStreetBusinessAddress.getText()));

            EditText editTextStreetNoBusinessAddress = (AppCompatEditText) this.findViewCached(ViewIds.editTextStreetNoBusinessAddress);
            application.setDelegateStreetNo(String.valueOf(editTextStreetNoBusinessAddress.getText()));

            EditText editTextCityBusinessAddress = (AppCompatEditText) this.findViewCached(ViewIds.editTextCityBusinessAddress);
            application.setDelegateCity(String.valueOf(editTextCityBusinessAddress.getText()));

            addressField = (AppCompatEditText) this.findViewCached(ViewIds.editTextZipBusinessAddress);
        }

        // addressField now holds whichever zip field the branch above chose.
        application.setDelegateZip(String.valueOf(addressField.getText()));
        Spinner spinnerTradePlace = (AppCompatSpinner) this.findViewCached(ViewIds.spinnerTradePlace);
        int tradePlacePosition = spinnerTradePlace.getSelectedItemPosition();
        // Trade place position 0 marks the application portable and keeps only the specification.
        // Position 1 sets portable to false and also fills the specification and correspondence
        // address. Any other position sets neither.
        if (tradePlacePosition != 0) {
            if (tradePlacePosition == 1) {
                application.setPortable(false);
                SwitchCompat switchUnitAddress = (SwitchCompat) this.findViewCached(ViewIds.switchUnitAddress);
                // Checked means the unit address block is hidden, so the correspondence address
                // repeats the main address. With text typed only in the main street, number, city
                // and zip, all four correspondence values become those same strings.
                if (switchUnitAddress.isChecked()) {
                    EditText editTextSpecification = (AppCompatEditText) this.findViewCached(ViewIds.editTextSpecification);
                    application.setSpecify(String.valueOf(editTextSpecification.getText()));
                    editTextStreet = (AppCompatEditText) this.findViewCached(ViewIds.editTextStreet);
                    application.setCorrespondenceStreet(String.valueOf(editTextStreet.getText()));
                    editTextStreetNo = (AppCompatEditText) this.findViewCached(ViewIds.editTextStreetNo);
                    application.setCorrespondenceStreetNo(String.valueOf(editTextStreetNo.getText()));
                    editTextCity = (AppCompatEditText) this.findViewCached(ViewIds.editTextCity);
                    application.setCorrespondenceCity(String.valueOf(editTextCity.getText()));
                    editTextZip = (AppCompatEditText) this.findViewCached(ViewIds.editTextZip);


                } else {
                    EditText editTextSpecification = (AppCompatEditText) this.findViewCached(ViewIds.editTextSpecification);
                    application.setSpecify(String.valueOf(editTextSpecification.getText()));
                    editTextStreet = (AppCompatEditText) this.findViewCached(ViewIds.editTextStreetUnitAddress);
                    application.setCorrespondenceStreet(String.valueOf(editTextStreet.getText()));
                    editTextStreetNo = (AppCompatEditText) this.findViewCached(ViewIds.editTextStreetNoUnitAddress);
                    application.setCorrespondenceStreetNo(String.valueOf(editTextStreetNo.getText()));
                    editTextCity = (AppCompatEditText) this.findViewCached(ViewIds.editTextCityUnitAddress);
                    application.setCorrespondenceCity(String.valueOf(editTextCity.getText()));
                    editTextZip = (AppCompatEditText) this.findViewCached(ViewIds.editTextZipUnitAddress);
                }

                application.setCorrespondenceZip(String.valueOf(editTextZip.getText()));
            }
        } else {
            application.setPortable(true);
            Object specificationField = this.findViewCached(ViewIds.editTextSpecification);
             application.setSpecify(String.valueOf(((EditText) specificationField).getText()));
        }
        // The NACE code is copied whatever the spinners and switches show.
        EditText editText = (AppCompatEditText) this.findViewCached(ViewIds.editTextSkNace);
        application.setNace(String.valueOf(editText.getText()));
        return application;
    }

    /**
     * Builds the list of inputs the validator checks. Name, street, street number, city, zip, PIN,
     * NACE and DIC are always included; further fields come from the same spinner and switch
     * states that buildApplication reads. For example, subject 0 with trade place 1 and the unit
     * switch off gives the eight base fields, legal organ, ICO and four unit address fields:
     * fourteen in all.
     */
    private ArrayList<View> getValidatableFields() {
        ArrayList<View> views;
        views = new ArrayList<>();
        View v = (AppCompatEditText) this.findViewCached(ViewIds.editTextName);
        views.add(v);
        EditText editTextStreet = (AppCompatEditText) this.findViewCached(ViewIds.editTextStreet);
        views.add(editTextStreet);
        EditText editTextStreetNo = (AppCompatEditText) this.findViewCached(ViewIds.editTextStreetNo);
        views.add(editTextStreetNo);
        EditText editTextCity = (AppCompatEditText) this.findViewCached(ViewIds.editTextCity);
        views.add(editTextCity);
        EditText editTextZip = (AppCompatEditText) this.findViewCached(ViewIds.editTextZip);
        views.add(editTextZip);
        EditText editTextPin = (AppCompatEditText) this.findViewCached(ViewIds.editTextPin);
        views.add(editTextPin);
        EditText editTextSkNace = (AppCompatEditText) this.findViewCached(ViewIds.editTextSkNace);
        views.add(editTextSkNace);
        EditText editTextDic = (AppCompatEditText) this.findViewCached(ViewIds.editTextDic);
        views.add(editTextDic);
        Spinner spinnerSubject = (AppCompatSpinner) this.findViewCached(ViewIds.spinnerSubject);
        int subjectPosition;
        int id;
        // Subject 1 validates ICO only when it has text, and adds the business address fields
        // while that switch is off.
        if ((subjectPosition = spinnerSubject.getSelectedItemPosition()) != 0) {
            if (subjectPosition == 1) {
                EditText editTextIco = (AppCompatEditText) this.findViewCached(ViewIds.editTextIco);


                // The ICO is validated only when filled in.
                if (String.valueOf(editTextIco.getText()).length() > 0) {
                    EditText editTextIco1 = (AppCompatEditText) this.findViewCached(ViewIds.editTextIco);
                    views.add(editTextIco1);
                } else {
                    // With an empty ICO, its layout error is cleared so a message left by an
                    // earlier failed validation does not stay on an optional field.
                    views.remove((EditText) this.findViewCached(ViewIds.editTextIco));
                    TextInputLayout textInputLayoutIco = (TextInputLayout) this.findViewCached(ViewIds.textInputLayoutIco);
                    textInputLayoutIco.setError((CharSequence) null);
                }
                SwitchCompat switchBusinessAddress = (SwitchCompat) this.findViewCached(ViewIds.switchBusinessAddress);
                // Unchecked means the business address fields are visible, so they are required.
                if (!switchBusinessAddress.isChecked()) {
                    EditText editTextStreetBusinessAddress = (AppCompatEditText) this.findViewCached(ViewIds.editTextStreetBusinessAddress);
                    views.add(editTextStreetBusinessAddress);
                    EditText editTextStreetNoBusinessAddress = (AppCompatEditText) this.findViewCached(ViewIds.editTextStreetNoBusinessAddress);
                    views.add(editTextStreetNoBusinessAddress);
                    EditText editTextCityBusinessAddress = (AppCompatEditText) this.findViewCached(ViewIds.editTextCityBusinessAddress);
                    views.add(editTextCityBusinessAddress);
                    id = ViewIds.editTextZipBusinessAddress;
                    EditText v14 = (AppCompatEditText) this.findViewCached(id);
                    views.add(v14);
                }
            }
        } else {
            // Subject 0 always requires both the legal organ and the ICO.
            EditText editTextLegalOrgan = (AppCompatEditText) this.findViewCached(ViewIds.editTextLegalOrgan);
            views.add(editTextLegalOrgan);
            id = ViewIds.editTextIco;
            EditText editTextIco2 = (AppCompatEditText) this.findViewCached(id);
            views.add(editTextIco2);

        }
        Spinner spinnerTradePlace = (AppCompatSpinner) this.findViewCached(ViewIds.spinnerTradePlace);
        // Unit address fields count only for trade place position 1 with the unit switch
        // unchecked, which is when the trade place listener and setUnitAddressVisibility show
        // them.
        if (spinnerTradePlace.getSelectedItemPosition() == 1) {
            SwitchCompat switchUnitAddress = (SwitchCompat) this.findViewCached(ViewIds.switchUnitAddress);
            if (!switchUnitAddress.isChecked()) {
                EditText editTextStreetUnitAddress = (AppCompatEditText) this.findViewCached(ViewIds.editTextStreetUnitAddress);
                views.add(editTextStreetUnitAddress);
                EditText editTextStreetNoUnitAddress = (AppCompatEditText) this.findViewCached(ViewIds.editTextStreetNoUnitAddress);
                views.add(editTextStreetNoUnitAddress);
                EditText editTextCityUnitAddress = (AppCompatEditText) this.findViewCached(ViewIds.editTextCityUnitAddress);
                views.add(editTextCityUnitAddress);
                EditText editTextZipUnitAddress = (AppCompatEditText) this.findViewCached(ViewIds.editTextZipUnitAddress);
                views.add(editTextZipUnitAddress);
            }
        }
        return views;
    }

    /**
     * Fills each spinner from two string resources, so only positions 0 and 1 exist. The listeners
     * then switch labels and sections to match the selection.
     */
    private void setupSpinners() {
        String[] subjectLabels = new String[]{this.getString(R.string.label_application_subject_legal), this.getString(R.string.label_application_subject_normal)};
        ArrayAdapter subjectAdapter = new ArrayAdapter(this.getContext(), R.layout.spinner_selected_item_applications, subjectLabels);
        subjectAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_applications);
        Spinner spinnerSubject = (AppCompatSpinner) this.findViewCached(ViewIds.spinnerSubject);
        spinnerSubject.setAdapter(subjectAdapter);
        Spinner spinnerSubject1 = (AppCompatSpinner) this.findViewCached(ViewIds.spinnerSubject);
        spinnerSubject1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 uses the label_application_headquarter text, hides the business
                // address section and shows the legal organ field. Position 1 uses the residence
                // text, shows the business address section and hides the legal organ field. The
                // unit switch label changes with the subject too.
                switch (position) {
                    case 0:
                        TextView textViewHeadquarter = (AppCompatTextView) findViewCached(ViewIds.textViewHeadquarter);
                        textViewHeadquarter.setText(getString(R.string.label_application_headquarter));
                        LinearLayout linearLayoutBusinessAddress = (LinearLayout) findViewCached(ViewIds.linearLayoutBusinessAddress);
                        linearLayoutBusinessAddress.setVisibility(8);
                        SwitchCompat switchUnitAddress = (SwitchCompat) findViewCached(ViewIds.switchUnitAddress);
                        switchUnitAddress.setText(getString(R.string.switch_application_unit_place_subject_legal));
                        TextInputLayout textInputLayoutLegalOrgan = (TextInputLayout) findViewCached(ViewIds.textInputLayoutLegalOrgan);
                        textInputLayoutLegalOrgan.setVisibility(0);
                        break;
                    case 1:
                        TextView textViewHeadquarter1 = (AppCompatTextView) findViewCached(ViewIds.textViewHeadquarter);
                        textViewHeadquarter1.setText(getString(R.string.label_application_residence));
                        LinearLayout linearLayoutBusinessAddress1 = (LinearLayout) findViewCached(ViewIds.linearLayoutBusinessAddress);
                        linearLayoutBusinessAddress1.setVisibility(0);
                        SwitchCompat switchUnitAddress1 = (SwitchCompat) findViewCached(ViewIds.switchUnitAddress);
                        switchUnitAddress1.setText(getString(R.string.switch_application_unit_place_subject_normal));
                        TextInputLayout textInputLayoutLegalOrgan1 = (TextInputLayout) findViewCached(ViewIds.textInputLayoutLegalOrgan);
                        textInputLayoutLegalOrgan1.setVisibility(8);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        String[] tradePlaceLabels = new String[]{this.getString(R.string.label_application_portable_register), this.getString(R.string.label_application_standard)};
        ArrayAdapter tradePlaceAdapter = new ArrayAdapter(this.getContext(), R.layout.spinner_selected_item_applications, tradePlaceLabels);
        tradePlaceAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_applications);
        Spinner spinnerTradePlace = (AppCompatSpinner) this.findViewCached(ViewIds.spinnerTradePlace);
        spinnerTradePlace.setAdapter(tradePlaceAdapter);
        ((AppCompatSpinner) this.findViewCached(ViewIds.spinnerTradePlace)).setSelection(1);
        Spinner spinnerTradePlace1 = (AppCompatSpinner) this.findViewCached(ViewIds.spinnerTradePlace);
        spinnerTradePlace1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 hides the unit address section and position 1 shows it.
                switch (position) {
                    case 0:
                        LinearLayout linearLayoutUnitAddress = (LinearLayout) findViewCached(ViewIds.linearLayoutUnitAddress);
                        linearLayoutUnitAddress.setVisibility(8);
                        break;
                    case 1:
                        LinearLayout linearLayoutUnitAddress1 = (LinearLayout) findViewCached(ViewIds.linearLayoutUnitAddress);
                        linearLayoutUnitAddress1.setVisibility(0);

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }


        });
    }

    /**
     * Both listeners pass the negated checked state, so checking a switch hides its address
     * fields.
     */
    private void setupSwitches() {
        SwitchCompat switchBusinessAddress = (SwitchCompat) this.findViewCached(ViewIds.switchBusinessAddress);
        switchBusinessAddress.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton button, boolean b) {
                ApplicationNewFragment.onBusinessAddressToggled(ApplicationNewFragment.this, !b);
            }
        });
        SwitchCompat switchUnitAddress = (SwitchCompat) this.findViewCached(ViewIds.switchUnitAddress);
        switchUnitAddress.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
                ApplicationNewFragment.onUnitAddressToggled(ApplicationNewFragment.this, !z);
            }
        });
    }

    /**
     * Only a valid form is built and sent, with the keyboard hidden first. The LiveData from
     * createApplication is observed with this fragment as lifecycle owner, so updates stop once
     * the fragment is destroyed. An invalid form shows the application error alert instead, kept
     * in messageDialog.
     */
    private void validateAndSubmit() {
        Validator validator = this.validator;
        if (validator.validate(this.getValidatableFields())) {
            KeyboardHelper.hideKeyboard(this.getContext(), this.getView());
            CViewModelApplications viewModel = this.viewModel;
            viewModel.createApplication(ApplicationNewFragment.this.buildApplication()).observe(ApplicationNewFragment.this, this.resultObserver);
        } else {


            String msg = this.getString(R.string.dialog_message_application_error);
            String title = this.getString(R.string.dialog_title_application_error);


            IconOkAltDialogConfig config = IconOkAltDialogConfig.INSTANCE;
            this.messageDialog = (AlertDialog) AndroidDialogsKt.alert(this.getActivity(), msg, title, config).show();
        }
    }

    /**
     * Only request id 2 is handled. If a form was already accepted, it is rendered again without
     * another server request; otherwise the validate-and-send step runs again.
     */
    @Override
    protected void onPermissionGranted(int requestId) {
        if (requestId == 2) {
            if (sentForm != null) {
                this.renderForm(sentForm);
            } else {
                this.validateAndSubmit();
            }
        }
    }

    /**
     * After the base class handling, a denied request 2 shows the snackbar_application_sent text
     * instead of a PDF. Nothing is shown if the view is already gone.
     */
    @Override
    protected void onPermissionDenied(int requestId) {
        super.onPermissionDenied(requestId);
        if (requestId == 2) {
            View view = this.getView();
            if (view != null) {
                Snackbar.make(view, R.string.snackbar_application_sent, 0).show();
            }
        }
    }

    // Looks a view up by id once and keeps it for later calls.
    public View findViewCached(int id) {
        // With no fragment view, this returns null without caching anything. A null from
        // findViewById is stored but looked up again on the next call, because get also returns
        // null. Callers here use the result without checks, so they must run while the view
        // exists.
        if (this.viewCache3 == null) {
            this.viewCache3 = new HashMap<>();
        }

        View cachedView = (View) this.viewCache3.get(id);

        if (cachedView == null) {
            View it = this.getView();
            if (it == null) {
                return null;
            }
            cachedView = it.findViewById(id);
            this.viewCache3.put(id, cachedView);
        }
        return cachedView;
    }




    /**
     * Emptying the cache when the view is destroyed keeps lookups from returning views of an old
     * hierarchy after the view is recreated.
     */
    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache3;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Gets the view model, inflates the layout through data binding and builds the validator on
     * the binding. When a host is attached, it also sets the cancel navigation icon and the
     * new-application title.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewModel model = ViewModelProviders.of(this, this.getViewModelFactory()).get(CViewModelApplications.class);
        this.viewModel = (CViewModelApplications) model;
        ViewDataBinding inflate = DataBindingUtil.inflate(inflater, R.layout.fragment_application_new, container, false);
        this.binding = (SettingsFormBinding) inflate;

        this.validator = new Validator(this.binding);
        this.validator.enableFormValidationMode();
        ActivityNavigator host = getActivityCallback();

        if (host != null) {
            host.setNavigationIcon(R.drawable.menu_cancel);
        }
        host = getActivityCallback();
        if (host != null) {
            host.setToolbarTitle(R.string.title_vrp_new);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Hides the keyboard and dismisses the alert and the processing dialog whenever the fragment
     * pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        KeyboardHelper.hideKeyboard(this.getContext(), this.getView());
        AlertDialog dialog = this.messageDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = this.progressDialog2;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Listeners are attached here rather than in onCreateView because findViewCached needs
     * getView, which only returns the view after onCreateView has finished.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        ((LinearLayout) this.findViewCached(ViewIds.linearLayoutSendApplication)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // The send button is gated by AppUtils.isClickAllowed; the keyboard done action
                // below is not.
                if (AppUtils.isClickAllowed()) {
                    ApplicationNewFragment.onSubmitRequested(ApplicationNewFragment.this);
                }

            }
        });
        ((EditText) this.findViewCached(ViewIds.editTextPin)).setOnEditorActionListener(new TextView.OnEditorActionListener() {


            // Action id 6 is the keyboard's "done" action.
            @Override
            public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == 6) {
                    ApplicationNewFragment.onSubmitRequested(ApplicationNewFragment.this);
                    return true;
                }

                return false;
            }
        });
        this.setupSpinners();
        this.setupSwitches();
    }

    /**
     * Navigates back through the host only when AppUtils.isClickAllowed permits it and a host
     * callback exists.
     */
    @Override
    public void onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator host = getActivityCallback();
            if (host != null) {
                host.navigateBack();
            }
        }
    }

    /**
     * Holds the static factory method; its private constructor leaves Factory as the only instance
     * created here.
     */
    public static final class Companion {
        private Companion() {
        }

        public final ApplicationNewFragment createInstance() {
            return new ApplicationNewFragment();
        }
    }


}
