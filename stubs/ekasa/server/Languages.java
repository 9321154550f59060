/*
 * Stand-in for the eKasa (CRP) server's user language: the language a user sets is kept with the user, and what the
 * server names in words (the payment types) is answered in it, from the names seed.json holds per language (the
 * seed's own names are Slovak).
 */
package ekasa.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import sk.pelrira.crp.client.model.domain.enumerates.ELanguage;
import sk.pelrira.crp.client.requests.CSetUserLanguageRequest;
import sk.pelrira.crp.client.responses.CGetPaymentTypesResponse;
import sk.pelrira.crp.client.responses.CSetLanguageResponse;
import sk.pelrira.crp.client.responses.dto.CPaymentTypeDto;

final class Languages {

    private final EKasaState state;

    Languages(EKasaState state) {
        this.state = state;
    }

    /** keeps the language with the user; answers the user's currency symbol */
    CSetLanguageResponse set(String login, CSetUserLanguageRequest request) {
        ELanguage language = request == null || request.getDto() == null ? null : request.getDto().getLanguage();
        if (language == null || !state.seed().supportedLanguages.contains(language.name())) {
            throw new EKasaServer.Refusal(400, EKasaServer.BAD_PARAMS, "Nepodporovaný jazyk.");
        }
        CSetLanguageResponse response = new CSetLanguageResponse();
        synchronized (state) {
            EKasaState.User user = state.user(login);
            user.language = language.name();
            response.setCurrencySymbol(user.currencySymbol);
        }
        return response;
    }

    /** the payment types, named in the user's language */
    CGetPaymentTypesResponse paymentTypes(String login) {
        List<CPaymentTypeDto> types = new ArrayList<>();
        synchronized (state) {
            Map<String, String> names = state.seed().paymentTypeNames.getOrDefault(state.user(login).language, Collections.emptyMap());
            for (CPaymentTypeDto seeded : state.paymentTypes()) {
                CPaymentTypeDto type = new CPaymentTypeDto();
                type.setCode(seeded.getCode());
                type.setPaymentType(names.getOrDefault(seeded.getCode(), seeded.getPaymentType()));
                type.setVisible(seeded.getVisible());
                types.add(type);
            }
        }
        CGetPaymentTypesResponse response = new CGetPaymentTypesResponse();
        response.setPaymentTypes(types);
        return response;
    }
}
