/*
 * A settings screen with eight tabs (receipt, orientation, favorites, categories, print, password,
 * pairing, language), each shown or hidden according to the user's roles. Each tab opens its own
 * settings fragment through the activity navigator. The selected tab is tracked as a fragment tag
 * string. selectTab clears every tab's highlight, then gives the tab matching the tag the detail
 * background and makes its label unclickable. In landscape, onViewCreated restores or picks a tag
 * and selects it, and the tag survives recreation through the saved instance state. All views are
 * reached through a cache tied to the current view hierarchy, which onDestroyView empties.
 */
package sk.dravolin.vrp.core.common.settings;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sk.dravolin.vrp.R;
import sk.dravolin.vrp.ViewIds;
import sk.dravolin.vrp.adapters.BasePermissionFragment;
import sk.dravolin.vrp.crypto.SecretStringStore;
import sk.dravolin.vrp.exception.Language;
import sk.dravolin.vrp.orientation.PageOrientation;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.activity.SlideDirection;
import sk.dravolin.vrp.ui.fragment.settings.categories.CategoriesSettingsFragment;
import sk.dravolin.vrp.ui.fragment.settings.favorites.FavoritesSettingsFragment;
import sk.dravolin.vrp.ui.fragment.settings.language.LanguageFragment;
import sk.dravolin.vrp.ui.fragment.settings.orientation.OrientationSettingsFragment;
import sk.dravolin.vrp.ui.fragment.settings.pairing.PairingSettingsFragment;
import sk.dravolin.vrp.ui.fragment.settings.password.PasswordChangeFragment;
import sk.dravolin.vrp.ui.fragment.settings.print.PrintSettingsFragment;
import sk.dravolin.vrp.ui.fragment.settings.receipt.ReceiptSettingsFragment;
import sk.dravolin.vrp.util.AppUtils;

public final class SettingsFragment extends BasePermissionFragment {

	/**
	 * Tag of the selected settings screen. selectTab writes it, onSaveInstanceState saves it and
	 * onViewCreated restores it. Null or empty means no tab is chosen.
	 */
	private String selectedFragmentTag;
	public static final Companion companion = new Companion(null);

	/**
	 * Holds the factory method. The constructor that takes the marker only delegates to the
	 * private one.
	 */
	public static final class Companion {
		private Companion() {
		}

		public final SettingsFragment createInstance() {
			return new SettingsFragment();
		}

		public /* synthetic */ Companion(DefaultConstructorMarker $constructor_marker) {
			this();
		}
	}

	/**
	 * Created lazily. Maps each view id (boxed as an Integer) to the View found for it, and is
	 * valid only for the current view hierarchy.
	 */
	private HashMap viewCache2;

	/**
	 * The click listeners below reach the fragment's activity callback through this static bridge.
	 * It may return null, and every caller checks for that.
	 */
	public static final ActivityNavigator getNavigatorOf(SettingsFragment fragment) {
		return fragment.getActivityCallback();
	}

