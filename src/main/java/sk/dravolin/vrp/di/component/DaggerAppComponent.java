package sk.dravolin.vrp.di.component;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.support.v4.app.Fragment;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import sk.dravolin.vrp.adapters.BasePermissionFragment;
import sk.dravolin.vrp.adapters.FragmentFieldInjector;
import sk.dravolin.vrp.adapters.FragmentInjection;
import sk.dravolin.vrp.application.CApplication;
import sk.dravolin.vrp.auth.RoleChecker;
import sk.dravolin.vrp.core.common.settings.SettingsFragment;
import sk.dravolin.vrp.crypto.FingerprintHelper;
import sk.dravolin.vrp.crypto.SecretStringStore;
import sk.dravolin.vrp.di.providers.ActivityMembersInjector;
import sk.dravolin.vrp.di.providers.ActivityMessagesInjector;
import sk.dravolin.vrp.di.providers.ActivityNewCashReceiptInjector;
import sk.dravolin.vrp.di.providers.ActivityNewReceiptInjector;
import sk.dravolin.vrp.di.providers.ActivityNewReceiptItemDetailInjector;
import sk.dravolin.vrp.di.providers.ActivityNewReceiptSearchInjector;
import sk.dravolin.vrp.di.providers.ActivityPaymentScheduleInjector;
import sk.dravolin.vrp.di.providers.ActivityReceiptDetailInjector;
import sk.dravolin.vrp.di.providers.ActivityReceiptsHistoryInjector;
import sk.dravolin.vrp.di.providers.ActivityRefundOrCorrectionInjector;
import sk.dravolin.vrp.di.providers.ActivityServiceInjector;
import sk.dravolin.vrp.di.providers.ActivityServicesInjector;
import sk.dravolin.vrp.di.providers.ActualServiceFragmentInjector;
import sk.dravolin.vrp.di.providers.ApiClientComponent;
import sk.dravolin.vrp.di.providers.ApiServiceFactory;
import sk.dravolin.vrp.di.providers.ApplicationsActivityMembersInjector;
import sk.dravolin.vrp.di.providers.ApplicationsComponent;
import sk.dravolin.vrp.di.providers.ApplicationsFragmentComponent;
import sk.dravolin.vrp.di.providers.ApplicationsFragmentMembersInjector;
import sk.dravolin.vrp.di.providers.BackwardRegistrationActivityMembersInjector;
import sk.dravolin.vrp.di.providers.BackwardRegistrationComponent;
import sk.dravolin.vrp.di.providers.BackwardRegistrationFragmentInjector;
import sk.dravolin.vrp.di.providers.CashReceiptsFragmentInjector;
import sk.dravolin.vrp.di.providers.CategoryDetailFragmentMembersInjector;
import sk.dravolin.vrp.di.providers.CategoryFragmentMembersInjector;
import sk.dravolin.vrp.di.providers.CategoryListFragmentMembersInjector;
import sk.dravolin.vrp.di.providers.CheckVersionComponent;
import sk.dravolin.vrp.di.providers.ChitActivityMembersInjector;
import sk.dravolin.vrp.di.providers.ChitFragmentMembersInjector;
import sk.dravolin.vrp.di.providers.ChitRepositoryFactory;
import sk.dravolin.vrp.di.providers.ClosureDetailActivityMembersInjector;
import sk.dravolin.vrp.di.providers.ClosureDetailFragmentMembersInjector;
import sk.dravolin.vrp.di.providers.ClosureGenerateFragmentMembersInjector;
import sk.dravolin.vrp.di.providers.ClosureListDetailFragmentMembersInjector;
import sk.dravolin.vrp.di.providers.ClosureListFragmentMembersInjector;
import sk.dravolin.vrp.di.providers.ClosureNewActivityMembersInjector;
import sk.dravolin.vrp.di.providers.ClosuresActivityMembersInjector;
import sk.dravolin.vrp.di.providers.ConfigFactory;
import sk.dravolin.vrp.di.providers.CoreModule;
import sk.dravolin.vrp.di.providers.CoreServiceProvider;
import sk.dravolin.vrp.di.providers.DashboardActivityMembersInjector;
import sk.dravolin.vrp.di.providers.DashboardFragmentMembersInjector;
import sk.dravolin.vrp.di.providers.DashboardRepositoryFactory;
import sk.dravolin.vrp.di.providers.DatabaseFactory;
import sk.dravolin.vrp.di.providers.FavoritesFragmentInjector;
import sk.dravolin.vrp.di.providers.FingerprintFragmentInjector;
import sk.dravolin.vrp.di.providers.GatewayFactory;
import sk.dravolin.vrp.di.providers.HttpClientFactory;
import sk.dravolin.vrp.di.providers.InfoFragmentInjector;
import sk.dravolin.vrp.di.providers.IntegrationCoreProvider;
import sk.dravolin.vrp.di.providers.LanguageFragmentInjector;
import sk.dravolin.vrp.di.providers.LocalRepositoryFactory;
import sk.dravolin.vrp.di.providers.LocationFragmentInjector;
import sk.dravolin.vrp.di.providers.LoggerFactory;
import sk.dravolin.vrp.di.providers.LoginActivityMembersInjector;
import sk.dravolin.vrp.di.providers.LoginFragmentInjector;
import sk.dravolin.vrp.di.providers.LoginRepositoryFactory;
import sk.dravolin.vrp.di.providers.MessageListFragmentInjector;
import sk.dravolin.vrp.di.providers.MessagesFragmentInjector;
import sk.dravolin.vrp.di.providers.OrientationSettingsComponent;
import sk.dravolin.vrp.di.providers.PairingFragmentMembersInjector;
import sk.dravolin.vrp.di.providers.PairingSettingsFragmentMembersInjector;
import sk.dravolin.vrp.di.providers.PasswordFragmentMembersInjector;
import sk.dravolin.vrp.di.providers.PaymentScheduleDetailFragmentMembersInjector;
import sk.dravolin.vrp.di.providers.PaymentScheduleFragmentMembersInjector;
import sk.dravolin.vrp.di.providers.PinFragmentMembersInjector;
import sk.dravolin.vrp.di.providers.PosPrinterServiceMembersInjector;
import sk.dravolin.vrp.di.providers.PrintSettingsFragmentMembersInjector;
import sk.dravolin.vrp.di.providers.ReceiptCreateCustomerComponent;
import sk.dravolin.vrp.di.providers.ReceiptCreateFragmentInjector;
import sk.dravolin.vrp.di.providers.ReceiptCreateHeaderComponent;
import sk.dravolin.vrp.di.providers.ReceiptCreateItemsComponent;
import sk.dravolin.vrp.di.providers.ReceiptCreateSummaryComponent;
import sk.dravolin.vrp.di.providers.ReceiptDetailFragmentMembersInjector;
import sk.dravolin.vrp.di.providers.ReceiptHistoryFragmentInjector;
import sk.dravolin.vrp.di.providers.ReceiptHistoryFragmentMembersInjector;
import sk.dravolin.vrp.di.providers.ReceiptItemsFragmentInjector;
import sk.dravolin.vrp.di.providers.ReceiptNumberFragmentInjector;
import sk.dravolin.vrp.di.providers.ReceiptRepositoryFactory;
import sk.dravolin.vrp.di.providers.ReceiptSettingsFragmentMembersInjector;
import sk.dravolin.vrp.di.providers.RefundCalendarFragmentInjector;
import sk.dravolin.vrp.di.providers.RefundManuallyFragmentInjector;
import sk.dravolin.vrp.di.providers.RefundQrScannerFragmentInjector;
import sk.dravolin.vrp.di.providers.RefundReceiptsFragmentInjector;
import sk.dravolin.vrp.di.providers.RepositoryFactory;
import sk.dravolin.vrp.di.providers.RestAdapterProvider;
import sk.dravolin.vrp.di.providers.RoleCheckerProvider;
import sk.dravolin.vrp.di.providers.ServerConfigProvider;
import sk.dravolin.vrp.di.providers.ServiceActualComponent;
import sk.dravolin.vrp.di.providers.ServiceDetailFragmentInjector;
import sk.dravolin.vrp.di.providers.ServiceFactory;
import sk.dravolin.vrp.di.providers.ServiceHistoryComponent;
import sk.dravolin.vrp.di.providers.ServiceHistoryDetailComponent;
import sk.dravolin.vrp.di.providers.ServiceRepositoryFactory;
import sk.dravolin.vrp.di.providers.ServicesHistoryActivityComponent;
import sk.dravolin.vrp.di.providers.SessionFactory;
import sk.dravolin.vrp.di.providers.SessionHolderProvider;
import sk.dravolin.vrp.di.providers.SettingsActivityComponent;
import sk.dravolin.vrp.di.providers.SettingsFragmentComponent;
import sk.dravolin.vrp.di.providers.UserLoginRepositoryFactory;
import sk.dravolin.vrp.di.providers.UserRepositoryFactory;
import sk.dravolin.vrp.exception.LocaleManager;
import sk.dravolin.vrp.integration.core.CRestAdapter;
import sk.dravolin.vrp.integration.core.ErrorDialogController;
import sk.dravolin.vrp.integration.core.SessionManager;
import sk.dravolin.vrp.orientation.ConnectionState;
import sk.dravolin.vrp.print.pos.CJobIntentServicePosPrinter;
import sk.dravolin.vrp.print.pos.PrinterInjector;
import sk.dravolin.vrp.root.RootDialogTracker;
import sk.dravolin.vrp.service.filter.ServiceSorter;
import sk.dravolin.vrp.ui.activity.BaseActivity;
import sk.dravolin.vrp.ui.activity.CActivityApplications;
import sk.dravolin.vrp.ui.activity.CActivityBackwardRegistration;
import sk.dravolin.vrp.ui.activity.CActivityChit;
import sk.dravolin.vrp.ui.activity.CActivityClosureDetail;
import sk.dravolin.vrp.ui.activity.CActivityClosureNew;
import sk.dravolin.vrp.ui.activity.CActivityClosures;
import sk.dravolin.vrp.ui.activity.CActivityDashboard;
import sk.dravolin.vrp.ui.activity.CActivityLogin;
import sk.dravolin.vrp.ui.activity.CActivityMessages;
import sk.dravolin.vrp.ui.activity.CActivityNewCashReceipt;
import sk.dravolin.vrp.ui.activity.CActivityNewReceipt;
import sk.dravolin.vrp.ui.activity.CActivityNewReceiptItemDetail;
import sk.dravolin.vrp.ui.activity.CActivityNewReceiptSearch;
import sk.dravolin.vrp.ui.activity.CActivityPaymentSchedule;
import sk.dravolin.vrp.ui.activity.CActivityReceiptDetail;
import sk.dravolin.vrp.ui.activity.CActivityReceiptsHistory;
import sk.dravolin.vrp.ui.activity.CActivityRefundOrCorrection;
import sk.dravolin.vrp.ui.activity.CActivityService;
import sk.dravolin.vrp.ui.activity.CActivityServices;
import sk.dravolin.vrp.ui.activity.CActivityServicesHistory;
import sk.dravolin.vrp.ui.activity.CActivitySettings;
import sk.dravolin.vrp.ui.fragment.applications.ApplicationDetailFragment;
import sk.dravolin.vrp.ui.fragment.applications.ApplicationNewFragment;
import sk.dravolin.vrp.ui.fragment.applications.ApplicationsFragment;
import sk.dravolin.vrp.ui.fragment.applications.ApplicationsFragmentInjector;
import sk.dravolin.vrp.ui.fragment.applications.CViewModelApplications;
import sk.dravolin.vrp.ui.fragment.applications.CViewModelApplicationsFactory;
import sk.dravolin.vrp.ui.fragment.closure.detail.CViewModelClosure;
import sk.dravolin.vrp.ui.fragment.closure.detail.CViewModelClosureFactory;
import sk.dravolin.vrp.ui.fragment.closure.detail.ClosureDetailFragment;
import sk.dravolin.vrp.ui.fragment.closure.generate.CViewModelClosureNew;
import sk.dravolin.vrp.ui.fragment.closure.generate.CViewModelClosureNewFactory;
import sk.dravolin.vrp.ui.fragment.closure.generate.ClosureNewFragment;
import sk.dravolin.vrp.ui.fragment.closure.list.CViewModelClosures;
import sk.dravolin.vrp.ui.fragment.closure.list.ClosureListFragment;
import sk.dravolin.vrp.ui.fragment.closure.list.ClosureListFragment2;
import sk.dravolin.vrp.ui.fragment.dashboard.CViewModelDashBoard;
import sk.dravolin.vrp.ui.fragment.dashboard.DashboardFragment;
import sk.dravolin.vrp.ui.fragment.info.InfoFragment;
import sk.dravolin.vrp.ui.fragment.location.CViewModelLocation;
import sk.dravolin.vrp.ui.fragment.location.CViewModelLocationFactory;
import sk.dravolin.vrp.ui.fragment.location.LocationFragment;
import sk.dravolin.vrp.ui.fragment.login.checkversion.CCheckVersionFragment;
import sk.dravolin.vrp.ui.fragment.login.checkversion.CViewModelCheckVersion;
import sk.dravolin.vrp.ui.fragment.login.checkversion.CViewModelCheckVersionFactory;
import sk.dravolin.vrp.ui.fragment.login.fingerprint.CViewModelFingerprint;
import sk.dravolin.vrp.ui.fragment.login.fingerprint.CViewModelFingerprint_Factory;
import sk.dravolin.vrp.ui.fragment.login.fingerprint.FingerprintFragment;
import sk.dravolin.vrp.ui.fragment.login.login.CViewModelLogin;
import sk.dravolin.vrp.ui.fragment.login.login.LoginFragment;
import sk.dravolin.vrp.ui.fragment.login.pin.CViewModelPin;
import sk.dravolin.vrp.ui.fragment.login.pin.CViewModelPinFactory;
import sk.dravolin.vrp.ui.fragment.login.pin.PinFragment;
import sk.dravolin.vrp.ui.fragment.messages.CViewModelMessages;
import sk.dravolin.vrp.ui.fragment.messages.MessageDetailFragment;
import sk.dravolin.vrp.ui.fragment.messages.MessagesFragment;
import sk.dravolin.vrp.ui.fragment.messages.ViewModelMessagesFactory;
import sk.dravolin.vrp.ui.fragment.receipt.create.CViewModelNewReceipt;
import sk.dravolin.vrp.ui.fragment.receipt.create.NewReceiptOverviewFragment;
import sk.dravolin.vrp.ui.fragment.receipt.create.ReceiptEanFragment;
import sk.dravolin.vrp.ui.fragment.receipt.create.ReceiptGridFragment;
import sk.dravolin.vrp.ui.fragment.receipt.create.ReceiptItemDetailFragment;
import sk.dravolin.vrp.ui.fragment.receipt.create.ReceiptListFragment;
import sk.dravolin.vrp.ui.fragment.receipt.create.cashreceipts.CViewModelNewCashReceipt;
import sk.dravolin.vrp.ui.fragment.receipt.create.cashreceipts.CViewModelNewCashReceiptFactory;
import sk.dravolin.vrp.ui.fragment.receipt.create.cashreceipts.NewCashReceiptFragment;
import sk.dravolin.vrp.ui.fragment.receipt.create.chit.CViewModelChit;
import sk.dravolin.vrp.ui.fragment.receipt.create.chit.CViewModelChitFactory;
import sk.dravolin.vrp.ui.fragment.receipt.create.chit.ChitCreateFragment;
import sk.dravolin.vrp.ui.fragment.receipt.create.items.ReceiptItemsFragment;
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.CViewModelPaymentSchedule;
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.PaymentScheduleFragment;
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.PaymentScheduleOverviewFragment;
import sk.dravolin.vrp.ui.fragment.receipt.create.paymentschedule.PaymentScheduleViewModelFactory;
import sk.dravolin.vrp.ui.fragment.receipt.create.refund.ReceiptNumberFragment;
import sk.dravolin.vrp.ui.fragment.receipt.create.refund.RefundCalendarFragment;
import sk.dravolin.vrp.ui.fragment.receipt.create.refund.RefundManuallyFragment;
import sk.dravolin.vrp.ui.fragment.receipt.create.refund.RefundQrScannerFragment;
import sk.dravolin.vrp.ui.fragment.receipt.create.refund2.RefundReceiptsFragment;
import sk.dravolin.vrp.ui.fragment.receipt.detail.CViewModelReceiptDetail;
import sk.dravolin.vrp.ui.fragment.receipt.detail.ReceiptDetailFragment;
import sk.dravolin.vrp.ui.fragment.receipt.detail.ReceiptDetailViewModelFactory;
import sk.dravolin.vrp.ui.fragment.receipt.detail.ViewModelInjector;
import sk.dravolin.vrp.ui.fragment.receipt.history.CViewModelReceiptsHistory;
import sk.dravolin.vrp.ui.fragment.receipt.history.ReceiptsHistoryFragment;
import sk.dravolin.vrp.ui.fragment.receipt.history.ReceiptsHistoryFullscreenFragment;
import sk.dravolin.vrp.ui.fragment.receipt.history.ReceiptsHistoryViewModel_Factory;
import sk.dravolin.vrp.ui.fragment.service.actual.CViewModelServices;
import sk.dravolin.vrp.ui.fragment.service.actual.FilterFragment;
import sk.dravolin.vrp.ui.fragment.service.actual.ServicesFragment;
import sk.dravolin.vrp.ui.fragment.service.actual.ServicesViewModelFactory;
import sk.dravolin.vrp.ui.fragment.service.backwardregistration.CViewModelServiceBackwardRegistration;
import sk.dravolin.vrp.ui.fragment.service.backwardregistration.ServiceBackwardRegistrationFragment;
import sk.dravolin.vrp.ui.fragment.service.backwardregistration.ServiceBackwardRegistrationFragment2;
import sk.dravolin.vrp.ui.fragment.service.backwardregistration.ViewModelServiceBackwardRegistrationFactory;
import sk.dravolin.vrp.ui.fragment.service.detail.CViewModelService;
import sk.dravolin.vrp.ui.fragment.service.detail.CViewModelServiceFactory;
import sk.dravolin.vrp.ui.fragment.service.detail.ServiceDetailFragment;
import sk.dravolin.vrp.ui.fragment.service.history.CViewModelServicesHistory;
import sk.dravolin.vrp.ui.fragment.service.history.CViewModelServicesHistoryFactory;
import sk.dravolin.vrp.ui.fragment.service.history.ServicesHistoryFilterFragment;
import sk.dravolin.vrp.ui.fragment.service.history.ServicesHistoryFragment;
import sk.dravolin.vrp.ui.fragment.settings.categories.CViewModelCategoriesSettings;
import sk.dravolin.vrp.ui.fragment.settings.categories.CViewModelCategoriesSettingsFactory;
import sk.dravolin.vrp.ui.fragment.settings.categories.CategoriesSettingsFragment;
import sk.dravolin.vrp.ui.fragment.settings.categories.CategoryDetailSettingsFragment;
import sk.dravolin.vrp.ui.fragment.settings.categories.CategoryServicesFragment;
import sk.dravolin.vrp.ui.fragment.settings.favorites.CViewModelFavoritesSettings;
import sk.dravolin.vrp.ui.fragment.settings.favorites.CViewModelFavoritesSettingsFactory;
import sk.dravolin.vrp.ui.fragment.settings.favorites.FavoritesSettingsFragment;
import sk.dravolin.vrp.ui.fragment.settings.language.CViewModelLanguageSettings;
import sk.dravolin.vrp.ui.fragment.settings.language.CViewModelLanguageSettingsFactory;
import sk.dravolin.vrp.ui.fragment.settings.language.LanguageFragment;
import sk.dravolin.vrp.ui.fragment.settings.orientation.CViewModelOrientationSettings;
import sk.dravolin.vrp.ui.fragment.settings.orientation.CViewModelOrientationSettingsFactory;
import sk.dravolin.vrp.ui.fragment.settings.orientation.OrientationSettingsFragment;
import sk.dravolin.vrp.ui.fragment.settings.pairing.CViewModelPairingSettings;
import sk.dravolin.vrp.ui.fragment.settings.pairing.CViewModelPairingSettingsFactory;
import sk.dravolin.vrp.ui.fragment.settings.pairing.PairingFragment;
import sk.dravolin.vrp.ui.fragment.settings.pairing.PairingSettingsFragment;
import sk.dravolin.vrp.ui.fragment.settings.password.CViewModelPasswordChangeSettings;
import sk.dravolin.vrp.ui.fragment.settings.password.CViewModelPasswordChangeSettings_Factory;
import sk.dravolin.vrp.ui.fragment.settings.password.PasswordChangeFragment;
import sk.dravolin.vrp.ui.fragment.settings.print.CViewModelPrinterSettings;
import sk.dravolin.vrp.ui.fragment.settings.print.PrintSettingsFragment;
import sk.dravolin.vrp.ui.fragment.settings.print.ViewModelPrinterSettingsFactory;
import sk.dravolin.vrp.ui.fragment.settings.receipt.CViewModelReceiptSettings;
import sk.dravolin.vrp.ui.fragment.settings.receipt.ReceiptSettingsFragment;
import sk.dravolin.vrp.ui.fragment.settings.receipt.ViewModelReceiptSettingsFactory;
import sk.dravolin.vrp.viewmodel.CashRegisterViewModel;
import sk.dravolin.vrp.viewmodel.CategoryRepository;
import sk.dravolin.vrp.viewmodel.ClientInitViewModel;
import sk.dravolin.vrp.viewmodel.ClosureViewModel;
import sk.dravolin.vrp.viewmodel.LocationViewModel;
import sk.dravolin.vrp.viewmodel.MessagesViewModel;
import sk.dravolin.vrp.viewmodel.PairingViewModel;
import sk.dravolin.vrp.viewmodel.ReceiptRepository;
import sk.dravolin.vrp.viewmodel.RegistrationViewModel;
import sk.dravolin.vrp.viewmodel.RegistrationViewModelFactory;
import sk.dravolin.vrp.viewmodel.ServiceRepository;
import sk.dravolin.vrp.viewmodel.ServiceRepository2;
import sk.dravolin.vrp.viewmodel.SessionViewModel;
import sk.dravolin.vrp.viewmodel.SettingsRepository;
import sk.dravolin.vrp.viewmodel.VatViewModel;
import sk.dravolin.vrp.viewmodel2.MapViewModelFactory_Factory;

