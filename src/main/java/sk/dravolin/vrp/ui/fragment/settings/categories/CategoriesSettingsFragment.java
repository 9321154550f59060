/*
 * Shows the category list in a RecyclerView, loads it from a view model shared at activity scope,
 * and lets the user switch into an edit mode where items can be dragged and removed before the
 * result is submitted. On resume, loadObserver watches loadCategories(); each finished load calls
 * populateList, which copies the view model's categories into the adapter. Calling
 * populateList(true) enters edit mode. submitChanges sends the adapter's order and removals to
 * updateCategories, and saveObserver then shows a progress dialog, an info dialog and finally
 * leaves edit mode. The adapter's isDeletable flag is the edit-mode switch that the toolbar,
 * floating button, side controls, menu items and swipe refresh all read. The adapter and item
 * touch helper are created in onViewCreated, so the handlers need that step to have run first.
 */
package sk.dravolin.vrp.ui.fragment.settings.categories;

import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.jetbrains.anko.AndroidDialogsKt;
import sk.pelrira.crp.client.responses.dto.CCategoryDto;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.NavigationFragment;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.activity.SlideDirection;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.SwipeDragCallback;
import sk.dravolin.vrp.util2.SwipeRefreshKt;

public final class CategoriesSettingsFragment extends NavigationFragment {

    /**
     * Shared factory instance; the constructor that takes the marker only delegates to the private
     * one.
     */
    public static final Factory FACTORY = new Factory(null);
    /**
     * Assigned in onCreateView from the activity-scoped provider, so other fragments of the same
     * activity get this same instance; every read below throws if it is still unset.
     */
    private CViewModelCategoriesSettings viewModel;
    /**
     * Holds only the most recent save progress dialog; each show(true) replaces the reference, and
     * show(false) dismisses whatever it holds at that moment.
     */
    private AlertDialog progressDialog;
    /**
     * Dismissed before a new info dialog is stored, so at most one tracked info dialog stays on
     * screen.
     */
    private AlertDialog infoDialog;
    /**
     * Created in onViewCreated; its isDeletable flag serves as this screen's edit mode, and its
     * dragging, removed-items and selected state feed isValid, the submit paths and the menus.
     */
    private CategoriesAdapter adapter;
    /**
     * Built in onViewCreated, but populateList attaches it to the recycler view only while editing
     * and detaches it otherwise.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * Maps view ids to looked-up views for findViewById; cleared in onDestroyView so views from a
     * destroyed layout are not handed out again.
     */
    private HashMap viewCache;
    