	/**
	 * Returns all eight tabs to their unselected look: a transparent frame and a clickable label.
	 * It needs the fragment's view to exist, because findCachedView returns null otherwise and the
	 * casts and not-null checks then fail.
	 */
	private void resetSettingsTabs() {
		((FrameLayout) this.findCachedView(ViewIds.frameLayoutSettingsReceipt))
				.setBackgroundResource(R.color.color_transparent);
		((FrameLayout) this.findCachedView(ViewIds.frameLayoutSettingsOrientation))
				.setBackgroundResource(R.color.color_transparent);
		((FrameLayout) this.findCachedView(ViewIds.frameLayoutSettingsFavorites))
				.setBackgroundResource(R.color.color_transparent);
		((FrameLayout) this.findCachedView(ViewIds.frameLayoutSettingsCategories))
				.setBackgroundResource(R.color.color_transparent);
		((FrameLayout) this.findCachedView(ViewIds.frameLayoutSettingsPrint))
				.setBackgroundResource(R.color.color_transparent);
		((FrameLayout) this.findCachedView(ViewIds.frameLayoutSettingsPassword))
				.setBackgroundResource(R.color.color_transparent);
		((FrameLayout) this.findCachedView(ViewIds.frameLayoutSettingsPairing))
				.setBackgroundResource(R.color.color_transparent);
		((FrameLayout) this.findCachedView(ViewIds.frameLayoutSettingsLanguage))
				.setBackgroundResource(R.color.color_transparent);
		// The labels are made clickable again because selectTab disables the label of the selected
		// tab. A tab's label therefore becomes usable again once a different tab is selected.
		TextView textViewSettingsReceipt = (AppCompatTextView) this
				.findCachedView(ViewIds.textViewSettingsReceipt);
		Intrinsics.checkExpressionValueIsNotNull(textViewSettingsReceipt, "textViewSettingsReceipt");
		textViewSettingsReceipt.setClickable(true);
		TextView textViewSettingsOrientation = (AppCompatTextView) this
				.findCachedView(ViewIds.textViewSettingsOrientation);
		Intrinsics.checkExpressionValueIsNotNull(textViewSettingsOrientation, "textViewSettingsOrientation");
		textViewSettingsOrientation.setClickable(true);
		TextView textViewSettingsFavorites = (AppCompatTextView) this
				.findCachedView(ViewIds.textViewSettingsFavorites);
		Intrinsics.checkExpressionValueIsNotNull(textViewSettingsFavorites, "textViewSettingsFavorites");
		textViewSettingsFavorites.setClickable(true);
		TextView textViewSettingsCategories = (AppCompatTextView) this
				.findCachedView(ViewIds.textViewSettingsCategories);
		Intrinsics.checkExpressionValueIsNotNull(textViewSettingsCategories, "textViewSettingsCategories");
		textViewSettingsCategories.setClickable(true);
		TextView textViewSettingsPrint = (AppCompatTextView) this
				.findCachedView(ViewIds.textViewSettingsPrint);
		Intrinsics.checkExpressionValueIsNotNull(textViewSettingsPrint, "textViewSettingsPrint");
		textViewSettingsPrint.setClickable(true);
		TextView textViewSettingsPassword = (AppCompatTextView) this
				.findCachedView(ViewIds.textViewSettingsPassword);
		Intrinsics.checkExpressionValueIsNotNull(textViewSettingsPassword, "textViewSettingsPassword");
		textViewSettingsPassword.setClickable(true);
		TextView textViewSettingsPairing = (AppCompatTextView) this
				.findCachedView(ViewIds.textViewSettingsPairing);
		Intrinsics.checkExpressionValueIsNotNull(textViewSettingsPairing, "textViewSettingsPairing");
		textViewSettingsPairing.setClickable(true);
		TextView textViewSettingsLanguage = (AppCompatTextView) this
				.findCachedView(ViewIds.textViewSettingsLanguage);
		Intrinsics.checkExpressionValueIsNotNull(textViewSettingsLanguage, "textViewSettingsLanguage");
		textViewSettingsLanguage.setClickable(true);
	}

