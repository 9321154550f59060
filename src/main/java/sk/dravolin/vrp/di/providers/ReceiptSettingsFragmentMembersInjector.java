/*
 * Declares the Dagger Android injector, with its abstract builder, that fills the injected members
 * of ReceiptSettingsFragment.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.ui.fragment.settings.receipt.ReceiptSettingsFragment;

public interface ReceiptSettingsFragmentMembersInjector
		extends AndroidInjector<ReceiptSettingsFragment> {

	abstract class Base extends AndroidInjector.Builder<ReceiptSettingsFragment> {}
}
