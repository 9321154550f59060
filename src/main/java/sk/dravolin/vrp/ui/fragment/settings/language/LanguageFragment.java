package sk.dravolin.vrp.ui.fragment.settings.language;

import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.anko.AndroidDialogsKt;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.NavigationFragment;
import sk.dravolin.vrp.exception.Language;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.activity.CActivityDashboard;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.viewmodel.StatusResource;

/**
 * The user's language: saved on the server, then the payment types are loaded again in it and the screens are recreated.
 */
public final class LanguageFragment extends NavigationFragment {

    public static final Factory FACTORY = new Factory();

    public static final class Factory {
        private Factory() {
        }

        public LanguageFragment newInstance() {
            return new LanguageFragment();
        }
    }

    private CViewModelLanguageSettings viewModel;

    private LanguageAdapter adapter;

    private AlertDialog progressDialog;

    // status 0: saved, 1: request in progress, 2: request failed
    private final Observer<StatusResource> languageObserver = new Observer<StatusResource>() {
        @Override
        public void onChanged(StatusResource resource) {
            if (resource == null) {
                return;
            }
            if (resource.status == StatusResource.LOADING) {
                showProgress(true);
            } else if (resource.status == StatusResource.SUCCESS) {
                viewModel.observeLanguageState(true).observe(LanguageFragment.this, paymentTypesObserver);
            } else if (resource.status == StatusResource.ERROR) {
                showProgress(false);
                getApiErrorHandler().showErrorSimple(getContext(), resource.errorResponse, resource.httpCode);
            }
        }
    };

    // the payment types are named in the user's language
    private final Observer<StatusResource> paymentTypesObserver = new Observer<StatusResource>() {
        @Override
        public void onChanged(StatusResource resource) {
            if (resource == null) {
                return;
            }
            if (resource.status == StatusResource.SUCCESS) {
                showProgress(false);
                CActivityDashboard.Companion.restart(getContext());
            } else if (resource.status == StatusResource.ERROR) {
                showProgress(false);
                getApiErrorHandler().showErrorSimple(getContext(), resource.errorResponse, resource.httpCode);
            }
        }
    };

    private void showProgress(boolean show) {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (show) {
            progressDialog = AndroidDialogsKt.indeterminateProgressDialog(getActivity(), getString(R.string.dialog_message_processing), null, null);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    private void saveLanguage() {
        if (isValid()) {
            viewModel.observeLanguageStateFor(adapter.getSelected()).observe(this, languageObserver);
        } else {
            ActivityNavigator navigator = getActivityCallback();
            if (navigator != null) {
                navigator.goBack();
            }
        }
    }

    /** The chosen language differs from the current one. */
    @Override
    public boolean isValid() {
        return adapter != null && adapter.getSelected() != getLocaleManager().getSelectedLanguage(getContext());
    }

    @Override
    public int[] getNavigationResources() {
        return new int[]{R.drawable.side_control_discard, 0, 0, R.drawable.side_control_submit};
    }

    @Override
    public void onSecondaryAction() {
    }

    @Override
    public void onFinish() {
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator navigator = getActivityCallback();
            if (navigator != null) {
                navigator.goBack();
            }
        }
    }

    @Override
    public void onReset() {
        if (AppUtils.isClickAllowed()) {
            saveLanguage();
        }
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator navigator = getActivityCallback();
            if (navigator != null) {
                navigator.goBack();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        if (inflater != null) {
            inflater.inflate(R.menu.menu_settings_detail, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item != null && item.getItemId() == R.id.action_submit) {
            if (AppUtils.isClickAllowed()) {
                saveLanguage();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(CViewModelLanguageSettings.class);
        return inflater.inflate(R.layout.fragment_language_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getOrientationManager().getOrientation(getContext()) == PageOrientation.PORTRAIT) {
            ActivityNavigator navigator = getActivityCallback();
            if (navigator != null) {
                navigator.setHomeIcon(R.drawable.menu_cancel);
                navigator.setTitle(R.string.label_settings_language);
            }
        }
        List<Language> languages = getLocaleManager().getLanguages();
        adapter = new LanguageAdapter(languages != null ? languages : new ArrayList<Language>(),
                getLocaleManager().getSelectedLanguage(getContext()));
        RecyclerView recyclerView = view.findViewById(ViewIds.recyclerViewLanguages);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        showProgress(false);
    }

    /** The languages, the chosen one checked. */
    static final class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.ViewHolder> {

        private final List<Language> languages;

        private Language selected;

        LanguageAdapter(List<Language> languages, Language selected) {
            this.languages = languages;
            this.selected = selected;
        }

        Language getSelected() {
            return selected;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_language, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final Language language = languages.get(position);
            holder.language.setText(language.getLocale().getDisplayLanguage(language.getLocale()));
            holder.language.setChecked(language == selected);
            holder.language.setOnClickListener(view -> {
                selected = language;
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return languages.size();
        }

        static final class ViewHolder extends RecyclerView.ViewHolder {
            final CheckedTextView language;

            ViewHolder(View view) {
                super(view);
                language = view.findViewById(ViewIds.checkedTextViewLanguage);
            }
        }
    }
}
