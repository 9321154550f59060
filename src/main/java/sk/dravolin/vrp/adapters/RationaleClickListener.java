/*
 * Handles the rationale snackbar's OK tap by requesting the runnable's permissions with its
 * request code, so the result returns to that fragment.
 */
package sk.dravolin.vrp.adapters;

import android.view.View;

final class RationaleClickListener implements View.OnClickListener {

    final PermissionRationaleRunnable runnable;

    RationaleClickListener(final PermissionRationaleRunnable runnable) {
        super();
        this.runnable = runnable;
    }

    @Override
    public final void onClick(final View view) {
        runnable.fragment.requestPermissions(runnable.permissions, runnable.requestCode);
    }
}
