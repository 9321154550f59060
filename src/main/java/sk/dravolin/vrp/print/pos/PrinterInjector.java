/*
 * Assigns the service's package-private settings and repository fields, giving dependency
 * injection a way to fill CJobIntentServicePosPrinter from outside.
 */
package sk.dravolin.vrp.print.pos;

import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;

public final class PrinterInjector {

    public static void injectSettings(CJobIntentServicePosPrinter service, LocaleManager settings) {
        service.settings = settings;
    }

    public static void injectRepository(CJobIntentServicePosPrinter service, ClientInitViewModel repository) {
        service.repository = repository;
    }
}
