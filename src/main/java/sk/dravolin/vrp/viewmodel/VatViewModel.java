/*
 * Loads the list of VAT rates through the REST adapter, caches it, and reports progress through
 * one LiveData of StatusResource. fetchVatRates decides from the current state and the cache
 * whether to send a request. Its callbacks fill vatRates and post success or error. reset drops
 * both the cache and the state object, so the next fetch starts over.
 */
package sk.dravolin.vrp.viewmodel;

import android.arch.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.pelrira.crp.client.responses.CBRWResponse;
import sk.pelrira.crp.client.responses.dto.CVatWithIdDto;
import sk.dravolin.vrp.integration.core.CRestAdapter;

public class VatViewModel extends RestRepository {

    private List<CVatWithIdDto> vatRates;

    private MutableLiveData<StatusResource> vatState = new MutableLiveData<>();

    public VatViewModel(final CRestAdapter restAdapter) {
        super(restAdapter);
    }

    public List<CVatWithIdDto> getVatRates() {
        return vatRates;
    }

    /**
     * Returns a new list whose first entry has a null rate, followed by the cached rates. For
     * example, two cached rates give three items; with no cache the list holds only the empty
     * entry.
     */
    public List<CVatWithIdDto> getVatRatesWithEmpty() {
        final List<CVatWithIdDto> rates = new ArrayList<>();

        final CVatWithIdDto emptyVat = new CVatWithIdDto();
        emptyVat.setVatRate(null);
        rates.add(emptyVat);

        if (vatRates != null) {
            rates.addAll(vatRates);
        }
        return rates;
    }

    public void reset() {
        vatRates = null;
        // A fresh LiveData has no value, so the next fetchVatRates takes the request branch.
        vatState = new MutableLiveData<>();
    }

    public MutableLiveData<StatusResource> fetchVatRates() {
        // fetch when there is no state yet, after an error, or when nothing was loaded and no request is running
        if (vatState != null && vatState.getValue() != null && vatState.getValue().status != StatusResource.ERROR && (vatState.getValue().status == StatusResource.LOADING || vatRates != null)) {
            // This branch is reached on SUCCESS with cached rates or on LOADING. Only a pending
            // fetch with no cache re-posts loading; otherwise the existing state is returned
            // unchanged.
            if (vatState == null || vatState.getValue() == null || (vatState.getValue().status == StatusResource.LOADING && vatRates == null)) {
                vatState.setValue(StatusResource.loading());
            }
        } else {
            vatState.setValue(StatusResource.loading());
            // The checksum derived from the current token is set on the adapter, with line breaks
            // removed, for this call only; both callbacks clear it again.
            String checksum = hashSecret(null, restAdapter.getToken());
            restAdapter.setChecksum(checksum != null ? checksum.replace("\n", "") : null);
            restAdapter.getApi().getVatList()
                    .enqueue(new Callback<CBRWResponse<CVatWithIdDto>>() {
                        @Override
                        public void onResponse(final Call<CBRWResponse<CVatWithIdDto>> call, final Response<CBRWResponse<CVatWithIdDto>> response) {
                            restAdapter.setChecksum((String) null);
                            // A 2xx response still counts as an error unless the body is present
                            // and its return value is 0.
                            if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                                vatRates = response.body().getResults();
                                vatState.setValue(StatusResource.success());
                            } else {
                                vatState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                            }
                        }

                        @Override
                        public void onFailure(final Call<CBRWResponse<CVatWithIdDto>> call, final Throwable t) {
                            restAdapter.setChecksum((String) null);
                            vatState.setValue(StatusResource.error(null, null));
                        }
                    });
        }
        return vatState;
    }
}
