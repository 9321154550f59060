/*
 * Fragment that lets the user pick portrait, landscape or reverse landscape, confirms the choice
 * in a dialog, saves it through the ViewModel and restarts the dashboard activity. While resumed
 * it polls the system rotation lock every two seconds through a Handler; when the lock is on it
 * swaps the settings for a notice, hides the submit item and reports no submit drawable in its
 * navigation resources. The three radio buttons live in separate row layouts, so click and check
 * listeners keep at most one of them checked. Views are looked up by id through a cache that is
 * emptied when the view is destroyed.
 */
package sk.dravolin.vrp.ui.fragment.settings.orientation;

import android.app.AlertDialog;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;

import java.util.HashMap;

import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.NavigationFragment;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.activity.CActivityDashboard;
import sk.dravolin.vrp.util.AppUtils;

public final class OrientationSettingsFragment extends NavigationFragment {
    /**
     * Only one confirmation dialog is kept; showConfirmationDialog dismisses this one before
     * replacing it.
     */
    private AlertDialog currentDialog;
    /**
     * Obtained in onCreateView from ViewModelProviders, so it is null until then.
     */
    private CViewModelOrientationSettings viewModel;
    /**
     * Created in onCreateView on the thread that runs it; onResume, onPause and
     * refreshOrientationLock use it without a null check, so they rely on onCreateView having run
     * first.
     */
    private Handler orientationLockHandler;
    /**
     * Maps view ids to found views; created lazily by getCachedView and cleared in onDestroyView.
     */
    private HashMap viewCache;

    /**
     * refreshOrientationLock posts this runnable again at its end, so one post in onResume starts
     * a loop that only removeCallbacks in onPause stops.
     */
    private Runnable lockRunnable = new Runnable() {
        @Override
        public final void run() {
            OrientationSettingsFragment.this.refreshOrientationLock();
        }
    };
    /**
     * Single holder for create(); the private constructor of FACTORY stops other instances.
     */
    public static final FACTORY Factory = new FACTORY();

    /**
     * onConfirm runs only when the change button is pressed; the keep button uses the shared
     * handler that does nothing beyond closing the dialog.
     */
    private void showConfirmationDialog(String title, String message, final Function0<Unit> onConfirm) {
        // Dismiss any earlier dialog so repeated taps do not stack dialogs.
        if (this.currentDialog != null) {
            this.currentDialog.dismiss();
        }
        final class ChangeDialogBuilder extends Lambda<Unit> implements Function1<AlertBuilder<? extends DialogInterface>, Unit> {
            ChangeDialogBuilder() {
                super(1);
            }

            public final void configure(AlertBuilder<? extends DialogInterface> builder) {
                String positiveText = getString(sk.dravolin.vrp.R.string.dialog_button_change);
                final class ChangeButtonClick extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
                    ChangeButtonClick() {
                        super(1);
                    }

                    public final void handleConfirm(DialogInterface it) {
                        onConfirm.invoke();
                    }

                    @Override
                    public Unit invoke(DialogInterface dialogInterface) {
                        this.handleConfirm(dialogInterface);
                        return Unit.INSTANCE;
                    }
                }
                // The change button runs the caller's action, which in both cases of
                // showOrientationChangeDialog applies and saves the selected orientation.
                builder.positiveButton(positiveText, new ChangeButtonClick());
                String negativeText = getString(sk.dravolin.vrp.R.string.dialog_button_keep);
                builder.negativeButton(negativeText, KeepButtonHandler.INSTANCE);
            }

            @Override
            public Unit invoke(AlertBuilder<? extends DialogInterface> alertBuilder) {
                this.configure(alertBuilder);
                return Unit.INSTANCE;
            }
        }
        ChangeDialogBuilder dialogBuilder = new ChangeDialogBuilder();
        // Anko's alert takes the message before the title; show() returns the dialog, which is
        // cast to AlertDialog and kept for later dismissal.
        this.currentDialog = (AlertDialog) AndroidDialogsKt.alert(this.getActivity(), message, title, dialogBuilder).show();
        // With cancelable and touch-outside closing both off, neither the back key nor a tap
        // beside the dialog closes it, so the user must choose one of the two buttons.
        if (this.currentDialog != null) {
            this.currentDialog.setCancelable(false);
        }

