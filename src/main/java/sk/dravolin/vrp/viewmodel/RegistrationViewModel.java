/*
 * Turns a filled-in RequestFormPdf into a registration request and submits it, publishing loading,
 * success or error through a single LiveData. Empty text fields are sent as null. The optional
 * address blocks are added or left out depending on the organization type and on whether the
 * register is portable. On success the request code returned by the server is written back into
 * the form, and the form is published as the result.
 */
package sk.dravolin.vrp.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.pelrira.crp.client.model.domain.enumerates.EOrganizationType;
import sk.pelrira.crp.client.model.domain.enumerates.EReception;
import sk.pelrira.crp.client.model.enumerates.EItinerantTradeType;
import sk.pelrira.crp.client.requests.CCreateRegistrationRequestRequestV1;
import sk.pelrira.crp.client.responses.CCreateRegistrationRequestResponse;
import sk.pelrira.crp.client.responses.dto.CCreateRegistrationRequestDtoV2;
import sk.pelrira.crp.client.responses.dto.CFullAddressDTO;
import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.ui.fragment.applications.cancel.RequestFormPdf;

public class RegistrationViewModel extends RestRepository {
    /**
     * One result holder shared by every register call, which is why a second call while one is
     * loading only posts loading again.
     */
    private MutableLiveData<Resource<RequestFormPdf>> resultLiveData = new MutableLiveData<>();

    public RegistrationViewModel(CRestAdapter restAdapter) {
        super(restAdapter);
    }

    /**
     * Maps the form into the DTO and sends it. It returns the same LiveData on every call.
     */
    public MutableLiveData<Resource<RequestFormPdf>> register(RequestFormPdf form) {
        // status 1 marks a request that is still running
        if (resultLiveData == null || resultLiveData.getValue() == null || resultLiveData.getValue().status != 1) {
            CCreateRegistrationRequestDtoV2 dto = new CCreateRegistrationRequestDtoV2();

            CCreateRegistrationRequestRequestV1 request = new CCreateRegistrationRequestRequestV1();
            request.setDto(dto);
            // Every text field goes through TextUtils.isEmpty, so null and empty strings are both
            // sent as null.
            dto.setName(TextUtils.isEmpty(form.getName()) ? null : form.getName());
            dto.setIco(TextUtils.isEmpty(form.getIco()) ? null : form.getIco());
            dto.setDic(TextUtils.isEmpty(form.getDic()) ? null : form.getDic());
            dto.setIcDph(TextUtils.isEmpty(form.getIcdph()) ? null : form.getIcdph());
            // Reception is set to POST whatever the form holds.
            dto.setReception(EReception.POST);
            dto.setPosName(TextUtils.isEmpty(form.getSpecify()) ? null : form.getSpecify());
            // A portable form maps to PORTABLE_REGISTER and any other form to STANDARD; the same
            // flag decides below whether a POS address is sent.
            dto.setItinerantTrade(form.isPortable() ? EItinerantTradeType.PORTABLE_REGISTER : EItinerantTradeType.STANDARD);
            dto.setDelegateName(TextUtils.isEmpty(form.getDelegate()) ? null : form.getDelegate());
            dto.setSignedDate(form.getDate());
            dto.setPin(TextUtils.isEmpty(form.getPin()) ? null : form.getPin());
            dto.setOrganizationType(form.getOrganizationType());

            CFullAddressDTO residence = new CFullAddressDTO();
            residence.setStreet(TextUtils.isEmpty(form.getStreet()) ? null : form.getStreet());
            residence.setHouseNumber(TextUtils.isEmpty(form.getStreetNo()) ? null : form.getStreetNo());
            residence.setCity(TextUtils.isEmpty(form.getCity()) ? null : form.getCity());
            residence.setZipCode(TextUtils.isEmpty(form.getZip()) ? null : form.getZip());
            // Only the residence takes the country from the form, falling back to the constant
            // when it is empty. The other addresses always use the constant.
            residence.setCountry(TextUtils.isEmpty(form.getCountry()) ? "Slovenská republika" : form.getCountry());
            residence.setAddressData(TextUtils.isEmpty(form.getAddress()) ? null : form.getAddress());

            dto.setResidence(residence);

            // A place of business is sent only for organization type FO and is built from the
            // delegate address fields.
            if (form.getOrganizationType() == EOrganizationType.FO) {
                CFullAddressDTO placeOfBusiness = new CFullAddressDTO();
                placeOfBusiness.setStreet(TextUtils.isEmpty(form.getDelegateStreet()) ? null : form.getDelegateStreet());
                placeOfBusiness.setHouseNumber(TextUtils.isEmpty(form.getDelegateStreetNo()) ? null : form.getDelegateStreetNo());
                placeOfBusiness.setCity(TextUtils.isEmpty(form.getDelegateCity()) ? null : form.getDelegateCity());
                placeOfBusiness.setZipCode(TextUtils.isEmpty(form.getDelegateZip()) ? null : form.getDelegateZip());
                placeOfBusiness.setCountry("Slovenská republika");

                dto.setPlaceOfBusiness(placeOfBusiness);
            }

            // A POS address is sent only for a register that is not portable, and it is built from
            // the correspondence fields.
            if (!form.isPortable()) {
                CFullAddressDTO posAddress = new CFullAddressDTO();
                posAddress.setStreet(TextUtils.isEmpty(form.getCorrespondenceStreet()) ? null : form.getCorrespondenceStreet());
                posAddress.setHouseNumber(TextUtils.isEmpty(form.getCorrespondenceStreetNo()) ? null : form.getCorrespondenceStreetNo());
                posAddress.setCity(TextUtils.isEmpty(form.getCorrespondenceCity()) ? null : form.getCorrespondenceCity());
                posAddress.setZipCode(TextUtils.isEmpty(form.getCorrespondenceZip()) ? null : form.getCorrespondenceZip());
                posAddress.setCountry("Slovenská republika");

                dto.setPosAddress(posAddress);
            }

            dto.setSkNace(form.getNace());

            resultLiveData.setValue(Resource.loading(null));
            restAdapter.getApi().addNewVrp(request).enqueue(new Callback<CCreateRegistrationRequestResponse>() {
                @Override
                public void onResponse(Call<CCreateRegistrationRequestResponse> call, Response<CCreateRegistrationRequestResponse> response) {
                    // The explicit null check avoids unboxing a missing return value. Success
                    // needs both an HTTP success and a return value of 0.
                    if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() != null && response.body().getReturnValue() == 0) {
                        // Writes into the caller's own form object before it is published as the
                        // success data.
                        form.setRequestCode(response.body().getDto().getRequestCode());
                        resultLiveData.setValue(Resource.success(form));
                    } else {
                        resultLiveData.setValue(Resource.error(restAdapter.parseError(response), response.code(), null));
                    }
                }

                @Override
                public void onFailure(Call<CCreateRegistrationRequestResponse> call, Throwable t) {
                    resultLiveData.setValue(Resource.error(null, null, null));
                }
            });
        } else {
            resultLiveData.setValue(Resource.loading(null));
        }

        return resultLiveData;
    }
}
