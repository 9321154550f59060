/*
 * Holds the repositories, view models, REST adapter and connection state used during a signed-in
 * session, and tears them all down together on logout. logout clears pooled connections, resets
 * every repository and the connection state, logs the user out, drops the token and session id,
 * then opens the login screen. checkSession forces that logout when a protected screen runs
 * without a token. The receipt repository's eKasa sync retry and its result LiveData are exposed
 * for error handling.
 */
package sk.dravolin.vrp.integration.core;

import android.annotation.SuppressLint;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.support.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;
import sk.dravolin.vrp.viewmodel.CategoryRepository;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.ClosureViewModel;
import sk.dravolin.vrp.viewmodel.MessagesViewModel;
import sk.dravolin.vrp.viewmodel.PairingViewModel;
import sk.dravolin.vrp.viewmodel.ReceiptRepository;
import sk.dravolin.vrp.viewmodel.Resource;
import sk.dravolin.vrp.viewmodel.ServiceRepository;
import sk.dravolin.vrp.viewmodel.ServiceRepository2;
import sk.dravolin.vrp.viewmodel.SessionViewModel;
import sk.dravolin.vrp.viewmodel.SettingsRepository;
import sk.dravolin.vrp.viewmodel.VatViewModel;
import sk.dravolin.vrp.orientation.ConnectionState;
import sk.dravolin.vrp.ui.activity.BaseActivity;
import sk.dravolin.vrp.ui.activity.CActivityApplications;
import sk.dravolin.vrp.ui.activity.CActivityLogin;

/**
 * Handles the session: logout, session checks and resetting of the repositories and the REST adapter.
 */
public final class SessionManager {

    /**
     * All collaborators are final, so each logout resets the same instances rather than replacing
     * them.
     */
    private final CashRegisterViewModel cashRegisterRepository;
    private final ClosureViewModel closureRepository;
    private final ClientInitViewModel initRepository;
    private final MessagesViewModel messagesRepository;
    private final PairingViewModel pairingRepository;
    private final ReceiptRepository receiptRepository;
    private final ServiceRepository serviceRepository;
    private final ServiceRepository2 serviceHistoryRepository;
    private final CategoryRepository serviceCategoriesFavoritesRepository;
    private final SettingsRepository systemRepository;
    private final SessionViewModel userRepository;
    private final VatViewModel vatRepository;
    private final CRestAdapter restAdapter;
    private final ConnectionState orientationManager;

    public SessionManager(CashRegisterViewModel repositoryCashRegister, ClosureViewModel repositoryClosure,
                          ClientInitViewModel repositoryInit, MessagesViewModel repositoryMessages,
                          PairingViewModel repositoryPairing, ReceiptRepository repositoryReceipt,
                          ServiceRepository repositoryService, ServiceRepository2 repositoryServiceHistory,
                          CategoryRepository repositoryServiceCategoriesFavorites,
                          SettingsRepository repositorySystem, SessionViewModel repositoryUser,
                          VatViewModel repositoryVat, CRestAdapter restAdapter, ConnectionState orientationManager) {
        // Any null argument makes the check throw, so a partly wired manager cannot be built.
        Intrinsics.checkParameterIsNotNull(repositoryCashRegister, "repositoryCashRegister");
        Intrinsics.checkParameterIsNotNull(repositoryClosure, "repositoryClosure");
        Intrinsics.checkParameterIsNotNull(repositoryInit, "repositoryInit");
        Intrinsics.checkParameterIsNotNull(repositoryMessages, "repositoryMessages");
        Intrinsics.checkParameterIsNotNull(repositoryPairing, "repositoryPairing");
        Intrinsics.checkParameterIsNotNull(repositoryReceipt, "repositoryReceipt");
        Intrinsics.checkParameterIsNotNull(repositoryService, "repositoryService");
        Intrinsics.checkParameterIsNotNull(repositoryServiceHistory, "repositoryServiceHistory");
        Intrinsics.checkParameterIsNotNull(repositoryServiceCategoriesFavorites, "repositoryServiceCategoriesFavorites");
        Intrinsics.checkParameterIsNotNull(repositorySystem, "repositorySystem");
        Intrinsics.checkParameterIsNotNull(repositoryUser, "repositoryUser");
        Intrinsics.checkParameterIsNotNull(repositoryVat, "repositoryVat");
        Intrinsics.checkParameterIsNotNull(restAdapter, "restAdapter");
        Intrinsics.checkParameterIsNotNull(orientationManager, "orientationManager");
        this.cashRegisterRepository = repositoryCashRegister;
        this.closureRepository = repositoryClosure;
        this.initRepository = repositoryInit;
        this.messagesRepository = repositoryMessages;
        this.pairingRepository = repositoryPairing;
        this.receiptRepository = repositoryReceipt;
        this.serviceRepository = repositoryService;
        this.serviceHistoryRepository = repositoryServiceHistory;
        this.serviceCategoriesFavoritesRepository = repositoryServiceCategoriesFavorites;
        this.systemRepository = repositorySystem;
        this.userRepository = repositoryUser;
        this.vatRepository = repositoryVat;
        this.restAdapter = restAdapter;
        this.orientationManager = orientationManager;
    }