        if (this.currentDialog != null) {
            this.currentDialog.setCanceledOnTouchOutside(false);
        }

    }

    /**
     * Reads the checked radio button, saves it through the ViewModel and only then asks the
     * dashboard activity to restart.
     */
    private void applySelectedOrientation() {
        CViewModelOrientationSettings viewModel = this.viewModel;

        PageOrientation orientation;
        // Portrait wins over landscape; when neither is checked the result is REVERSE_LANDSCAPE,
        // even if no button is checked at all.
        if (((RadioButton) this.getCachedView(ViewIds.radioButtonPortrait)).isChecked()) {
            orientation = PageOrientation.PORTRAIT;
        } else {
            if (((RadioButton) this.getCachedView(ViewIds.radioButtonLandscape)).isChecked()) {
                orientation = PageOrientation.LANDSCAPE;
            } else {
                orientation = PageOrientation.REVERSE_LANDSCAPE;
            }
        }


        viewModel.setOrientation(orientation);
        CActivityDashboard.Companion.restart(this.getContext());
    }

    // Shows the settings or the "blocked" notice depending on the system rotation lock, then checks again in two seconds.
    private void refreshOrientationLock() {
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so exactly one of the settings layout
        // and the blocked notice shows.
        if (this.getOrientationManager().isOrientationLocked(this.getContext())) {
            LinearLayout settingsLayout = (LinearLayout) this.getCachedView(ViewIds.linearLayoutOrientationSettings);
            settingsLayout.setVisibility(8);
            TextView blockedView = (AppCompatTextView) this.getCachedView(ViewIds.textViewOrientationBlocked);
            blockedView.setVisibility(0);
        } else {
            LinearLayout settingsLayout = (LinearLayout) this.getCachedView(ViewIds.linearLayoutOrientationSettings);
            settingsLayout.setVisibility(0);
            TextView blockedView = (AppCompatTextView) this.getCachedView(ViewIds.textViewOrientationBlocked);
            blockedView.setVisibility(8);
        }

        // invalidateOptionsMenu makes Android call onPrepareOptionsMenu again, which applies the
        // same lock check to the submit item; requireActivity throws if the fragment is detached.
        this.requireActivity().invalidateOptionsMenu();
        this.applyNavigationResources();
        Handler handler = this.orientationLockHandler;
        // The 2000 ms delay sets the two-second polling period; each run schedules the next.
        handler.postDelayed(this.lockRunnable, 2000L);
    }

    /**
     * Picks the dialog texts and the confirm action from screen size and selection, then hands
     * them to showConfirmationDialog.
     */
    private void showOrientationChangeDialog() {
        Resources resources = this.getContext().getResources();
        String title;
        String message;
        // Both confirm actions call applySelectedOrientation; only the title and message differ
        // between the two cases.
        final class SmallDisplayConfirm extends Lambda<Unit> implements Function0<Unit> {
            SmallDisplayConfirm() {
                super(0);
            }

            public final void confirmChange() {
                OrientationSettingsFragment.this.applySelectedOrientation();
            }

            @Override
            public Unit invoke() {
                this.confirmChange();
                return Unit.INSTANCE;
            }
        }
        final class OrientationChangeConfirm extends Lambda<Unit> implements Function0<Unit> {
            OrientationChangeConfirm() {
                super(0);
            }

            public final void confirmChange() {
                OrientationSettingsFragment.this.applySelectedOrientation();
            }

            @Override
            public Unit invoke() {
                this.confirmChange();
                return Unit.INSTANCE;
            }
        }

        Function0<Unit> onConfirm;
        // Small displays get an extra warning before switching to a landscape orientation.
        if (resources.getConfiguration().smallestScreenWidthDp < 600
                && (((RadioButton) this.getCachedView(ViewIds.radioButtonLandscape)).isChecked() || ((RadioButton) this.getCachedView(ViewIds.radioButtonReverseLandscape)).isChecked())) {
            // Reached, for example, at smallestScreenWidthDp 411 with landscape or reverse
            // landscape checked; a width of 600 or more, or a portrait choice, goes to the else
            // branch.
            title = this.getString(sk.dravolin.vrp.R.string.dialog_title_small_display);
            message = this.getString(sk.dravolin.vrp.R.string.dialog_message_small_display);
            onConfirm = new SmallDisplayConfirm();
        } else {
            title = this.getString(sk.dravolin.vrp.R.string.dialog_title_orientation_change);
            message = this.getString(sk.dravolin.vrp.R.string.dialog_message_orientation_change);
            onConfirm = new OrientationChangeConfirm();
        }


        this.showConfirmationDialog(title, message, onConfirm);
    }

    // True when the selection differs from the saved orientation and rotation is not locked.
    @Override
    public boolean isValid() {
        // Each branch reads the saved orientation again and compares it with its own radio button.
        // Example: saved LANDSCAPE with portrait checked fails all three tests, so the result is
        // simply whether rotation is unlocked; with no button checked the result also falls
        // through to the lock check.
        boolean valid;
        if (this.getOrientationManager().getOrientation(this.getContext()) == PageOrientation.PORTRAIT && ((RadioButton) this.getCachedView(ViewIds.radioButtonPortrait)).isChecked()) {
            valid = false;
        } else if (this.getOrientationManager().getOrientation(this.getContext()) == PageOrientation.LANDSCAPE && ((RadioButton) this.getCachedView(ViewIds.radioButtonLandscape)).isChecked()) {
            valid = false;
        } else if (this.getOrientationManager().getOrientation(this.getContext()) == PageOrientation.REVERSE_LANDSCAPE && ((RadioButton) this.getCachedView(ViewIds.radioButtonReverseLandscape)).isChecked()) {
            valid = false;
        } else {
            valid = !this.getOrientationManager().isOrientationLocked(this.getContext());
        }

        return valid;
    }

    @Override
    public void onSecondaryAction() {
    }

    @Override
    public void onFinish() {
        // Back navigation happens only when AppUtils.isClickAllowed() returns true and an activity
        // callback is present; otherwise the call does nothing.
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator navigator = this.getActivityCallback();
            if (navigator != null) {
                navigator.goBack();
            }
        }

    }

    @Override
    public void onReset() {
        // Opens the same change dialog as the submit menu item, under the same click guard.
        if (AppUtils.isClickAllowed()) {
            this.showOrientationChangeDialog();
        }

    }

    /**
     * Returns the cached view for id, looking it up in the current root view on a miss. It returns
     * null when there is no root view, before onCreateView returns or after the view is destroyed;
     * callers cast and dereference the result, so they must run while the view exists. A lookup
     * that finds nothing stores null, and the next call searches again.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void clearViewCache() {
        // The map is null before the first lookup, so there is nothing to clear then.
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // A null inflater leaves the menu without the detail items.
        if (inflater != null) {
            inflater.inflate(sk.dravolin.vrp.R.menu.menu_settings_detail, menu);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handler must exist before onResume posts to it.
        this.orientationLockHandler = new Handler();
        // ViewModelProviders scopes the model to this fragment and builds it with the inherited
        // factory only the first time; later calls return the same instance.
        ViewModel model = ViewModelProviders.of(this, this.getViewModelFactory()).get(CViewModelOrientationSettings.class);
        this.viewModel = (CViewModelOrientationSettings) model;
        return inflater.inflate(sk.dravolin.vrp.R.layout.fragment_orientation_settings, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops later lookups from returning views of the destroyed hierarchy; the
        // next view fills the cache again.
        this.clearViewCache();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The submit item is reported as handled even when the click guard refuses it, so the base
        // class never receives it.
        if (item != null && item.getItemId() == sk.dravolin.vrp.R.id.action_submit) {
            if (AppUtils.isClickAllowed()) {
                this.showOrientationChangeDialog();
            }

            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        Handler handler = this.orientationLockHandler;
        // Stops the polling loop while the fragment is not in the foreground.
        handler.removeCallbacks(this.lockRunnable);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Submit is hidden while the rotation lock is on; refreshOrientationLock triggers this
        // method again on each poll.
        MenuItem submitItem = menu != null ? menu.findItem(sk.dravolin.vrp.R.id.action_submit) : null;
        if (submitItem != null) {
            submitItem.setVisible(!this.getOrientationManager().isOrientationLocked(this.getContext()));
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        Handler handler = this.orientationLockHandler;
        // post runs refreshOrientationLock at once, which then schedules the next check.
        handler.post(this.lockRunnable);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The home icon and title are set only when the saved orientation is portrait.
        if (this.getOrientationManager().getOrientation(this.getContext()) == PageOrientation.PORTRAIT) {
            ActivityNavigator navigator = this.getActivityCallback();
            if (navigator != null) {
                navigator.setHomeIcon(sk.dravolin.vrp.R.drawable.menu_cancel);
            }

            navigator = this.getActivityCallback();
            if (navigator != null) {
                navigator.setTitle(sk.dravolin.vrp.R.string.title_settings_orientation);
            }
        }

        ((RelativeLayout) this.getCachedView(ViewIds.relativeLayoutPortrait)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Tapping anywhere in a row checks its radio button; the check listeners below
                // then uncheck the other two.
                RadioButton portraitButton = (RadioButton) OrientationSettingsFragment.this.getCachedView(ViewIds.radioButtonPortrait);
                portraitButton.setChecked(true);
            }
        });
        ((RelativeLayout) this.getCachedView(ViewIds.relativeLayoutLandscape)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                RadioButton landscapeButton = (RadioButton) OrientationSettingsFragment.this.getCachedView(ViewIds.radioButtonLandscape);
                landscapeButton.setChecked(true);
            }
        });
        ((RelativeLayout) this.getCachedView(ViewIds.relativeLayoutReverseLandscape)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                RadioButton reverseLandscapeButton = (RadioButton) OrientationSettingsFragment.this.getCachedView(ViewIds.radioButtonReverseLandscape);
                reverseLandscapeButton.setChecked(true);
            }
        });
        // The radio buttons sit in separate layouts, so they are kept mutually exclusive by hand.
        ((AppCompatRadioButton) this.getCachedView(ViewIds.radioButtonPortrait)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a check reacts; isChecked ^ true is false here, so the other two are
                // unchecked, and their listeners see false and do nothing, which ends the chain of
                // calls.
                if (isChecked) {
                    RadioButton otherButton = (RadioButton) OrientationSettingsFragment.this.getCachedView(ViewIds.radioButtonLandscape);
                    otherButton.setChecked(isChecked ^ true);
                    otherButton = (RadioButton) OrientationSettingsFragment.this.getCachedView(ViewIds.radioButtonReverseLandscape);
                    otherButton.setChecked(isChecked ^ true);
                }

            }
        });
        ((AppCompatRadioButton) this.getCachedView(ViewIds.radioButtonLandscape)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    RadioButton otherButton = (RadioButton) OrientationSettingsFragment.this.getCachedView(ViewIds.radioButtonPortrait);
                    otherButton.setChecked(isChecked ^ true);
                    otherButton = (RadioButton) OrientationSettingsFragment.this.getCachedView(ViewIds.radioButtonReverseLandscape);
                    otherButton.setChecked(isChecked ^ true);
                }

            }
        });
        ((AppCompatRadioButton) this.getCachedView(ViewIds.radioButtonReverseLandscape)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    RadioButton otherButton = (RadioButton) OrientationSettingsFragment.this.getCachedView(ViewIds.radioButtonLandscape);
                    otherButton.setChecked(isChecked ^ true);
                    otherButton = (RadioButton) OrientationSettingsFragment.this.getCachedView(ViewIds.radioButtonPortrait);
                    otherButton.setChecked(isChecked ^ true);
                }

            }
        });
        // The initial check is set after the listeners are attached so the exclusivity rule
        // already applies. A switch on a null orientation throws NullPointerException, so
        // getOrientation must return a value; any value outside the three cases leaves button null
        // and no radio checked.
        RadioButton button = null;
        switch (this.getOrientationManager().getOrientation(this.getContext())) {
            case PORTRAIT:
                button = (RadioButton) this.getCachedView(ViewIds.radioButtonPortrait);
                break;
            case LANDSCAPE:
                button = (RadioButton) this.getCachedView(ViewIds.radioButtonLandscape);
                break;
            case REVERSE_LANDSCAPE:
                button = (RadioButton) this.getCachedView(ViewIds.radioButtonReverseLandscape);
        }


        if (button != null) {
            button.setChecked(true);
        }
    }

    @Override
    public void onHomeButtonPressed() {
        // Same guard and back navigation as onFinish.
        if (AppUtils.isClickAllowed()) {
            ActivityNavigator navigator = this.getActivityCallback();
            if (navigator != null) {
                navigator.goBack();
            }
        }

    }

    @Override
    public int[] getNavigationResources() {
        // Four slots: discard first, two zeros, and the submit drawable last only when rotation is
        // unlocked, otherwise zero; for example, a locked device yields discard, 0, 0, 0.
        return new int[]{sk.dravolin.vrp.R.drawable.side_control_discard, 0, 0, !this.getOrientationManager().isOrientationLocked(this.getContext()) ? sk.dravolin.vrp.R.drawable.side_control_submit : 0};
    }

    /**
     * The private constructor leaves the static Factory field as the only instance; create returns
     * a new fragment on each call.
     */
    public static final class FACTORY {
        public final OrientationSettingsFragment create() {
            return new OrientationSettingsFragment();
        }

        private FACTORY() {
        }

    }

}