/**
 * The application component, written by hand in the form dagger-compiler 2.16 gives it, on the factories
 * in di/providers and ui/** and the dagger / dagger-android / dagger-android-support 2.16 runtime.
 *
 * <p>Graph: the {@link CApplication} seed is the {@link Application}; the repositories, {@link CRestAdapter},
 * {@link LocaleManager}, {@link SessionManager}, {@link ErrorDialogController}, {@link ConnectionState} and
 * {@link RootDialogTracker} are singletons (DoubleCheck); the ViewModels are created per request through the
 * {@code MapViewModelFactory}, which is the {@link ViewModelProvider.Factory}. One subcomponent per
 * {@code AndroidInjector} interface in di/providers injects its activity, fragment or service; InfoFragmentComponent
 * and ReceiptCreatePaymentComponent are not registered, because InfoFragmentInjector and
 * PaymentScheduleFragmentMembersInjector already bind their fragments (a map key is bound once).
 */
public final class DaggerAppComponent implements ApplicationMembersInjector {
  private Provider<ActivityMembersInjector.Base> baseActivitySubcomponentBuilderProvider;
  private Provider<ApplicationsActivityMembersInjector.Base> cActivityApplicationsSubcomponentBuilderProvider;
  private Provider<BackwardRegistrationActivityMembersInjector.Base> cActivityBackwardRegistrationSubcomponentBuilderProvider;
  private Provider<ChitActivityMembersInjector.Base> cActivityChitSubcomponentBuilderProvider;
  private Provider<ClosureDetailActivityMembersInjector.Base> cActivityClosureDetailSubcomponentBuilderProvider;
  private Provider<ClosureNewActivityMembersInjector.Base> cActivityClosureNewSubcomponentBuilderProvider;
  private Provider<ClosuresActivityMembersInjector.Base> cActivityClosuresSubcomponentBuilderProvider;
  private Provider<DashboardActivityMembersInjector.Base> cActivityDashboardSubcomponentBuilderProvider;
  private Provider<LoginActivityMembersInjector.Base> cActivityLoginSubcomponentBuilderProvider;
  private Provider<ActivityMessagesInjector.Builder> cActivityMessagesSubcomponentBuilderProvider;
  private Provider<ActivityNewCashReceiptInjector.Builder> cActivityNewCashReceiptSubcomponentBuilderProvider;
  private Provider<ActivityNewReceiptInjector.Builder> cActivityNewReceiptSubcomponentBuilderProvider;
  private Provider<ActivityNewReceiptItemDetailInjector.Builder> cActivityNewReceiptItemDetailSubcomponentBuilderProvider;
  private Provider<ActivityNewReceiptSearchInjector.Builder> cActivityNewReceiptSearchSubcomponentBuilderProvider;
  private Provider<ActivityPaymentScheduleInjector.Builder> cActivityPaymentScheduleSubcomponentBuilderProvider;
  private Provider<ActivityReceiptDetailInjector.Builder> cActivityReceiptDetailSubcomponentBuilderProvider;
  private Provider<ActivityReceiptsHistoryInjector.Builder> cActivityReceiptsHistorySubcomponentBuilderProvider;
  private Provider<ActivityRefundOrCorrectionInjector.Builder> cActivityRefundOrCorrectionSubcomponentBuilderProvider;
  private Provider<ActivityServiceInjector.Builder> cActivityServiceSubcomponentBuilderProvider;
  private Provider<ActivityServicesInjector.Builder> cActivityServicesSubcomponentBuilderProvider;
  private Provider<ServicesHistoryActivityComponent.ServicesHistoryActivityBuilder> cActivityServicesHistorySubcomponentBuilderProvider;
  private Provider<SettingsActivityComponent.SettingsActivityBuilder> cActivitySettingsSubcomponentBuilderProvider;
  private Provider<ApiClientComponent.ApiClientBuilder> basePermissionFragmentSubcomponentBuilderProvider;
  private Provider<ApplicationsComponent.ApplicationsBuilder> applicationDetailFragmentSubcomponentBuilderProvider;
  private Provider<ApplicationsFragmentMembersInjector.Base> applicationNewFragmentSubcomponentBuilderProvider;
  private Provider<ApplicationsFragmentComponent.ApplicationsFragmentBuilder> applicationsFragmentSubcomponentBuilderProvider;
  private Provider<CheckVersionComponent.CheckVersionBuilder> cCheckVersionFragmentSubcomponentBuilderProvider;
  private Provider<CategoryListFragmentMembersInjector.Base> categoriesSettingsFragmentSubcomponentBuilderProvider;
  private Provider<CategoryDetailFragmentMembersInjector.Base> categoryDetailSettingsFragmentSubcomponentBuilderProvider;
  private Provider<CategoryFragmentMembersInjector.Base> categoryServicesFragmentSubcomponentBuilderProvider;
  private Provider<ChitFragmentMembersInjector.Base> chitCreateFragmentSubcomponentBuilderProvider;
  private Provider<ClosureDetailFragmentMembersInjector.Base> closureDetailFragmentSubcomponentBuilderProvider;
  private Provider<ClosureListFragmentMembersInjector.Base> closureListFragmentSubcomponentBuilderProvider;
  private Provider<ClosureListDetailFragmentMembersInjector.Base> closureListFragment2SubcomponentBuilderProvider;
  private Provider<ClosureGenerateFragmentMembersInjector.Base> closureNewFragmentSubcomponentBuilderProvider;
  private Provider<DashboardFragmentMembersInjector.Base> dashboardFragmentSubcomponentBuilderProvider;
  private Provider<FavoritesFragmentInjector.Builder> favoritesSettingsFragmentSubcomponentBuilderProvider;
  private Provider<ServiceActualComponent.ServiceActualBuilder> filterFragmentSubcomponentBuilderProvider;
  private Provider<FingerprintFragmentInjector.Builder> fingerprintFragmentSubcomponentBuilderProvider;
  private Provider<InfoFragmentInjector.Builder> infoFragmentSubcomponentBuilderProvider;
  private Provider<LanguageFragmentInjector.Builder> languageFragmentSubcomponentBuilderProvider;
  private Provider<LocationFragmentInjector.Builder> locationFragmentSubcomponentBuilderProvider;
  private Provider<LoginFragmentInjector.Builder> loginFragmentSubcomponentBuilderProvider;
  private Provider<MessagesFragmentInjector.Builder> messageDetailFragmentSubcomponentBuilderProvider;
  private Provider<MessageListFragmentInjector.Builder> messagesFragmentSubcomponentBuilderProvider;
  private Provider<CashReceiptsFragmentInjector.Builder> newCashReceiptFragmentSubcomponentBuilderProvider;
  private Provider<ReceiptCreateSummaryComponent.ReceiptCreateSummaryBuilder> newReceiptOverviewFragmentSubcomponentBuilderProvider;
  private Provider<OrientationSettingsComponent.OrientationSettingsBuilder> orientationSettingsFragmentSubcomponentBuilderProvider;
  private Provider<PairingSettingsFragmentMembersInjector.Base> pairingFragmentSubcomponentBuilderProvider;
  private Provider<PairingFragmentMembersInjector.Base> pairingSettingsFragmentSubcomponentBuilderProvider;
  private Provider<PasswordFragmentMembersInjector.Base> passwordChangeFragmentSubcomponentBuilderProvider;
  private Provider<PaymentScheduleFragmentMembersInjector.Base> paymentScheduleFragmentSubcomponentBuilderProvider;
  private Provider<PaymentScheduleDetailFragmentMembersInjector.Base> paymentScheduleOverviewFragmentSubcomponentBuilderProvider;
  private Provider<PinFragmentMembersInjector.Base> pinFragmentSubcomponentBuilderProvider;
  private Provider<PrintSettingsFragmentMembersInjector.Base> printSettingsFragmentSubcomponentBuilderProvider;
  private Provider<ReceiptDetailFragmentMembersInjector.Base> receiptDetailFragmentSubcomponentBuilderProvider;
  private Provider<ReceiptCreateFragmentInjector.Builder> receiptEanFragmentSubcomponentBuilderProvider;
  private Provider<ReceiptCreateHeaderComponent.ReceiptCreateHeaderBuilder> receiptGridFragmentSubcomponentBuilderProvider;
  private Provider<ReceiptCreateItemsComponent.ReceiptCreateItemsBuilder> receiptItemDetailFragmentSubcomponentBuilderProvider;
  private Provider<ReceiptItemsFragmentInjector.Builder> receiptItemsFragmentSubcomponentBuilderProvider;
  private Provider<ReceiptCreateCustomerComponent.ReceiptCreateCustomerBuilder> receiptListFragmentSubcomponentBuilderProvider;
  private Provider<ReceiptNumberFragmentInjector.Builder> receiptNumberFragmentSubcomponentBuilderProvider;
  private Provider<ReceiptSettingsFragmentMembersInjector.Base> receiptSettingsFragmentSubcomponentBuilderProvider;
  private Provider<ReceiptHistoryFragmentMembersInjector.Base> receiptsHistoryFragmentSubcomponentBuilderProvider;
  private Provider<ReceiptHistoryFragmentInjector.Builder> receiptsHistoryFullscreenFragmentSubcomponentBuilderProvider;
  private Provider<RefundCalendarFragmentInjector.Builder> refundCalendarFragmentSubcomponentBuilderProvider;
  private Provider<RefundManuallyFragmentInjector.Builder> refundManuallyFragmentSubcomponentBuilderProvider;
  private Provider<RefundQrScannerFragmentInjector.Builder> refundQrScannerFragmentSubcomponentBuilderProvider;
  private Provider<RefundReceiptsFragmentInjector.Builder> refundReceiptsFragmentSubcomponentBuilderProvider;
  private Provider<BackwardRegistrationFragmentInjector.Builder> serviceBackwardRegistrationFragmentSubcomponentBuilderProvider;
  private Provider<BackwardRegistrationComponent.BackwardRegistrationBuilder> serviceBackwardRegistrationFragment2SubcomponentBuilderProvider;
  private Provider<ServiceDetailFragmentInjector.Builder> serviceDetailFragmentSubcomponentBuilderProvider;
  private Provider<ActualServiceFragmentInjector.Builder> servicesFragmentSubcomponentBuilderProvider;
  private Provider<ServiceHistoryDetailComponent.ServiceHistoryDetailBuilder> servicesHistoryFilterFragmentSubcomponentBuilderProvider;
  private Provider<ServiceHistoryComponent.ServiceHistoryBuilder> servicesHistoryFragmentSubcomponentBuilderProvider;
  private Provider<SettingsFragmentComponent.SettingsFragmentBuilder> settingsFragmentSubcomponentBuilderProvider;
  private Provider<PosPrinterServiceMembersInjector.Base> cJobIntentServicePosPrinterSubcomponentBuilderProvider;

