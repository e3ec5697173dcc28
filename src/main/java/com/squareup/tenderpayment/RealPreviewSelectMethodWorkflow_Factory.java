/*
 * Builds RealPreviewSelectMethodWorkflow objects for Dagger from six providers covering device,
 * currency, renderer, feature flags, account settings and a seller-screen runner. The constructor
 * or create() stores the providers; get() resolves all six and passes them to newInstance(), which
 * forwards them in the same order to the workflow's constructor.
 */
package com.squareup.tenderpayment;

import com.squareup.protos.common.CurrencyCode;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.util.Device;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Keeps providers rather than values, so every get() call asks each provider again instead of
 * reusing an earlier result.
 */
public final class RealPreviewSelectMethodWorkflow_Factory implements Factory<RealPreviewSelectMethodWorkflow> {
  private final Provider<Device> deviceProvider;

  private final Provider<CurrencyCode> currencyCodeProvider;

  private final Provider<SelectMethodWorkflowRenderer> rendererProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider;

  public RealPreviewSelectMethodWorkflow_Factory(Provider<Device> deviceProvider,
      Provider<CurrencyCode> currencyCodeProvider,
      Provider<SelectMethodWorkflowRenderer> rendererProvider,
      Provider<Features> featuresProvider, Provider<AccountStatusSettings> settingsProvider,
      Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider) {
    this.deviceProvider = deviceProvider;
    this.currencyCodeProvider = currencyCodeProvider;
    this.rendererProvider = rendererProvider;
    this.featuresProvider = featuresProvider;
    this.settingsProvider = settingsProvider;
    this.x2SellerScreenRunnerProvider = x2SellerScreenRunnerProvider;
  }

  @Override
  public RealPreviewSelectMethodWorkflow get() {
    // Providers are called left to right in parameter order; nothing here checks for null or
    // checks that, for example, the currency code fits the account settings.
    return newInstance(deviceProvider.get(), currencyCodeProvider.get(), rendererProvider.get(),
        featuresProvider.get(), settingsProvider.get(), x2SellerScreenRunnerProvider.get());
  }

  /**
   * Equivalent to the constructor, taking the same six providers in the same order.
   */
  public static RealPreviewSelectMethodWorkflow_Factory create(Provider<Device> deviceProvider,
      Provider<CurrencyCode> currencyCodeProvider,
      Provider<SelectMethodWorkflowRenderer> rendererProvider,
      Provider<Features> featuresProvider, Provider<AccountStatusSettings> settingsProvider,
      Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider) {
    return new RealPreviewSelectMethodWorkflow_Factory(deviceProvider, currencyCodeProvider,
        rendererProvider, featuresProvider, settingsProvider, x2SellerScreenRunnerProvider);
  }

  /**
   * All six parameter types differ, so arguments given in the wrong order fail to compile; the
   * values reach the constructor unchanged.
   */
  public static RealPreviewSelectMethodWorkflow newInstance(Device device,
      CurrencyCode currencyCode, SelectMethodWorkflowRenderer renderer, Features features,
      AccountStatusSettings settings, MaybeX2SellerScreenRunner x2SellerScreenRunner) {
    return new RealPreviewSelectMethodWorkflow(device, currencyCode, renderer, features, settings,
        x2SellerScreenRunner);
  }
}
