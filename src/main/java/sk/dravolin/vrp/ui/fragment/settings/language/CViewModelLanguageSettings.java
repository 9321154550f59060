/*
 * ViewModel for the language settings screen that keeps no state of its own and hands each request
 * straight to one of its two repositories, returning that repository's LiveData of StatusResource
 * unchanged.
 */
package sk.dravolin.vrp.ui.fragment.settings.language;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import sk.dravolin.vrp.viewmodel.SessionViewModel;
import sk.dravolin.vrp.viewmodel.SettingsRepository;
import sk.dravolin.vrp.viewmodel.StatusResource;
import sk.dravolin.vrp.exception.Language;

public class CViewModelLanguageSettings extends ViewModel {

    private final SessionViewModel settingsRepository;
    private final SettingsRepository languageRepository;

    /**
     * Package-private, so instances come from the generated factory in this package rather than
     * from outside code.
     */
    CViewModelLanguageSettings(SessionViewModel settingsRepository, SettingsRepository languageRepository) {
        this.settingsRepository = settingsRepository;
        this.languageRepository = languageRepository;
    }

    /**
     * The refresh flag is passed through untouched to loadPaymentTypes.
     */
    LiveData<StatusResource> observeLanguageState(Boolean refresh) {
        return languageRepository.loadPaymentTypes(refresh);
    }

    LiveData<StatusResource> observeLanguageStateFor(Language language) {
        return settingsRepository.setLanguage(language);
    }
}
