package com.squareup;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import com.squareup.account.AccountModule;
import com.squareup.account.FileBackedAuthenticator;
import com.squareup.analytics.EventStreamAnalytics;
import com.squareup.analytics.InternetStatusMonitor;
import com.squareup.android.activity.RealAndroidConfigurationChangeMonitor;
import com.squareup.android.util.AndroidUtilModule;
import com.squareup.android.util.ClockModule;
import com.squareup.android.util.ResModule;
import com.squareup.anrchaperone.AnrChaperoneModule;
import com.squareup.api.ApiValidator;
import com.squareup.api.ApiValidator_Factory;
import com.squareup.api.ClientSettingsCache;
import com.squareup.api.ClientSettingsValidator;
import com.squareup.api.ClientSettingsValidator_Factory;
import com.squareup.api.FingerprintVerifier;
import com.squareup.api.FingerprintVerifier_Factory;
import com.squareup.api.ServicesReleaseModule;
import com.squareup.api.multipassauth.MultiPassAuthServiceModule;
import com.squareup.blescan.BluetoothModule;
import com.squareup.cardreader.CardReaderPauseAndResumer;
import com.squareup.cardreader.GlobalCardReaderModule;
import com.squareup.cardreader.GlobalHeadsetModule;
import com.squareup.cardreader.SecureSessionModule;
import com.squareup.cardreader.ble.GlobalBleModule;
import com.squareup.cardreader.dagger.CardReaderStoreModule;
import com.squareup.cardreader.loader.RelinkerLibraryLoaderModule;
import com.squareup.cardreader.squid.common.NoSpeModule;
import com.squareup.cashdrawer.CashDrawerModule;
import com.squareup.checkoutflow.emoney.wiring.EmoneyPaymentProcessingScreenModule;
import com.squareup.cogs.CogsServiceCommonModule;
import com.squareup.customreport.data.service.CustomReportServiceCommonModule;
import com.squareup.debitcard.LinkDebitCardServiceMainModule;
import com.squareup.depositschedule.DepositScheduleServiceMainModule;
import com.squareup.development.drawer.ReleaseContentViewInitializer;
import com.squareup.encryption.AesGcmKeyStoreEncryptorModule;
import com.squareup.experiments.ExperimentsModule;
import com.squareup.gson.GsonModule;
import com.squareup.http.HttpReleaseModule;
import com.squareup.instantdeposit.InstantDepositsServiceModule;
import com.squareup.jailkeeper.JailKeeperServicesModule;
import com.squareup.jvm.util.UniqueModule;
import com.squareup.location.AndroidGeoLocationMonitor;
import com.squareup.merchantprofile.MerchantProfileServiceModule;
import com.squareup.ms.Minesweeper;
import com.squareup.ms.ReleaseMinesweeperModule;
import com.squareup.ms.SharedMinesweeperModule;
import com.squareup.notifications.NoNotificationsModule;
import com.squareup.onlinestore.api.OnlineStoreServiceModule;
import com.squareup.payment.ledger.TransactionLedgerModule;
import com.squareup.persistentbundle.PersistentBundleManager;
import com.squareup.radiography.FocusedActivityScanner;
import com.squareup.register.widgets.card.AndroidThirdPartyGiftCardPanValidationModule;
import com.squareup.sdk.reader.ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory;
import com.squareup.server.RestAdapterReleaseModule;
import com.squareup.server.RetrofitModule;
import com.squareup.server.account.AccountServiceModule;
import com.squareup.server.account.AccountStatusServiceModule;
import com.squareup.server.address.AddressServiceCommonModule;
import com.squareup.server.analytics.EventStreamModule;
import com.squareup.server.api.ConnectService;
import com.squareup.server.api.ConnectServiceModule;
import com.squareup.server.crm.CrmServicesMainModule;
import com.squareup.server.precog.PrecogServiceCommonModule;
import com.squareup.server.sdk.ReaderSdkAuthorizationServiceCommonModule;
import com.squareup.server.terminal.checkouts.CommonTerminalCheckoutsServiceModule;
import com.squareup.settings.DeviceSettingsModule;
import com.squareup.settings.InstallationIdModule;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.FeatureFlagFeatures;
import com.squareup.statusbar.event.NoStatusBarAppModule;
import com.squareup.thread.MainThreadModule;
import com.squareup.thread.Rx1SchedulerModule;
import com.squareup.thread.Rx2SchedulerModule;
import com.squareup.thread.Rx2SchedulerModule_ProvideMainSchedulerFactory;
import com.squareup.ui.ActivityResultHandler;
import com.squareup.ui.ApiActivity;
import com.squareup.ui.ApiActivity_MembersInjector;
import com.squareup.ui.SquareActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Holds the app-wide providers and the modules kept as fields; activity components built inside it
 * read these fields directly.
 */