    // Status codes: 1 = loading, 0 = success, 2 = error
    private Observer<StatusResource> loadObserver = new Observer<StatusResource>() {
        @Override
        public final void onChanged(final StatusResource resource) {
            final Integer it;
            it = (resource != null) ? resource.status : null;
            if (it != null && it == 1) {
                final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) CategoriesSettingsFragment.this.findViewById(ViewIds.swipeRefreshLayout);
                Intrinsics.checkExpressionValueIsNotNull((Object) swipeRefreshLayout, "swipeRefreshLayout");
                // The progress bar appears only when a pull-to-refresh spinner is not already
                // showing, so the two loading indicators never show together.
                if (!swipeRefreshLayout.isRefreshing()) {
                    final ProgressBar progressIndicator = (ProgressBar) CategoriesSettingsFragment.this.findViewById(ViewIds.progressIndicator);
                    Intrinsics.checkExpressionValueIsNotNull((Object) progressIndicator, "progressIndicator");
                    progressIndicator.setVisibility(View.VISIBLE);
                }
            }
            else if (it != null && it == 0) {
                populateList(false);
            }
            else if (it != null && it == 2) {
                populateList(false);
                getApiErrorHandler().showError(getContext(), resource.errorResponse, resource.httpCode);
            }
        }
    };
    /**
     * On error the progress dialog is closed but the adapter stays in edit mode with its changes,
     * so the user can submit again.
     */
    private Observer<StatusResource> saveObserver = new Observer<StatusResource>() {
        @Override
        public final void onChanged(final StatusResource resource) {
            final Integer it;
            it = (resource != null) ? resource.status : null;
            if (it != null && it == 1) {
                // The save runs behind a blocking dialog that cannot be cancelled, so the list
                // cannot be changed mid-save.
                showProgressDialog(true);
            }
            else if (it != null && it == 0) {
                showProgressDialog(false);
                showChangedDialogNow();
            }
            else if (it != null && it == 2) {
                showProgressDialog(false);
                getApiErrorHandler().showError(getContext(), resource.errorResponse, resource.httpCode);
            }
        }
    };

    /**
     * Reached through ViewHolderDragAction, which the adapter calls when a drag should begin;
     * throws if onViewCreated has not yet built the helper.
     */
    private void startDrag(final RecyclerView.ViewHolder viewHolder) {
        final ItemTouchHelper itemTouchHelper = this.itemTouchHelper;
        if (itemTouchHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemTouchHelper");
            throw null;
        }
        itemTouchHelper.startDrag(viewHolder);
    }
    
    /**
     * In edit mode, a click opens the detail page to edit the category. Outside edit mode it opens
     * the category's services page. When the activity callback is null, the click does nothing.
     */
    private void openCategory(final CCategoryDto toOpen) {
        CCategoryDto category = toOpen;
        ActivityNavigator activityCallback;
        NavigationFragment fragment;
        SlideDirection direction;
        String tag;
        final CategoriesAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        if (adapter.isDeletable()) {
            final CViewModelCategoriesSettings viewModel = this.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            final List<CCategoryDto> categories = viewModel.getCategories();
            // If the list is null or holds no id match, category keeps the clicked object. When
            // several entries share the id, the loop leaves the last one in category.
            if (categories != null) {
                // Use the view model's instance of the clicked category (last match by id)
                final List<CCategoryDto> matches = new ArrayList<CCategoryDto>();
                for (final CCategoryDto it : categories) {
                    if (Intrinsics.areEqual((Object) it.getId(), (Object) ((toOpen != null) ? toOpen.getId() : null))) {
                        matches.add(it);
                    }
                }
                final Iterator<CCategoryDto> iterator = matches.iterator();
                while (iterator.hasNext()) {
                    category = iterator.next();
                }
            }
            activityCallback = this.getActivityCallback();
            if (activityCallback == null) {
                return;
            }
            final CategoryDetailSettingsFragment.CategoryDetailFactory factory = CategoryDetailSettingsFragment.factory;
            final CategoriesAdapter adapter2 = this.adapter;
            if (adapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            // The current adapter count goes along with the category, e.g. a list of 3 categories
            // passes 3.
            fragment = factory.newInstance(category, adapter2.getItemCount());
            direction = SlideDirection.RIGHT;
            tag = "CFragmentCategoryDetailSettings";
        }
        else {
            activityCallback = this.getActivityCallback();
            if (activityCallback == null) {
                return;
            }
            // Outside edit mode the clicked object is passed as it is, without looking it up in
            // the view model.
            fragment = CategoryServicesFragment.Factory.create(toOpen);
            direction = SlideDirection.RIGHT;
            tag = "CFragmentCategoryServicesSettings";
        }
        activityCallback.showFragment(fragment, tag, direction, true, true);
    }

    /**
     * Resets the screen from the view model's list and sets the mode. It runs after every finished
     * load, after a successful save, and whenever edit mode is entered. Because setCategories
     * replaces the adapter's list and clearRemoved drops pending removals, any reorder or deletion
     * not yet saved is thrown away. Entering edit mode therefore always starts from the stored
     * state.
     */
    private void populateList(final boolean isEditing) {
        final ProgressBar progressIndicator = (ProgressBar) this.findViewById(ViewIds.progressIndicator);
        Intrinsics.checkExpressionValueIsNotNull((Object) progressIndicator, "progressIndicator");
        progressIndicator.setVisibility(View.GONE);
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(ViewIds.swipeRefreshLayout);
        Intrinsics.checkExpressionValueIsNotNull((Object) swipeRefreshLayout, "swipeRefreshLayout");
        // Stops the pull-to-refresh spinner, which onRefresh leaves running until a load result
        // arrives here.
        swipeRefreshLayout.setRefreshing(false);
        final CategoriesAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        final CViewModelCategoriesSettings viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        adapter.setCategories(viewModel.getCategories());
        final CategoriesAdapter adapter2 = this.adapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // Mode is set before updateEmptyView and refreshToolbar run, because both read isDeletable
        // or the item count.
        adapter2.setDeletable(isEditing);
        final CategoriesAdapter adapter3 = this.adapter;
        if (adapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        adapter3.setDragging(false);
        final CategoriesAdapter adapter4 = this.adapter;
        if (adapter4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        adapter4.clearRemoved();
        this.updateEmptyView();
        this.refreshToolbar();
        final ItemTouchHelper itemTouchHelper = this.itemTouchHelper;
        if (itemTouchHelper == null) {
            Intrinsics.throwUninitializedPropertyAccessException("itemTouchHelper");
            throw null;
        }
        // Dragging is only possible while editing
        RecyclerView recyclerView;
        if (isEditing) {
            recyclerView = (RecyclerView) this.findViewById(ViewIds.recyclerView);
        }
        else {
            recyclerView = null;
        }
        // Passing null detaches the helper from any recycler view, so the outside-edit-mode branch
        // leaves no drag handling attached.
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * true builds a non-cancelable indeterminate dialog with the save message and shows it; false
     * only dismisses the stored dialog, if there is one.
     */
    private void showProgressDialog(final boolean show) {
        if (show) {
            final String dialogMessageCountDown = this.getString(R.string.dialog_message_progress_set_categories);
            final AlertDialog dialog = AndroidDialogsKt.indeterminateProgressDialog(this.getActivity(), dialogMessageCountDown, null, null);
            this.progressDialog = dialog;
            if (dialog != null) {
                dialog.setCancelable(false);
            }
            final AlertDialog shownDialog = this.progressDialog;
            if (shownDialog != null) {
                shownDialog.show();
            }
        }
        else {
            final AlertDialog shownDialog = this.progressDialog;
            if (shownDialog != null) {
                shownDialog.dismiss();
            }
        }
    }

    /**
     * Runs after a successful save. It clears the adapter's drag and removal state, then leaves
     * edit mode through populateList(false), which reloads the view model's list. Next it replaces
     * any earlier info dialog with a new alert. The alert cannot be closed by back or by an
     * outside touch, so the button set up by OkButtonBuilder is the only way to close it.
     */
    private void showChangedDialogNow() {
        final CategoriesAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        adapter.setDragging(false);
        final CategoriesAdapter adapter2 = this.adapter;
        if (adapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        adapter2.clearRemoved();
        this.populateList(false);
        final AlertDialog infoDialog = this.infoDialog;
        if (infoDialog != null) {
            infoDialog.dismiss();
        }
        final String dialogMessageCountDown = this.getString(R.string.dialog_message_categories_changed);
        Intrinsics.checkExpressionValueIsNotNull((Object) dialogMessageCountDown, "getString(R.string.dialo\u2026ssage_categories_changed)");
        final String title = this.getString(R.string.title_info);
        final OkButtonBuilder okButtonBuilder = OkButtonBuilder.INSTANCE;
        final AlertDialog infoDialog2 = (AlertDialog) AndroidDialogsKt.alert(this.getActivity(), dialogMessageCountDown, title, okButtonBuilder).show();
        this.infoDialog = infoDialog2;
        if (infoDialog2 != null) {
            infoDialog2.setCancelable(false);
        }
        final AlertDialog infoDialog3 = this.infoDialog;
        if (infoDialog3 != null) {
            infoDialog3.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * A null category passed to the detail factory stands for a new entry; the current count goes
     * along too, e.g. 4 existing categories pass 4. Nothing happens without an activity callback.
     */
    private void openNewCategoryPage() {
        final ActivityNavigator activityCallback = this.getActivityCallback();
        if (activityCallback != null) {
            final CategoryDetailSettingsFragment.CategoryDetailFactory factory = CategoryDetailSettingsFragment.factory;
            final CategoriesAdapter adapter = this.adapter;
            if (adapter != null) {
                activityCallback.showFragment(factory.newInstance(null, adapter.getItemCount()), "CFragmentCategoryDetailSettings", SlideDirection.RIGHT, true, true);
            }
            else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        }
    }

    /**
     * Shows the "no items" text only when the adapter count is 0. The menu is then invalidated
     * because the edit item's visibility in onPrepareOptionsMenu depends on that count.
     */
    private void updateEmptyView() {
        final CategoriesAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        if (adapter.getItemCount() == 0) {
            final AppCompatTextView textViewNoItems = (AppCompatTextView) this.findViewById(ViewIds.textViewNoItems);
            Intrinsics.checkExpressionValueIsNotNull((Object) textViewNoItems, "textViewNoItems");
            textViewNoItems.setVisibility(View.VISIBLE);
        }
        else {
            final AppCompatTextView textViewNoItems2 = (AppCompatTextView) this.findViewById(ViewIds.textViewNoItems);
            Intrinsics.checkExpressionValueIsNotNull((Object) textViewNoItems2, "textViewNoItems");
            textViewNoItems2.setVisibility(View.GONE);
        }
        this.requireActivity().invalidateOptionsMenu();
    }

    /**
     * Pull-to-refresh is disabled in edit mode so a reload cannot overwrite unsaved edits.
     * applyNavigationResources makes the side controls follow getNavigationResources for the new
     * mode. The floating button is shown or hidden only in portrait, where onViewCreated wires it
     * up.
     */
    private void refreshToolbar() {
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(ViewIds.swipeRefreshLayout);
        Intrinsics.checkExpressionValueIsNotNull((Object) swipeRefreshLayout, "swipeRefreshLayout");
        final CategoriesAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        swipeRefreshLayout.setEnabled(!adapter.isDeletable());
        this.requireActivity().invalidateOptionsMenu();
        this.applyNavigationResources();
        if (Intrinsics.areEqual((Object)this.getOrientationManager().getOrientation(this.requireContext()), (Object)PageOrientation.PORTRAIT)) {
            final CategoriesAdapter adapter2 = this.adapter;
            if (adapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            final boolean deletable = adapter2.isDeletable();
            if (deletable) {
                final FloatingActionButton fab = (FloatingActionButton) this.findViewById(ViewIds.fab);
                fab.hide();
            }
            else if (!deletable) {
                final FloatingActionButton fab2 = (FloatingActionButton) this.findViewById(ViewIds.fab);
                fab2.show();
            }
        }
    }

    /**
     * Sends the adapter's current order together with its removed categories. The resulting
     * LiveData is observed with this fragment as lifecycle owner, so saveObserver stops receiving
     * once the fragment is destroyed.
     */
    private void submitChanges() {
        final CViewModelCategoriesSettings viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        final CategoriesAdapter adapter = this.adapter;
        if (adapter != null) {
            final List<CCategoryDto> categories = adapter.getCategories();
            final CategoriesAdapter adapter2 = this.adapter;
            if (adapter2 != null) {
                viewModel.updateCategories(categories, adapter2.getRemovedCategories()).observe(this, saveObserver);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("adapter");
        throw null;
    }
    
    /**
     * True only while the adapter is both dragging and in edit mode; onResume checks this so that
     * returning to the screen mid-edit does not reload and replace the list.
     */
    @Override
    public boolean isValid() {
        final CategoriesAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        if (adapter.isDragging()) {
            final CategoriesAdapter adapter2 = this.adapter;
            if (adapter2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            if (adapter2.isDeletable()) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Returns four drawable ids, and slot 1 is always 0. In edit mode the result is discard, 0, 0,
     * submit. Outside edit mode with 3 items it is back, 0, new, edit. With 0 items and no edit
     * mode it is back, 0, new, 0, because nothing can be edited.
     */
    @Override
    public int[] getNavigationResources() {
        final int[] resources = new int[4];
        final CategoriesAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        resources[0] = adapter.isDeletable() ? R.drawable.side_control_discard : R.drawable.side_control_back;
        resources[1] = 0;
        resources[2] = adapter.isDeletable() ? 0 : R.drawable.side_control_new;
        int lastResource = 0;
        if (adapter.isDeletable()) {
            lastResource = R.drawable.side_control_submit;
        }
        else if (adapter.getItemCount() > 0 && !adapter.isDeletable()) {
            lastResource = R.drawable.side_control_edit;
        }
        resources[3] = lastResource;
        return resources;
    }

    @Override
    public void onSecondaryAction() {
    }

    @Override
    public void onFinish() {
        // Every side control and the home button pass through AppUtils.isClickAllowed first, and
        // its result decides whether the action runs at all.
        if (AppUtils.isClickAllowed()) {
            final ActivityNavigator activityCallback = this.getActivityCallback();
            if (activityCallback != null) {
                activityCallback.goBack();
            }
        }
    }

    /**
     * Does nothing while the adapter reports a selection. Otherwise the same control submits when
     * already editing and enters edit mode when not.
     */
    @Override
    public void onReset() {
        if (AppUtils.isClickAllowed()) {
            final CategoriesAdapter adapter = this.adapter;
            if (adapter != null) {
                if (adapter.isSelected()) {
                    return;
                }
                final CategoriesAdapter adapter2 = this.adapter;
                if (adapter2 != null) {
                    if (adapter2.isDeletable()) {
                        this.submitChanges();
                    }
                    else {
                        this.populateList(true);
                    }
                }
                else {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
            }
            else {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
        }
    }

    @Override
    public void onRelease() {
        if (AppUtils.isClickAllowed()) {
            this.openNewCategoryPage();
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater menuInflater) {
        // The super call runs first; the categories menu is inflated only when an inflater is
        // supplied.
        super.onCreateOptionsMenu(menu, menuInflater);
        if (menuInflater != null) {
            menuInflater.inflate(R.menu.menu_settings_categories, menu);
        }
    }

    /**
     * The view model is fetched before the layout is inflated, so it is set before onViewCreated,
     * onResume and every observer use it.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        final ViewModel model = ViewModelProviders.of(this.requireActivity(), this.getViewModelFactory()).get(CViewModelCategoriesSettings.class);
        Intrinsics.checkExpressionValueIsNotNull((Object)model, "ViewModelProviders.of(re\u2026riesSettings::class.java)");
        this.viewModel = (CViewModelCategoriesSettings)model;
        return inflater.inflate(R.layout.fragment_categories_settings, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    /**
     * Edit and submit return true even when a gate blocks them. Edit mode starts only when no
     * refresh is running and no pull gesture is in progress, so a load cannot land on top of fresh
     * edits. Submit is skipped while the adapter has a selection, the same rule onReset follows.
     * Any other id goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        Integer id;
        if (item != null) {
            id = item.getItemId();
        }
        else {
            id = null;
        }
        boolean handled = true;
        if (id == null || id != R.id.action_edit) {
            if (id == null || id != R.id.action_submit) {
                handled = super.onOptionsItemSelected(item);
            }
            else if (AppUtils.isClickAllowed()) {
                final CategoriesAdapter adapter = this.adapter;
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                if (!adapter.isSelected()) {
                    this.submitChanges();
                }
            }
        }
        else if (AppUtils.isClickAllowed()) {
            final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(ViewIds.swipeRefreshLayout);
            Intrinsics.checkExpressionValueIsNotNull((Object)swipeRefreshLayout, "swipeRefreshLayout");
            if (!swipeRefreshLayout.isRefreshing()) {
                final SwipeRefreshLayout swipeRefreshLayout2 = (SwipeRefreshLayout) this.findViewById(ViewIds.swipeRefreshLayout);
                Intrinsics.checkExpressionValueIsNotNull((Object)swipeRefreshLayout2, "swipeRefreshLayout");
                if (!SwipeRefreshKt.isBeingDragged(swipeRefreshLayout2)) {
                    this.populateList(true);
                }
            }
        }
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        final CViewModelCategoriesSettings viewModel = this.viewModel;
        if (viewModel != null) {
            viewModel.loadCategoryList().removeObserver(saveObserver);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    /**
     * Edit is visible only when the list is non-empty and not in edit mode, and submit only in
     * edit mode. For example, 2 items outside edit mode show edit and hide submit. updateEmptyView
     * and refreshToolbar invalidate the menu so these rules are re-run after each change.
     */
    @Override
    public void onPrepareOptionsMenu(final Menu menu) {
        MenuItem menuItem;
        if (menu != null) {
            menuItem = menu.findItem(R.id.action_edit);
        }
        else {
            menuItem = null;
        }
        final MenuItem menuItem2 = (menu != null) ? menu.findItem(R.id.action_submit) : null;
        if (menuItem != null) {
            final CategoriesAdapter adapter = this.adapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            int n;
            if (adapter.getItemCount() > 0) {
                final CategoriesAdapter adapter2 = this.adapter;
                if (adapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // XOR with true negates the flag, so n is 1 exactly when not editing.
                n = (adapter2.isDeletable() ^ true) ? 1 : 0;
            }
            else {
                n = 0;
            }
            menuItem.setVisible(n != 0);
        }
        if (menuItem2 != null) {
            final CategoriesAdapter adapter3 = this.adapter;
            if (adapter3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                throw null;
            }
            menuItem2.setVisible(adapter3.isDeletable());
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Every resume reloads the list unless a drag edit is in progress, observing with this
     * fragment as lifecycle owner.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!this.isValid()) {
            final CViewModelCategoriesSettings viewModel = this.viewModel;
            if (viewModel != null) {
                viewModel.loadCategories().observe(this, loadObserver);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * Builds the adapter first, because nearly every later step and handler reads it.
     * CategoryClickAction forwards item clicks to openCategory, and ViewHolderDragAction forwards
     * drag starts to the fragment's startDrag. Portrait sets the navigation icon, the title and
     * the floating button; any other orientation removes the list padding instead.
     */
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        class CategoryClickAction extends Lambda<Unit> implements Function1<CCategoryDto, Unit> {

            @Override
            public Unit invoke(final CCategoryDto category) {
                onClick(category);
                return Unit.INSTANCE;
            }

            public final void onClick(final CCategoryDto category) {
                openCategory(category);
            }

            CategoryClickAction() {
                super(1);
            }
        }
        class ViewHolderDragAction extends Lambda<Unit> implements Function1<RecyclerView.ViewHolder, Unit> {

            @Override
            public Unit invoke(final RecyclerView.ViewHolder viewHolder) {
                startDrag(viewHolder);
                return Unit.INSTANCE;
            }

            public final void startDrag(final RecyclerView.ViewHolder viewHolder) {
                Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
                CategoriesSettingsFragment.this.startDrag(viewHolder);
            }

            ViewHolderDragAction() {
                super(1);
            }
        }
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);
        final RecyclerView recyclerView = (RecyclerView) this.findViewById(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull((Object)recyclerView, "recyclerView");
        final CategoryClickAction onClickListener = new CategoryClickAction();
        final ViewHolderDragAction onDragStartListener = new ViewHolderDragAction();
        // The adapter gets the recycler view and both callbacks, which are the only links from
        // list items back to this fragment.
        this.adapter = new CategoriesAdapter(recyclerView, onClickListener, onDragStartListener);
        final RecyclerView recyclerView2 = (RecyclerView) this.findViewById(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull((Object)recyclerView2, "recyclerView");
        recyclerView2.setLayoutManager(new LinearLayoutManager((Context)this.getActivity()));
        final RecyclerView recyclerView3 = (RecyclerView) this.findViewById(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull((Object)recyclerView3, "recyclerView");
        final CategoriesAdapter adapter = this.adapter;
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        recyclerView3.setAdapter(adapter);
        if (Intrinsics.areEqual((Object)this.getOrientationManager().getOrientation(this.getContext()), (Object)PageOrientation.PORTRAIT)) {
            final ActivityNavigator activityCallback = this.getActivityCallback();
            if (activityCallback != null) {
                final CategoriesAdapter adapter2 = this.adapter;
                if (adapter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // The icon is chosen from the adapter's edit flag at the moment the view is
                // created.
                activityCallback.setNavigationIcon(adapter2.isDeletable() ? R.drawable.menu_cancel : R.drawable.menu_back);
            }
            final ActivityNavigator activityCallback2 = this.getActivityCallback();
            if (activityCallback2 != null) {
                activityCallback2.setTitle(R.string.title_settings_categories);
            }
            ((FloatingActionButton) this.findViewById(ViewIds.fab)).setOnClickListener((View.OnClickListener)new View.OnClickListener() {
                @Override
                public final void onClick(final View it) {
                    if (AppUtils.isClickAllowed()) {
                        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) CategoriesSettingsFragment.this.findViewById(ViewIds.swipeRefreshLayout);
                        Intrinsics.checkExpressionValueIsNotNull((Object)swipeRefreshLayout, "swipeRefreshLayout");
                        if (!swipeRefreshLayout.isRefreshing()) {
                            final SwipeRefreshLayout swipeRefreshLayout2 = (SwipeRefreshLayout) CategoriesSettingsFragment.this.findViewById(ViewIds.swipeRefreshLayout);
                            Intrinsics.checkExpressionValueIsNotNull((Object)swipeRefreshLayout2, "swipeRefreshLayout");
                            if (!SwipeRefreshKt.isBeingDragged(swipeRefreshLayout2)) {
                                openNewCategoryPage();
                            }
                        }
                    }
                }
            });
        }
        else {
            final RecyclerView recyclerView4 = (RecyclerView) this.findViewById(ViewIds.recyclerView);
            recyclerView4.setPadding(0, 0, 0, 0);
        }
        final RecyclerView recyclerView5 = (RecyclerView) this.findViewById(ViewIds.recyclerView);
        Intrinsics.checkExpressionValueIsNotNull((Object)recyclerView5, "recyclerView");
        final CategoriesAdapter adapter3 = this.adapter;
        if (adapter3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        // The helper is only built here; populateList decides when it is attached.
        final SwipeDragCallback callback = new SwipeDragCallback(this.getContext(), recyclerView5, adapter3, 3, 16);
        this.itemTouchHelper = new ItemTouchHelper((ItemTouchHelper.Callback)callback);
        ((SwipeRefreshLayout) this.findViewById(ViewIds.swipeRefreshLayout)).setOnRefreshListener((SwipeRefreshLayout.OnRefreshListener)new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // Edit mode needs a guard of its own here. In that case the spinner is stopped at
                // once and no reload happens, so unsaved changes survive.
                if (!CategoriesSettingsFragment.this.adapter.isDeletable()) {
                    CategoriesSettingsFragment.this.viewModel.loadCategories().observe(CategoriesSettingsFragment.this, CategoriesSettingsFragment.this.loadObserver);
                }
                else {
                    final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) CategoriesSettingsFragment.this.findViewById(ViewIds.swipeRefreshLayout);
                    Intrinsics.checkExpressionValueIsNotNull((Object)swipeRefreshLayout, "swipeRefreshLayout");
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    @Override
    public void clearViewCache() {
        final HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public void onHomeButtonPressed() {
        if (AppUtils.isClickAllowed()) {
            final ActivityNavigator activityCallback = this.getActivityCallback();
            if (activityCallback != null) {
                activityCallback.goBack();
            }
        }
    }

    /**
     * Looks views up lazily through the cache. Without a fragment view it returns null and stores
     * nothing. A lookup that finds no view stores null, and because get then returns null, the
     * lookup is simply repeated on the next call.
     */
    public View findViewById(final int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View viewById;
        if ((viewById = (View) this.viewCache.get(id)) == null) {
            final View view = this.getView();
            if (view == null) {
                return null;
            }
            viewById = view.findViewById(id);
            this.viewCache.put(id, viewById);
        }
        return viewById;
    }

    /**
     * Builds a new fragment with no arguments; all of its state comes from the shared view model
     * once the view exists.
     */
    public static final class Factory {
        private Factory() {
        }

        public Factory(final DefaultConstructorMarker marker) {
            this();
        }

        public final CategoriesSettingsFragment newInstance() {
            return new CategoriesSettingsFragment();
        }
    }
}
