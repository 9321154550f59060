/*
 * Stand-in for the location part of the eKasa (CRP) server: a portable cash register says where it is
 * (POST v1/location/set: an address, GPS coordinates or another description, exactly one of them) and the server keeps
 * it as the register's last location (GET v1/location/last). The register's unit carries it too, under a new version
 * of the register, so the next dashboard sends it to the app.
 */
package ekasa.server;

import org.joda.time.DateTime;

import sk.pelrira.crp.client.requests.CSetLocationRequest;
import sk.pelrira.crp.client.responses.CLastLocationResponse;
import sk.pelrira.crp.client.responses.CReturnValueResponse;
import sk.pelrira.crp.client.responses.dto.CCashRegisterLocationInputDto;
import sk.pelrira.crp.client.responses.dto.CCashRegisterLocationOutputDto;
import sk.pelrira.crp.client.responses.dto.CLocationAddressInputDto;
import sk.pelrira.crp.client.responses.dto.CLocationAddressOutputDTO;

public final class Locations {

    private final EKasaState state;
    private CCashRegisterLocationOutputDto last;

    Locations(EKasaState state) {
        this.state = state;
    }

    synchronized CReturnValueResponse set(CSetLocationRequest request) {
        CCashRegisterLocationInputDto input = request.getDto();
        if (input == null || !input.isValid()) {
            throw new EKasaServer.Refusal(400, EKasaServer.BAD_PARAMS, "Poloha musí byť práve jedna: adresa, GPS alebo iný opis.");
        }
        DateTime now = DateTime.now();
        CCashRegisterLocationOutputDto location = new CCashRegisterLocationOutputDto();
        location.setCreateDate(now);
        location.setGps(input.getGps());
        location.setOther(input.getOther());
        CLocationAddressInputDto address = input.getAddress();
        if (address != null) {
            CLocationAddressOutputDTO out = new CLocationAddressOutputDTO();
            out.setCity(address.getCity());
            out.setStreet(address.getStreet());
            out.setStreetName(address.getStreet());
            out.setHouseNumber(address.getHouseNumber());
            out.setPropertyNumber(address.getPropertyNumber());
            out.setZipCode(address.getZipCode());
            location.setaddress(out);
        }
        last = location;
        state.cashRegister().getUnit().setLocationAddress(location);
        state.cashRegister().setVersion(now);
        return new CReturnValueResponse();
    }

    /** the register's last location; none before one was set */
    public synchronized CLastLocationResponse last() {
        CLastLocationResponse response = new CLastLocationResponse();
        response.setDto(last);
        return response;
    }
}