public final class DaggerReaderSdkReleaseAppComponent implements ReaderSdkReleaseAppComponent {
  private final AppBootstrapModule appBootstrapModule;

  private final GlobalCardReaderModule globalCardReaderModule;

  private final GlobalHeadsetModule globalHeadsetModule;

  private final AnrChaperoneModule anrChaperoneModule;

  /**
   * Named prod2 so it does not clash with the GlobalCardReaderModule.Prod module that the builder
   * also calls prod.
   */
  private final GlobalBleModule.Prod prod2;

  private Provider<EventStreamAnalytics> eventStreamAnalyticsProvider;

  private Provider<AndroidGeoLocationMonitor> androidGeoLocationMonitorProvider;

  private Provider<FocusedActivityScanner> provideViewHierarchyBuilderProvider;

  private Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider;

  private Provider<FileBackedAuthenticator> fileBackedAuthenticatorProvider;

  private Provider<ClientSettingsCache> clientSettingsCacheProvider;

  private Provider<PersistentBundleManager> persistentBundleManagerProvider;

  private Provider<ActivityResultHandler> activityResultHandlerProvider;

  private Provider<AccountStatusSettings> accountStatusSettingsProvider;

  private Provider<PackageManager> providePackageManagerProvider;

  private Provider<ConnectService> provideConnectServiceProvider;

  private Provider<Scheduler> provideFileThreadSchedulerProvider;

  private Provider<Resources> provideResourcesProvider;

  private Provider<Minesweeper> getMinesweeperProvider;

  private Provider<InternetStatusMonitor> internetStatusMonitorProvider;

  private Provider<FeatureFlagFeatures> provideFeatureFlagFeaturesProvider;

  private Provider<AppDelegate> provideAppDelegateProvider;

  private Provider<RealAndroidConfigurationChangeMonitor>
      realAndroidConfigurationChangeMonitorProvider;

  /**
   * Activity-scoped component for ApiActivity that wires its validators against the app-level
   * bindings of the outer component.
   */
  private final class AA_ComponentImpl implements ApiActivity.Component {
    private Provider<FingerprintVerifier> fingerprintVerifierProvider;

    private Provider<ClientSettingsValidator> clientSettingsValidatorProvider;

    private Provider<ApiValidator> apiValidatorProvider;

    /**
     * Builds this activity scope's providers from the app-level providers held by the enclosing
     * component, so those outer fields must already be set when this runs.
     */
    private void initialize() {
      // The fingerprint verifier must exist before the settings validator factory is created,
      // since it is passed to it as a provider; reordering these assignments would hand a null
      // provider to ClientSettingsValidator_Factory.
      this.fingerprintVerifierProvider =
          FingerprintVerifier_Factory.create(providePackageManagerProvider);
      // The main scheduler comes from a fresh static factory rather than a stored field, while
      // file-thread work uses the app-wide provider.
      this.clientSettingsValidatorProvider =
          ClientSettingsValidator_Factory.create(
              provideConnectServiceProvider,
              Rx2SchedulerModule_ProvideMainSchedulerFactory.create(),
              provideFileThreadSchedulerProvider,
              fingerprintVerifierProvider,
              clientSettingsCacheProvider,
              provideResourcesProvider);
      // Wrapped in DoubleCheck, so one ApiValidator is created per ApiActivity.Component and
      // reused by every inject call on it; the verifier and settings validator beneath it are not
      // cached and are built anew each time one is asked for.
      this.apiValidatorProvider =
          DoubleCheck.provider(
              ApiValidator_Factory.create(
                  provideAppDelegateProvider,
                  fileBackedAuthenticatorProvider,
                  provideFeatureFlagFeaturesProvider,
                  provideResourcesProvider,
                  ReaderSdkAppComponent_Module_ProvideisReaderSdkFactory.create(),
                  clientSettingsValidatorProvider,
                  accountStatusSettingsProvider));
    }

