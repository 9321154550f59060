/*
 * Delayed task that shows a permission rationale in a long snackbar whose OK action asks for the
 * permissions again with the same request code.
 */
package sk.dravolin.vrp.adapters;

import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.view.View;

import sk.dravolin.vrp.R;

final class PermissionRationaleRunnable implements Runnable {

    final BasePermissionFragment fragment;
    final View view;
    final String rationale;
    final String[] permissions;
    final int requestCode;

    PermissionRationaleRunnable(final BasePermissionFragment fragment,
                                final View view,
                                final String rationale,
                                final String[] permissions,
                                final int requestCode) {
        super();
        this.fragment = fragment;
        this.view = view;
        this.rationale = rationale;
        this.permissions = permissions;
        this.requestCode = requestCode;
    }

    @Override
    public final void run() {
        // With a null view nothing is shown and the fragment's snackbar keeps its previous value.
        if (view != null) {
            // The snackbar is stored on the fragment so the fragment can dismiss it when paused;
            // requireContext throws if the fragment is detached when this runs.
            fragment.setSnackbar(Snackbar.make(view, rationale, Snackbar.LENGTH_LONG).setAction(R.string.dialog_button_ok, new RationaleClickListener(this)).setActionTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.color_red)));
            final Snackbar snackbar = fragment.getSnackbar();
            if (snackbar != null) {
                snackbar.show();
            }
        }
    }
}
