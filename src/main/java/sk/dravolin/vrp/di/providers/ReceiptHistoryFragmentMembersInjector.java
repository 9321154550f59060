/*
 * Declares the Dagger Android injector, with its abstract builder, that fills the injected members
 * of ReceiptsHistoryFragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.receipt.history.ReceiptsHistoryFragment;

public interface ReceiptHistoryFragmentMembersInjector
		extends AndroidInjector<ReceiptsHistoryFragment> {

	abstract class Base extends AndroidInjector.Builder<ReceiptsHistoryFragment> {}
}
