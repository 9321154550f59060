/*
 * Stand-in for the eKasa (CRP) server's device pairing and its PIN / fingerprint log in: a device is paired to a
 * user (login and password checked) and gets a master token, which the app keeps encrypted behind the PIN or the
 * fingerprint; the pairings are listed, checked and cancelled; a paired device's id with its current master token
 * logs its user in. State in memory, one pairing per device.
 */
package ekasa.server;

import org.joda.time.DateTime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import sk.pelrira.crp.client.requests.CAddPairedDeviceRequest;
import sk.pelrira.crp.client.requests.CAutentifyPinRequest;
import sk.pelrira.crp.client.requests.CCancelPairingRequest;
import sk.pelrira.crp.client.requests.CCheckPairingRequest;
import sk.pelrira.crp.client.responses.CAddPairedDeviceResponse;
import sk.pelrira.crp.client.responses.CAutentifyVRPResponse;
import sk.pelrira.crp.client.responses.CGetPairedDevicesListResponse;
import sk.pelrira.crp.client.responses.CReturnValueResponse;
import sk.pelrira.crp.client.responses.dto.CAddPairedDeviceDto;
import sk.pelrira.crp.client.responses.dto.CPairedDeviceDto;
import sk.pelrira.crp.client.utils.EErrorCode;

public final class Pairings {

    private static final class Pairing {
        final String login;
        final CPairedDeviceDto device;
        final String masterToken;

        Pairing(String login, CPairedDeviceDto device, String masterToken) {
            this.login = login;
            this.device = device;
            this.masterToken = masterToken;
        }
    }

    private final EKasaState state;
    /** device id → its pairing */
    private final Map<String, Pairing> pairings = new LinkedHashMap<>();

    Pairings(EKasaState state) {
        this.state = state;
    }

    /** pairs the device to the user whose login and password the request holds; a new master token each time */
    synchronized CAddPairedDeviceResponse add(CAddPairedDeviceRequest request) {
        CAddPairedDeviceDto dto = request == null ? null : request.getDto();
        if (dto == null || dto.getMobileDevice() == null || dto.getMobileDevice().getDeviceId() == null) {
            throw new EKasaServer.Refusal(400, EKasaServer.BAD_PARAMS, "Nesprávne parametre požiadavky.");
        }
        if (!state.passwordMatches(dto.getLogin(), dto.getPassword())) {
            throw new EKasaServer.Refusal(401, EKasaServer.WRONG_LOGIN, "Nesprávne prihlasovacie meno alebo heslo.");
        }
        CPairedDeviceDto device = new CPairedDeviceDto();
        device.setDeviceId(dto.getMobileDevice().getDeviceId());
        device.setDeviceName(dto.getMobileDevice().getDeviceName());
        device.setPairingDate(DateTime.now());
        Pairing pairing = new Pairing(dto.getLogin(), device, UUID.randomUUID().toString());
        pairings.put(device.getDeviceId(), pairing);
        CAddPairedDeviceResponse response = new CAddPairedDeviceResponse();
        response.setMasterToken(pairing.masterToken);
        return response;
    }

    /** the devices paired to this user */
    public synchronized List<CPairedDeviceDto> devices(String login) {
        List<CPairedDeviceDto> devices = new ArrayList<>();
        for (Pairing pairing : pairings.values()) {
            if (pairing.login.equals(login)) {
                devices.add(pairing.device);
            }
        }
        return devices;
    }

    CGetPairedDevicesListResponse list(String login) {
        CGetPairedDevicesListResponse response = new CGetPairedDevicesListResponse();
        response.setDevices(devices(login));
        return response;
    }

    /** cancels the pairing of one of the user's devices */
    synchronized CReturnValueResponse cancel(String login, CCancelPairingRequest request) {
        String deviceId = request == null || request.getDto() == null ? null : request.getDto().getDeviceId();
        Pairing pairing = pairings.get(deviceId);
        if (pairing == null || !pairing.login.equals(login)) {
            throw notPaired();
        }
        pairings.remove(deviceId);
        return new CReturnValueResponse();
    }

    /** whether the master token is that of one of the user's pairings */
    synchronized CReturnValueResponse check(String login, CCheckPairingRequest request) {
        for (Pairing pairing : pairings.values()) {
            if (pairing.login.equals(login) && request != null && pairing.masterToken.equals(request.getMasterToken())) {
                return new CReturnValueResponse();
            }
        }
        throw notPaired();
    }

    /** logs in the user the device is paired to, if the master token is the device's current one */
    synchronized CAutentifyVRPResponse authenticate(CAutentifyPinRequest request, String lang) {
        Pairing pairing = request == null ? null : pairings.get(request.getDeviceId());
        if (pairing == null) {
            throw notPaired();
        }
        if (!pairing.masterToken.equals(request.getMasterToken())) {
            throw new EKasaServer.Refusal(401, EErrorCode.PIN_MASTERTOKEN_EXPIRED.getCode(),
                    "Platnosť PIN vypršala. Spárujte zariadenie znova.");
        }
        pairing.device.setLastLoginDate(DateTime.now());
        return EKasaServer.logIn(state, pairing.login, lang);
    }

    private static EKasaServer.Refusal notPaired() {
        return new EKasaServer.Refusal(401, EErrorCode.DEVICE_PAIRING_NOT_FOUND.getCode(),
                "Zariadenie nie je spárované. Prihláste sa menom a heslom.");
    }
}
