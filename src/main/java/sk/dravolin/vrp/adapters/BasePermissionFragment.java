package sk.dravolin.vrp.adapters;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;

import javax.inject.Inject;

import org.jetbrains.anko.AndroidDialogsKt;
import sk.dravolin.vrp.R;
import sk.dravolin.vrp.auth.RoleChecker;
import sk.dravolin.vrp.viewmodel.Resource;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.integration.core.ErrorDialogController;
import sk.dravolin.vrp.integration.core.SessionManager;
import sk.dravolin.vrp.orientation.ConnectionState;
import sk.dravolin.vrp.ui.activity.ActivityNavigator;
import sk.dravolin.vrp.ui.activity.CActivityReceiptDetail;
import sk.dravolin.vrp.ui.fragment.dashboard.DashboardFragment;

/**
 * Base for fragments hosted by an ActivityNavigator. It requests camera, storage or location
 * permissions with a rationale, detects the keyboard from window height changes, and follows the
 * eKasa sync retry status.
 */
public abstract class BasePermissionFragment extends BaseFragment {

    /** Number of denials after which the permission is no longer requested. */
    private static final int MIN_PERMISSION_DENIALS_SHOW_RATIONALE = 5;

    @Inject public ViewModelProvider.Factory viewModelFactory;

    private ActivityNavigator activityCallback;

    public ActivityNavigator getActivityCallback() {
        return activityCallback;
    }

    protected void setActivityCallback(final ActivityNavigator mActivityCallback) {
        this.activityCallback = mActivityCallback;
    }

    /** API error handler. */
    public ErrorDialogController apiErrorHandler;

    /** Locale manager. */
    public LocaleManager localeManager;

    /** Orientation manager. */
    public ConnectionState orientationManager;
    /** Role checker. */
    public RoleChecker roleChecker;

    public SessionManager sessionAndSyncManager;

    private View decorView;
    /**
     * Zero means there is no earlier height, so the layout listener only records the current one.
     */
    private int previousHeight;
    /**
     * Height of the visible frame measured in onCreate; onResume uses it as the comparison
     * baseline.
     */
    private int initialHeight;
    /** The layout listener for detecting keyboard is shown and hidden. */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
        final Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        final int height = r.height();

