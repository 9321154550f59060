/*
 * Holds the signed-in user's session and wraps the login, PIN login, password change, language
 * change and logout calls, each sent asynchronously through the REST adapter. Every request method
 * except logout first posts a loading StatusResource to its own MutableLiveData and enqueues the
 * call; the callback then replaces that value with success or error. While that LiveData still
 * shows loading, a repeated call sends nothing. Both login paths share authState and
 * handleAuthResponse, which stores the user, puts the token on the adapter, and saves the user's
 * language and currency in LocaleManager. setLanguage reads the stored user, so a login must come
 * first, and reset clears the session and replaces all three LiveData objects.
 */
package sk.dravolin.vrp.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.text.TextUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import sk.pelrira.crp.client.model.domain.enumerates.ELanguage;
import sk.pelrira.crp.client.requests.CAutentifyPinRequest;
import sk.pelrira.crp.client.requests.CAutentifyRequest;
import sk.pelrira.crp.client.requests.CSetPasswordRequest;
import sk.pelrira.crp.client.requests.CSetUserLanguageRequest;
import sk.pelrira.crp.client.responses.CAutentifyVRPResponse;
import sk.pelrira.crp.client.responses.CReturnValueResponse;
import sk.pelrira.crp.client.responses.CSetLanguageResponse;
import sk.pelrira.crp.client.responses.CSetPasswordResponse;
import sk.pelrira.crp.client.responses.dto.CUserLanguageDto;
import sk.pelrira.crp.client.responses.dto.CVrpUserDto;
import sk.dravolin.vrp.exception.Language;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.util.LanguageSettings;

public class SessionViewModel extends RestRepository {

    /**
     * Only handleAuthResponse sets this: true for return value 1 and false for 0. reset also
     * clears it.
     */
    private boolean loggedIn = false;

    private CVrpUserDto user;

    /**
     * authState is shared by authenticate2 and authenticatePin2, so a pending password login also
     * blocks a PIN login, and the reverse.
     */
    private MutableLiveData<StatusResource> authState = new MutableLiveData<>();
    private MutableLiveData<StatusResource> passwordState = new MutableLiveData<>();
    private MutableLiveData<StatusResource> languageState = new MutableLiveData<>();

    private final Context context;
    private final LocaleManager preferences;


    public SessionViewModel(final Context context, final CRestAdapter restAdapter, LocaleManager preferences) {
        super(restAdapter);
        this.context = context;
        this.preferences = preferences;
    }

    /**
     * Maps a successful HTTP response by the body's return value. Values 1 and 0 both store the
     * user, token, language and currency and report success, differing only in loggedIn. Any other
     * value yields an error with the parsed error body and HTTP code, and a missing body yields an
     * error with no details.
     */
    private StatusResource handleAuthResponse(Response<CAutentifyVRPResponse> response) {
        StatusResource status;
        final CAutentifyVRPResponse body = response.body();
        if (body != null) {
            switch (body.getReturnValue()) {
                case 1:
                    loggedIn = true;
                    user = body.getUser();
                    restAdapter.setToken(body.getToken());
                    // A user without a language falls back to the name of
                    // LanguageSettings.defaultLanguage before it is saved.
                    String language = user.getLanguage() != null ? user.getLanguage() : LanguageSettings.defaultLanguage.name();
                    preferences.setLanguage(context, language);
                    preferences.setCurrencySymbol(user.getCurrencySymbol());
                    status = StatusResource.success();
                    break;
                // Return value 0 still counts as success for authState, so callers tell the two
                // cases apart through isLoggedIn.
                case 0:
                    loggedIn = false;
                    user = body.getUser();
                    restAdapter.setToken(body.getToken());
                    String language2 = user.getLanguage() != null ? user.getLanguage() : LanguageSettings.defaultLanguage.name();
                    preferences.setLanguage(context, language2);
                    preferences.setCurrencySymbol(user.getCurrencySymbol());
                    status = StatusResource.success();
                    break;
                default:
                    status = StatusResource.error(restAdapter.parseError(response), response.code());
                    break;
            }
        } else {
            status = StatusResource.error(null, null);
        }
        return status;
    }

    /**
     * Sends the password change and returns passwordState for callers to observe. The request
     * carries the PIN only when pin is neither null nor empty. Like the other request methods,
     * this one calls setValue directly, so it must run on the main thread.
     */
    public LiveData<StatusResource> changePassword(String username, String currentPass, String newPass, String pin) {
        // while a request is still loading, only report loading again
        if (passwordState != null && passwordState.getValue() != null && passwordState.getValue().status == StatusResource.LOADING) {
            // Posting a new loading instance notifies observers again without enqueuing a second
            // request.
            if (passwordState == null || passwordState.getValue() == null || passwordState.getValue().status == StatusResource.LOADING) {
                passwordState.setValue(StatusResource.loading());
            }
        } else {
            final CSetPasswordRequest request = new CSetPasswordRequest();
            request.setLogin(username);
            request.setPassword(currentPass);
            request.setNewPassword(newPass);
            if (!TextUtils.isEmpty(pin)) {
                request.setPin(pin);
            }
            passwordState.setValue(StatusResource.loading());
            restAdapter.getApi().setPassword(request)
                    .enqueue(new Callback<CSetPasswordResponse>() {
                        @Override
                        public void onResponse(final Call<CSetPasswordResponse> call, final Response<CSetPasswordResponse> response) {
                            // Any 2xx response counts as success, and the response body is not
                            // read.
                            if (response.isSuccessful()) {
                                passwordState.setValue(StatusResource.success());
                            } else {
                                passwordState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                            }
                        }

                        @Override
                        public void onFailure(final Call<CSetPasswordResponse> call, final Throwable t) {
                            passwordState.setValue(StatusResource.error(null, null));
                        }
                    });
        }
        return passwordState;
    }

