/*
 * Declares an AndroidInjector for RefundQrScannerFragment with an empty nested abstract Builder
 * typed to that same fragment, adding no members.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;

import sk.dravolin.vrp.ui.fragment.receipt.create.refund.RefundQrScannerFragment;

public interface RefundQrScannerFragmentInjector extends AndroidInjector<RefundQrScannerFragment> {

    public abstract class Builder extends AndroidInjector.Builder<RefundQrScannerFragment> {
    }
}
