/*
 * Dagger factory for R12BlockingUpdateScreenLauncher that holds four providers. get() fetches one
 * value from each provider and forwards them, in constructor order, through newInstance, so each
 * call yields a new launcher.
 */
package com.squareup.ui.main;

import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.settings.LocalSetting;
import com.squareup.ui.buyer.BuyerFlowStarter;
import com.squareup.x2.MaybeSquareDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class R12BlockingUpdateScreenLauncher_Factory
    implements Factory<R12BlockingUpdateScreenLauncher> {
  /**
   * Supplies the LocalSetting<Long> that becomes the launcher's lastShownOn.
   */
  private final Provider<LocalSetting<Long>> r12BlockingUpdateDayProvider;

  /**
   * Supplies the MaybeSquareDevice passed as the launcher's second argument.
   */
  private final Provider<MaybeSquareDevice> x2ScreenRunnerProvider;

  private final Provider<BuyerFlowStarter> buyerFlowStarterProvider;

  private final Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider;

  public R12BlockingUpdateScreenLauncher_Factory(
      Provider<LocalSetting<Long>> r12BlockingUpdateDayProvider,
      Provider<MaybeSquareDevice> x2ScreenRunnerProvider,
      Provider<BuyerFlowStarter> buyerFlowStarterProvider,
      Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider) {
    this.r12BlockingUpdateDayProvider = r12BlockingUpdateDayProvider;
    this.x2ScreenRunnerProvider = x2ScreenRunnerProvider;
    this.buyerFlowStarterProvider = buyerFlowStarterProvider;
    this.readerIssueScreenRequestSinkProvider = readerIssueScreenRequestSinkProvider;
  }

  @Override
  public R12BlockingUpdateScreenLauncher get() {
    // Providers are resolved only here, on each get(), and not when the factory is created.
    return newInstance(r12BlockingUpdateDayProvider.get(),
        x2ScreenRunnerProvider.get(), buyerFlowStarterProvider.get(),
        readerIssueScreenRequestSinkProvider.get());
  }

  public static R12BlockingUpdateScreenLauncher_Factory create(
      Provider<LocalSetting<Long>> r12BlockingUpdateDayProvider,
      Provider<MaybeSquareDevice> x2ScreenRunnerProvider,
      Provider<BuyerFlowStarter> buyerFlowStarterProvider,
      Provider<ReaderIssueScreenRequestSink> readerIssueScreenRequestSinkProvider) {
    // Static helper that only wraps the four providers; nothing is resolved yet.
    return new R12BlockingUpdateScreenLauncher_Factory(r12BlockingUpdateDayProvider,
        x2ScreenRunnerProvider, buyerFlowStarterProvider,
        readerIssueScreenRequestSinkProvider);
  }

  /**
   * Builds a launcher directly from values that are already resolved, bypassing the providers;
   * argument order matches the constructor.
   */
  public static R12BlockingUpdateScreenLauncher newInstance(
      LocalSetting<Long> r12BlockingUpdateDay, MaybeSquareDevice x2ScreenRunner,
      BuyerFlowStarter buyerFlowStarter,
      ReaderIssueScreenRequestSink readerIssueScreenRequestSink) {
    return new R12BlockingUpdateScreenLauncher(r12BlockingUpdateDay, x2ScreenRunner,
        buyerFlowStarter, readerIssueScreenRequestSink);
  }
}
