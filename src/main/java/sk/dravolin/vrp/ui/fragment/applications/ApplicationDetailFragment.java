package sk.dravolin.vrp.ui.fragment.applications;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.support.v4.print.PrintHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import br.com.ilhasoft.support.validation.Validator;
import org.jetbrains.anko.AndroidDialogsKt;
import org.joda.time.DateTime;

import sk.pelrira.crp.client.model.domain.enumerates.EOrganizationType;
import sk.pelrira.crp.client.model.enumerates.EPrintFormat;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.BasePermissionFragment;
import sk.dravolin.vrp.dialog.datepicker.DatePickerFragment;
import sk.dravolin.vrp.layout.Renderable;
import sk.dravolin.vrp.layout.TaskLauncher;
import sk.dravolin.vrp.layout.TextWriter;
import sk.dravolin.vrp.print.PrintAppChooser;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.fragment.applications.cancel.CancellationPdf;
import sk.dravolin.vrp.ui.fragment.applications.cancel.LostCertificateForm;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.DateTimeFormats;
import sk.dravolin.vrp.util.KeyboardHelper;
import sk.dravolin.vrp.util2.StringUtils2;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;

/**
 * The offline forms: the notice of ending the use of the cash register (CANCEL) and of lost authentication data (LOST).
 * The filled form is rendered to a PDF that can be printed.
 */
public final class ApplicationDetailFragment extends BasePermissionFragment implements TextWriter {

    private static final String KEY_APPLICATION = "key.application";

