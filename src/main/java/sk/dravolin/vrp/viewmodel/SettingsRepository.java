/*
 * Fetches and caches three lists from the server: selected system parameters, foreign currency
 * exchange rates and payment types. Each list has its own StatusResource LiveData. A load is
 * skipped when its state exists with a status other than 2 and that status is either 1 or paired
 * with an already cached list. Payment types can be forced to reload. The getters return the
 * cached lists, which are null until loaded, and reset clears both the lists and the states.
 */
package sk.dravolin.vrp.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.pelrira.crp.client.requests.CGetExchangeRatesRequest;
import sk.pelrira.crp.client.requests.CGetSystemParamsRequest;
import sk.pelrira.crp.client.responses.CGetExchangeRatesResponse;
import sk.pelrira.crp.client.responses.CGetPaymentTypesResponse;
import sk.pelrira.crp.client.responses.CSystemParamsResponse;
import sk.pelrira.crp.client.responses.dto.CForeignCurrencyExchangeRateDto;
import sk.pelrira.crp.client.responses.dto.CPaymentTypeDto;
import sk.pelrira.crp.client.responses.dto.CSystemParamDto;
import sk.dravolin.vrp.integration.core.CRestAdapter;

public class SettingsRepository extends RestRepository {

    /**
     * Holds only the parameters requested by name in loadSystemParams.
     */
    private List<CSystemParamDto> systemParams;
    private MutableLiveData<StatusResource> systemParamsState = new MutableLiveData<>();

    private List<CForeignCurrencyExchangeRateDto> exchangeRates;
    private MutableLiveData<StatusResource> exchangeRatesState = new MutableLiveData<>();

    private List<CPaymentTypeDto> paymentTypes;
    private MutableLiveData<StatusResource> paymentTypesState = new MutableLiveData<>();

    public SettingsRepository(CRestAdapter restAdapter) {
        super(restAdapter);
    }

    public void reset() {
        systemParams = null;
        exchangeRates = null;
        paymentTypes = null;

        systemParamsState = new MutableLiveData<>();
        exchangeRatesState = new MutableLiveData<>();
        paymentTypesState = new MutableLiveData<>();
    }

    /**
     * Loading is reposted only when the status is 1 and nothing is cached. With cached params and
     * a status other than 2, nothing is posted and the LiveData is returned holding its last
     * value. Example: a state with error status 2 triggers a new request even when params are
     * cached.
     */
    public MutableLiveData<StatusResource> loadSystemParams() {
        if (systemParamsState != null && systemParamsState.getValue() != null && systemParamsState.getValue().status != 2 && (systemParamsState.getValue().status == 1 || systemParams != null)) {
            if (systemParamsState != null && systemParamsState.getValue() != null && systemParamsState.getValue().status == 1 && systemParams == null) {
                systemParamsState.setValue(StatusResource.loading());
            }
        } else {
            // Only these three names are requested, and a successful reply replaces the whole
            // list.
            List<String> paramNames = new ArrayList<>(3);
            paramNames.add("NUMBER_OF_WRONG_PIN");
            paramNames.add("DEFAULT_CURRENCY");
            paramNames.add("REPORTS_OVERVIEW_REFRESH_INTERVAL");

            CGetSystemParamsRequest request = new CGetSystemParamsRequest();
            request.setParamNames(paramNames);

            systemParamsState.setValue(StatusResource.loading());
            restAdapter.getApi().getParams(request).enqueue(new Callback<CSystemParamsResponse>() {
                @Override
                public void onResponse(Call<CSystemParamsResponse> call, Response<CSystemParamsResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        systemParams = response.body().getParams();
                        systemParamsState.setValue(StatusResource.success());
                    } else {
                        systemParamsState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }

                @Override
                public void onFailure(Call<CSystemParamsResponse> call, Throwable t) {
                    systemParamsState.setValue(StatusResource.error(null, null));
                }
            });
        }

        return systemParamsState;
    }

    /**
     * Follows the same skip rule as loadSystemParams.
     */
    public MutableLiveData<StatusResource> loadExchangeRates() {
        if (exchangeRatesState != null && exchangeRatesState.getValue() != null && exchangeRatesState.getValue().status != 2 && (exchangeRatesState.getValue().status == 1 || exchangeRates != null)) {
            if (exchangeRatesState != null && exchangeRatesState.getValue() != null && exchangeRatesState.getValue().status == 1 && exchangeRates == null) {
                exchangeRatesState.setValue(StatusResource.loading());
            }
        } else {
            exchangeRatesState.setValue(StatusResource.loading());
            // The request is sent with no fields set.
            restAdapter.getApi().getExchangerates(new CGetExchangeRatesRequest()).enqueue(new Callback<CGetExchangeRatesResponse>() {
                @Override
                public void onResponse(Call<CGetExchangeRatesResponse> call, Response<CGetExchangeRatesResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        exchangeRates = response.body().getForeignCurrencyExchangeRateList();
                        exchangeRatesState.setValue(StatusResource.success());
                    } else {
                        exchangeRatesState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }

                @Override
                public void onFailure(Call<CGetExchangeRatesResponse> call, Throwable t) {
                    exchangeRatesState.setValue(StatusResource.error(null, null));
                }
            });
        }

        return exchangeRatesState;
    }

    public List<CForeignCurrencyExchangeRateDto> getExchangeRates() {
        return exchangeRates;
    }

    /**
     * forceReload true bypasses the cache check entirely. It is unboxed, so passing null throws.
     */
    public MutableLiveData<StatusResource> loadPaymentTypes(Boolean forceReload) {
        if (!forceReload && (paymentTypesState != null && paymentTypesState.getValue() != null && paymentTypesState.getValue().status != 2 && (paymentTypesState.getValue().status == 1 || paymentTypes != null))) {
            if (paymentTypesState != null && paymentTypesState.getValue() != null && paymentTypesState.getValue().status == 1 && paymentTypes == null) {
                paymentTypesState.setValue(StatusResource.loading());
            }
        } else {
            paymentTypesState.setValue(StatusResource.loading());

            restAdapter.getApi().getPaymentTypes().enqueue(new Callback<CGetPaymentTypesResponse>() {
                @Override
                public void onResponse(Call<CGetPaymentTypesResponse> call, Response<CGetPaymentTypesResponse> response) {
                    if (response.isSuccessful() && response.body() != null && response.body().getReturnValue() == 0) {
                        paymentTypes = response.body().getPaymentTypes();
                        paymentTypesState.setValue(StatusResource.success());
                    } else {
                        paymentTypesState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }

                @Override
                public void onFailure(Call<CGetPaymentTypesResponse> call, Throwable t) {
                    paymentTypesState.setValue(StatusResource.error(null, null));
                }
            });
        }

        return paymentTypesState;
    }

    public List<CPaymentTypeDto> getPaymentTypes() {
        return paymentTypes;
    }

    /**
     * Linear search that returns the first payment type whose code matches. TextUtils.equals
     * treats two nulls as equal, so a null code matches the first entry with a null code. Returns
     * null when nothing is loaded or nothing matches.
     */
    public CPaymentTypeDto getPaymentType(String code) {
        if (paymentTypes != null && !paymentTypes.isEmpty()) {
            for (CPaymentTypeDto paymentType: paymentTypes) {
                if (TextUtils.equals(paymentType.getCode(), code)) {
                    return paymentType;
                }
            }
        }

        return null;
    }

    /**
     * Returns the cached list itself; it is null until loadSystemParams succeeds.
     */
    public List<CSystemParamDto> getSystemParams() {
        return systemParams;
    }

}
