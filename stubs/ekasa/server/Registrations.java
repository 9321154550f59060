/*
 * Stand-in for the eKasa (CRP) server's applications for a new virtual cash register (POST v2/request/registration/create,
 * open to callers without a log in): each application is checked as the server checks it (the client library's own
 * isValid() of the request, then the data the application must carry: the company, its DIČ and IČO, its address, the
 * unit's address and the contact data), stored and numbered; the answer carries its request code.
 */
package ekasa.server;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import sk.pelrira.crp.client.exceptions.CBadParamsCustomMsgException;
import sk.pelrira.crp.client.exceptions.CItinerantTradeNotSupportedException;
import sk.pelrira.crp.client.model.domain.enumerates.EOrganizationType;
import sk.pelrira.crp.client.model.enumerates.EItinerantTradeType;
import sk.pelrira.crp.client.requests.CCreateRegistrationRequestRequestV1;
import sk.pelrira.crp.client.responses.CCreateRegistrationRequestResponse;
import sk.pelrira.crp.client.responses.dto.CCreateRegistrationRequestDtoV2;
import sk.pelrira.crp.client.responses.dto.CFullAddressDTO;
import sk.pelrira.crp.client.responses.dto.CRegistrationRequestResponseDto;

public final class Registrations {

    /** the stored applications by request code, in the order they came */
    private final Map<String, CCreateRegistrationRequestDtoV2> applications = new LinkedHashMap<>();

    public synchronized Map<String, CCreateRegistrationRequestDtoV2> applications() {
        return new LinkedHashMap<>(applications);
    }

    synchronized CCreateRegistrationRequestResponse create(ObjectMapper mapper, String body) throws JsonProcessingException {
        // the v2 call reads the application in its v2 form (organization type, SK NACE)
        CCreateRegistrationRequestDtoV2 application = mapper.treeToValue(mapper.readTree(body).path("dto"), CCreateRegistrationRequestDtoV2.class);
        CCreateRegistrationRequestRequestV1 request = new CCreateRegistrationRequestRequestV1();
        request.setDto(application);
        check(request, application);

        String code = String.format("VRP%07d", applications.size() + 1);
        applications.put(code, application);
        CRegistrationRequestResponseDto dto = new CRegistrationRequestResponseDto();
        dto.setRequestCode(code);
        CCreateRegistrationRequestResponse response = new CCreateRegistrationRequestResponse();
        response.setDto(dto);
        return response;
    }

    private static void check(CCreateRegistrationRequestRequestV1 request, CCreateRegistrationRequestDtoV2 application) {
        boolean valid;
        try {
            valid = request.isValid();
        } catch (CItinerantTradeNotSupportedException e) {
            throw refused("Ambulantný predaj nie je podporovaný.");
        } catch (CBadParamsCustomMsgException e) {
            valid = false;
        }
        List<String> missing = new ArrayList<>();
        require(missing, application.getName(), "obchodné meno");
        require(missing, application.getDic(), "DIČ");
        require(missing, application.getOrganizationType(), "typ podnikateľa");
        address(missing, application.getResidence(), application.getOrganizationType() == EOrganizationType.PO ? "sídlo" : "trvalý pobyt");
        if (application.getOrganizationType() == EOrganizationType.PO) {
            require(missing, application.getIco(), "IČO");
            require(missing, application.getDelegateName(), "štatutárny zástupca");
        } else {
            address(missing, application.getPlaceOfBusiness(), "miesto podnikania");
        }
        if (application.getItinerantTrade() != EItinerantTradeType.PORTABLE_REGISTER) {
            address(missing, application.getPosAddress(), "adresa predajného miesta");
        }
        require(missing, application.getReception(), "spôsob doručenia");
        require(missing, application.getPin(), "PIN");
        if (!missing.isEmpty()) {
            throw refused("Chýbajú povinné údaje: " + String.join(", ", missing) + ".");
        }
        if (!valid) {
            throw refused("Nesprávne parametre žiadosti.");
        }
        if (!digits(application.getDic(), 10)) {
            throw refused("DIČ musí mať 10 číslic.");
        }
        if (application.getIco() != null && !digits(application.getIco(), 8)) {
            throw refused("IČO musí mať 8 číslic.");
        }
    }

    private static void address(List<String> missing, CFullAddressDTO address, String name) {
        if (address == null || empty(address.getStreet()) || empty(address.getCity()) || empty(address.getZipCode())) {
            missing.add(name);
        }
    }

    private static void require(List<String> missing, Object value, String name) {
        if (value == null || empty(value.toString())) {
            missing.add(name);
        }
    }

    private static boolean empty(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static boolean digits(String value, int count) {
        return value != null && value.matches("\\d{" + count + "}");
    }

    private static EKasaServer.Refusal refused(String description) {
        return new EKasaServer.Refusal(400, EKasaServer.BAD_PARAMS, description);
    }
}
