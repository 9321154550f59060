/*
 * Shows the service list where the user toggles favourites, with pull-to-refresh, text search and
 * a submit action. Views are looked up by id through getChildView and cached in a map, which
 * onDestroyView clears. Loading starts in onResume when the adapter is empty, or on a swipe.
 * loadStateObserver handles it and refills the adapter from viewModel.loadServices. Submitting
 * sends the adapter's map of changed favourites through updateFavourites, and saveStateObserver
 * shows a progress dialog and then an info dialog. On OK, that dialog navigates back in portrait.
 */
package sk.dravolin.vrp.ui.fragment.settings.favorites;

import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import org.jetbrains.anko.AndroidDialogsKt;

import java.util.HashMap;

import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.NavigationFragment;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.util.AppUtils;
import sk.dravolin.vrp.util.KeyboardHelper;

public final class FavoritesSettingsFragment extends NavigationFragment {

	public static final FragmentFactory FACTORY = new FragmentFactory();

	private HashMap<Integer, View> viewCache;

	private CViewModelFavoritesSettings viewModel;
	private CServiceAdapter adapter;

	private AlertDialog infoDialog;
	private AlertDialog processingDialog;

	public FavoritesSettingsFragment() {
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		// The view model is fetched before inflation so the listeners set up in onViewCreated can
		// use it. ViewModelProviders keeps it across configuration changes.
		viewModel = ViewModelProviders.of(this, getViewModelFactory()).get(CViewModelFavoritesSettings.class);
		return inflater.inflate(R.layout.fragment_favorites_settings, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// In portrait the activity toolbar gets a cancel icon and a title. Otherwise the search
		// field is made visible at once.
		if (getOrientationManager().getOrientation(getContext()) == PageOrientation.PORTRAIT) {
			ActivityNavigator callback = getActivityCallback();
			if (callback != null) {
				callback.setToolbarIcon(R.drawable.menu_cancel);
			}
			callback = getActivityCallback();
			if (callback != null) {
				callback.setToolbarTitle(R.string.title_settings_favorites);
			}

		} else {
			getChildView(ViewIds.editTextSearch).setVisibility(View.VISIBLE);
		}

		adapter = new CServiceAdapter(getLocaleManager(), (AppCompatTextView)getChildView(ViewIds.textViewEmptySearch));
		((RecyclerView)getChildView(ViewIds.recyclerView)).setLayoutManager(new LinearLayoutManager(getActivity()));
		((RecyclerView)getChildView(ViewIds.recyclerView)).setAdapter(adapter);

		((SwipeRefreshLayout)getChildView(ViewIds.swipeRefreshLayout)).setOnRefreshListener(() ->
				viewModel.loadFavourites(true).observe(this, loadStateObserver));

		((AppCompatEditText)getChildView(ViewIds.editTextSearch)).addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Filters on every edit with the whole current text. Clearing the text elsewhere
				// triggers this too and filters with an empty query.
				adapter.getFilter().filter(((AppCompatEditText)getChildView(ViewIds.editTextSearch)).getText());
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The load runs only when the adapter holds no services. Resuming with a filled list keeps
		// the shown list and the unsaved toggles.
		if (adapter.getServiceCount() <= 0) {
			viewModel.loadFavourites(false).observe(this, loadStateObserver);
		}
	}

	@Override
	public void onPause() {
		// Resets transient UI (swipe spinner, both dialogs, progress indicator, keyboard) so none
		// of it remains after the screen is left.
		super.onPause();
		((SwipeRefreshLayout)getChildView(ViewIds.swipeRefreshLayout)).setRefreshing(false);
		if (processingDialog != null) {
			processingDialog.dismiss();
		}
		if (infoDialog != null) {
			infoDialog.dismiss();
		}
		getChildView(ViewIds.progressIndicator).setVisibility(View.GONE);
		KeyboardHelper.hideKeyboard(getContext(), getView());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cached views belong to the destroyed hierarchy. Without clearing, getChildView would
		// return them for the next view.
		clearViewCache();
	}

	@Override
	public void onSecondaryAction() {
	}

	@Override
	public void onFinish() {
		if (AppUtils.isClickAllowed()) {
			ActivityNavigator callback = getActivityCallback();
			if (callback != null) {
				callback.navigateBack();
			}
		}
	}

	@Override
	public void onReset() {
		// This side-control action submits the changes rather than resetting them.
		if (AppUtils.isClickAllowed()) {
			submitFavourites();
		}
	}

	@Override
	public boolean isValid() {
		// Valid only while the adapter holds unsaved favourite changes.
		return !adapter.getChangedFavourites().isEmpty();
	}

	@Override
	public void onHomeButtonPressed() {
		if (AppUtils.isClickAllowed()) {
			ActivityNavigator callback = getActivityCallback();
			if (callback != null) {
				callback.navigateBack();
			}
		}
	}

	@Override
	public void onRelease() {
	}

	@Override
	public int[] getNavigationResources() {
		// The first slot is discard and the last is submit. The middle two hold 0, which is not a
		// valid resource ID.
		return new int[] { R.drawable.side_control_discard, 0, 0, R.drawable.side_control_submit };
	}

	@Override
	public void clearViewCache() {
		if (viewCache != null)
			viewCache.clear();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, @Nullable MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		if (inflater != null) {
			inflater.inflate(R.menu.menu_settings_detail_and_search, menu);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// A null item maps to -1, matches no case and goes to the superclass.
		switch (item != null ? item.getItemId() : -1) {
			case R.id.action_submit:
				if (AppUtils.isClickAllowed()) {
					submitFavourites();
				}
				// Returns true even when the click is throttled, so the event is still consumed.
				return true;
			case R.id.action_search:
				if (AppUtils.isClickAllowed()) {
					// Toggles the search field. GONE shows and focuses it. VISIBLE hides it,
					// clears the query (which refilters to the full list), drops focus and hides
					// the keyboard. INVISIBLE does nothing.
					switch (getChildView(ViewIds.editTextSearch).getVisibility()) {
						case View.GONE:
							getChildView(ViewIds.editTextSearch).setVisibility(View.VISIBLE);
							getChildView(ViewIds.editTextSearch).setFocusableInTouchMode(true);
							getChildView(ViewIds.editTextSearch).requestFocus();
							// Posting defers the keyboard until after the pending layout pass,
							// once the field is visible and focused.
							getChildView(ViewIds.editTextSearch).post(
									() -> KeyboardHelper.forceShowKeyboard(getContext(),
											(AppCompatEditText)getChildView(ViewIds.editTextSearch)));
							break;
						case View.VISIBLE:
							getChildView(ViewIds.editTextSearch).setVisibility(View.GONE);
							Editable searchText = ((AppCompatEditText)getChildView(ViewIds.editTextSearch)).getText();
							if (searchText != null) {
								searchText.clear();
							}
							getChildView(ViewIds.editTextSearch).clearFocus();
							KeyboardHelper.hideKeyboard(getContext(), getView());
							break;
					}
				}
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		MenuItem submit = menu != null ? menu.findItem(R.id.action_submit) : null;
		MenuItem search = menu != null ? menu.findItem(R.id.action_search) : null;

		if (submit != null) {
			// Both items stay hidden while there are no services. refreshViews invalidates the
			// menu so this runs again after each load.
			submit.setVisible(adapter.getServiceCount() > 0);
		}
		if (search != null) {
			search.setVisible(adapter.getServiceCount() > 0);
		}

		super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Finds views lazily and caches them by id. The first call for an id runs findViewById and
	 * stores the result, and later calls return the stored view. With no root view it returns null
	 * and caches nothing. A null lookup result is stored but still misses the next time, so it is
	 * searched again.
	 */
	public View getChildView(int viewId) {
		if (viewCache == null) {
			viewCache = new HashMap<>();
		}

		View view = viewCache.get(viewId);
		if (view == null) {
			View parent = getView();
			if (parent != null) {
				view = parent.findViewById(viewId);
				viewCache.put(viewId, view);
			} else {
				return null;
			}
		}
		return view;
	}

	private void showInfoDialog() {
		// Clearing the changes makes isValid false and leaves nothing to submit. A second submit
		// then shows this dialog again instead of resending.
		adapter.getChangedFavourites().clear();
		// Any earlier info dialog is dismissed so only one is held at a time.
		if (infoDialog != null) {
			infoDialog.dismiss();
		}

		infoDialog = (AlertDialog)AndroidDialogsKt.alert(getActivity(),
				getString(R.string.dialog_message_favorites_settings_changed),
				getString(R.string.title_info),
				builder -> {
					builder.positiveButton(android.R.string.ok, it -> {
						// OK navigates back only in portrait. In landscape the screen stays open.
						if (getOrientationManager().getOrientation(getContext()) == PageOrientation.PORTRAIT) {
							ActivityNavigator callback = getActivityCallback();
							if (callback != null) {
								callback.navigateBack();
							}
						}
						return Unit.INSTANCE;
					});
					return Unit.INSTANCE;
				}).show();

		if (infoDialog != null) {
			// Taps outside the dialog do not dismiss it.
			infoDialog.setCanceledOnTouchOutside(false);
		}
	}

	private void refreshViews() {
		// The adapter is refilled from the repository's name-sorted list after both successful and
		// failed loads.
		adapter.setServices(viewModel.loadServices());
		if (adapter.getServiceCount() > 0) {
			getChildView(ViewIds.recyclerView).setVisibility(View.VISIBLE);
			getChildView(ViewIds.textViewEmptyList).setVisibility(View.GONE);
		} else {
			getChildView(ViewIds.recyclerView).setVisibility(View.GONE);
			getChildView(ViewIds.textViewEmptyList).setVisibility(View.VISIBLE);
			getChildView(ViewIds.editTextSearch).setVisibility(View.GONE);
			Editable searchText = ((AppCompatEditText)getChildView(ViewIds.editTextSearch)).getText();
			if (searchText != null) {
				searchText.clear();
			}
			getChildView(ViewIds.editTextSearch).clearFocus();
			KeyboardHelper.hideKeyboard(getContext(), getView());
		}
		// Rebuilds the menu so onPrepareOptionsMenu can update submit and search visibility.
		requireActivity().invalidateOptionsMenu();
	}

	private void submitFavourites() {
		KeyboardHelper.hideKeyboard(getContext(), getView());
		// With no changes, no save request is made and the info dialog is shown directly.
		if (!adapter.getChangedFavourites().isEmpty()) {
			viewModel.updateFavourites(adapter.getChangedFavourites()).observe(this, saveStateObserver);
		} else {
			showInfoDialog();
		}
	}

	private final Observer<StatusResource> loadStateObserver = new Observer<StatusResource>() {
		@Override
		public void onChanged(@Nullable StatusResource resource) {
			// A null resource or status is ignored, and so are status values other than 0, 1 and
			// 2.
			Integer status = resource != null ? resource.status : null;
			if (status != null) {
				switch (status) {
					case 0: // loaded
						refreshViews();
						((SwipeRefreshLayout)getChildView(ViewIds.swipeRefreshLayout)).setRefreshing(false);
						getChildView(ViewIds.progressIndicator).setVisibility(View.GONE);
						break;
					case 1: // loading
						// During a swipe refresh its own spinner already shows, so the central
						// indicator appears only for other loads.
						if (!((SwipeRefreshLayout)getChildView(ViewIds.swipeRefreshLayout)).isRefreshing()) {
							getChildView(ViewIds.progressIndicator).setVisibility(View.VISIBLE);
						}
						break;
					case 2: // failed
						// On failure the list is still refreshed with whatever the repository
						// holds before the error is shown.
						refreshViews();
						((SwipeRefreshLayout)getChildView(ViewIds.swipeRefreshLayout)).setRefreshing(false);
						getChildView(ViewIds.progressIndicator).setVisibility(View.GONE);
						getApiErrorHandler().showError(getContext(), resource.errorResponse, resource.httpCode);
						break;
				}
			}
		}
	};

	private final Observer<StatusResource> saveStateObserver = new Observer<StatusResource>() {
		@Override
		public void onChanged(@Nullable StatusResource resource) {
			Integer status = resource != null ? resource.status : null;
			if (status != null) {
				switch (status) {
					case 0: // saved
						if (processingDialog != null) {
							processingDialog.dismiss();
						}
						showInfoDialog();
						break;
					case 1: // saving
						// A new non-cancelable progress dialog is created for each saving state
						// and replaces the previous reference.
						processingDialog = AndroidDialogsKt.indeterminateProgressDialog(getActivity(),
								getString(R.string.dialog_message_processing), null, null);
						if (processingDialog != null) {
							processingDialog.setCancelable(false);
						}
						if (processingDialog != null) {
							processingDialog.show();
						}
						break;
					case 2: // failed
						if (processingDialog != null) {
							processingDialog.dismiss();
						}
						// Failure leaves the adapter's changed favourites in place, so the user
						// can submit again.
						getApiErrorHandler().showError(getContext(), resource.errorResponse, resource.httpCode);
						break;
				}
			}
		}
	};

	/**
	 * Its constructor is private, so FACTORY is the only instance, and each createFragment call
	 * returns a new fragment.
	 */
	public static final class FragmentFactory {

		private FragmentFactory() {
		}

		public FavoritesSettingsFragment createFragment() {
			return new FavoritesSettingsFragment();
		}
	}
}
