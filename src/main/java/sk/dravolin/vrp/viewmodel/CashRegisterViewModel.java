/*
 * Holds the cash register dashboard, its messages and the account balance for the UI, fetching
 * each over Retrofit and publishing progress through LiveData. fetchDashboard caches the dashboard
 * and messages in fields that getCashRegister2, getMessages2 and hasNewMessages read.
 * updateProfile builds its request from that cached dashboard, so the dashboard must be loaded
 * first for the update to carry any settings. Each fetch has its own LiveData and starts no new
 * call while its last value is still loading. reset drops all cached state.
 */
package sk.dravolin.vrp.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.pelrira.crp.client.requests.CSetCashRegisterProfileRequest;
import sk.pelrira.crp.client.responses.CGetBalanceResponse;
import sk.pelrira.crp.client.responses.CGetDashboardResponseV2;
import sk.pelrira.crp.client.responses.CSetCrProfileResponse;
import sk.pelrira.crp.client.responses.dto.CCashRegisterDashboardDtoV2;
import sk.pelrira.crp.client.responses.dto.CMessageDto;
import sk.dravolin.vrp.integration.core.CRestAdapter;

public class CashRegisterViewModel extends RestRepository {
    private MutableLiveData<Resource<String>> balanceLiveData;
    private MutableLiveData<StatusResource> profileResult;
    private MutableLiveData<StatusResource> dashboardResult;

    /**
     * Last dashboard received from the server. It is kept when a later response has no cash
     * register, and its version is sent with the next dashboard request.
     */
    private CCashRegisterDashboardDtoV2 cashRegister;
    private List<CMessageDto> messages;

    /**
     * Message counts of the last two dashboard responses that had a body; hasNewMessages compares
     * them.
     */
    private int currentCount = 0;
    private int previousCount = 0;

    public CashRegisterViewModel(CRestAdapter restAdapter) {
        super(restAdapter);
        balanceLiveData = new MutableLiveData<>();
        profileResult = new MutableLiveData<>();
        dashboardResult = new MutableLiveData<>();
    }

    /**
     * Returns the same LiveData on every call. A call made while a balance request is still
     * pending starts no second request and only posts loading again. LiveData.setValue must run on
     * the main thread, so call this from it.
     */
    public LiveData<Resource<String>> fetchBalance() {
        // status 1 marks a request that is still running
        if (balanceLiveData == null || balanceLiveData.getValue() == null || balanceLiveData.getValue().status != 1) {
            balanceLiveData.setValue(Resource.loading(null));
            restAdapter.getApi().getBalance().enqueue(new Callback<CGetBalanceResponse>() {
                @Override
                public void onResponse(Call<CGetBalanceResponse> call, Response<CGetBalanceResponse> response) {
                    if (response.isSuccessful()) {
                        // An empty body yields success with null data rather than an error.
                        balanceLiveData.setValue(Resource.success(response.body() != null ? response.body().getBalance() : null));
                    } else {
                        // HTTP errors carry the parsed message and the status code. A transport
                        // failure below carries neither, so observers can tell the two cases
                        // apart.
                        balanceLiveData.setValue(Resource.error(restAdapter.parseError(response), response.code(), null));
                    }
                }

                @Override
                public void onFailure(Call<CGetBalanceResponse> call, Throwable t) {
                    balanceLiveData.setValue(Resource.error(null, null, null));
                }
            });
        } else {
            balanceLiveData.setValue(Resource.loading(null));
        }

        return balanceLiveData;
    }

    public CCashRegisterDashboardDtoV2 getCashRegister2() {
        return cashRegister;
    }

    public List<CMessageDto> getMessages2() {
        return messages;
    }

    /**
     * True only when the latest dashboard load returned more messages than the one before it. For
     * example, 3 then 5 gives true, and 5 then 5 gives false. After reset both counts are 0.
     */
    public boolean hasNewMessages() {
        return currentCount > previousCount;
    }

