/*
 * Declares the Dagger Android injector, with its abstract builder, that fills the injected members
 * of ReceiptDetailFragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.receipt.detail.ReceiptDetailFragment;

public interface ReceiptDetailFragmentMembersInjector
		extends AndroidInjector<ReceiptDetailFragment> {

	abstract class Base extends AndroidInjector.Builder<ReceiptDetailFragment> {}
}
