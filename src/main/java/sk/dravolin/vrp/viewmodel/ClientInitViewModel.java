/*
 * Runs the client initialisation request and publishes its progress as LiveData of StatusResource.
 * A successful response fills in the stored check status, test flag and allowed characters, and
 * pushes the language settings into the shared LocaleManager. A new session id is set on the
 * shared REST adapter before each real request. Callers watch the returned LiveData and read
 * getStatus and getAllowedChars only after it reports success, since until then they return null;
 * reset drops both the LiveData and the stored status.
 */
package sk.dravolin.vrp.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import com.fasterxml.uuid.Generators;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.pelrira.crp.client.model.enumerates.EStatusState;
import sk.pelrira.crp.client.responses.CClientInitResponse;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.integration.core.CRestAdapter;

public class ClientInitViewModel extends RestRepository {

    private final LocaleManager languageSettings;

    private MutableLiveData<StatusResource> initState = new MutableLiveData<>();

    private EStatusState status;

    private boolean testEnv;

    private String allowedChars;

    public ClientInitViewModel(CRestAdapter restAdapter, LocaleManager languageSettings) {
        super(restAdapter);
        this.languageSettings = languageSettings;
    }

    public LiveData<StatusResource> initClient(String code) {
        // request already in progress
        if (initState != null && initState.getValue() != null && initState.getValue().status == 1) {
            if (initState == null || (initState.getValue() == null || initState.getValue().status == 1)) {
                initState.setValue(StatusResource.loading());
            }
            return initState;
        }
        // A fresh random UUID replaces any earlier session id on the shared adapter before the
        // init request is enqueued.
        restAdapter.setSessionId(Generators.randomBasedGenerator().generate().toString());

        initState.setValue(StatusResource.loading());
        restAdapter.getApi().getClientInit(code).enqueue(new Callback<CClientInitResponse>() {
            @Override
            public void onResponse(Call<CClientInitResponse> call, Response<CClientInitResponse> response) {
                if (response.isSuccessful()) {
                    CClientInitResponse result = response.body();
                    if (result == null) {
                        return;
                    }
                    status = result.getCheck();
                    // The flag is a boxed Boolean that may be null, so null maps to false rather
                    // than failing on unboxing.
                    testEnv = result.getIsTestEnv() != null ? result.getIsTestEnv() : false;
                    languageSettings.setUseSavedLanguage(result.getDefaultLanguageOverride() != null ? result.getDefaultLanguageOverride() : false);
                    languageSettings.setLanguages(result.getSupportedLanguages() != null ? result.getSupportedLanguages() : null);
                    allowedChars = result.getAllowedChars();
                    initState.setValue(StatusResource.success());

                } else {
                    // The error carries the adapter's parsed body and the HTTP code, so callers
                    // can tell a server rejection from the network failure below, which passes
                    // nulls for both.
                    initState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                }

            }

            @Override
            public void onFailure(Call<CClientInitResponse> call, Throwable t) {
                initState.setValue(StatusResource.error(null, null));
            }
        });

        // Returns at once; the outcome arrives later through this same LiveData.
        return initState;
    }

    public String getAllowedChars() {
        return allowedChars;
    }

    public EStatusState getStatus() {
        return status;
    }

    public void reset() {
        // The callback reads initState when it fires, so a request still pending during reset
        // reports into the new LiveData, and observers of the old one hear nothing more.
        this.initState = new MutableLiveData<>();
        status = null;
    }
}