    /**
     * The new LiveData objects leave existing observers attached to the old ones, which get no
     * further values. Callbacks still in flight read the fields when they run, so their results go
     * into the new objects.
     */
    public void reset() {
        cashRegister = null;
        profileResult = new MutableLiveData<>();
        dashboardResult = new MutableLiveData<>();
        balanceLiveData = new MutableLiveData<>();
        messages = null;
        currentCount = previousCount = 0;
    }

    public LiveData<StatusResource> fetchDashboard() {
        if (dashboardResult == null || dashboardResult.getValue() == null || dashboardResult.getValue().status != 1) {
            dashboardResult.setValue(StatusResource.loading());
            // Sends the cached dashboard version in milliseconds. It sends null before any
            // dashboard is held or when the dashboard has no version.
            restAdapter.getApi().getDashBoard(cashRegister != null && cashRegister.getVersion() != null ? cashRegister.getVersion().getMillis() : null).enqueue(new Callback<CGetDashboardResponseV2>() {
                @Override
                public void onResponse(Call<CGetDashboardResponseV2> call, Response<CGetDashboardResponseV2> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // A body without a cash register keeps the previous one, but the
                            // messages below are replaced even when the new list is null.
                            if (response.body().getCashRegister() != null) {
                                cashRegister = response.body().getCashRegister();
                            }
                            messages = response.body().getMessages();
                            // Shifts the counts so that hasNewMessages compares this response with
                            // the previous one. A null list counts as 0.
                            previousCount = currentCount;
                            currentCount = messages != null ? messages.size() : 0;
                        }

                        // Success is posted even when the body is null; the cached state then
                        // stays unchanged.
                        dashboardResult.setValue(StatusResource.success());
                    } else {
                        dashboardResult.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }

                @Override
                public void onFailure(Call<CGetDashboardResponseV2> call, Throwable t) {
                    dashboardResult.setValue(StatusResource.error(null, null));
                }
            });
        } else {
            dashboardResult.setValue(StatusResource.loading());
        }

        return dashboardResult;
    }

    /**
     * Copies the editable settings from the cached dashboard into the request. With no dashboard
     * cached, an empty request is sent.
     */
    public LiveData<StatusResource> updateProfile() {
        if (profileResult == null || profileResult.getValue() == null || profileResult.getValue().status != 1) {
            CSetCashRegisterProfileRequest request = new CSetCashRegisterProfileRequest();
            if (cashRegister != null) {
                request.setDiscountType(cashRegister.getDiscountType());
                request.setDynamicText(cashRegister.getDynamicText());
                request.setForeignCurrency(cashRegister.getForeignCurrency());
                request.setPaymentTypes(cashRegister.getPaymentTypes());
                request.setPrintFormat(cashRegister.getPrintFormat());
                request.setStaticText(cashRegister.getStaticText());
                request.setInNameOfAnotherSeller(cashRegister.getInNameOfAnotherSeller());

                // A blank default payment or static text value is left unset, so it is not sent as
                // an empty string.
                if (!TextUtils.isEmpty(cashRegister.getDefaultPayment())) {
                    request.setDefaultPaymentType(cashRegister.getDefaultPayment());
                }

                if (!TextUtils.isEmpty(cashRegister.getStaticTextValue())) {
                    request.setStaticTextValue(cashRegister.getStaticTextValue());
                }
            }

            profileResult.setValue(StatusResource.loading());
            restAdapter.getApi().updateCashRegister(request).enqueue(new Callback<CSetCrProfileResponse>() {
                @Override
                public void onResponse(Call<CSetCrProfileResponse> call, Response<CSetCrProfileResponse> response) {
                    if (response.isSuccessful()) {
                        if (cashRegister != null) {
                            // Stores the version returned by the server on the cached dashboard so
                            // the next fetchDashboard sends it. An empty body sets it to null.
                            cashRegister.setVersion(response.body() != null ? response.body().getDashboardVersion() : null);
                        }
                        profileResult.setValue(StatusResource.success());
                    } else {
                        profileResult.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                    }
                }

                @Override
                public void onFailure(Call<CSetCrProfileResponse> call, Throwable t) {
                    profileResult.setValue(StatusResource.error(null, null));
                }
            });
        } else {
            profileResult.setValue(StatusResource.loading());
        }

        return profileResult;
    }
}