    public static ApplicationDetailFragment newInstance(ApplicationTitle application) {
        ApplicationDetailFragment fragment = new ApplicationDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_APPLICATION, application);
        fragment.setArguments(arguments);
        return fragment;
    }

    public ClientInitViewModel initRepository;

    private ApplicationTitle application;

    private Validator validator;

    /** CANCEL: the day from which the cash register is not used */
    private DateTime cancelDate;

    private AlertDialog progressDialog;

    private AlertDialog messageDialog;

    private HashMap viewCache;

    private String text(int id) {
        return String.valueOf(((EditText) findCachedView(id)).getText());
    }

    private EOrganizationType organizationType() {
        return ((Spinner) findCachedView(ViewIds.spinnerSubject)).getSelectedItemPosition() == 0 ? EOrganizationType.PO : EOrganizationType.FO;
    }

    private String country() {
        // An empty country field falls back to Slovakia.
        return StringUtils2.isNotEmpty(((EditText) findCachedView(ViewIds.editTextCountry)).getText()) ? text(ViewIds.editTextCountry) : "Slovenská republika";
    }

    private Renderable buildForm() {
        DateTime today = DateTime.now().withTimeAtStartOfDay();
        if (application == ApplicationTitle.CANCEL) {
            CancellationPdf form = new CancellationPdf(getLocaleManager());
            form.setOrganizationType(organizationType());
            form.setName(text(ViewIds.editTextName));
            form.setDic(text(ViewIds.editTextDic));
            form.setStreet(text(ViewIds.editTextStreet));
            form.setStreetNumber(text(ViewIds.editTextStreetNo));
            form.setAddress(text(ViewIds.editTextAddressInfo));
            form.setCity(text(ViewIds.editTextCity));
            form.setZip(text(ViewIds.editTextZip));
            form.setCountry(country());
            form.setCashRegisterCode(text(ViewIds.editTextCashRegisterCode));
            form.setCancelDate(cancelDate);
            form.setNewDate(today);
            return form;
        } else {
            LostCertificateForm form = new LostCertificateForm(getLocaleManager());
            form.setOrganizationType(organizationType());
            form.setName(text(ViewIds.editTextName));
            form.setDic(text(ViewIds.editTextDic));
            form.setStreet(text(ViewIds.editTextStreet));
            form.setStreetNumber(text(ViewIds.editTextStreetNo));
            form.setAddress(text(ViewIds.editTextAddressInfo));
            form.setCity(text(ViewIds.editTextCity));
            form.setZip(text(ViewIds.editTextZip));
            form.setCountry(country());
            form.setCashRegisterCode(text(ViewIds.editTextCashRegisterCode));
            form.setDate(today);
            return form;
        }
    }

    private ArrayList<View> getValidatableFields() {
        ArrayList<View> views = new ArrayList<>();
        views.add(findCachedView(ViewIds.editTextName));
        views.add(findCachedView(ViewIds.editTextDic));
        views.add(findCachedView(ViewIds.editTextStreet));
        views.add(findCachedView(ViewIds.editTextCity));
        views.add(findCachedView(ViewIds.editTextZip));
        views.add(findCachedView(ViewIds.editTextCashRegisterCode));
        return views;
    }

    private void validateAndSubmit() {
        boolean valid = validator.validate(getValidatableFields());
        if (application == ApplicationTitle.CANCEL) {
            findCachedView(ViewIds.textViewErrorCalendarLabel).setVisibility(cancelDate == null ? View.VISIBLE : View.GONE);
            valid = valid && cancelDate != null;
        }
        if (valid) {
            KeyboardHelper.hideKeyboard(getContext(), getView());
            renderForm(buildForm());
        } else {
            messageDialog = AndroidDialogsKt.alert(getActivity(), getString(R.string.dialog_message_application_error),
                    getString(R.string.dialog_title_application_error), IconOkAltDialogConfig.INSTANCE).show();
        }
    }

    private void renderForm(Renderable form) {
        if (ContextCompat.checkSelfPermission(requireActivity(), "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            requestPermissionWithRationale(getView(), "android.permission.WRITE_EXTERNAL_STORAGE",
                    getString(R.string.snackbar_rationale_external_storage_permission_announcement));
        } else {
            progressDialog = AndroidDialogsKt.indeterminateProgressDialog(getActivity(), getString(R.string.dialog_message_processing), null, null);
            progressDialog.setCancelable(false);
            progressDialog.show();
            int fileName = application == ApplicationTitle.CANCEL ? R.string.pdf_filename_vrp_cancel : R.string.pdf_filename_vrp_lost;
            String path = Environment.getExternalStorageDirectory().toString() + "/" + getString(fileName);
            getLocaleManager().loadRequestStrings(getContext());
            new TaskLauncher(getContext()).startRenderItem(path, form, TaskLauncher.FORMAT_A, getLocaleManager(), initRepository, this);
        }
    }

    /** The PDF was written to filePath: offer to print it. */
    @Override
    public void write(final String filePath) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        messageDialog = new AlertDialog.Builder(getActivity())
                .setTitle(R.string.title_info)
                .setMessage(getString(R.string.text_vrp_created, filePath))
                .setPositiveButton(R.string.dialog_button_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        printFile(filePath);
                    }
                })
                .setNegativeButton(R.string.dialog_button_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requireActivity().finish();
                    }
                })
                .show();
    }

    /** Rendering failed. */
    @Override
    public void newLine() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        messageDialog = AndroidDialogsKt.alert(getActivity(), getString(R.string.dialog_message_print_error),
                getString(R.string.dialog_title_print_error), IconOkDialogConfig.INSTANCE).show();
    }

    private void printFile(String filePath) {
        if (PrintHelper.systemSupportsPrint()) {
            ActivityNavigator navigator = getActivityCallback();
            if (navigator != null) {
                navigator.print(new File(filePath), "kitkat_supported", EPrintFormat.A4);
            }
        } else {
            new PrintAppChooser().show(getContext(), filePath, new PrintAppChooser.OnAppSelectedListener() {
                @Override
                public void onAppSelected(PrintAppChooser.PrintApp printApp, File pdf) {
                    ActivityNavigator navigator = getActivityCallback();
                    if (navigator != null) {
                        navigator.print(pdf, printApp.getIntentAction(), EPrintFormat.A4);
                    }
                }
            });
        }
    }

    private void pickCancelDate() {
        DatePickerFragment picker = new DatePickerFragment(cancelDate, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                cancelDate = new DateTime(year, month + 1, dayOfMonth, 0, 0);
                ((TextView) findCachedView(ViewIds.textViewCalendarLabel)).setText(
                        getString(R.string.pdf_text_vrp_cancel_date1) + ": " + DateTimeFormats.formatDate(getContext(), cancelDate));
                findCachedView(ViewIds.textViewErrorCalendarLabel).setVisibility(View.GONE);
            }
        });
        picker.show(requireFragmentManager(), "CDialogFragmentDatePicker");
    }

    private void setupSubjectSpinner() {
        String[] subjectLabels = new String[]{getString(R.string.label_application_subject_legal), getString(R.string.label_application_subject_normal)};
        ArrayAdapter<String> subjectAdapter = new ArrayAdapter<>(getContext(), R.layout.spinner_selected_item_applications, subjectLabels);
        subjectAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item_applications);
        Spinner spinnerSubject = (Spinner) findCachedView(ViewIds.spinnerSubject);
        spinnerSubject.setAdapter(subjectAdapter);
        spinnerSubject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ((TextView) findCachedView(ViewIds.textViewHeadquarter)).setText(
                        getString(position == 0 ? R.string.label_application_headquarter : R.string.label_application_residence));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (ApplicationTitle) getArguments().getSerializable(KEY_APPLICATION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = application == ApplicationTitle.CANCEL ? R.layout.fragment_application_cancel : R.layout.fragment_application_lost;
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layout, container, false);
        validator = new Validator(binding);
        validator.enableFormValidationMode();
        ActivityNavigator navigator = getActivityCallback();
        if (navigator != null) {
            navigator.setNavigationIcon(R.drawable.menu_cancel);
            navigator.setToolbarTitle(application.getTitleResId());
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSubjectSpinner();
        if (application == ApplicationTitle.CANCEL) {
            // the day is chosen in a date picker opened from the label
            findCachedView(ViewIds.calendar).setVisibility(View.GONE);
            findCachedView(ViewIds.textViewErrorCalendarLabel).setVisibility(View.GONE);
            findCachedView(ViewIds.textViewCalendarLabel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clicked) {
                    if (AppUtils.isClickAllowed()) {
                        pickCancelDate();
                    }
                }
            });
        }
        findCachedView(ViewIds.linearLayoutSendApplication).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                if (AppUtils.isClickAllowed()) {
                    validateAndSubmit();
                }
            }
        });
    }

    @Override
    protected void onPermissionGranted(int requestCode) {
        if (requestCode == 2) {
            validateAndSubmit();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        KeyboardHelper.hideKeyboard(getContext(), getView());
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator navigator = getActivityCallback();
            if (navigator != null) {
                navigator.navigateBack();
            }
        }
    }

    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