  private Provider<Application> applicationProvider;
  private Provider<LocaleManager> localeManagerProvider;
  private Provider<CRestAdapter> cRestAdapterProvider;
  private Provider<ConnectionState> connectionStateProvider;
  private Provider<FingerprintHelper> fingerprintHelperProvider;
  private Provider<SecretStringStore> secretStringStoreProvider;
  private Provider<ServiceSorter> serviceSorterProvider;
  private Provider<CashRegisterViewModel> cashRegisterViewModelProvider;
  private Provider<ClientInitViewModel> clientInitViewModelProvider;
  private Provider<LocationViewModel> locationViewModelProvider;
  private Provider<ServiceRepository> serviceRepositoryProvider;
  private Provider<CategoryRepository> categoryRepositoryProvider;
  private Provider<ServiceRepository2> serviceRepository2Provider;
  private Provider<SessionViewModel> sessionViewModelProvider;
  private Provider<ClosureViewModel> closureViewModelProvider;
  private Provider<MessagesViewModel> messagesViewModelProvider;
  private Provider<PairingViewModel> pairingViewModelProvider;
  private Provider<ReceiptRepository> receiptRepositoryProvider;
  private Provider<SettingsRepository> settingsRepositoryProvider;
  private Provider<VatViewModel> vatViewModelProvider;
  private Provider<SessionManager> sessionManagerProvider;
  private Provider<ErrorDialogController> errorDialogControllerProvider;
  private Provider<RootDialogTracker> rootDialogTrackerProvider;
  private Provider<RoleChecker> roleCheckerProvider;
  private Provider<RegistrationViewModel> registrationViewModelProvider;