        // The first layout after a zero height only records the height and reports nothing.
        if (previousHeight != 0) {
            // Only a change of more than 100 px counts. For example, 1800 to 1100 reports shown
            // and 1100 to 1800 reports hidden; a 60 px change reports nothing.
            if (previousHeight > (height + 100)) {
                onKeyboardVisibilityChanged(true);
            } else if (((previousHeight + 100) < height)) {
                onKeyboardVisibilityChanged(false);
            }
        }
        // Stored on every layout, so the next comparison uses the latest height, not the initial
        // one.
        previousHeight = height;
    };

    /** Registers the layout listener; posted with a delay after resuming. */
    private final Runnable registerLayoutListener = () -> decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

    private AlertDialog progressDialog;

    private Snackbar snackbar;

    private Handler handler;

    private Runnable rationaleRunnable;

    private int cameraDenials;

    private int storageDenials;

    private int locationDenials;

    private HashMap viewCache;

    /**
     * Observes the status of the eKasa sync retry and shows the progress, the result or the error.
     */
    private Observer<Resource<Long>> sessionObserver = resource -> {
        // Status 1 shows a non-cancelable progress dialog. Status 0 dismisses it and opens the
        // receipt or refreshes the dashboard. Status 2 dismisses it and shows the error. A null
        // resource or any other status does nothing.
        final Integer status = resource != null ? resource.status : null;
        if (status != null && status == 1) {
            progressDialog = AndroidDialogsKt.indeterminateProgressDialog(getActivity(),
                    getString(R.string.dialog_message_progress_retry_ekasa_sync), null, null);
            if (progressDialog != null) {
                // Not cancelable, so it stays open until status 0 or 2 dismisses it.
                progressDialog.setCancelable(false);
            }
            if (progressDialog != null) {
                progressDialog.show();
            }
        } else if (status != null && status == 0) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Non-null data opens the receipt detail; without data only a DashboardFragment
            // reacts, by observing its view model again.
            if (resource.data != null) {
                CActivityReceiptDetail.Companion.start(getContext(), resource.data, true);
            } else if (this instanceof DashboardFragment) {
                ((DashboardFragment) this).observeViewModel();
            }
        } else if (status != null && status == 2) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            getApiErrorHandler().showErrorSimple(getContext(), resource.errorResponse, resource.httpCode);
        }
    };

    /**
     * @return returns current apiErrorHandler
     */
    public final ErrorDialogController getApiErrorHandler() {
        return apiErrorHandler;
    }

    /**
     * @return returns current orientationManager
     */
    public final ConnectionState getOrientationManager() {
        return orientationManager;
    }

    /**
     * @return returns current roleChecker
     */
    public final RoleChecker getRoleChecker() {
        return roleChecker;
    }

    /**
     * @return returns current localeManager
     */
    public final LocaleManager getLocaleManager() {
        return localeManager;
    }

    /** Get the view model factory. */
    public final ViewModelProvider.Factory getViewModelFactory() {
        return viewModelFactory;
    }

    /**
     * @return returns the snackbar showing the permission rationale
     */
    Snackbar getSnackbar() {
        return snackbar;
    }

    /**
     * @param snackbar the snackbar showing the permission rationale
     */
    void setSnackbar(final Snackbar snackbar) {
        this.snackbar = snackbar;
    }

    /**
     * Called when the keyboard is shown or hidden.
     *
     * @param visible if the keyboard is visible
     */
    protected void onKeyboardVisibilityChanged(final boolean visible) {
        // Can overwritten for keyboard behavior
    }

    /**
     * Called on home button pressed in the action bar.
     */
    protected abstract void onHomeButtonPressed();

    /**
     * Should be implemented by inheriting fragments which need to check for permission or code dependent on it.
     *
     * @param requestCode A request code dedicated to the specific permission request. It will be passed to onPermissionGranted or
     *                    onPermissionDenied to correctly handle the different cases.
     */
    protected void onPermissionGranted(final int requestCode) {
        // Override this method if logic depending on permissions is needed.
    }

    /**
     * Counts the number of times the user has explicitly denied a permission. After five denials the permission is no longer requested.
     *
     * @param requestCode A request code dedicated to the specific permission request. It will be passed to onPermissionGranted or
     *                    onPermissionDenied to correctly handle the different cases.
     */
    protected void onPermissionDenied(final int requestCode) {
        // Codes 1, 2 and 3 are camera, storage and location, as assigned in
        // requestPermissionWithRationale; other codes are not counted. The counters live only in
        // this instance and start at zero.
        switch (requestCode) {
            case 1:
                cameraDenials += 1;
                break;
            case 2:
                storageDenials += 1;
                break;
            case 3:
                locationDenials += 1;
                break;
            default: // No implementation required
                break;
        }
    }

    /**
     * Requests a permission, first showing the rationale in a snackbar when required.
     *
     * @param view The view used to show the rationale snackbar.
     * @param rationale The rationale for requesting the permission which is shown in a snackbar to ask the user explicitly to grant the permission.
     */
    protected final void requestPermissionWithRationale(final View view,
                                                        final String permission,
                                                        final String rationale) {
        // Only these three permissions are ever requested, each until its fifth denial. A count of
        // 4 still requests; at 5 the call returns silently.
        if ((TextUtils.equals(permission, Manifest.permission.CAMERA) && cameraDenials < MIN_PERMISSION_DENIALS_SHOW_RATIONALE)
                || (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE) && storageDenials < MIN_PERMISSION_DENIALS_SHOW_RATIONALE)
                || (TextUtils.equals(permission, Manifest.permission.ACCESS_FINE_LOCATION) && locationDenials < MIN_PERMISSION_DENIALS_SHOW_RATIONALE)) {

            final int requestCode;
            if (TextUtils.equals(permission, Manifest.permission.CAMERA)) {
                requestCode = 1;
            } else if (TextUtils.equals(permission, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                requestCode = 2;
            } else if (TextUtils.equals(permission, Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestCode = 3;
            } else {
                return;
            }

            final String[] permissions = new String[]{permission};

            // When a rationale is due, the snackbar appears after 150 ms and the request is sent
            // only when the user taps OK. Otherwise the system dialog opens at once.
            if (shouldShowRequestPermissionRationale(permission)) {

                rationaleRunnable = new PermissionRationaleRunnable(this, view, rationale, permissions, requestCode);

                // new Handler() needs a thread with a Looper, so this must be called from such a
                // thread.
                handler = new Handler();
                handler.postDelayed(rationaleRunnable, 150);

            } else {
                requestPermissions(permissions, requestCode);
            }
        }
    }

    /**
     * Attach activity callback.
     *
     * @param context invoking context
     */
    private void attachActivityCallback(final Context context) {
        // Any host that is not an ActivityNavigator fails at attach time.
        if (!(context instanceof ActivityNavigator)) {
            throw new IllegalStateException("Context must implement the IActivityCallback interface.");
        }

        setActivityCallback((ActivityNavigator) context);
    }

    @NonNull
    @Override
    public Context getContext() {
        // Never returns null: a call while detached throws, so callers need no null check.
        if (super.getContext() == null) {
            throw new IllegalStateException("The getContext() function was called in a detached state of the fragment.");
        }

        //noinspection ConstantConditions
        return super.getContext();
    }

    @Override
    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @TargetApi(23)
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // super first, so BaseFragment injection runs before the navigator check.
        attachActivityCallback(context);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onAttach(final Activity activity) {
        super.onAttach(activity);

        // Below API 23 the callback is also attached here; setActivityCallback only overwrites, so
        // attaching from both variants leaves the same reference.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            attachActivityCallback(activity);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onOptionsItemSelected to receive the home button.
        setHasOptionsMenu(true);

        //
        // Calculate the approximate initial height of the root view. This is used to compare against the height of the root when the soft keyboard is opened.
        //
        final Rect r = new Rect();

        // requireActivity throws if the fragment is not attached. The frame height taken here is
        // the keyboard-free baseline.
        final Activity activity = requireActivity();
        //noinspection ConstantConditions
        decorView = activity.getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(r);
        initialHeight = r.height();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        setActivityCallback(null);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onHomeButtonPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    @SuppressLint("ObsoleteSdkInt")
    public void onPause() {
        super.onPause();
        //
        // Clean-up the global layout listener.
        //
        decorView.removeCallbacks(registerLayoutListener);
        getApiErrorHandler().dismissDialog();

        // The pending registration was cancelled above. Removing the listener as well covers a
        // pause both before and after the 500 ms delay. removeOnGlobalLayoutListener is available
        // from API 16 on.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            decorView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
        } else {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }

        //
        // Clean-up the handler and runnable which are used to request a permission.
        //
        if (rationaleRunnable != null) {
            // Only the most recently posted rationale is removed; a snackbar already on screen is
            // dismissed below.
            if (handler != null) {
                handler.removeCallbacks(rationaleRunnable);
            }
        }

        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions,
                                           final int[] grantResults) {
        switch (requestCode) {
            case 1:
            case 2:
            case 3: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onPermissionGranted(requestCode);
                } else {
                    onPermissionDenied(requestCode);
                }
                break;
            }
            default:
                // Other codes bypass the denial counters.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reset to the onCreate baseline so the first comparison after resume is against the
        // keyboard-free height. The listener is registered 500 ms later.
        previousHeight = initialHeight;

        //
        // Register the layout listener with a slight delay.
        //
        decorView.postDelayed(registerLayoutListener, 500L);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        // The observer is tied to the fragment lifecycle, not the view. sessionAndSyncManager must
        // be set through FragmentFieldInjector before this point, or this throws
        // NullPointerException.
        super.onViewCreated(view, savedInstanceState);

        // Observe the status of the eKasa sync retry.
        sessionAndSyncManager.getRetryEKasaSyncStatus().observe(this, sessionObserver);
    }
}
