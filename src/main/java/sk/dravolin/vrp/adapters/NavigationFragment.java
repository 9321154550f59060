package sk.dravolin.vrp.adapters;

import sk.dravolin.vrp.ui.activity.ActivityNavigator;

/**
 * Fragment which provides its navigation resources to the hosting activity. The navigation resources are applied when the fragment is resumed.
 * On resume the fragment registers itself with the activity callback and on pause it removes itself again.
 */
public abstract class NavigationFragment extends BasePermissionFragment implements ReportCallbacks, Validatable {

    /**
     * Specifies the navigation resources for this fragment.
     *
     * @return An array containing exactly four navigation resources for this fragment.
     */
    public abstract int[] getNavigationResources();

    /**
     * The second side control was clicked; fragments showing one override this.
     */
    @Override
    public void onSecondaryAction() {
    }

    /**
     * Applies the navigation resources of this fragment through the activity callback.
     */
    protected final void applyNavigationResources() {
        final int[] resources = getNavigationResources();

        // Anything other than four entries throws instead of indexing past the end or ignoring
        // extras.
        if (resources.length != 4) {
            throw new IllegalStateException("The size of the navigation resources array must be exactly 4.");
        }

        final ActivityNavigator navigator = getActivityCallback();
        if (navigator != null) {
            // Skipped while no navigator is attached, for example after onDetach has cleared it.
            navigator.setNavigationResources(resources[0], resources[1], resources[2], resources[3]);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onPause() {
        super.onPause();

        final ActivityNavigator navigator = getActivityCallback();
        if (navigator != null) {
            // Unregisters on every pause, mirroring the registration in onResume.
            navigator.onRemoveCallback(this);
        }
    }

    /**
     * Resume has been called.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Applied on every resume, before registering, so returning to this fragment restores its
        // navigation.
        applyNavigationResources();

        final ActivityNavigator navigator = getActivityCallback();
        if (navigator != null) {
            navigator.onRegisterCallback(this);
        }
    }
}
