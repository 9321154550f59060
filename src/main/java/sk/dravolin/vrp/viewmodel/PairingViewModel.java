/*
 * Handles device pairing against the REST API: adding a paired device for a login, which returns a
 * master token, cancelling the pairing of a device by id, and listing paired devices. Each action
 * has its own LiveData, and a repeated call while that action is pending only re-emits loading.
 * Adding a device computes a checksum over the serialized request and the adapter's token, then
 * sets it on the shared adapter before the call and clears it when the call ends.
 * loadPairedDevices returns nothing, so callers observe getPairedDevices, and after reset they
 * must fetch that LiveData again.
 */
package sk.dravolin.vrp.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.pelrira.crp.client.requests.CAddPairedDeviceRequest;
import sk.pelrira.crp.client.requests.CCancelPairingRequest;
import sk.pelrira.crp.client.responses.CAddPairedDeviceResponse;
import sk.pelrira.crp.client.responses.CGetPairedDevicesListResponse;
import sk.pelrira.crp.client.responses.CReturnValueResponse;
import sk.pelrira.crp.client.responses.dto.CAddPairedDeviceDto;
import sk.pelrira.crp.client.responses.dto.CPairedDeviceDto;
import sk.dravolin.vrp.integration.core.CRestAdapter;

public class PairingViewModel extends RestRepository {

    /**
     * Carries the master token from a successful add-device call, or null when the response had no
     * body.
     */
    private MutableLiveData<Resource<String>> masterTokenState = new MutableLiveData<>();
    private MutableLiveData<Resource<List<CPairedDeviceDto>>> pairedDevicesState = new MutableLiveData<>();
    private MutableLiveData<StatusResource> cancelState = new MutableLiveData<>();


    public PairingViewModel(CRestAdapter restAdapter) {
        super(restAdapter);
        new MutableLiveData<>();
    }

    /**
     * The request carries a device DTO holding only the id; success needs a 2xx response whose
     * body has return value 0.
     */
    public LiveData<StatusResource> cancelPairing(String deviceId) {
        // request already in progress
        if (cancelState != null && cancelState.getValue() != null && cancelState.getValue().status == 1) {
            if (cancelState == null || (cancelState.getValue() == null || cancelState.getValue().status == 1)) {
                cancelState.setValue(StatusResource.loading());
            }
            return cancelState;
        }

        CPairedDeviceDto mobileDevice = new CPairedDeviceDto();
        mobileDevice.setDeviceId(deviceId);
        CCancelPairingRequest request = new CCancelPairingRequest();
        request.setDto(mobileDevice);

        cancelState.setValue(StatusResource.loading());
        restAdapter.getApi().cancelPairing(request).enqueue(new Callback<CReturnValueResponse>() {
            @Override
            public void onResponse(Call<CReturnValueResponse> call, Response<CReturnValueResponse> response) {
                if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                    cancelState.setValue(StatusResource.success());
                } else {
                    cancelState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                }
            }

            @Override
            public void onFailure(Call<CReturnValueResponse> call, Throwable t) {
                cancelState.setValue(StatusResource.error(null, null));
            }
        });

        return cancelState;
    }

    public LiveData<Resource<String>> addPairedDevice(String username, String password, String deviceName, String deviceId) {
        // request already in progress
        if (masterTokenState != null && masterTokenState.getValue() != null && masterTokenState.getValue().status == 1) {
            if (masterTokenState == null || (masterTokenState.getValue() == null || masterTokenState.getValue().status == 1)) {
                masterTokenState.setValue(Resource.loading(null));
            }
            return masterTokenState;
        }

        CPairedDeviceDto mobileDevice = new CPairedDeviceDto();
        mobileDevice.setDeviceId(deviceId);
        mobileDevice.setDeviceName(deviceName);

        CAddPairedDeviceDto dto = new CAddPairedDeviceDto();
        dto.setLogin(username);
        dto.setPassword(password);
        dto.setMobileDevice(mobileDevice);

        CAddPairedDeviceRequest request = new CAddPairedDeviceRequest();
        request.setDto(dto);

        masterTokenState.setValue(Resource.loading(null));
        // The checksum is computed from the JSON of this exact request object, so the request must
        // not change after this point or the value no longer matches what is sent.
        String checksum = hashSecret(restAdapter.toJson(request), restAdapter.getToken());
        if (checksum != null) {
            // Line breaks are removed from the value; a null checksum is passed on as null.
            checksum = checksum.replace("\n", "");
        }
        // The checksum lives on the shared adapter, so it is set just before this call and cleared
        // in both callbacks, which keeps it from staying set after the call ends.
        restAdapter.setChecksum(checksum);
        restAdapter.getApi().addDevice(request).enqueue(new Callback<CAddPairedDeviceResponse>() {
            @Override
            public void onResponse(Call<CAddPairedDeviceResponse> call, Response<CAddPairedDeviceResponse> response) {
                restAdapter.setChecksum((String) null);
                // Unlike cancelPairing, any 2xx counts as success here with no return-value check,
                // and a missing body gives success with a null token.
                if (response.isSuccessful()) {
                    masterTokenState.setValue(Resource.success((response.body() != null) ? response.body().getMasterToken() : null));
                } else {
                    masterTokenState.setValue(Resource.error(restAdapter.parseError(response), response.code(), null));
                }
            }

            @Override
            public void onFailure(Call<CAddPairedDeviceResponse> call, Throwable t) {
                restAdapter.setChecksum((String) null);
                masterTokenState.setValue(Resource.error(null, null, null));
            }
        });

        return masterTokenState;
    }

    /**
     * Returns the current field; after reset this is a different object from the one handed out
     * before.
     */
    public MutableLiveData<Resource<List<CPairedDeviceDto>>> getPairedDevices() {
        return pairedDevicesState;
    }

    public void reset() {
        // All three LiveData objects are replaced, so observers must subscribe again; pending
        // callbacks write into the new objects because they read the fields when they fire.
        this.masterTokenState = new MutableLiveData<>();
        this.pairedDevicesState = new MutableLiveData<>();
        this.cancelState = new MutableLiveData<>();
        new MutableLiveData<>();
    }


    public void loadPairedDevices() {
        // request already in progress
        if (pairedDevicesState != null && pairedDevicesState.getValue() != null && pairedDevicesState.getValue().status == 1) {
            if (pairedDevicesState == null || (pairedDevicesState.getValue() == null || pairedDevicesState.getValue().status == 1)) {
                pairedDevicesState.setValue(Resource.loading(null));
            }
            return;
        }

        pairedDevicesState.setValue(Resource.loading(null));
        restAdapter.getApi().pairedDeviceList().enqueue(new Callback<CGetPairedDevicesListResponse>() {
            @Override
            public void onResponse(Call<CGetPairedDevicesListResponse> call, Response<CGetPairedDevicesListResponse> response) {
                if (response.isSuccessful()) {
                    // Any 2xx counts as success; a missing body yields success with a null list
                    // rather than an error.
                    pairedDevicesState.setValue(Resource.success((response.body() != null) ? response.body().getDevices() : null));
                } else {
                    pairedDevicesState.setValue(Resource.error(restAdapter.parseError(response), response.code(), null));
                }
            }

            @Override
            public void onFailure(Call<CGetPairedDevicesListResponse> call, Throwable t) {
                pairedDevicesState.setValue(Resource.error(null, null, null));
            }
        });
    }
}