    @Override
    public void inject(ApiActivity activity) {
      injectApiActivity(activity);
    }

    /**
     * Fills the SquareActivity members first and the ApiActivity controller last; each provider is
     * read at injection time, so every call gets whatever those providers return at that moment.
     */
    private ApiActivity injectApiActivity(ApiActivity instance) {
      SquareActivity_MembersInjector.injectAnalytics(instance, eventStreamAnalyticsProvider.get());
      // A new ReleaseContentViewInitializer is made for every injected activity rather than
      // shared.
      SquareActivity_MembersInjector.injectContentViewInitializer(
          instance, new ReleaseContentViewInitializer());
      SquareActivity_MembersInjector.injectLocationMonitor(
          instance, androidGeoLocationMonitorProvider.get());
      SquareActivity_MembersInjector.injectFocusedActivityScanner(
          instance, provideViewHierarchyBuilderProvider.get());
      SquareActivity_MembersInjector.injectCardReaderPauseAndResumer(
          instance, cardReaderPauseAndResumerProvider.get());
      SquareActivity_MembersInjector.injectMediaButtonDisabler(instance, getMediaButtonDisabler());
      // Passes the provider itself rather than an instance, so the activity decides when, or
      // whether, a Minesweeper is obtained.
      SquareActivity_MembersInjector.injectMinesweeperProvider(instance, getMinesweeperProvider);
      SquareActivity_MembersInjector.injectInternetStatusMonitor(
          instance, internetStatusMonitorProvider.get());
      SquareActivity_MembersInjector.injectFeatures(instance, getFeatureFlagFeatures());
      SquareActivity_MembersInjector.injectPersistentBundleManager(
          instance, persistentBundleManagerProvider.get());
      SquareActivity_MembersInjector.injectDevice(instance, getRealDevice());
      SquareActivity_MembersInjector.injectActivityResultHandler(
          instance, activityResultHandlerProvider.get());
      SquareActivity_MembersInjector.injectConfigurationChangeMonitor(
          instance, realAndroidConfigurationChangeMonitorProvider.get());
      ApiActivity_MembersInjector.injectApiActivityController(instance, getApiActivityController());
      return instance;
    }
  }

  /**
   * Collects module instances for the component; setters reject null at once, and any module not
   * supplied is given a default in build().
   */
  public static final class Builder {
    private AppBootstrapModule appBootstrapModule;
    private CardReaderStoreModule cardReaderStoreModule;
    private DeviceSettingsModule deviceSettingsModule;
    private GlobalBleModule globalBleModule;
    private GlobalCardReaderModule globalCardReaderModule;
    private GlobalHeadsetModule globalHeadsetModule;

    private AnrChaperoneModule anrChaperoneModule;

    private CashDrawerModule cashDrawerModule;

    private GlobalCardReaderModule.Prod prod;

    private GlobalCardReaderModule.ProdWithoutCardReaderFactory prodWithoutCardReaderFactory;

    private GlobalBleModule.Prod prod2;

    private Builder() {}

    /**
     * Each build() call returns a separate component graph; modules defaulted here are stored on
     * the builder, so a second build() reuses the same module instances.
     */
    public ReaderSdkReleaseAppComponent build() {
      if (cashDrawerModule == null) {
        this.cashDrawerModule = new CashDrawerModule();
      }
      if (anrChaperoneModule == null) {
        this.anrChaperoneModule = new AnrChaperoneModule();
      }
      // appBootstrapModule is the one module with no default: build() throws unless
      // appBootstrapModule(...) was called first, while every other module is created here when
      // left unset.
      Preconditions.checkBuilderRequirement(appBootstrapModule, AppBootstrapModule.class);
      if (cardReaderStoreModule == null) {
        this.cardReaderStoreModule = new CardReaderStoreModule();
      }
      if (deviceSettingsModule == null) {
        this.deviceSettingsModule = new DeviceSettingsModule();
      }
      if (globalBleModule == null) {
        this.globalBleModule = new GlobalBleModule();
      }
      if (globalCardReaderModule == null) {
        this.globalCardReaderModule = new GlobalCardReaderModule();
      }
      if (globalHeadsetModule == null) {
        this.globalHeadsetModule = new GlobalHeadsetModule();
      }
      if (prod == null) {
        this.prod = new GlobalCardReaderModule.Prod();
      }
      if (prodWithoutCardReaderFactory == null) {
        this.prodWithoutCardReaderFactory = new GlobalCardReaderModule.ProdWithoutCardReaderFactory();
      }
      if (prod2 == null) {
        this.prod2 = new GlobalBleModule.Prod();
      }
      // The argument order must match the constructor's parameter order exactly, since several
      // parameters share a name pattern and are told apart only by position.
      return new DaggerReaderSdkReleaseAppComponent(cashDrawerModule, anrChaperoneModule,
          appBootstrapModule, cardReaderStoreModule, deviceSettingsModule, globalBleModule,
          globalCardReaderModule, globalHeadsetModule, prod, prodWithoutCardReaderFactory,
          prod2);
    }

