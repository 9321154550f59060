/*
 * Declares the Dagger Android injector, with its abstract builder, that fills the injected members
 * of CJobIntentServicePosPrinter.
 */
package sk.dravolin.vrp.di.providers;

import dagger.android.AndroidInjector;
import sk.dravolin.vrp.print.pos.CJobIntentServicePosPrinter;

public interface PosPrinterServiceMembersInjector
		extends AndroidInjector<CJobIntentServicePosPrinter> {

	abstract class Base extends AndroidInjector.Builder<CJobIntentServicePosPrinter> {}
}