	/**
	 * Stores the tag first, so even a null or unknown tag becomes the value saved in
	 * onSaveInstanceState.
	 */
	public final void selectTab(String tag) {
		this.selectedFragmentTag = tag;
		PageOrientation orientation = getOrientationManager().getOrientation(getContext());
		// The back stack is only touched in the two landscape orientations. In portrait the tag is
		// still stored and the tab state is still updated below.
		if (orientation == PageOrientation.LANDSCAPE || getOrientationManager().getOrientation(getContext())
				== PageOrientation.REVERSE_LANDSCAPE) {
			FragmentManager fragmentManager = this.requireActivity().getSupportFragmentManager();
			Intrinsics.checkExpressionValueIsNotNull(fragmentManager, "requireActivity().supportFragmentManager");
			boolean hasBackStack = true;
			// hasBackStack is true only when the activity's back stack holds at least one entry.
			if (fragmentManager.getBackStackEntryCount() <= 0) {
				hasBackStack = false;
			}

			if (hasBackStack) {
				// Only the eight top-level tab tags clear the back stack. Sub-screen tags, such as
				// the category detail or new pairing ones, leave it intact.
				if (Intrinsics.areEqual((Object) tag, (Object) "CFragmentReceiptSettings")
						|| Intrinsics.areEqual((Object) tag, (Object) "CFragmentOrientationSettings")
						|| Intrinsics.areEqual((Object) tag, (Object) "CFragmentCategoriesSettings")
						|| Intrinsics.areEqual((Object) tag, (Object) "CFragmentFavoritesSettings")
						|| Intrinsics.areEqual((Object) tag, (Object) "CFragmentPrinterSettings")
						|| Intrinsics.areEqual((Object) tag, (Object) "CFragmentPasswordChangeSettings")
						|| Intrinsics.areEqual((Object) tag, (Object) "CFragmentPairingOverviewSettings")
						|| Intrinsics.areEqual((Object) tag, (Object) "CFragmentLanguageSettings")) {
					// Flag 1 is POP_BACK_STACK_INCLUSIVE. With a null name, this is the common
					// idiom for popping every entry.
					this.requireActivity().getSupportFragmentManager()
							.popBackStack(null, 1);
				}
			}
		}

		// The reset also runs for null or unknown tags, which therefore leave no tab highlighted.
		this.resetSettingsTabs();
		if (tag != null) {
			int frameLayoutId;
			TextView textView;
			// Sub-screen tags map onto their parent tab: both category sub-screens go to
			// Categories, and the new-pairing screen goes to Pairing. In each case the tab's label
			// is made unclickable and its frame is recorded for the highlight below.
			switch (tag) {
				case "CFragmentLanguageSettings":
					textView = (AppCompatTextView) this.findCachedView(ViewIds.textViewSettingsLanguage);
					Intrinsics.checkExpressionValueIsNotNull(textView, "textViewSettingsLanguage");
					textView.setClickable(false);
					frameLayoutId = ViewIds.frameLayoutSettingsLanguage;
					break;
				case "CFragmentCategoriesSettings":
				case "CFragmentCategoryDetailSettings":
					textView = (AppCompatTextView) this
							.findCachedView(ViewIds.textViewSettingsCategories);
					Intrinsics.checkExpressionValueIsNotNull(textView, "textViewSettingsCategories");
					textView.setClickable(false);
					frameLayoutId = ViewIds.frameLayoutSettingsCategories;
					break;
				case "CFragmentPasswordChangeSettings":
					textView = (AppCompatTextView) this.findCachedView(ViewIds.textViewSettingsPassword);
					Intrinsics.checkExpressionValueIsNotNull(textView, "textViewSettingsPassword");
					textView.setClickable(false);
					frameLayoutId = ViewIds.frameLayoutSettingsPassword;
					break;
				case "CFragmentPairingNewSettings":
					textView = (AppCompatTextView) this.findCachedView(ViewIds.textViewSettingsPairing);
					Intrinsics.checkExpressionValueIsNotNull(textView, "textViewSettingsPairing");
					textView.setClickable(false);
					frameLayoutId = ViewIds.frameLayoutSettingsPairing;
					break;
				case "CFragmentCategoryServicesSettings":
					textView = (AppCompatTextView) this
							.findCachedView(ViewIds.textViewSettingsCategories);
					Intrinsics.checkExpressionValueIsNotNull(textView, "textViewSettingsCategories");
					textView.setClickable(false);
					frameLayoutId = ViewIds.frameLayoutSettingsCategories;
					break;
				case "CFragmentPrinterSettings":
					textView = (AppCompatTextView) this.findCachedView(ViewIds.textViewSettingsPrint);
					Intrinsics.checkExpressionValueIsNotNull(textView, "textViewSettingsPrint");
					textView.setClickable(false);
					frameLayoutId = ViewIds.frameLayoutSettingsPrint;
					break;
				case "CFragmentFavoritesSettings":
					textView = (AppCompatTextView) this
							.findCachedView(ViewIds.textViewSettingsFavorites);
					Intrinsics.checkExpressionValueIsNotNull(textView, "textViewSettingsFavorites");
					textView.setClickable(false);
					frameLayoutId = ViewIds.frameLayoutSettingsFavorites;
					break;
				case "CFragmentReceiptSettings":
					textView = (AppCompatTextView) this.findCachedView(ViewIds.textViewSettingsReceipt);
					Intrinsics.checkExpressionValueIsNotNull(textView, "textViewSettingsReceipt");
					textView.setClickable(false);
					frameLayoutId = ViewIds.frameLayoutSettingsReceipt;
					break;
				case "CFragmentPairingOverviewSettings":
					textView = (AppCompatTextView) this.findCachedView(ViewIds.textViewSettingsPairing);
					Intrinsics.checkExpressionValueIsNotNull(textView, "textViewSettingsPairing");
					textView.setClickable(false);
					frameLayoutId = ViewIds.frameLayoutSettingsPairing;
					break;
				case "CFragmentOrientationSettings":
					textView = (AppCompatTextView) this
							.findCachedView(ViewIds.textViewSettingsOrientation);
					Intrinsics.checkExpressionValueIsNotNull(textView, "textViewSettingsOrientation");
					textView.setClickable(false);
					frameLayoutId = ViewIds.frameLayoutSettingsOrientation;
					break;
				// An unknown tag returns here, after the reset, without giving any frame the
				// detail background.
				default:
					return;
			}

			((FrameLayout) this.findCachedView(frameLayoutId))
					.setBackgroundResource(R.color.color_settings_detail_background);
		}
	}

