package com.squareup;

import android.app.Application;

import com.squareup.account.AccountModule;
import com.squareup.api.ServicesReleaseModule;
import com.squareup.api.multipassauth.MultiPassAuthServiceReleaseModule;
import com.squareup.backgroundjob.notification.BackgroundJobNotificationManager;
import com.squareup.backgroundjob.notification.NoOpBackgroundJobNotificationManager;
import com.squareup.cardreader.SecureSessionModule;
import com.squareup.cardreader.ble.BleAutoConnector;
import com.squareup.cardreader.ble.RealBleAutoConnector;
import com.squareup.cardreader.dipper.FirmwareUpdateModule;
import com.squareup.cogs.CogsServiceReleaseModule;
import com.squareup.communications.CommunicationsReleaseModule;
import com.squareup.customreport.data.service.CustomReportServiceReleaseModule;
import com.squareup.debitcard.LinkDebitCardServiceReleaseModule;
import com.squareup.depositschedule.DepositScheduleServiceReleaseModule;
import com.squareup.experiments.ExperimentsModule;
import com.squareup.http.HttpReleaseModule;
import com.squareup.server.instantdeposits.InstantDepositsServiceReleaseModule;
import com.squareup.log.LogModule;
import com.squareup.logging.SwipeEventLogger;
import com.squareup.merchantprofile.MerchantProfileServiceReleaseModule;
import com.squareup.ms.ReleaseMinesweeperModule;
import com.squareup.onlinestore.api.OnlineStoreServiceReleaseModule;
import com.squareup.onlinestore.restrictions.OnlineStoreRestrictionsReleaseModule;
import com.squareup.radiography.FocusedActivityScanner;
import com.squareup.server.RestAdapterReleaseModule;
import com.squareup.server.account.AccountServiceReleaseModule;
import com.squareup.server.account.AccountStatusServiceReleaseModule;
import com.squareup.server.address.AddressServiceReleaseModule;
import com.squareup.server.analytics.EventStreamModule;
import com.squareup.server.api.ConnectServiceReleaseModule;
import com.squareup.server.crm.CrmServicesReleaseModule;
import com.squareup.server.terminal.checkouts.TerminalCheckoutsServiceReleaseModule;
import com.squareup.swipe.AnalyticsSwipeEventLogger;
import com.squareup.thread.FileThread;
import com.squareup.thread.executor.SerialExecutor;
import com.squareup.util.NfcAdapterShim;

import dagger.Binds;
import dagger.Provides;

import java.util.concurrent.Executor;

import shadow.com.squareup.picasso.Cache;
import shadow.com.squareup.picasso.Picasso;
import shadow.com.squareup.picasso.pollexor.EnsureThumborRequestTransformer;

/**
 * Production wiring for the app graph without a server module of its own: every service comes from
 * its release module listed here. Swapping one for a debug or fake variant means replacing its
 * entry, because a second binding of the same type fails the build.
 */
@dagger.Module(
    includes = {ThumborProdModule.class,
            LogModule.Prod.class,
            RestAdapterReleaseModule.class,
            SecureSessionModule.class,
            HttpReleaseModule.class,
            AccountModule.Prod.class,
            AccountServiceReleaseModule.class,
            AccountStatusServiceReleaseModule.class,
            AddressServiceReleaseModule.class,
            CogsServiceReleaseModule.class,
            CommonAppModule.Real.class,
            CommunicationsReleaseModule.class,
            ConnectServiceReleaseModule.class,
            CrmServicesReleaseModule.class,
            CustomReportServiceReleaseModule.class,
            DepositScheduleServiceReleaseModule.class,
            EventStreamModule.Prod.class,
            ExperimentsModule.Prod.class,
            FirmwareUpdateModule.class,
            InstantDepositsServiceReleaseModule.class,
            LinkDebitCardServiceReleaseModule.class,
            MerchantProfileServiceReleaseModule.class,
            MultiPassAuthServiceReleaseModule.class,
            OnlineStoreRestrictionsReleaseModule.class,
            OnlineStoreServiceReleaseModule.class,
            ReleaseMinesweeperModule.class,
            ServicesReleaseModule.class,
            TerminalCheckoutsServiceReleaseModule.class,
    })
public abstract class CommonAppModuleProdWithoutServer {

  // Callers that ask for a plain Executor tagged @FileThread get the serial one, so file work
  // submitted through it runs one task at a time in submission order.
  @Binds @FileThread abstract Executor bindFileThreadExecutor(
      @FileThread SerialExecutor serialExecutor);
  @Binds abstract SwipeEventLogger provideSwipeEventLogger(
      AnalyticsSwipeEventLogger realSwipeEventLogger);
  @Binds abstract BleAutoConnector provideBleAutoConnector(
      RealBleAutoConnector realBleAutoConnector);

  // A new scanner on every request, since no scope annotation is present.
  @Provides static FocusedActivityScanner provideViewHierarchyBuilder() {
    return new FocusedActivityScanner();
  }

  // Picasso's memory cache is swapped for the injected Thumbor-aware cache, and every request goes
  // through the transformer before loading. Debug indicators stay off so images show no
  // source-colour overlay.
  @Provides static Picasso providePicasso(Application app,
                                          Cache thumborAwareSquarePicassoCache,
                                          EnsureThumborRequestTransformer transformer) {
    return new Picasso.Builder(app)
            .memoryCache(thumborAwareSquarePicassoCache)
            .indicatorsEnabled(false)
            .requestTransformer(transformer)
            .build();
  }

  @Provides static NfcAdapterShim provideRealNfcUtils() {
    return new NfcAdapterShim.RealNfcUtils();
  }

  // Background job notifications are discarded in this build, because the no-op manager is always
  // returned.
  @Provides static BackgroundJobNotificationManager provideJobNotificationManager() {
    return new NoOpBackgroundJobNotificationManager();
  }
}