    /**
     * Passes through the receipt repository's LiveData; the check throws if it returns null. The
     * result reflects retries started by clearReceipts.
     */
    public final LiveData<Resource<Long>> getRetryEKasaSyncStatus() {
        LiveData<Resource<Long>> repositoryReceipt = this.receiptRepository.getEkasaSyncResult();
        Intrinsics.checkExpressionValueIsNotNull(repositoryReceipt, "repositoryReceipt.retryEKasaSyncStatus");
        return repositoryReceipt;
    }

    /**
     * ErrorDialogController calls this for status 460 and error code "-5", and checkSession calls
     * it when the token is missing. The connection pool is cleared first and the login screen is
     * started only after all state and credentials are reset.
     */
    @SuppressLint("VisibleForTests")
    public final void logout(@NonNull Context context) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.restAdapter.clearConnectionPool();
        this.clearRepositories();
        this.orientationManager.reset();
        this.userRepository.logout2();
        this.resetRestAdapter();
        CActivityLogin.Companion.start(context);
    }

    /**
     * Login and applications screens always pass. For any other screen a null token triggers
     * logout with that activity as the context, and the method returns false, so the caller should
     * stop its own setup.
     */
    public final boolean checkSession(@NonNull BaseActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        if (!(activity instanceof CActivityLogin) && !(activity instanceof CActivityApplications)) {
            if (this.restAdapter.getToken() == null) {
                this.logout(activity);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Resets all twelve repositories and view models. userRepository gets reset() here, and logout
     * also calls its logout2() separately.
     */
    public final void clearRepositories() {
        this.cashRegisterRepository.reset();
        this.closureRepository.resetAll();
        this.initRepository.reset();
        this.messagesRepository.reset();
        this.pairingRepository.reset();
        this.receiptRepository.reset();
        this.serviceRepository.resetState();
        this.serviceHistoryRepository.reset();
        this.serviceCategoriesFavoritesRepository.reset();
        this.systemRepository.reset();
        this.userRepository.reset();
        this.vatRepository.reset();
    }

    /**
     * Nulls the token that checkSession tests and the session id, so protected screens opened
     * afterwards fail checkSession.
     */
    public final void resetRestAdapter() {
        this.restAdapter.setToken(null);
        this.restAdapter.setSessionId(null);
    }

    /**
     * Starts the receipt repository's eKasa sync retry rather than deleting anything. It is called
     * from the retry button of a "-100" error dialog.
     */
    public final void clearReceipts() {
        this.receiptRepository.retryEkasaSync();
    }

}