	/**
	 * Returns the cached view for the id, or else finds it under the fragment's root view and
	 * caches it. It returns null when the fragment has no view, such as before onCreateView or
	 * after onDestroyView. A null lookup is stored, but it is looked up again on the next call,
	 * because a null entry reads as missing.
	 */
	public View findCachedView(int id) {
		if (this.viewCache2 == null) {
			this.viewCache2 = (HashMap) (new java.util.HashMap());
		}

		View view = (View) ((Map) this.viewCache2).get(id);
		if ((View) ((Map) this.viewCache2).get(id) == null) {
			View rootView = this.getView();
			if (rootView == null) {
				return null;
			}

			view = rootView.findViewById(id);
			((Map) this.viewCache2).put(id, view);
		}

		return view;
	}

	@Override
	public void clearViewCache() {
		if (this.viewCache2 != null) {
			((Map) this.viewCache2).clear();
		}
	}


	/**
	 * attachToRoot is false because the fragment framework adds the returned view to the container
	 * itself.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkParameterIsNotNull(inflater, "inflater");
		return inflater.inflate(R.layout.fragment_settings, container, false);
	}

	public void onDestroyView() {
		super.onDestroyView();
		this.clearViewCache();
	}

	public void onSaveInstanceState(Bundle outState) {
		Intrinsics.checkParameterIsNotNull(outState, "outState");
		super.onSaveInstanceState(outState);
		// This key is read back in onViewCreated when no non-empty tag is held in memory.
		outState.putString("key.selected_fragment_tag", this.selectedFragmentTag);
	}

	public void onViewCreated(View view, Bundle savedInstanceState) {
		Intrinsics.checkParameterIsNotNull(view, "view");
		super.onViewCreated(view, savedInstanceState);
		// The toolbar home icon and title are set only in portrait. A null navigator is skipped
		// for each call.
		if (this.getOrientationManager().getOrientation(this.getContext()) == PageOrientation.PORTRAIT) {
			ActivityNavigator navigator = this.getActivityCallback();
			if (navigator != null) {
				navigator.setHomeIcon(R.drawable.menu_back);
			}

			navigator = this.getActivityCallback();
			if (navigator != null) {
				navigator.setToolbarTitle(R.string.title_settings);
			}
		}

		TextView textViewSettingsReceipt = (AppCompatTextView) this
				.findCachedView(ViewIds.textViewSettingsReceipt);
		Intrinsics.checkExpressionValueIsNotNull(textViewSettingsReceipt, "textViewSettingsReceipt");
		// Visibility code 0 is View.VISIBLE and 8 is View.GONE. The receipt tab shows if the user
		// holds any of the six roles, and is hidden only when all six are missing.
		textViewSettingsReceipt.setVisibility(!this.getRoleChecker().hasRole("ROLE_02_05")
				&& !this.getRoleChecker().hasRole("ROLE_02_11")
				&& !this.getRoleChecker().hasRole("ROLE_02_12")
				&& !this.getRoleChecker().hasRole("ROLE_02_13")
				&& !this.getRoleChecker().hasRole("ROLE_02_18")
				&& !this.getRoleChecker().hasRole("ROLE_02_19") ? 8 : 0);
		TextView textViewSettingsOrientation = (AppCompatTextView) this
				.findCachedView(ViewIds.textViewSettingsOrientation);
		Intrinsics.checkExpressionValueIsNotNull(textViewSettingsOrientation, "textViewSettingsOrientation");
		// The orientation, favorites, print and password tabs each depend on a single role.
		textViewSettingsOrientation.setVisibility(this.getRoleChecker().hasRole("ROLE_02_43") ? 0 : 8);
		TextView textViewSettingsFavorites = (AppCompatTextView) this
				.findCachedView(ViewIds.textViewSettingsFavorites);
		Intrinsics.checkExpressionValueIsNotNull(textViewSettingsFavorites, "textViewSettingsFavorites");
		textViewSettingsFavorites.setVisibility(this.getRoleChecker().hasRole("ROLE_02_42") ? 0 : 8);
		TextView textViewSettingsCategories = (AppCompatTextView) this
				.findCachedView(ViewIds.textViewSettingsCategories);
		Intrinsics.checkExpressionValueIsNotNull(textViewSettingsCategories, "textViewSettingsCategories");
		// The categories tab needs both roles. A user holding only ROLE_02_39 gets 8 (gone).
		textViewSettingsCategories.setVisibility(this.getRoleChecker().hasRole("ROLE_02_39_L")
				&& this.getRoleChecker().hasRole("ROLE_02_39") ? 0 : 8);
		TextView textViewSettingsPrint = (AppCompatTextView) this
				.findCachedView(ViewIds.textViewSettingsPrint);
		Intrinsics.checkExpressionValueIsNotNull(textViewSettingsPrint, "textViewSettingsPrint");
		textViewSettingsPrint.setVisibility(this.getRoleChecker().hasRole("ROLE_02_27") ? 0 : 8);
		TextView textViewSettingsPassword = (AppCompatTextView) this
				.findCachedView(ViewIds.textViewSettingsPassword);
		Intrinsics.checkExpressionValueIsNotNull(textViewSettingsPassword, "textViewSettingsPassword");
		textViewSettingsPassword.setVisibility(this.getRoleChecker().hasRole("ROLE_02_20") ? 0 : 8);
		TextView textViewSettingsPairing = (AppCompatTextView) this
				.findCachedView(ViewIds.textViewSettingsPairing);
		Intrinsics.checkExpressionValueIsNotNull(textViewSettingsPairing, "textViewSettingsPairing");
		// The pairing tab needs the role and SecretStringStore.isSupported() to both be true.
		textViewSettingsPairing.setVisibility(this.getRoleChecker().hasRole("ROLE_02_34_M")
				&& SecretStringStore.isSupported() ? 0 : 8);
		TextView textViewSettingsLanguage = (AppCompatTextView) this
				.findCachedView(ViewIds.textViewSettingsLanguage);
		Intrinsics.checkExpressionValueIsNotNull(textViewSettingsLanguage, "textViewSettingsLanguage");
		byte languageVisibility;
		// The language tab shows only with the role and a language list that is non-null and
		// non-empty. For example, the role plus an empty list gives 8 (gone).
		if (this.getRoleChecker().hasRole("ROLE_02_CL")
				&& this.getLocaleManager().getLanguages() != null) {
			List<Language> langList = this.getLocaleManager().getLanguages();
			int langCount = 0;
			if (langList != null) {
				langCount = langList.size();
			}

			if (langCount > 0) {
				languageVisibility = 0;
			} else {
				languageVisibility = 8;
			}
		} else {
			languageVisibility = 8;
		}

		textViewSettingsLanguage.setVisibility(languageVisibility);
		((AppCompatTextView) this.findCachedView(ViewIds.textViewSettingsReceipt))
				.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
					// Each label opens its screen through the navigator, sliding in from the
					// right, with the same tag that selectTab switches on. AppUtils.isClickAllowed
					// gates each click, and a null navigator makes the click do nothing.
					@Override
					public final void onClick(View clickedView) {
						if (AppUtils.isClickAllowed()) {
							ActivityNavigator navigator = SettingsFragment.getNavigatorOf(SettingsFragment.this);
							if (navigator != null) {
								navigator.showFragment(ReceiptSettingsFragment.Companion.newInstance(),
										"CFragmentReceiptSettings", SlideDirection.RIGHT, true, false);
							}
						}

					}
				}));
		((AppCompatTextView) this.findCachedView(ViewIds.textViewSettingsOrientation))
				.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
					@Override
					public final void onClick(View clickedView) {
						if (AppUtils.isClickAllowed()) {
							ActivityNavigator navigator = SettingsFragment.getNavigatorOf(SettingsFragment.this);
							if (navigator != null) {
								navigator.showFragment(OrientationSettingsFragment.Factory.create(),
										"CFragmentOrientationSettings", SlideDirection.RIGHT, true, false);
							}
						}

					}
				}));
		((AppCompatTextView) this.findCachedView(ViewIds.textViewSettingsFavorites))
				.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
					@Override
					public final void onClick(View clickedView) {
						if (AppUtils.isClickAllowed()) {
							ActivityNavigator navigator = SettingsFragment.getNavigatorOf(SettingsFragment.this);
							if (navigator != null) {
								navigator.showFragment(FavoritesSettingsFragment.FACTORY.createFragment(),
										"CFragmentFavoritesSettings", SlideDirection.RIGHT, true, false);
							}
						}

					}
				}));
		((AppCompatTextView) this.findCachedView(ViewIds.textViewSettingsCategories))
				.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
					@Override
					public final void onClick(View clickedView) {
						if (AppUtils.isClickAllowed()) {
							ActivityNavigator navigator = SettingsFragment.getNavigatorOf(SettingsFragment.this);
							if (navigator != null) {
								navigator.showFragment(CategoriesSettingsFragment.FACTORY.newInstance(),
										"CFragmentCategoriesSettings", SlideDirection.RIGHT, true, false);
							}
						}

					}
				}));
		((AppCompatTextView) this.findCachedView(ViewIds.textViewSettingsPrint))
				.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
					@Override
					public final void onClick(View clickedView) {
						if (AppUtils.isClickAllowed()) {
							ActivityNavigator navigator = SettingsFragment.getNavigatorOf(SettingsFragment.this);
							if (navigator != null) {
								navigator.showFragment(PrintSettingsFragment.FACTORY.newInstance(),
										"CFragmentPrinterSettings", SlideDirection.RIGHT, true, false);
							}
						}

					}
				}));
		((AppCompatTextView) this.findCachedView(ViewIds.textViewSettingsPassword))
				.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
					@Override
					public final void onClick(View clickedView) {
						if (AppUtils.isClickAllowed()) {
							ActivityNavigator navigator = SettingsFragment.getNavigatorOf(SettingsFragment.this);
							if (navigator != null) {
								navigator.showFragment(PasswordChangeFragment.Companion.newInstance(false),
										"CFragmentPasswordChangeSettings", SlideDirection.RIGHT, true, false);
							}
						}

					}
				}));
		((AppCompatTextView) this.findCachedView(ViewIds.textViewSettingsPairing))
				.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
					@Override
					public final void onClick(View clickedView) {
						if (AppUtils.isClickAllowed()) {
							ActivityNavigator navigator = SettingsFragment.getNavigatorOf(SettingsFragment.this);
							if (navigator != null) {
								// Pairing opens under the overview tag, which selectTab maps to
								// the Pairing tab, just as it does the new-pairing tag.
								navigator.showFragment(PairingSettingsFragment.Companion.create(),
										"CFragmentPairingOverviewSettings", SlideDirection.RIGHT, true, false);
							}
						}

					}
				}));
		((AppCompatTextView) this.findCachedView(ViewIds.textViewSettingsLanguage))
				.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
					@Override
					public final void onClick(View clickedView) {
						if (AppUtils.isClickAllowed()) {
							ActivityNavigator navigator = SettingsFragment.getNavigatorOf(SettingsFragment.this);
							if (navigator != null) {
								navigator.showFragment(LanguageFragment.FACTORY.newInstance(),
										"CFragmentLanguageSettings", SlideDirection.RIGHT, true, false);
							}
						}

					}
				}));
		// A non-empty tag held in memory takes precedence. Otherwise the saved state's value is
		// used, falling back to an empty string when the key is absent, or null when there is no
		// saved state. For example, after recreation with "CFragmentPrinterSettings" saved, the
		// tag becomes that value.
		CharSequence currentTag = this.selectedFragmentTag;

		boolean tagMissing;
		if (currentTag != null && currentTag.length() != 0) {
			tagMissing = false;
		} else {
			tagMissing = true;
		}

		String restoredTag;
		if (tagMissing) {
			if (savedInstanceState != null) {
				restoredTag = savedInstanceState.getString("key.selected_fragment_tag", "");
			} else {
				restoredTag = null;
			}
		} else {
			restoredTag = this.selectedFragmentTag;
		}

		this.selectedFragmentTag = restoredTag;
		// In landscape a tab is always selected: the restored tag if it is non-empty, otherwise a
		// default chosen by role.
		if (this.getOrientationManager().getOrientation(this.getContext()) == PageOrientation.LANDSCAPE
				|| this.getOrientationManager().getOrientation(this.getContext())
				== PageOrientation.REVERSE_LANDSCAPE) {
			CharSequence tagToCheck = this.selectedFragmentTag;

			boolean noTagSelected;
			if (tagToCheck != null && tagToCheck.length() != 0) {
				noTagSelected = false;
			} else {
				noTagSelected = true;
			}

			String tagToSelect;
			if (noTagSelected) {
				// Fall back to the first tab the user's roles allow
				if (!this.getRoleChecker().hasRole("ROLE_02_05")
						&& !this.getRoleChecker().hasRole("ROLE_02_11")
						&& !this.getRoleChecker().hasRole("ROLE_02_12")
						&& !this.getRoleChecker().hasRole("ROLE_02_13")
						&& !this.getRoleChecker().hasRole("ROLE_02_18")
						&& !this.getRoleChecker().hasRole("ROLE_02_19")) {
					// Orientation is the default when none of the six receipt roles is held, for
					// example for a user with only ROLE_02_43.
					tagToSelect = "CFragmentOrientationSettings";
				} else {
					tagToSelect = "CFragmentReceiptSettings";
				}
			} else {
				tagToSelect = this.selectedFragmentTag;
			}

			// Going through selectTab here can also clear the back stack, if it has entries and
			// the tag belongs to a top-level tab.
			this.selectTab(tagToSelect);
		}

	}

	@Override
	public void onHomeButtonPressed() {
		// The home button goes back through the navigator, gated by AppUtils.isClickAllowed like
		// the tab clicks. A null navigator makes it do nothing.
		if (AppUtils.isClickAllowed()) {
			ActivityNavigator navigator = this.getActivityCallback();
			if (navigator != null) {
				navigator.navigateBack();
			}
		}
	}
}