    public Builder appBootstrapModule(AppBootstrapModule appBootstrapModule) {
      this.appBootstrapModule = Preconditions.checkNotNull(appBootstrapModule);
      return this;
    }

    public Builder cardReaderStoreModule(CardReaderStoreModule cardReaderStoreModule) {
      this.cardReaderStoreModule = Preconditions.checkNotNull(cardReaderStoreModule);
      return this;
    }

    public Builder deviceSettingsModule(DeviceSettingsModule deviceSettingsModule) {
      this.deviceSettingsModule = Preconditions.checkNotNull(deviceSettingsModule);
      return this;
    }

    public Builder globalBleModule(GlobalBleModule globalBleModule) {
      this.globalBleModule = Preconditions.checkNotNull(globalBleModule);
      return this;
    }

    public Builder globalCardReaderModule(GlobalCardReaderModule globalCardReaderModule) {
      this.globalCardReaderModule = Preconditions.checkNotNull(globalCardReaderModule);
      return this;
    }

    public Builder globalHeadsetModule(GlobalHeadsetModule globalHeadsetModule) {
      this.globalHeadsetModule = Preconditions.checkNotNull(globalHeadsetModule);
      return this;
    }

    public Builder anrChaperoneModule(AnrChaperoneModule anrChaperoneModule) {
      this.anrChaperoneModule = Preconditions.checkNotNull(anrChaperoneModule);
      return this;
    }

    public Builder cashDrawerModule(CashDrawerModule cashDrawerModule) {
      this.cashDrawerModule = Preconditions.checkNotNull(cashDrawerModule);
      return this;
    }

    /**
     * Setters marked deprecated only check for null and then drop the module; passing one has no
     * effect on the built component.
     */
    @Deprecated
    public Builder androidUtilModule(AndroidUtilModule androidUtilModule) {
      Preconditions.checkNotNull(androidUtilModule);
      return this;
    }

    @Deprecated
    public Builder clockModule(ClockModule clockModule) {
      Preconditions.checkNotNull(clockModule);
      return this;
    }

    @Deprecated
    public Builder gsonModule(GsonModule gsonModule) {
      Preconditions.checkNotNull(gsonModule);
      return this;
    }

    @Deprecated
    public Builder resModule(ResModule resModule) {
      Preconditions.checkNotNull(resModule);
      return this;
    }

    @Deprecated
    public Builder aesGcmKeyStoreEncryptorModule(
        AesGcmKeyStoreEncryptorModule aesGcmKeyStoreEncryptorModule) {
      Preconditions.checkNotNull(aesGcmKeyStoreEncryptorModule);
      return this;
    }

    @Deprecated
    public Builder rx1SchedulerModule(Rx1SchedulerModule rx1SchedulerModule) {
      Preconditions.checkNotNull(rx1SchedulerModule);
      return this;
    }

    @Deprecated
    public Builder rx2SchedulerModule(Rx2SchedulerModule rx2SchedulerModule) {
      Preconditions.checkNotNull(rx2SchedulerModule);
      return this;
    }

    @Deprecated
    public Builder thumborProdModule(ThumborProdModule thumborProdModule) {
      Preconditions.checkNotNull(thumborProdModule);
      return this;
    }