    /**
     * Sends the chosen language as the ELanguage found from the enum constant's name. The stored
     * preferences change only after the server accepts it.
     */
    public LiveData<StatusResource> setLanguage(Language language) {
        // while a request is still loading, only report loading again
        if (languageState != null && languageState.getValue() != null && languageState.getValue().status == StatusResource.LOADING) {
            if (languageState == null || languageState.getValue() == null || languageState.getValue().status == StatusResource.LOADING) {
                languageState.setValue(StatusResource.loading());
            }
        } else {
            final CUserLanguageDto dto = new CUserLanguageDto();
            dto.setLanguage(ELanguage.valueFromString(language.name()));
            final CSetUserLanguageRequest request = new CSetUserLanguageRequest();
            request.setDto(dto);
            languageState.setValue(StatusResource.loading());
            restAdapter.getApi().setUserLanguage(request)
                    .enqueue(new Callback<CSetLanguageResponse>() {
                        @Override
                        public void onResponse(final Call<CSetLanguageResponse> call, final Response<CSetLanguageResponse> response) {
                            if (response.isSuccessful()) {
                                CSetLanguageResponse body = response.body();
                                if (body != null) {
                                    // The currency symbol may change with the language. When the
                                    // body is missing, the user's previous symbol is kept and
                                    // saved.
                                    user.setCurrencySymbol(body.getCurrencySymbol());
                                }
                                preferences.setLanguage(context, language.name());
                                preferences.setCurrencySymbol(user.getCurrencySymbol());
                                languageState.setValue(StatusResource.success());
                            } else {
                                languageState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                            }
                        }

                        @Override
                        public void onFailure(final Call<CSetLanguageResponse> call, final Throwable t) {
                            languageState.setValue(StatusResource.error(null, null));
                        }
                    });
        }
        return languageState;
    }

    public CVrpUserDto getUser() {
        return user;
    }

    /**
     * Logs in with user name and password. On a 2xx response handleAuthResponse decides the
     * outcome; other codes or a network failure give authState an error.
     */
    public LiveData<StatusResource> authenticate2(String username, String password) {
        // while a request is still loading, only report loading again
        if (authState != null && authState.getValue() != null && authState.getValue().status == StatusResource.LOADING) {
            if (authState == null || authState.getValue() == null || authState.getValue().status == StatusResource.LOADING) {
                authState.setValue(StatusResource.loading());
            }
        } else {
            final CAutentifyRequest request = new CAutentifyRequest();
            request.setLogin(username);
            request.setPassword(password);
            authState.setValue(StatusResource.loading());
            restAdapter.getApi().authenticate(request)
                    .enqueue(new Callback<CAutentifyVRPResponse>() {
                        @Override
                        public void onResponse(final Call<CAutentifyVRPResponse> call, final Response<CAutentifyVRPResponse> response) {
                            if (response.isSuccessful()) {
                                authState.setValue(handleAuthResponse(response));
                            } else {
                                authState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                            }
                        }

                        @Override
                        public void onFailure(final Call<CAutentifyVRPResponse> call, final Throwable t) {
                            // A network failure has no response, so both error details are null.
                            authState.setValue(StatusResource.error(null, null));
                        }
                    });
        }
        return authState;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Logs in with the device id and the master PIN, which is sent as the request's master token.
     * The reply is handled exactly as in authenticate2.
     */
    public LiveData<StatusResource> authenticatePin2(String deviceId, String masterPin) {
        // while a request is still loading, only report loading again
        if (authState != null && authState.getValue() != null && authState.getValue().status == StatusResource.LOADING) {
            if (authState == null || authState.getValue() == null || authState.getValue().status == StatusResource.LOADING) {
                authState.setValue(StatusResource.loading());
            }
        } else {
            final CAutentifyPinRequest request = new CAutentifyPinRequest();
            request.setDeviceId(deviceId);
            request.setMasterToken(masterPin);

            authState.setValue(StatusResource.loading());

            restAdapter.getApi().authenticatePin(request)
                    .enqueue(new Callback<CAutentifyVRPResponse>() {
                        @Override
                        public void onResponse(final Call<CAutentifyVRPResponse> call, final Response<CAutentifyVRPResponse> response) {
                            if (response.isSuccessful()) {
                                authState.setValue(handleAuthResponse(response));
                            } else {
                                authState.setValue(StatusResource.error(restAdapter.parseError(response), response.code()));
                            }
                        }

                        @Override
                        public void onFailure(final Call<CAutentifyVRPResponse> call, final Throwable t) {
                            authState.setValue(StatusResource.error(null, null));
                        }
                    });
        }
        return authState;
    }

    /**
     * Sends the current token to the logout endpoint and ignores the result. Local session state
     * is cleared only by reset.
     */
    public void logout2() {
        restAdapter.getApi().logout(restAdapter.getToken())
                .enqueue(new Callback<CReturnValueResponse>() {
                    @Override
                    public void onResponse(final Call<CReturnValueResponse> call, final Response<CReturnValueResponse> response) {
                    }

                    @Override
                    public void onFailure(final Call<CReturnValueResponse> call, final Throwable t) {
                    }
                });
    }

    /**
     * Replaces the LiveData objects instead of clearing them, so observers must subscribe to the
     * object returned by the next request. Callbacks still pending read the fields when they fire,
     * so they write into the new objects.
     */
    public void reset() {
        loggedIn = false;
        user = null;

        authState = new MutableLiveData<>();
        passwordState = new MutableLiveData<>();
        languageState = new MutableLiveData<>();
    }
}