  private Provider<CViewModelClosure> cViewModelClosureProvider;
  private Provider<CViewModelClosureNew> cViewModelClosureNewProvider;
  private Provider<CViewModelReceiptDetail> cViewModelReceiptDetailProvider;
  private Provider<CViewModelReceiptsHistory> cViewModelReceiptsHistoryProvider;
  private Provider<CViewModelNewCashReceipt> cViewModelNewCashReceiptProvider;
  private Provider<CViewModelChit> cViewModelChitProvider;
  private Provider<CViewModelPaymentSchedule> cViewModelPaymentScheduleProvider;
  private Provider<CViewModelLocation> cViewModelLocationProvider;
  private Provider<CViewModelReceiptSettings> cViewModelReceiptSettingsProvider;
  private Provider<CViewModelPairingSettings> cViewModelPairingSettingsProvider;
  private Provider<CViewModelCategoriesSettings> cViewModelCategoriesSettingsProvider;
  private Provider<CViewModelFavoritesSettings> cViewModelFavoritesSettingsProvider;
  private Provider<CViewModelPrinterSettings> cViewModelPrinterSettingsProvider;
  private Provider<CViewModelOrientationSettings> cViewModelOrientationSettingsProvider;
  private Provider<CViewModelLanguageSettings> cViewModelLanguageSettingsProvider;
  private Provider<CViewModelPasswordChangeSettings> cViewModelPasswordChangeSettingsProvider;
  private Provider<CViewModelService> cViewModelServiceProvider;
  private Provider<CViewModelServicesHistory> cViewModelServicesHistoryProvider;
  private Provider<CViewModelServices> cViewModelServicesProvider;
  private Provider<CViewModelServiceBackwardRegistration> cViewModelServiceBackwardRegistrationProvider;
  private Provider<CViewModelFingerprint> cViewModelFingerprintProvider;
  private Provider<CViewModelCheckVersion> cViewModelCheckVersionProvider;
  private Provider<CViewModelPin> cViewModelPinProvider;
  private Provider<CViewModelMessages> cViewModelMessagesProvider;
  private Provider<CViewModelApplications> cViewModelApplicationsProvider;
  private Provider<CViewModelNewReceipt> cViewModelNewReceiptProvider;
  private Provider<CViewModelClosures> cViewModelClosuresProvider;
  private Provider<CViewModelDashBoard> cViewModelDashBoardProvider;
  private Provider<CViewModelLogin> cViewModelLoginProvider;
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;
  private MapViewModelFactory_Factory mapViewModelFactoryProvider;
  private Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static ApplicationMembersInjector.Base builder() {
    return new Builder();
  }

  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOfActivity() {
    return MapBuilder
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(22)
        .put(BaseActivity.class, (Provider) baseActivitySubcomponentBuilderProvider)
        .put(CActivityApplications.class, (Provider) cActivityApplicationsSubcomponentBuilderProvider)
        .put(CActivityBackwardRegistration.class, (Provider) cActivityBackwardRegistrationSubcomponentBuilderProvider)
        .put(CActivityChit.class, (Provider) cActivityChitSubcomponentBuilderProvider)
        .put(CActivityClosureDetail.class, (Provider) cActivityClosureDetailSubcomponentBuilderProvider)
        .put(CActivityClosureNew.class, (Provider) cActivityClosureNewSubcomponentBuilderProvider)
        .put(CActivityClosures.class, (Provider) cActivityClosuresSubcomponentBuilderProvider)
        .put(CActivityDashboard.class, (Provider) cActivityDashboardSubcomponentBuilderProvider)
        .put(CActivityLogin.class, (Provider) cActivityLoginSubcomponentBuilderProvider)
        .put(CActivityMessages.class, (Provider) cActivityMessagesSubcomponentBuilderProvider)
        .put(CActivityNewCashReceipt.class, (Provider) cActivityNewCashReceiptSubcomponentBuilderProvider)
        .put(CActivityNewReceipt.class, (Provider) cActivityNewReceiptSubcomponentBuilderProvider)
        .put(CActivityNewReceiptItemDetail.class, (Provider) cActivityNewReceiptItemDetailSubcomponentBuilderProvider)
        .put(CActivityNewReceiptSearch.class, (Provider) cActivityNewReceiptSearchSubcomponentBuilderProvider)
        .put(CActivityPaymentSchedule.class, (Provider) cActivityPaymentScheduleSubcomponentBuilderProvider)
        .put(CActivityReceiptDetail.class, (Provider) cActivityReceiptDetailSubcomponentBuilderProvider)
        .put(CActivityReceiptsHistory.class, (Provider) cActivityReceiptsHistorySubcomponentBuilderProvider)
        .put(CActivityRefundOrCorrection.class, (Provider) cActivityRefundOrCorrectionSubcomponentBuilderProvider)
        .put(CActivityService.class, (Provider) cActivityServiceSubcomponentBuilderProvider)
        .put(CActivityServices.class, (Provider) cActivityServicesSubcomponentBuilderProvider)
        .put(CActivityServicesHistory.class, (Provider) cActivityServicesHistorySubcomponentBuilderProvider)
        .put(CActivitySettings.class, (Provider) cActivitySettingsSubcomponentBuilderProvider)
        .build();
  }

  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOfSupportFragment() {
    return MapBuilder
        .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(54)
        .put(BasePermissionFragment.class, (Provider) basePermissionFragmentSubcomponentBuilderProvider)
        .put(ApplicationDetailFragment.class, (Provider) applicationDetailFragmentSubcomponentBuilderProvider)
        .put(ApplicationNewFragment.class, (Provider) applicationNewFragmentSubcomponentBuilderProvider)
        .put(ApplicationsFragment.class, (Provider) applicationsFragmentSubcomponentBuilderProvider)
        .put(CCheckVersionFragment.class, (Provider) cCheckVersionFragmentSubcomponentBuilderProvider)
        .put(CategoriesSettingsFragment.class, (Provider) categoriesSettingsFragmentSubcomponentBuilderProvider)
        .put(CategoryDetailSettingsFragment.class, (Provider) categoryDetailSettingsFragmentSubcomponentBuilderProvider)
        .put(CategoryServicesFragment.class, (Provider) categoryServicesFragmentSubcomponentBuilderProvider)
        .put(ChitCreateFragment.class, (Provider) chitCreateFragmentSubcomponentBuilderProvider)
        .put(ClosureDetailFragment.class, (Provider) closureDetailFragmentSubcomponentBuilderProvider)
        .put(ClosureListFragment.class, (Provider) closureListFragmentSubcomponentBuilderProvider)
        .put(ClosureListFragment2.class, (Provider) closureListFragment2SubcomponentBuilderProvider)
        .put(ClosureNewFragment.class, (Provider) closureNewFragmentSubcomponentBuilderProvider)
        .put(DashboardFragment.class, (Provider) dashboardFragmentSubcomponentBuilderProvider)
        .put(FavoritesSettingsFragment.class, (Provider) favoritesSettingsFragmentSubcomponentBuilderProvider)
        .put(FilterFragment.class, (Provider) filterFragmentSubcomponentBuilderProvider)
        .put(FingerprintFragment.class, (Provider) fingerprintFragmentSubcomponentBuilderProvider)
        .put(InfoFragment.class, (Provider) infoFragmentSubcomponentBuilderProvider)
        .put(LanguageFragment.class, (Provider) languageFragmentSubcomponentBuilderProvider)
        .put(LocationFragment.class, (Provider) locationFragmentSubcomponentBuilderProvider)
        .put(LoginFragment.class, (Provider) loginFragmentSubcomponentBuilderProvider)
        .put(MessageDetailFragment.class, (Provider) messageDetailFragmentSubcomponentBuilderProvider)
        .put(MessagesFragment.class, (Provider) messagesFragmentSubcomponentBuilderProvider)
        .put(NewCashReceiptFragment.class, (Provider) newCashReceiptFragmentSubcomponentBuilderProvider)
        .put(NewReceiptOverviewFragment.class, (Provider) newReceiptOverviewFragmentSubcomponentBuilderProvider)
        .put(OrientationSettingsFragment.class, (Provider) orientationSettingsFragmentSubcomponentBuilderProvider)
        .put(PairingFragment.class, (Provider) pairingFragmentSubcomponentBuilderProvider)
        .put(PairingSettingsFragment.class, (Provider) pairingSettingsFragmentSubcomponentBuilderProvider)
        .put(PasswordChangeFragment.class, (Provider) passwordChangeFragmentSubcomponentBuilderProvider)
        .put(PaymentScheduleFragment.class, (Provider) paymentScheduleFragmentSubcomponentBuilderProvider)
        .put(PaymentScheduleOverviewFragment.class, (Provider) paymentScheduleOverviewFragmentSubcomponentBuilderProvider)
        .put(PinFragment.class, (Provider) pinFragmentSubcomponentBuilderProvider)
        .put(PrintSettingsFragment.class, (Provider) printSettingsFragmentSubcomponentBuilderProvider)
        .put(ReceiptDetailFragment.class, (Provider) receiptDetailFragmentSubcomponentBuilderProvider)
        .put(ReceiptEanFragment.class, (Provider) receiptEanFragmentSubcomponentBuilderProvider)
        .put(ReceiptGridFragment.class, (Provider) receiptGridFragmentSubcomponentBuilderProvider)
        .put(ReceiptItemDetailFragment.class, (Provider) receiptItemDetailFragmentSubcomponentBuilderProvider)
        .put(ReceiptItemsFragment.class, (Provider) receiptItemsFragmentSubcomponentBuilderProvider)
        .put(ReceiptListFragment.class, (Provider) receiptListFragmentSubcomponentBuilderProvider)
        .put(ReceiptNumberFragment.class, (Provider) receiptNumberFragmentSubcomponentBuilderProvider)
        .put(ReceiptSettingsFragment.class, (Provider) receiptSettingsFragmentSubcomponentBuilderProvider)
        .put(ReceiptsHistoryFragment.class, (Provider) receiptsHistoryFragmentSubcomponentBuilderProvider)
        .put(ReceiptsHistoryFullscreenFragment.class, (Provider) receiptsHistoryFullscreenFragmentSubcomponentBuilderProvider)
        .put(RefundCalendarFragment.class, (Provider) refundCalendarFragmentSubcomponentBuilderProvider)
        .put(RefundManuallyFragment.class, (Provider) refundManuallyFragmentSubcomponentBuilderProvider)
        .put(RefundQrScannerFragment.class, (Provider) refundQrScannerFragmentSubcomponentBuilderProvider)
        .put(RefundReceiptsFragment.class, (Provider) refundReceiptsFragmentSubcomponentBuilderProvider)
        .put(ServiceBackwardRegistrationFragment.class, (Provider) serviceBackwardRegistrationFragmentSubcomponentBuilderProvider)
        .put(ServiceBackwardRegistrationFragment2.class, (Provider) serviceBackwardRegistrationFragment2SubcomponentBuilderProvider)
        .put(ServiceDetailFragment.class, (Provider) serviceDetailFragmentSubcomponentBuilderProvider)
        .put(ServicesFragment.class, (Provider) servicesFragmentSubcomponentBuilderProvider)
        .put(ServicesHistoryFilterFragment.class, (Provider) servicesHistoryFilterFragmentSubcomponentBuilderProvider)
        .put(ServicesHistoryFragment.class, (Provider) servicesHistoryFragmentSubcomponentBuilderProvider)
        .put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider)
        .build();
  }

  private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
      getMapOfClassOfAndProviderOfFactoryOfService() {
    return MapBuilder
        .<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>newMapBuilder(1)
        .put(CJobIntentServicePosPrinter.class, (Provider) cJobIntentServicePosPrinterSubcomponentBuilderProvider)
        .build();
  }

  private Map<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOfFragment() {
    return Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap();
  }

  private Map<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>
      getMapOfClassOfAndProviderOfFactoryOfBroadcastReceiver() {
    return Collections.<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>emptyMap();
  }

  private Map<Class<? extends ContentProvider>, Provider<AndroidInjector.Factory<? extends ContentProvider>>>
      getMapOfClassOfAndProviderOfFactoryOfContentProvider() {
    return Collections.<Class<? extends ContentProvider>, Provider<AndroidInjector.Factory<? extends ContentProvider>>>emptyMap();
  }

  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOfActivity());
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfSupportFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOfSupportFragment());
  }

  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOfService());
  }

  private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOfFragment());
  }

  private DispatchingAndroidInjector<BroadcastReceiver> getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOfBroadcastReceiver());
  }

  private DispatchingAndroidInjector<ContentProvider> getDispatchingAndroidInjectorOfContentProvider() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOfContentProvider());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    this.baseActivitySubcomponentBuilderProvider = () -> new BaseActivitySubcomponentBuilder();
    this.cActivityApplicationsSubcomponentBuilderProvider = () -> new CActivityApplicationsSubcomponentBuilder();
    this.cActivityBackwardRegistrationSubcomponentBuilderProvider = () -> new CActivityBackwardRegistrationSubcomponentBuilder();
    this.cActivityChitSubcomponentBuilderProvider = () -> new CActivityChitSubcomponentBuilder();
    this.cActivityClosureDetailSubcomponentBuilderProvider = () -> new CActivityClosureDetailSubcomponentBuilder();
    this.cActivityClosureNewSubcomponentBuilderProvider = () -> new CActivityClosureNewSubcomponentBuilder();
    this.cActivityClosuresSubcomponentBuilderProvider = () -> new CActivityClosuresSubcomponentBuilder();
    this.cActivityDashboardSubcomponentBuilderProvider = () -> new CActivityDashboardSubcomponentBuilder();
    this.cActivityLoginSubcomponentBuilderProvider = () -> new CActivityLoginSubcomponentBuilder();
    this.cActivityMessagesSubcomponentBuilderProvider = () -> new CActivityMessagesSubcomponentBuilder();
    this.cActivityNewCashReceiptSubcomponentBuilderProvider = () -> new CActivityNewCashReceiptSubcomponentBuilder();
    this.cActivityNewReceiptSubcomponentBuilderProvider = () -> new CActivityNewReceiptSubcomponentBuilder();
    this.cActivityNewReceiptItemDetailSubcomponentBuilderProvider = () -> new CActivityNewReceiptItemDetailSubcomponentBuilder();
    this.cActivityNewReceiptSearchSubcomponentBuilderProvider = () -> new CActivityNewReceiptSearchSubcomponentBuilder();
    this.cActivityPaymentScheduleSubcomponentBuilderProvider = () -> new CActivityPaymentScheduleSubcomponentBuilder();
    this.cActivityReceiptDetailSubcomponentBuilderProvider = () -> new CActivityReceiptDetailSubcomponentBuilder();
    this.cActivityReceiptsHistorySubcomponentBuilderProvider = () -> new CActivityReceiptsHistorySubcomponentBuilder();
    this.cActivityRefundOrCorrectionSubcomponentBuilderProvider = () -> new CActivityRefundOrCorrectionSubcomponentBuilder();
    this.cActivityServiceSubcomponentBuilderProvider = () -> new CActivityServiceSubcomponentBuilder();
    this.cActivityServicesSubcomponentBuilderProvider = () -> new CActivityServicesSubcomponentBuilder();
    this.cActivityServicesHistorySubcomponentBuilderProvider = () -> new CActivityServicesHistorySubcomponentBuilder();
    this.cActivitySettingsSubcomponentBuilderProvider = () -> new CActivitySettingsSubcomponentBuilder();
    this.basePermissionFragmentSubcomponentBuilderProvider = () -> new BasePermissionFragmentSubcomponentBuilder();
    this.applicationDetailFragmentSubcomponentBuilderProvider = () -> new ApplicationDetailFragmentSubcomponentBuilder();
    this.applicationNewFragmentSubcomponentBuilderProvider = () -> new ApplicationNewFragmentSubcomponentBuilder();
    this.applicationsFragmentSubcomponentBuilderProvider = () -> new ApplicationsFragmentSubcomponentBuilder();
    this.cCheckVersionFragmentSubcomponentBuilderProvider = () -> new CCheckVersionFragmentSubcomponentBuilder();
    this.categoriesSettingsFragmentSubcomponentBuilderProvider = () -> new CategoriesSettingsFragmentSubcomponentBuilder();
    this.categoryDetailSettingsFragmentSubcomponentBuilderProvider = () -> new CategoryDetailSettingsFragmentSubcomponentBuilder();
    this.categoryServicesFragmentSubcomponentBuilderProvider = () -> new CategoryServicesFragmentSubcomponentBuilder();
    this.chitCreateFragmentSubcomponentBuilderProvider = () -> new ChitCreateFragmentSubcomponentBuilder();
    this.closureDetailFragmentSubcomponentBuilderProvider = () -> new ClosureDetailFragmentSubcomponentBuilder();
    this.closureListFragmentSubcomponentBuilderProvider = () -> new ClosureListFragmentSubcomponentBuilder();
    this.closureListFragment2SubcomponentBuilderProvider = () -> new ClosureListFragment2SubcomponentBuilder();
    this.closureNewFragmentSubcomponentBuilderProvider = () -> new ClosureNewFragmentSubcomponentBuilder();
    this.dashboardFragmentSubcomponentBuilderProvider = () -> new DashboardFragmentSubcomponentBuilder();
    this.favoritesSettingsFragmentSubcomponentBuilderProvider = () -> new FavoritesSettingsFragmentSubcomponentBuilder();
    this.filterFragmentSubcomponentBuilderProvider = () -> new FilterFragmentSubcomponentBuilder();
    this.fingerprintFragmentSubcomponentBuilderProvider = () -> new FingerprintFragmentSubcomponentBuilder();
    this.infoFragmentSubcomponentBuilderProvider = () -> new InfoFragmentSubcomponentBuilder();
    this.languageFragmentSubcomponentBuilderProvider = () -> new LanguageFragmentSubcomponentBuilder();
    this.locationFragmentSubcomponentBuilderProvider = () -> new LocationFragmentSubcomponentBuilder();
    this.loginFragmentSubcomponentBuilderProvider = () -> new LoginFragmentSubcomponentBuilder();
    this.messageDetailFragmentSubcomponentBuilderProvider = () -> new MessageDetailFragmentSubcomponentBuilder();
    this.messagesFragmentSubcomponentBuilderProvider = () -> new MessagesFragmentSubcomponentBuilder();
    this.newCashReceiptFragmentSubcomponentBuilderProvider = () -> new NewCashReceiptFragmentSubcomponentBuilder();
    this.newReceiptOverviewFragmentSubcomponentBuilderProvider = () -> new NewReceiptOverviewFragmentSubcomponentBuilder();
    this.orientationSettingsFragmentSubcomponentBuilderProvider = () -> new OrientationSettingsFragmentSubcomponentBuilder();
    this.pairingFragmentSubcomponentBuilderProvider = () -> new PairingFragmentSubcomponentBuilder();
    this.pairingSettingsFragmentSubcomponentBuilderProvider = () -> new PairingSettingsFragmentSubcomponentBuilder();
    this.passwordChangeFragmentSubcomponentBuilderProvider = () -> new PasswordChangeFragmentSubcomponentBuilder();
    this.paymentScheduleFragmentSubcomponentBuilderProvider = () -> new PaymentScheduleFragmentSubcomponentBuilder();
    this.paymentScheduleOverviewFragmentSubcomponentBuilderProvider = () -> new PaymentScheduleOverviewFragmentSubcomponentBuilder();
    this.pinFragmentSubcomponentBuilderProvider = () -> new PinFragmentSubcomponentBuilder();
    this.printSettingsFragmentSubcomponentBuilderProvider = () -> new PrintSettingsFragmentSubcomponentBuilder();
    this.receiptDetailFragmentSubcomponentBuilderProvider = () -> new ReceiptDetailFragmentSubcomponentBuilder();
    this.receiptEanFragmentSubcomponentBuilderProvider = () -> new ReceiptEanFragmentSubcomponentBuilder();
    this.receiptGridFragmentSubcomponentBuilderProvider = () -> new ReceiptGridFragmentSubcomponentBuilder();
    this.receiptItemDetailFragmentSubcomponentBuilderProvider = () -> new ReceiptItemDetailFragmentSubcomponentBuilder();
    this.receiptItemsFragmentSubcomponentBuilderProvider = () -> new ReceiptItemsFragmentSubcomponentBuilder();
    this.receiptListFragmentSubcomponentBuilderProvider = () -> new ReceiptListFragmentSubcomponentBuilder();
    this.receiptNumberFragmentSubcomponentBuilderProvider = () -> new ReceiptNumberFragmentSubcomponentBuilder();
    this.receiptSettingsFragmentSubcomponentBuilderProvider = () -> new ReceiptSettingsFragmentSubcomponentBuilder();
    this.receiptsHistoryFragmentSubcomponentBuilderProvider = () -> new ReceiptsHistoryFragmentSubcomponentBuilder();
    this.receiptsHistoryFullscreenFragmentSubcomponentBuilderProvider = () -> new ReceiptsHistoryFullscreenFragmentSubcomponentBuilder();
    this.refundCalendarFragmentSubcomponentBuilderProvider = () -> new RefundCalendarFragmentSubcomponentBuilder();
    this.refundManuallyFragmentSubcomponentBuilderProvider = () -> new RefundManuallyFragmentSubcomponentBuilder();
    this.refundQrScannerFragmentSubcomponentBuilderProvider = () -> new RefundQrScannerFragmentSubcomponentBuilder();
    this.refundReceiptsFragmentSubcomponentBuilderProvider = () -> new RefundReceiptsFragmentSubcomponentBuilder();
    this.serviceBackwardRegistrationFragmentSubcomponentBuilderProvider = () -> new ServiceBackwardRegistrationFragmentSubcomponentBuilder();
    this.serviceBackwardRegistrationFragment2SubcomponentBuilderProvider = () -> new ServiceBackwardRegistrationFragment2SubcomponentBuilder();
    this.serviceDetailFragmentSubcomponentBuilderProvider = () -> new ServiceDetailFragmentSubcomponentBuilder();
    this.servicesFragmentSubcomponentBuilderProvider = () -> new ServicesFragmentSubcomponentBuilder();
    this.servicesHistoryFilterFragmentSubcomponentBuilderProvider = () -> new ServicesHistoryFilterFragmentSubcomponentBuilder();
    this.servicesHistoryFragmentSubcomponentBuilderProvider = () -> new ServicesHistoryFragmentSubcomponentBuilder();
    this.settingsFragmentSubcomponentBuilderProvider = () -> new SettingsFragmentSubcomponentBuilder();
    this.cJobIntentServicePosPrinterSubcomponentBuilderProvider = () -> new CJobIntentServicePosPrinterSubcomponentBuilder();
    this.applicationProvider = InstanceFactory.<Application>create(builder.seedInstance);
    this.localeManagerProvider = DoubleCheck.provider(ServerConfigProvider.getInstance());
    this.cRestAdapterProvider = DoubleCheck.provider(RestAdapterProvider.create(applicationProvider, localeManagerProvider));
    this.connectionStateProvider = DoubleCheck.provider(SessionHolderProvider.getInstance());
    this.fingerprintHelperProvider = HttpClientFactory.create();
    this.secretStringStoreProvider = LoggerFactory.create();
    this.serviceSorterProvider = ConfigFactory.create();
    this.cashRegisterViewModelProvider = DoubleCheck.provider(UserRepositoryFactory.create(cRestAdapterProvider));
    this.clientInitViewModelProvider = DoubleCheck.provider(ChitRepositoryFactory.create(cRestAdapterProvider, localeManagerProvider));
    this.locationViewModelProvider = DoubleCheck.provider(LocalRepositoryFactory.create(applicationProvider, cRestAdapterProvider));
    this.serviceRepositoryProvider = DoubleCheck.provider(ServiceRepositoryFactory.create(cRestAdapterProvider, serviceSorterProvider));
    this.categoryRepositoryProvider = DoubleCheck.provider(ServiceFactory.create(cRestAdapterProvider, serviceRepositoryProvider));
    this.serviceRepository2Provider = DoubleCheck.provider(RepositoryFactory.create(cRestAdapterProvider, serviceSorterProvider, serviceRepositoryProvider));
    this.sessionViewModelProvider = DoubleCheck.provider(DatabaseFactory.create(applicationProvider, cRestAdapterProvider, localeManagerProvider));
    this.closureViewModelProvider = DoubleCheck.provider(ReceiptRepositoryFactory.create(cRestAdapterProvider));
    this.messagesViewModelProvider = DoubleCheck.provider(DashboardRepositoryFactory.create(cRestAdapterProvider));
    this.pairingViewModelProvider = DoubleCheck.provider(LoginRepositoryFactory.create(cRestAdapterProvider));
    this.receiptRepositoryProvider = DoubleCheck.provider(UserLoginRepositoryFactory.create(cRestAdapterProvider));
    this.settingsRepositoryProvider = DoubleCheck.provider(ApiServiceFactory.create(cRestAdapterProvider));
    this.vatViewModelProvider = DoubleCheck.provider(GatewayFactory.create(cRestAdapterProvider));
    this.sessionManagerProvider = DoubleCheck.provider(IntegrationCoreProvider.create(
            cashRegisterViewModelProvider,
            closureViewModelProvider,
            clientInitViewModelProvider,
            messagesViewModelProvider,
            pairingViewModelProvider,
            receiptRepositoryProvider,
            serviceRepositoryProvider,
            serviceRepository2Provider,
            categoryRepositoryProvider,
            settingsRepositoryProvider,
            sessionViewModelProvider,
            vatViewModelProvider,
            cRestAdapterProvider,
            connectionStateProvider));
    this.errorDialogControllerProvider = DoubleCheck.provider(CoreServiceProvider.create(sessionManagerProvider));
    this.rootDialogTrackerProvider = DoubleCheck.provider(SessionFactory.getInstance());
    this.roleCheckerProvider = RoleCheckerProvider.create(new CoreModule(), sessionViewModelProvider);
    this.registrationViewModelProvider = RegistrationViewModelFactory.create(cRestAdapterProvider);
    this.cViewModelClosureProvider = CViewModelClosureFactory.create(applicationProvider, closureViewModelProvider, cashRegisterViewModelProvider);
    this.cViewModelClosureNewProvider = CViewModelClosureNewFactory.create(closureViewModelProvider, cashRegisterViewModelProvider);
    this.cViewModelReceiptDetailProvider = ReceiptDetailViewModelFactory.create(cashRegisterViewModelProvider, receiptRepositoryProvider);
    this.cViewModelReceiptsHistoryProvider = ReceiptsHistoryViewModel_Factory.create(applicationProvider, receiptRepositoryProvider);
    this.cViewModelNewCashReceiptProvider = CViewModelNewCashReceiptFactory.create(receiptRepositoryProvider, settingsRepositoryProvider, cashRegisterViewModelProvider, clientInitViewModelProvider);
    this.cViewModelChitProvider = CViewModelChitFactory.create(serviceRepositoryProvider);
    this.cViewModelPaymentScheduleProvider = PaymentScheduleViewModelFactory.create(applicationProvider, settingsRepositoryProvider, receiptRepositoryProvider, cashRegisterViewModelProvider);
    this.cViewModelLocationProvider = CViewModelLocationFactory.create(applicationProvider, locationViewModelProvider);
    this.cViewModelReceiptSettingsProvider = ViewModelReceiptSettingsFactory.create(cashRegisterViewModelProvider, settingsRepositoryProvider, clientInitViewModelProvider);
    this.cViewModelPairingSettingsProvider = CViewModelPairingSettingsFactory.create(applicationProvider, sessionViewModelProvider, pairingViewModelProvider, fingerprintHelperProvider, secretStringStoreProvider);
    this.cViewModelCategoriesSettingsProvider = CViewModelCategoriesSettingsFactory.create(clientInitViewModelProvider, serviceRepositoryProvider, categoryRepositoryProvider);
    this.cViewModelFavoritesSettingsProvider = CViewModelFavoritesSettingsFactory.create(serviceRepositoryProvider);
    this.cViewModelPrinterSettingsProvider = ViewModelPrinterSettingsFactory.create(applicationProvider, cashRegisterViewModelProvider);
    this.cViewModelOrientationSettingsProvider = CViewModelOrientationSettingsFactory.create(applicationProvider, connectionStateProvider);
    this.cViewModelLanguageSettingsProvider = CViewModelLanguageSettingsFactory.create(sessionViewModelProvider, settingsRepositoryProvider);
    this.cViewModelPasswordChangeSettingsProvider = CViewModelPasswordChangeSettings_Factory.create(sessionViewModelProvider);
    this.cViewModelServiceProvider = CViewModelServiceFactory.create(clientInitViewModelProvider, serviceRepositoryProvider, categoryRepositoryProvider, vatViewModelProvider);
    this.cViewModelServicesHistoryProvider = CViewModelServicesHistoryFactory.create(clientInitViewModelProvider, serviceRepository2Provider);
    this.cViewModelServicesProvider = ServicesViewModelFactory.create(clientInitViewModelProvider, serviceRepositoryProvider, vatViewModelProvider);
    this.cViewModelServiceBackwardRegistrationProvider = ViewModelServiceBackwardRegistrationFactory.create(serviceRepository2Provider, clientInitViewModelProvider, vatViewModelProvider);
    this.cViewModelFingerprintProvider = CViewModelFingerprint_Factory.create(applicationProvider, sessionViewModelProvider, fingerprintHelperProvider);
    this.cViewModelCheckVersionProvider = CViewModelCheckVersionFactory.create(applicationProvider, clientInitViewModelProvider);
    this.cViewModelPinProvider = CViewModelPinFactory.create(applicationProvider, sessionViewModelProvider, secretStringStoreProvider);
    this.cViewModelMessagesProvider = ViewModelMessagesFactory.create(messagesViewModelProvider);
    this.cViewModelApplicationsProvider = CViewModelApplicationsFactory.create(registrationViewModelProvider);
    this.cViewModelNewReceiptProvider =
        () -> new CViewModelNewReceipt(
            applicationProvider.get(),
            settingsRepositoryProvider.get(),
            receiptRepositoryProvider.get(),
            serviceRepositoryProvider.get(),
            cashRegisterViewModelProvider.get(),
            categoryRepositoryProvider.get(),
            vatViewModelProvider.get(),
            clientInitViewModelProvider.get());
    this.cViewModelClosuresProvider =
        () -> new CViewModelClosures(
            closureViewModelProvider.get(),
            settingsRepositoryProvider.get());
    this.cViewModelDashBoardProvider =
        () -> new CViewModelDashBoard(
            cashRegisterViewModelProvider.get(),
            messagesViewModelProvider.get(),
            settingsRepositoryProvider.get(),
            serviceRepositoryProvider.get(),
            categoryRepositoryProvider.get(),
            vatViewModelProvider.get());
    this.cViewModelLoginProvider =
        () -> new CViewModelLogin(
            sessionViewModelProvider.get());
    this.mapOfClassOfAndProviderOfViewModelProvider =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(29)
            .put(CViewModelClosure.class, (Provider) cViewModelClosureProvider)
            .put(CViewModelClosureNew.class, (Provider) cViewModelClosureNewProvider)
            .put(CViewModelReceiptDetail.class, (Provider) cViewModelReceiptDetailProvider)
            .put(CViewModelReceiptsHistory.class, (Provider) cViewModelReceiptsHistoryProvider)
            .put(CViewModelNewCashReceipt.class, (Provider) cViewModelNewCashReceiptProvider)
            .put(CViewModelChit.class, (Provider) cViewModelChitProvider)
            .put(CViewModelPaymentSchedule.class, (Provider) cViewModelPaymentScheduleProvider)
            .put(CViewModelLocation.class, (Provider) cViewModelLocationProvider)
            .put(CViewModelReceiptSettings.class, (Provider) cViewModelReceiptSettingsProvider)
            .put(CViewModelPairingSettings.class, (Provider) cViewModelPairingSettingsProvider)
            .put(CViewModelCategoriesSettings.class, (Provider) cViewModelCategoriesSettingsProvider)
            .put(CViewModelFavoritesSettings.class, (Provider) cViewModelFavoritesSettingsProvider)
            .put(CViewModelPrinterSettings.class, (Provider) cViewModelPrinterSettingsProvider)
            .put(CViewModelOrientationSettings.class, (Provider) cViewModelOrientationSettingsProvider)
            .put(CViewModelLanguageSettings.class, (Provider) cViewModelLanguageSettingsProvider)
            .put(CViewModelPasswordChangeSettings.class, (Provider) cViewModelPasswordChangeSettingsProvider)
            .put(CViewModelService.class, (Provider) cViewModelServiceProvider)
            .put(CViewModelServicesHistory.class, (Provider) cViewModelServicesHistoryProvider)
            .put(CViewModelServices.class, (Provider) cViewModelServicesProvider)
            .put(CViewModelServiceBackwardRegistration.class, (Provider) cViewModelServiceBackwardRegistrationProvider)
            .put(CViewModelFingerprint.class, (Provider) cViewModelFingerprintProvider)
            .put(CViewModelCheckVersion.class, (Provider) cViewModelCheckVersionProvider)
            .put(CViewModelPin.class, (Provider) cViewModelPinProvider)
            .put(CViewModelMessages.class, (Provider) cViewModelMessagesProvider)
            .put(CViewModelApplications.class, (Provider) cViewModelApplicationsProvider)
            .put(CViewModelNewReceipt.class, (Provider) cViewModelNewReceiptProvider)
            .put(CViewModelClosures.class, (Provider) cViewModelClosuresProvider)
            .put(CViewModelDashBoard.class, (Provider) cViewModelDashBoardProvider)
            .put(CViewModelLogin.class, (Provider) cViewModelLoginProvider)
            .build();
    this.mapViewModelFactoryProvider =
        MapViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider);
    this.viewModelFactoryProvider = (Provider) mapViewModelFactoryProvider;
  }

  @Override
  public void inject(CApplication arg0) {
    injectCApplication(arg0);
  }

  private CApplication injectCApplication(CApplication instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(
        instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    DaggerApplication_MembersInjector.injectFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    DaggerApplication_MembersInjector.injectServiceInjector(
        instance, getDispatchingAndroidInjectorOfService());
    DaggerApplication_MembersInjector.injectContentProviderInjector(
        instance, getDispatchingAndroidInjectorOfContentProvider());
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    return instance;
  }

  /** DaggerAppCompatActivity's injectors and BaseActivity's four {@code @Inject lateinit} fields. */
  private void injectBaseActivity(BaseActivity instance) {
    DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
        instance, getDispatchingAndroidInjectorOfSupportFragment());
    DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    instance.setOrientationManager(connectionStateProvider.get());
    instance.setRootEvaluator(rootDialogTrackerProvider.get());
    instance.setLocaleManager(localeManagerProvider.get());
    instance.setSessionAndSyncManager(sessionManagerProvider.get());
    instance.setViewModelFactory(viewModelFactoryProvider.get());
  }

  /** BaseFragment's child fragment injector and BasePermissionFragment's fields. */
  private void injectBasePermissionFragment(BasePermissionFragment instance) {
    FragmentInjection.setChildFragmentInjector(
        instance, getDispatchingAndroidInjectorOfSupportFragment());
    FragmentFieldInjector.setViewModelFactory(instance, viewModelFactoryProvider.get());
    FragmentFieldInjector.setLocaleManager(instance, localeManagerProvider.get());
    FragmentFieldInjector.setOrientationManager(instance, connectionStateProvider.get());
    FragmentFieldInjector.setRoleChecker(instance, roleCheckerProvider.get());
    FragmentFieldInjector.setApiErrorHandler(instance, errorDialogControllerProvider.get());
    FragmentFieldInjector.setSessionAndSyncManager(instance, sessionManagerProvider.get());
  }

  private static final class Builder extends ApplicationMembersInjector.Base {
    private CApplication seedInstance;

    @Override
    public ApplicationMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CApplication.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public void seedInstance(CApplication arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class BaseActivitySubcomponentBuilder extends ActivityMembersInjector.Base {
    private BaseActivity seedInstance;

    @Override
    public ActivityMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(BaseActivity.class.getCanonicalName() + " must be set");
      }
      return new BaseActivitySubcomponentImpl();
    }

    @Override
    public void seedInstance(BaseActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class BaseActivitySubcomponentImpl implements ActivityMembersInjector {
    @Override
    public void inject(BaseActivity instance) {
      injectBaseActivity(instance);
    }
  }

  private final class CActivityApplicationsSubcomponentBuilder extends ApplicationsActivityMembersInjector.Base {
    private CActivityApplications seedInstance;

    @Override
    public ApplicationsActivityMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CActivityApplications.class.getCanonicalName() + " must be set");
      }
      return new CActivityApplicationsSubcomponentImpl();
    }

    @Override
    public void seedInstance(CActivityApplications arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CActivityApplicationsSubcomponentImpl implements ApplicationsActivityMembersInjector {
    @Override
    public void inject(CActivityApplications instance) {
      injectBaseActivity(instance);
    }
  }

  private final class CActivityBackwardRegistrationSubcomponentBuilder extends BackwardRegistrationActivityMembersInjector.Base {
    private CActivityBackwardRegistration seedInstance;

    @Override
    public BackwardRegistrationActivityMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CActivityBackwardRegistration.class.getCanonicalName() + " must be set");
      }
      return new CActivityBackwardRegistrationSubcomponentImpl();
    }

    @Override
    public void seedInstance(CActivityBackwardRegistration arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CActivityBackwardRegistrationSubcomponentImpl implements BackwardRegistrationActivityMembersInjector {
    @Override
    public void inject(CActivityBackwardRegistration instance) {
      injectBaseActivity(instance);
    }
  }

  private final class CActivityChitSubcomponentBuilder extends ChitActivityMembersInjector.Base {
    private CActivityChit seedInstance;

    @Override
    public ChitActivityMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CActivityChit.class.getCanonicalName() + " must be set");
      }
      return new CActivityChitSubcomponentImpl();
    }

    @Override
    public void seedInstance(CActivityChit arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CActivityChitSubcomponentImpl implements ChitActivityMembersInjector {
    @Override
    public void inject(CActivityChit instance) {
      injectBaseActivity(instance);
    }
  }

  private final class CActivityClosureDetailSubcomponentBuilder extends ClosureDetailActivityMembersInjector.Base {
    private CActivityClosureDetail seedInstance;

    @Override
    public ClosureDetailActivityMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CActivityClosureDetail.class.getCanonicalName() + " must be set");
      }
      return new CActivityClosureDetailSubcomponentImpl();
    }

    @Override
    public void seedInstance(CActivityClosureDetail arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CActivityClosureDetailSubcomponentImpl implements ClosureDetailActivityMembersInjector {
    @Override
    public void inject(CActivityClosureDetail instance) {
      injectBaseActivity(instance);
    }
  }

  private final class CActivityClosureNewSubcomponentBuilder extends ClosureNewActivityMembersInjector.Base {
    private CActivityClosureNew seedInstance;

    @Override
    public ClosureNewActivityMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CActivityClosureNew.class.getCanonicalName() + " must be set");
      }
      return new CActivityClosureNewSubcomponentImpl();
    }

    @Override
    public void seedInstance(CActivityClosureNew arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CActivityClosureNewSubcomponentImpl implements ClosureNewActivityMembersInjector {
    @Override
    public void inject(CActivityClosureNew instance) {
      injectBaseActivity(instance);
    }
  }

  private final class CActivityClosuresSubcomponentBuilder extends ClosuresActivityMembersInjector.Base {
    private CActivityClosures seedInstance;

    @Override
    public ClosuresActivityMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CActivityClosures.class.getCanonicalName() + " must be set");
      }
      return new CActivityClosuresSubcomponentImpl();
    }

    @Override
    public void seedInstance(CActivityClosures arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CActivityClosuresSubcomponentImpl implements ClosuresActivityMembersInjector {
    @Override
    public void inject(CActivityClosures instance) {
      injectBaseActivity(instance);
    }
  }

  private final class CActivityDashboardSubcomponentBuilder extends DashboardActivityMembersInjector.Base {
    private CActivityDashboard seedInstance;

    @Override
    public DashboardActivityMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CActivityDashboard.class.getCanonicalName() + " must be set");
      }
      return new CActivityDashboardSubcomponentImpl();
    }

    @Override
    public void seedInstance(CActivityDashboard arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CActivityDashboardSubcomponentImpl implements DashboardActivityMembersInjector {
    @Override
    public void inject(CActivityDashboard instance) {
      injectBaseActivity(instance);
    }
  }

  private final class CActivityLoginSubcomponentBuilder extends LoginActivityMembersInjector.Base {
    private CActivityLogin seedInstance;

    @Override
    public LoginActivityMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CActivityLogin.class.getCanonicalName() + " must be set");
      }
      return new CActivityLoginSubcomponentImpl();
    }

    @Override
    public void seedInstance(CActivityLogin arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CActivityLoginSubcomponentImpl implements LoginActivityMembersInjector {
    @Override
    public void inject(CActivityLogin instance) {
      injectBaseActivity(instance);
    }
  }

  private final class CActivityMessagesSubcomponentBuilder extends ActivityMessagesInjector.Builder {
    private CActivityMessages seedInstance;

    @Override
    public ActivityMessagesInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CActivityMessages.class.getCanonicalName() + " must be set");
      }
      return new CActivityMessagesSubcomponentImpl();
    }

    @Override
    public void seedInstance(CActivityMessages arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CActivityMessagesSubcomponentImpl implements ActivityMessagesInjector {
    @Override
    public void inject(CActivityMessages instance) {
      injectBaseActivity(instance);
    }
  }

  private final class CActivityNewCashReceiptSubcomponentBuilder extends ActivityNewCashReceiptInjector.Builder {
    private CActivityNewCashReceipt seedInstance;

    @Override
    public ActivityNewCashReceiptInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CActivityNewCashReceipt.class.getCanonicalName() + " must be set");
      }
      return new CActivityNewCashReceiptSubcomponentImpl();
    }

    @Override
    public void seedInstance(CActivityNewCashReceipt arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CActivityNewCashReceiptSubcomponentImpl implements ActivityNewCashReceiptInjector {
    @Override
    public void inject(CActivityNewCashReceipt instance) {
      injectBaseActivity(instance);
    }
  }

  private final class CActivityNewReceiptSubcomponentBuilder extends ActivityNewReceiptInjector.Builder {
    private CActivityNewReceipt seedInstance;

    @Override
    public ActivityNewReceiptInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CActivityNewReceipt.class.getCanonicalName() + " must be set");
      }
      return new CActivityNewReceiptSubcomponentImpl();
    }

    @Override
    public void seedInstance(CActivityNewReceipt arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CActivityNewReceiptSubcomponentImpl implements ActivityNewReceiptInjector {
    @Override
    public void inject(CActivityNewReceipt instance) {
      injectBaseActivity(instance);
    }
  }

  private final class CActivityNewReceiptItemDetailSubcomponentBuilder extends ActivityNewReceiptItemDetailInjector.Builder {
    private CActivityNewReceiptItemDetail seedInstance;

    @Override
    public ActivityNewReceiptItemDetailInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CActivityNewReceiptItemDetail.class.getCanonicalName() + " must be set");
      }
      return new CActivityNewReceiptItemDetailSubcomponentImpl();
    }

    @Override
    public void seedInstance(CActivityNewReceiptItemDetail arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CActivityNewReceiptItemDetailSubcomponentImpl implements ActivityNewReceiptItemDetailInjector {
    @Override
    public void inject(CActivityNewReceiptItemDetail instance) {
      injectBaseActivity(instance);
    }
  }

  private final class CActivityNewReceiptSearchSubcomponentBuilder extends ActivityNewReceiptSearchInjector.Builder {
    private CActivityNewReceiptSearch seedInstance;

    @Override
    public ActivityNewReceiptSearchInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CActivityNewReceiptSearch.class.getCanonicalName() + " must be set");
      }
      return new CActivityNewReceiptSearchSubcomponentImpl();
    }

    @Override
    public void seedInstance(CActivityNewReceiptSearch arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CActivityNewReceiptSearchSubcomponentImpl implements ActivityNewReceiptSearchInjector {
    @Override
    public void inject(CActivityNewReceiptSearch instance) {
      injectBaseActivity(instance);
    }
  }

  private final class CActivityPaymentScheduleSubcomponentBuilder extends ActivityPaymentScheduleInjector.Builder {
    private CActivityPaymentSchedule seedInstance;

    @Override
    public ActivityPaymentScheduleInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CActivityPaymentSchedule.class.getCanonicalName() + " must be set");
      }
      return new CActivityPaymentScheduleSubcomponentImpl();
    }

    @Override
    public void seedInstance(CActivityPaymentSchedule arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CActivityPaymentScheduleSubcomponentImpl implements ActivityPaymentScheduleInjector {
    @Override
    public void inject(CActivityPaymentSchedule instance) {
      injectBaseActivity(instance);
    }
  }

  private final class CActivityReceiptDetailSubcomponentBuilder extends ActivityReceiptDetailInjector.Builder {
    private CActivityReceiptDetail seedInstance;

    @Override
    public ActivityReceiptDetailInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CActivityReceiptDetail.class.getCanonicalName() + " must be set");
      }
      return new CActivityReceiptDetailSubcomponentImpl();
    }

    @Override
    public void seedInstance(CActivityReceiptDetail arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CActivityReceiptDetailSubcomponentImpl implements ActivityReceiptDetailInjector {
    @Override
    public void inject(CActivityReceiptDetail instance) {
      injectBaseActivity(instance);
    }
  }

  private final class CActivityReceiptsHistorySubcomponentBuilder extends ActivityReceiptsHistoryInjector.Builder {
    private CActivityReceiptsHistory seedInstance;

    @Override
    public ActivityReceiptsHistoryInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CActivityReceiptsHistory.class.getCanonicalName() + " must be set");
      }
      return new CActivityReceiptsHistorySubcomponentImpl();
    }

    @Override
    public void seedInstance(CActivityReceiptsHistory arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CActivityReceiptsHistorySubcomponentImpl implements ActivityReceiptsHistoryInjector {
    @Override
    public void inject(CActivityReceiptsHistory instance) {
      injectBaseActivity(instance);
    }
  }

  private final class CActivityRefundOrCorrectionSubcomponentBuilder extends ActivityRefundOrCorrectionInjector.Builder {
    private CActivityRefundOrCorrection seedInstance;

    @Override
    public ActivityRefundOrCorrectionInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CActivityRefundOrCorrection.class.getCanonicalName() + " must be set");
      }
      return new CActivityRefundOrCorrectionSubcomponentImpl();
    }

    @Override
    public void seedInstance(CActivityRefundOrCorrection arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CActivityRefundOrCorrectionSubcomponentImpl implements ActivityRefundOrCorrectionInjector {
    @Override
    public void inject(CActivityRefundOrCorrection instance) {
      injectBaseActivity(instance);
    }
  }

  private final class CActivityServiceSubcomponentBuilder extends ActivityServiceInjector.Builder {
    private CActivityService seedInstance;

    @Override
    public ActivityServiceInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CActivityService.class.getCanonicalName() + " must be set");
      }
      return new CActivityServiceSubcomponentImpl();
    }

    @Override
    public void seedInstance(CActivityService arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CActivityServiceSubcomponentImpl implements ActivityServiceInjector {
    @Override
    public void inject(CActivityService instance) {
      injectBaseActivity(instance);
    }
  }

  private final class CActivityServicesSubcomponentBuilder extends ActivityServicesInjector.Builder {
    private CActivityServices seedInstance;

    @Override
    public ActivityServicesInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CActivityServices.class.getCanonicalName() + " must be set");
      }
      return new CActivityServicesSubcomponentImpl();
    }

    @Override
    public void seedInstance(CActivityServices arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CActivityServicesSubcomponentImpl implements ActivityServicesInjector {
    @Override
    public void inject(CActivityServices instance) {
      injectBaseActivity(instance);
    }
  }

  private final class CActivityServicesHistorySubcomponentBuilder extends ServicesHistoryActivityComponent.ServicesHistoryActivityBuilder {
    private CActivityServicesHistory seedInstance;

    @Override
    public ServicesHistoryActivityComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CActivityServicesHistory.class.getCanonicalName() + " must be set");
      }
      return new CActivityServicesHistorySubcomponentImpl();
    }

    @Override
    public void seedInstance(CActivityServicesHistory arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CActivityServicesHistorySubcomponentImpl implements ServicesHistoryActivityComponent {
    @Override
    public void inject(CActivityServicesHistory instance) {
      injectBaseActivity(instance);
    }
  }

  private final class CActivitySettingsSubcomponentBuilder extends SettingsActivityComponent.SettingsActivityBuilder {
    private CActivitySettings seedInstance;

    @Override
    public SettingsActivityComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CActivitySettings.class.getCanonicalName() + " must be set");
      }
      return new CActivitySettingsSubcomponentImpl();
    }

    @Override
    public void seedInstance(CActivitySettings arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CActivitySettingsSubcomponentImpl implements SettingsActivityComponent {
    @Override
    public void inject(CActivitySettings instance) {
      injectBaseActivity(instance);
    }
  }

  private final class BasePermissionFragmentSubcomponentBuilder extends ApiClientComponent.ApiClientBuilder {
    private BasePermissionFragment seedInstance;

    @Override
    public ApiClientComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(BasePermissionFragment.class.getCanonicalName() + " must be set");
      }
      return new BasePermissionFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(BasePermissionFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class BasePermissionFragmentSubcomponentImpl implements ApiClientComponent {
    @Override
    public void inject(BasePermissionFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class ApplicationDetailFragmentSubcomponentBuilder extends ApplicationsComponent.ApplicationsBuilder {
    private ApplicationDetailFragment seedInstance;

    @Override
    public ApplicationsComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ApplicationDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new ApplicationDetailFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ApplicationDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ApplicationDetailFragmentSubcomponentImpl implements ApplicationsComponent {
    @Override
    public void inject(ApplicationDetailFragment instance) {
      injectBasePermissionFragment(instance);
      ApplicationsFragmentInjector.injectService(instance, clientInitViewModelProvider.get());
    }
  }

  private final class ApplicationNewFragmentSubcomponentBuilder extends ApplicationsFragmentMembersInjector.Base {
    private ApplicationNewFragment seedInstance;

    @Override
    public ApplicationsFragmentMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ApplicationNewFragment.class.getCanonicalName() + " must be set");
      }
      return new ApplicationNewFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ApplicationNewFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ApplicationNewFragmentSubcomponentImpl implements ApplicationsFragmentMembersInjector {
    @Override
    public void inject(ApplicationNewFragment instance) {
      injectBasePermissionFragment(instance);
      ApplicationsFragmentInjector.injectService(instance, clientInitViewModelProvider.get());
    }
  }

  private final class ApplicationsFragmentSubcomponentBuilder extends ApplicationsFragmentComponent.ApplicationsFragmentBuilder {
    private ApplicationsFragment seedInstance;

    @Override
    public ApplicationsFragmentComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ApplicationsFragment.class.getCanonicalName() + " must be set");
      }
      return new ApplicationsFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ApplicationsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ApplicationsFragmentSubcomponentImpl implements ApplicationsFragmentComponent {
    @Override
    public void inject(ApplicationsFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class CCheckVersionFragmentSubcomponentBuilder extends CheckVersionComponent.CheckVersionBuilder {
    private CCheckVersionFragment seedInstance;

    @Override
    public CheckVersionComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CCheckVersionFragment.class.getCanonicalName() + " must be set");
      }
      return new CCheckVersionFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(CCheckVersionFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CCheckVersionFragmentSubcomponentImpl implements CheckVersionComponent {
    @Override
    public void inject(CCheckVersionFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class CategoriesSettingsFragmentSubcomponentBuilder extends CategoryListFragmentMembersInjector.Base {
    private CategoriesSettingsFragment seedInstance;

    @Override
    public CategoryListFragmentMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CategoriesSettingsFragment.class.getCanonicalName() + " must be set");
      }
      return new CategoriesSettingsFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(CategoriesSettingsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CategoriesSettingsFragmentSubcomponentImpl implements CategoryListFragmentMembersInjector {
    @Override
    public void inject(CategoriesSettingsFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class CategoryDetailSettingsFragmentSubcomponentBuilder extends CategoryDetailFragmentMembersInjector.Base {
    private CategoryDetailSettingsFragment seedInstance;

    @Override
    public CategoryDetailFragmentMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CategoryDetailSettingsFragment.class.getCanonicalName() + " must be set");
      }
      return new CategoryDetailSettingsFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(CategoryDetailSettingsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CategoryDetailSettingsFragmentSubcomponentImpl implements CategoryDetailFragmentMembersInjector {
    @Override
    public void inject(CategoryDetailSettingsFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class CategoryServicesFragmentSubcomponentBuilder extends CategoryFragmentMembersInjector.Base {
    private CategoryServicesFragment seedInstance;

    @Override
    public CategoryFragmentMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CategoryServicesFragment.class.getCanonicalName() + " must be set");
      }
      return new CategoryServicesFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(CategoryServicesFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CategoryServicesFragmentSubcomponentImpl implements CategoryFragmentMembersInjector {
    @Override
    public void inject(CategoryServicesFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class ChitCreateFragmentSubcomponentBuilder extends ChitFragmentMembersInjector.Base {
    private ChitCreateFragment seedInstance;

    @Override
    public ChitFragmentMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ChitCreateFragment.class.getCanonicalName() + " must be set");
      }
      return new ChitCreateFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ChitCreateFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ChitCreateFragmentSubcomponentImpl implements ChitFragmentMembersInjector {
    @Override
    public void inject(ChitCreateFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class ClosureDetailFragmentSubcomponentBuilder extends ClosureDetailFragmentMembersInjector.Base {
    private ClosureDetailFragment seedInstance;

    @Override
    public ClosureDetailFragmentMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ClosureDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new ClosureDetailFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ClosureDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ClosureDetailFragmentSubcomponentImpl implements ClosureDetailFragmentMembersInjector {
    @Override
    public void inject(ClosureDetailFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class ClosureListFragmentSubcomponentBuilder extends ClosureListFragmentMembersInjector.Base {
    private ClosureListFragment seedInstance;

    @Override
    public ClosureListFragmentMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ClosureListFragment.class.getCanonicalName() + " must be set");
      }
      return new ClosureListFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ClosureListFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ClosureListFragmentSubcomponentImpl implements ClosureListFragmentMembersInjector {
    @Override
    public void inject(ClosureListFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class ClosureListFragment2SubcomponentBuilder extends ClosureListDetailFragmentMembersInjector.Base {
    private ClosureListFragment2 seedInstance;

    @Override
    public ClosureListDetailFragmentMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ClosureListFragment2.class.getCanonicalName() + " must be set");
      }
      return new ClosureListFragment2SubcomponentImpl();
    }

    @Override
    public void seedInstance(ClosureListFragment2 arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ClosureListFragment2SubcomponentImpl implements ClosureListDetailFragmentMembersInjector {
    @Override
    public void inject(ClosureListFragment2 instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class ClosureNewFragmentSubcomponentBuilder extends ClosureGenerateFragmentMembersInjector.Base {
    private ClosureNewFragment seedInstance;

    @Override
    public ClosureGenerateFragmentMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ClosureNewFragment.class.getCanonicalName() + " must be set");
      }
      return new ClosureNewFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ClosureNewFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ClosureNewFragmentSubcomponentImpl implements ClosureGenerateFragmentMembersInjector {
    @Override
    public void inject(ClosureNewFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class DashboardFragmentSubcomponentBuilder extends DashboardFragmentMembersInjector.Base {
    private DashboardFragment seedInstance;

    @Override
    public DashboardFragmentMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(DashboardFragment.class.getCanonicalName() + " must be set");
      }
      return new DashboardFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(DashboardFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class DashboardFragmentSubcomponentImpl implements DashboardFragmentMembersInjector {
    @Override
    public void inject(DashboardFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class FavoritesSettingsFragmentSubcomponentBuilder extends FavoritesFragmentInjector.Builder {
    private FavoritesSettingsFragment seedInstance;

    @Override
    public FavoritesFragmentInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FavoritesSettingsFragment.class.getCanonicalName() + " must be set");
      }
      return new FavoritesSettingsFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(FavoritesSettingsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class FavoritesSettingsFragmentSubcomponentImpl implements FavoritesFragmentInjector {
    @Override
    public void inject(FavoritesSettingsFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class FilterFragmentSubcomponentBuilder extends ServiceActualComponent.ServiceActualBuilder {
    private FilterFragment seedInstance;

    @Override
    public ServiceActualComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FilterFragment.class.getCanonicalName() + " must be set");
      }
      return new FilterFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(FilterFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class FilterFragmentSubcomponentImpl implements ServiceActualComponent {
    @Override
    public void inject(FilterFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class FingerprintFragmentSubcomponentBuilder extends FingerprintFragmentInjector.Builder {
    private FingerprintFragment seedInstance;

    @Override
    public FingerprintFragmentInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(FingerprintFragment.class.getCanonicalName() + " must be set");
      }
      return new FingerprintFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(FingerprintFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class FingerprintFragmentSubcomponentImpl implements FingerprintFragmentInjector {
    @Override
    public void inject(FingerprintFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class InfoFragmentSubcomponentBuilder extends InfoFragmentInjector.Builder {
    private InfoFragment seedInstance;

    @Override
    public InfoFragmentInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(InfoFragment.class.getCanonicalName() + " must be set");
      }
      return new InfoFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(InfoFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class InfoFragmentSubcomponentImpl implements InfoFragmentInjector {
    @Override
    public void inject(InfoFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class LanguageFragmentSubcomponentBuilder extends LanguageFragmentInjector.Builder {
    private LanguageFragment seedInstance;

    @Override
    public LanguageFragmentInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LanguageFragment.class.getCanonicalName() + " must be set");
      }
      return new LanguageFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(LanguageFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LanguageFragmentSubcomponentImpl implements LanguageFragmentInjector {
    @Override
    public void inject(LanguageFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class LocationFragmentSubcomponentBuilder extends LocationFragmentInjector.Builder {
    private LocationFragment seedInstance;

    @Override
    public LocationFragmentInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LocationFragment.class.getCanonicalName() + " must be set");
      }
      return new LocationFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(LocationFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LocationFragmentSubcomponentImpl implements LocationFragmentInjector {
    @Override
    public void inject(LocationFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class LoginFragmentSubcomponentBuilder extends LoginFragmentInjector.Builder {
    private LoginFragment seedInstance;

    @Override
    public LoginFragmentInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(LoginFragment.class.getCanonicalName() + " must be set");
      }
      return new LoginFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(LoginFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class LoginFragmentSubcomponentImpl implements LoginFragmentInjector {
    @Override
    public void inject(LoginFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class MessageDetailFragmentSubcomponentBuilder extends MessagesFragmentInjector.Builder {
    private MessageDetailFragment seedInstance;

    @Override
    public MessagesFragmentInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MessageDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new MessageDetailFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(MessageDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class MessageDetailFragmentSubcomponentImpl implements MessagesFragmentInjector {
    @Override
    public void inject(MessageDetailFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class MessagesFragmentSubcomponentBuilder extends MessageListFragmentInjector.Builder {
    private MessagesFragment seedInstance;

    @Override
    public MessageListFragmentInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MessagesFragment.class.getCanonicalName() + " must be set");
      }
      return new MessagesFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(MessagesFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class MessagesFragmentSubcomponentImpl implements MessageListFragmentInjector {
    @Override
    public void inject(MessagesFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class NewCashReceiptFragmentSubcomponentBuilder extends CashReceiptsFragmentInjector.Builder {
    private NewCashReceiptFragment seedInstance;

    @Override
    public CashReceiptsFragmentInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(NewCashReceiptFragment.class.getCanonicalName() + " must be set");
      }
      return new NewCashReceiptFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(NewCashReceiptFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class NewCashReceiptFragmentSubcomponentImpl implements CashReceiptsFragmentInjector {
    @Override
    public void inject(NewCashReceiptFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class NewReceiptOverviewFragmentSubcomponentBuilder extends ReceiptCreateSummaryComponent.ReceiptCreateSummaryBuilder {
    private NewReceiptOverviewFragment seedInstance;

    @Override
    public ReceiptCreateSummaryComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(NewReceiptOverviewFragment.class.getCanonicalName() + " must be set");
      }
      return new NewReceiptOverviewFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(NewReceiptOverviewFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class NewReceiptOverviewFragmentSubcomponentImpl implements ReceiptCreateSummaryComponent {
    @Override
    public void inject(NewReceiptOverviewFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class OrientationSettingsFragmentSubcomponentBuilder extends OrientationSettingsComponent.OrientationSettingsBuilder {
    private OrientationSettingsFragment seedInstance;

    @Override
    public OrientationSettingsComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(OrientationSettingsFragment.class.getCanonicalName() + " must be set");
      }
      return new OrientationSettingsFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(OrientationSettingsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class OrientationSettingsFragmentSubcomponentImpl implements OrientationSettingsComponent {
    @Override
    public void inject(OrientationSettingsFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class PairingFragmentSubcomponentBuilder extends PairingSettingsFragmentMembersInjector.Base {
    private PairingFragment seedInstance;

    @Override
    public PairingSettingsFragmentMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PairingFragment.class.getCanonicalName() + " must be set");
      }
      return new PairingFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(PairingFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class PairingFragmentSubcomponentImpl implements PairingSettingsFragmentMembersInjector {
    @Override
    public void inject(PairingFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class PairingSettingsFragmentSubcomponentBuilder extends PairingFragmentMembersInjector.Base {
    private PairingSettingsFragment seedInstance;

    @Override
    public PairingFragmentMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PairingSettingsFragment.class.getCanonicalName() + " must be set");
      }
      return new PairingSettingsFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(PairingSettingsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class PairingSettingsFragmentSubcomponentImpl implements PairingFragmentMembersInjector {
    @Override
    public void inject(PairingSettingsFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class PasswordChangeFragmentSubcomponentBuilder extends PasswordFragmentMembersInjector.Base {
    private PasswordChangeFragment seedInstance;

    @Override
    public PasswordFragmentMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PasswordChangeFragment.class.getCanonicalName() + " must be set");
      }
      return new PasswordChangeFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(PasswordChangeFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class PasswordChangeFragmentSubcomponentImpl implements PasswordFragmentMembersInjector {
    @Override
    public void inject(PasswordChangeFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class PaymentScheduleFragmentSubcomponentBuilder extends PaymentScheduleFragmentMembersInjector.Base {
    private PaymentScheduleFragment seedInstance;

    @Override
    public PaymentScheduleFragmentMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PaymentScheduleFragment.class.getCanonicalName() + " must be set");
      }
      return new PaymentScheduleFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(PaymentScheduleFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class PaymentScheduleFragmentSubcomponentImpl implements PaymentScheduleFragmentMembersInjector {
    @Override
    public void inject(PaymentScheduleFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class PaymentScheduleOverviewFragmentSubcomponentBuilder extends PaymentScheduleDetailFragmentMembersInjector.Base {
    private PaymentScheduleOverviewFragment seedInstance;

    @Override
    public PaymentScheduleDetailFragmentMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PaymentScheduleOverviewFragment.class.getCanonicalName() + " must be set");
      }
      return new PaymentScheduleOverviewFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(PaymentScheduleOverviewFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class PaymentScheduleOverviewFragmentSubcomponentImpl implements PaymentScheduleDetailFragmentMembersInjector {
    @Override
    public void inject(PaymentScheduleOverviewFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class PinFragmentSubcomponentBuilder extends PinFragmentMembersInjector.Base {
    private PinFragment seedInstance;

    @Override
    public PinFragmentMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PinFragment.class.getCanonicalName() + " must be set");
      }
      return new PinFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(PinFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class PinFragmentSubcomponentImpl implements PinFragmentMembersInjector {
    @Override
    public void inject(PinFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class PrintSettingsFragmentSubcomponentBuilder extends PrintSettingsFragmentMembersInjector.Base {
    private PrintSettingsFragment seedInstance;

    @Override
    public PrintSettingsFragmentMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(PrintSettingsFragment.class.getCanonicalName() + " must be set");
      }
      return new PrintSettingsFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(PrintSettingsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class PrintSettingsFragmentSubcomponentImpl implements PrintSettingsFragmentMembersInjector {
    @Override
    public void inject(PrintSettingsFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class ReceiptDetailFragmentSubcomponentBuilder extends ReceiptDetailFragmentMembersInjector.Base {
    private ReceiptDetailFragment seedInstance;

    @Override
    public ReceiptDetailFragmentMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ReceiptDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new ReceiptDetailFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ReceiptDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ReceiptDetailFragmentSubcomponentImpl implements ReceiptDetailFragmentMembersInjector {
    @Override
    public void inject(ReceiptDetailFragment instance) {
      injectBasePermissionFragment(instance);
      ViewModelInjector.setRepository(instance, clientInitViewModelProvider.get());
    }
  }

  private final class ReceiptEanFragmentSubcomponentBuilder extends ReceiptCreateFragmentInjector.Builder {
    private ReceiptEanFragment seedInstance;

    @Override
    public ReceiptCreateFragmentInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ReceiptEanFragment.class.getCanonicalName() + " must be set");
      }
      return new ReceiptEanFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ReceiptEanFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ReceiptEanFragmentSubcomponentImpl implements ReceiptCreateFragmentInjector {
    @Override
    public void inject(ReceiptEanFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class ReceiptGridFragmentSubcomponentBuilder extends ReceiptCreateHeaderComponent.ReceiptCreateHeaderBuilder {
    private ReceiptGridFragment seedInstance;

    @Override
    public ReceiptCreateHeaderComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ReceiptGridFragment.class.getCanonicalName() + " must be set");
      }
      return new ReceiptGridFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ReceiptGridFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ReceiptGridFragmentSubcomponentImpl implements ReceiptCreateHeaderComponent {
    @Override
    public void inject(ReceiptGridFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class ReceiptItemDetailFragmentSubcomponentBuilder extends ReceiptCreateItemsComponent.ReceiptCreateItemsBuilder {
    private ReceiptItemDetailFragment seedInstance;

    @Override
    public ReceiptCreateItemsComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ReceiptItemDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new ReceiptItemDetailFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ReceiptItemDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ReceiptItemDetailFragmentSubcomponentImpl implements ReceiptCreateItemsComponent {
    @Override
    public void inject(ReceiptItemDetailFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class ReceiptItemsFragmentSubcomponentBuilder extends ReceiptItemsFragmentInjector.Builder {
    private ReceiptItemsFragment seedInstance;

    @Override
    public ReceiptItemsFragmentInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ReceiptItemsFragment.class.getCanonicalName() + " must be set");
      }
      return new ReceiptItemsFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ReceiptItemsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ReceiptItemsFragmentSubcomponentImpl implements ReceiptItemsFragmentInjector {
    @Override
    public void inject(ReceiptItemsFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class ReceiptListFragmentSubcomponentBuilder extends ReceiptCreateCustomerComponent.ReceiptCreateCustomerBuilder {
    private ReceiptListFragment seedInstance;

    @Override
    public ReceiptCreateCustomerComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ReceiptListFragment.class.getCanonicalName() + " must be set");
      }
      return new ReceiptListFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ReceiptListFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ReceiptListFragmentSubcomponentImpl implements ReceiptCreateCustomerComponent {
    @Override
    public void inject(ReceiptListFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class ReceiptNumberFragmentSubcomponentBuilder extends ReceiptNumberFragmentInjector.Builder {
    private ReceiptNumberFragment seedInstance;

    @Override
    public ReceiptNumberFragmentInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ReceiptNumberFragment.class.getCanonicalName() + " must be set");
      }
      return new ReceiptNumberFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ReceiptNumberFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ReceiptNumberFragmentSubcomponentImpl implements ReceiptNumberFragmentInjector {
    @Override
    public void inject(ReceiptNumberFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class ReceiptSettingsFragmentSubcomponentBuilder extends ReceiptSettingsFragmentMembersInjector.Base {
    private ReceiptSettingsFragment seedInstance;

    @Override
    public ReceiptSettingsFragmentMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ReceiptSettingsFragment.class.getCanonicalName() + " must be set");
      }
      return new ReceiptSettingsFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ReceiptSettingsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ReceiptSettingsFragmentSubcomponentImpl implements ReceiptSettingsFragmentMembersInjector {
    @Override
    public void inject(ReceiptSettingsFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class ReceiptsHistoryFragmentSubcomponentBuilder extends ReceiptHistoryFragmentMembersInjector.Base {
    private ReceiptsHistoryFragment seedInstance;

    @Override
    public ReceiptHistoryFragmentMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ReceiptsHistoryFragment.class.getCanonicalName() + " must be set");
      }
      return new ReceiptsHistoryFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ReceiptsHistoryFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ReceiptsHistoryFragmentSubcomponentImpl implements ReceiptHistoryFragmentMembersInjector {
    @Override
    public void inject(ReceiptsHistoryFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class ReceiptsHistoryFullscreenFragmentSubcomponentBuilder extends ReceiptHistoryFragmentInjector.Builder {
    private ReceiptsHistoryFullscreenFragment seedInstance;

    @Override
    public ReceiptHistoryFragmentInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ReceiptsHistoryFullscreenFragment.class.getCanonicalName() + " must be set");
      }
      return new ReceiptsHistoryFullscreenFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ReceiptsHistoryFullscreenFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ReceiptsHistoryFullscreenFragmentSubcomponentImpl implements ReceiptHistoryFragmentInjector {
    @Override
    public void inject(ReceiptsHistoryFullscreenFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class RefundCalendarFragmentSubcomponentBuilder extends RefundCalendarFragmentInjector.Builder {
    private RefundCalendarFragment seedInstance;

    @Override
    public RefundCalendarFragmentInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RefundCalendarFragment.class.getCanonicalName() + " must be set");
      }
      return new RefundCalendarFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(RefundCalendarFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class RefundCalendarFragmentSubcomponentImpl implements RefundCalendarFragmentInjector {
    @Override
    public void inject(RefundCalendarFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class RefundManuallyFragmentSubcomponentBuilder extends RefundManuallyFragmentInjector.Builder {
    private RefundManuallyFragment seedInstance;

    @Override
    public RefundManuallyFragmentInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RefundManuallyFragment.class.getCanonicalName() + " must be set");
      }
      return new RefundManuallyFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(RefundManuallyFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class RefundManuallyFragmentSubcomponentImpl implements RefundManuallyFragmentInjector {
    @Override
    public void inject(RefundManuallyFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class RefundQrScannerFragmentSubcomponentBuilder extends RefundQrScannerFragmentInjector.Builder {
    private RefundQrScannerFragment seedInstance;

    @Override
    public RefundQrScannerFragmentInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RefundQrScannerFragment.class.getCanonicalName() + " must be set");
      }
      return new RefundQrScannerFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(RefundQrScannerFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class RefundQrScannerFragmentSubcomponentImpl implements RefundQrScannerFragmentInjector {
    @Override
    public void inject(RefundQrScannerFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class RefundReceiptsFragmentSubcomponentBuilder extends RefundReceiptsFragmentInjector.Builder {
    private RefundReceiptsFragment seedInstance;

    @Override
    public RefundReceiptsFragmentInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RefundReceiptsFragment.class.getCanonicalName() + " must be set");
      }
      return new RefundReceiptsFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(RefundReceiptsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class RefundReceiptsFragmentSubcomponentImpl implements RefundReceiptsFragmentInjector {
    @Override
    public void inject(RefundReceiptsFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class ServiceBackwardRegistrationFragmentSubcomponentBuilder extends BackwardRegistrationFragmentInjector.Builder {
    private ServiceBackwardRegistrationFragment seedInstance;

    @Override
    public BackwardRegistrationFragmentInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ServiceBackwardRegistrationFragment.class.getCanonicalName() + " must be set");
      }
      return new ServiceBackwardRegistrationFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ServiceBackwardRegistrationFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ServiceBackwardRegistrationFragmentSubcomponentImpl implements BackwardRegistrationFragmentInjector {
    @Override
    public void inject(ServiceBackwardRegistrationFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class ServiceBackwardRegistrationFragment2SubcomponentBuilder extends BackwardRegistrationComponent.BackwardRegistrationBuilder {
    private ServiceBackwardRegistrationFragment2 seedInstance;

    @Override
    public BackwardRegistrationComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ServiceBackwardRegistrationFragment2.class.getCanonicalName() + " must be set");
      }
      return new ServiceBackwardRegistrationFragment2SubcomponentImpl();
    }

    @Override
    public void seedInstance(ServiceBackwardRegistrationFragment2 arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ServiceBackwardRegistrationFragment2SubcomponentImpl implements BackwardRegistrationComponent {
    @Override
    public void inject(ServiceBackwardRegistrationFragment2 instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class ServiceDetailFragmentSubcomponentBuilder extends ServiceDetailFragmentInjector.Builder {
    private ServiceDetailFragment seedInstance;

    @Override
    public ServiceDetailFragmentInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ServiceDetailFragment.class.getCanonicalName() + " must be set");
      }
      return new ServiceDetailFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ServiceDetailFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ServiceDetailFragmentSubcomponentImpl implements ServiceDetailFragmentInjector {
    @Override
    public void inject(ServiceDetailFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class ServicesFragmentSubcomponentBuilder extends ActualServiceFragmentInjector.Builder {
    private ServicesFragment seedInstance;

    @Override
    public ActualServiceFragmentInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ServicesFragment.class.getCanonicalName() + " must be set");
      }
      return new ServicesFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ServicesFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ServicesFragmentSubcomponentImpl implements ActualServiceFragmentInjector {
    @Override
    public void inject(ServicesFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class ServicesHistoryFilterFragmentSubcomponentBuilder extends ServiceHistoryDetailComponent.ServiceHistoryDetailBuilder {
    private ServicesHistoryFilterFragment seedInstance;

    @Override
    public ServiceHistoryDetailComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ServicesHistoryFilterFragment.class.getCanonicalName() + " must be set");
      }
      return new ServicesHistoryFilterFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ServicesHistoryFilterFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ServicesHistoryFilterFragmentSubcomponentImpl implements ServiceHistoryDetailComponent {
    @Override
    public void inject(ServicesHistoryFilterFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class ServicesHistoryFragmentSubcomponentBuilder extends ServiceHistoryComponent.ServiceHistoryBuilder {
    private ServicesHistoryFragment seedInstance;

    @Override
    public ServiceHistoryComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(ServicesHistoryFragment.class.getCanonicalName() + " must be set");
      }
      return new ServicesHistoryFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(ServicesHistoryFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ServicesHistoryFragmentSubcomponentImpl implements ServiceHistoryComponent {
    @Override
    public void inject(ServicesHistoryFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class SettingsFragmentSubcomponentBuilder extends SettingsFragmentComponent.SettingsFragmentBuilder {
    private SettingsFragment seedInstance;

    @Override
    public SettingsFragmentComponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(SettingsFragment.class.getCanonicalName() + " must be set");
      }
      return new SettingsFragmentSubcomponentImpl();
    }

    @Override
    public void seedInstance(SettingsFragment arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class SettingsFragmentSubcomponentImpl implements SettingsFragmentComponent {
    @Override
    public void inject(SettingsFragment instance) {
      injectBasePermissionFragment(instance);
    }
  }

  private final class CJobIntentServicePosPrinterSubcomponentBuilder extends PosPrinterServiceMembersInjector.Base {
    private CJobIntentServicePosPrinter seedInstance;

    @Override
    public PosPrinterServiceMembersInjector build() {
      if (seedInstance == null) {
        throw new IllegalStateException(CJobIntentServicePosPrinter.class.getCanonicalName() + " must be set");
      }
      return new CJobIntentServicePosPrinterSubcomponentImpl();
    }

    @Override
    public void seedInstance(CJobIntentServicePosPrinter arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class CJobIntentServicePosPrinterSubcomponentImpl implements PosPrinterServiceMembersInjector {
    @Override
    public void inject(CJobIntentServicePosPrinter instance) {
      PrinterInjector.injectSettings(instance, localeManagerProvider.get());
      PrinterInjector.injectRepository(instance, clientInitViewModelProvider.get());
    }
  }

}