    @Deprecated
    public Builder retrofitModule(RetrofitModule retrofitModule) {
      Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    @Deprecated
    public Builder bluetoothModule(BluetoothModule bluetoothModule) {
      Preconditions.checkNotNull(bluetoothModule);
      return this;
    }

    @Deprecated
    public Builder androidThirdPartyGiftCardPanValidationModule(
        AndroidThirdPartyGiftCardPanValidationModule
            androidThirdPartyGiftCardPanValidationModule) {
      Preconditions.checkNotNull(androidThirdPartyGiftCardPanValidationModule);
      return this;
    }

    @Deprecated
    public Builder relinkerLibraryLoaderModule(
        RelinkerLibraryLoaderModule relinkerLibraryLoaderModule) {
      Preconditions.checkNotNull(relinkerLibraryLoaderModule);
      return this;
    }

    @Deprecated
    public Builder jailKeeperServicesModule(JailKeeperServicesModule jailKeeperServicesModule) {
      Preconditions.checkNotNull(jailKeeperServicesModule);
      return this;
    }

    @Deprecated
    public Builder mainThreadModule(MainThreadModule mainThreadModule) {
      Preconditions.checkNotNull(mainThreadModule);
      return this;
    }

    @Deprecated
    public Builder uniqueModule(UniqueModule uniqueModule) {
      Preconditions.checkNotNull(uniqueModule);
      return this;
    }

    @Deprecated
    public Builder noNotificationsModule(NoNotificationsModule noNotificationsModule) {
      Preconditions.checkNotNull(noNotificationsModule);
      return this;
    }

    @Deprecated
    public Builder experimentsModule(ExperimentsModule experimentsModule) {
      Preconditions.checkNotNull(experimentsModule);
      return this;
    }

    @Deprecated
    public Builder noSpeModule(NoSpeModule noSpeModule) {
      Preconditions.checkNotNull(noSpeModule);
      return this;
    }

    @Deprecated
    public Builder noStatusBarAppModule(NoStatusBarAppModule noStatusBarAppModule) {
      Preconditions.checkNotNull(noStatusBarAppModule);
      return this;
    }

    @Deprecated
    public Builder activityComponentModule(ActivityComponentModule activityComponentModule) {
      Preconditions.checkNotNull(activityComponentModule);
      return this;
    }

    @Deprecated
    public Builder loggedOut(TransactionLedgerModule.LoggedOut loggedOut) {
      Preconditions.checkNotNull(loggedOut);
      return this;
    }

    @Deprecated
    public Builder accountServiceModule(AccountServiceModule accountServiceModule) {
      Preconditions.checkNotNull(accountServiceModule);
      return this;
    }

    @Deprecated
    public Builder accountStatusServiceModule(
        AccountStatusServiceModule accountStatusServiceModule) {
      Preconditions.checkNotNull(accountStatusServiceModule);
      return this;
    }

    @Deprecated
    public Builder connectServiceModule(ConnectServiceModule connectServiceModule) {
      Preconditions.checkNotNull(connectServiceModule);
      return this;
    }

    @Deprecated
    public Builder addressServiceCommonModule(AddressServiceCommonModule addressServiceCommonModule) {
      Preconditions.checkNotNull(addressServiceCommonModule);
      return this;
    }

    @Deprecated
    public Builder cogsServiceCommonModule(CogsServiceCommonModule cogsServiceCommonModule) {
      Preconditions.checkNotNull(cogsServiceCommonModule);
      return this;
    }

    @Deprecated
    public Builder crmServicesMainModule(CrmServicesMainModule crmServicesMainModule) {
      Preconditions.checkNotNull(crmServicesMainModule);
      return this;
    }

    @Deprecated
    public Builder customReportServiceCommonModule(CustomReportServiceCommonModule customReportServiceCommonModule) {
      Preconditions.checkNotNull(customReportServiceCommonModule);
      return this;
    }

    @Deprecated
    public Builder depositScheduleServiceMainModule(DepositScheduleServiceMainModule depositScheduleServiceMainModule) {
      Preconditions.checkNotNull(depositScheduleServiceMainModule);
      return this;
    }

    /**
     * This prod overload takes EventStreamModule.Prod and is ignored; Java picks among the prod
     * overloads by argument type, so the parameter type decides which one runs.
     */
    @Deprecated
    public Builder prod(EventStreamModule.Prod prod) {
      Preconditions.checkNotNull(prod);
      return this;
    }

    @Deprecated
    public Builder httpReleaseModule(HttpReleaseModule httpReleaseModule) {
      Preconditions.checkNotNull(httpReleaseModule);
      return this;
    }

    @Deprecated
    public Builder installationIdModule(InstallationIdModule installationIdModule) {
      Preconditions.checkNotNull(installationIdModule);
      return this;
    }

    @Deprecated
    public Builder instantDepositsServiceModule(InstantDepositsServiceModule instantDepositsServiceModule) {
      Preconditions.checkNotNull(instantDepositsServiceModule);
      return this;
    }

    @Deprecated
    public Builder linkDebitCardServiceMainModule(LinkDebitCardServiceMainModule linkDebitCardServiceMainModule) {
      Preconditions.checkNotNull(linkDebitCardServiceMainModule);
      return this;
    }

    @Deprecated
    public Builder merchantProfileServiceModule(MerchantProfileServiceModule merchantProfileServiceModule) {
      Preconditions.checkNotNull(merchantProfileServiceModule);
      return this;
    }

    @Deprecated
    public Builder multiPassAuthServiceModule(MultiPassAuthServiceModule multiPassAuthServiceModule) {
      Preconditions.checkNotNull(multiPassAuthServiceModule);
      return this;
    }

    @Deprecated
    public Builder onlineStoreServiceModule(OnlineStoreServiceModule onlineStoreServiceModule) {
      Preconditions.checkNotNull(onlineStoreServiceModule);
      return this;
    }

    @Deprecated
    public Builder releaseMinesweeperModule(ReleaseMinesweeperModule releaseMinesweeperModule) {
      Preconditions.checkNotNull(releaseMinesweeperModule);
      return this;
    }

    @Deprecated
    public Builder sharedMinesweeperModule(SharedMinesweeperModule sharedMinesweeperModule) {
      Preconditions.checkNotNull(sharedMinesweeperModule);
      return this;
    }

    @Deprecated
    public Builder restAdapterReleaseModule(RestAdapterReleaseModule restAdapterReleaseModule) {
      Preconditions.checkNotNull(restAdapterReleaseModule);
      return this;
    }

    @Deprecated
    public Builder secureSessionModule(SecureSessionModule secureSessionModule) {
      Preconditions.checkNotNull(secureSessionModule);
      return this;
    }

    @Deprecated
    public Builder servicesReleaseModule(ServicesReleaseModule servicesReleaseModule) {
      Preconditions.checkNotNull(servicesReleaseModule);
      return this;
    }

    @Deprecated
    public Builder commonTerminalCheckoutsServiceModule(CommonTerminalCheckoutsServiceModule commonTerminalCheckoutsServiceModule) {
      Preconditions.checkNotNull(commonTerminalCheckoutsServiceModule);
      return this;
    }

    @Deprecated
    public Builder emoneyPaymentProcessingScreenModule(EmoneyPaymentProcessingScreenModule emoneyPaymentProcessingScreenModule) {
      Preconditions.checkNotNull(emoneyPaymentProcessingScreenModule);
      return this;
    }

    @Deprecated
    public Builder precogServiceCommonModule(PrecogServiceCommonModule precogServiceCommonModule) {
      Preconditions.checkNotNull(precogServiceCommonModule);
      return this;
    }

    @Deprecated
    public Builder readerSdkAuthorizationServiceCommonModule(ReaderSdkAuthorizationServiceCommonModule readerSdkAuthorizationServiceCommonModule) {
      Preconditions.checkNotNull(readerSdkAuthorizationServiceCommonModule);
      return this;
    }

    @Deprecated
    public Builder prod(AccountModule.Prod prod) {
      Preconditions.checkNotNull(prod);
      return this;
    }

    /**
     * Unlike the deprecated prod overloads, this one stores its argument and it reaches the
     * component.
     */
    public Builder prod(GlobalCardReaderModule.Prod prod) {
      this.prod = Preconditions.checkNotNull(prod);
      return this;
    }

    public Builder prodWithoutCardReaderFactory(
        GlobalCardReaderModule.ProdWithoutCardReaderFactory prodWithoutCardReaderFactory) {
      this.prodWithoutCardReaderFactory =
          Preconditions.checkNotNull(prodWithoutCardReaderFactory);
      return this;
    }

    /**
     * Stored in prod2, not prod, because the GlobalCardReaderModule.Prod value already uses that
     * field name.
     */
    public Builder prod(GlobalBleModule.Prod prod) {
      this.prod2 = Preconditions.checkNotNull(prod);
      return this;
    }

    /**
     * Ignored, like the other deprecated setters; a BluetoothModule.Prod passed here never reaches
     * the component.
     */
    @Deprecated
    public Builder prod(BluetoothModule.Prod prod) {
      Preconditions.checkNotNull(prod);
      return this;
    }
  }
}
