/*
 * Builds PayOtherStarter objects for Dagger from providers of account status settings, a
 * PayOtherReactor and a MaybeX2SellerScreenRunner. create wraps the providers in a factory, get
 * resolves each of them on every call and builds a new starter, and newInstance builds one
 * directly from values already resolved.
 */
package com.squareup.tenderpayment;

import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PayOtherStarter_Factory implements Factory<PayOtherStarter> {
  private final Provider<AccountStatusSettings> settingsProvider;

  private final Provider<PayOtherReactor> payOtherReactorProvider;

  private final Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider;

  public PayOtherStarter_Factory(
      Provider<AccountStatusSettings> settingsProvider,
      Provider<PayOtherReactor> payOtherReactorProvider,
      Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider) {
    this.settingsProvider = settingsProvider;
    this.payOtherReactorProvider = payOtherReactorProvider;
    this.x2SellerScreenRunnerProvider = x2SellerScreenRunnerProvider;
  }

  @Override
  public PayOtherStarter get() {
    // Whether each starter shares a reactor or settings object with earlier ones depends only on
    // how the providers are scoped; this factory keeps no instance of its own.
    return new PayOtherStarter(settingsProvider.get(), payOtherReactorProvider.get(), x2SellerScreenRunnerProvider.get());
  }

  public static PayOtherStarter_Factory create(
      Provider<AccountStatusSettings> settingsProvider,
      Provider<PayOtherReactor> payOtherReactorProvider,
      Provider<MaybeX2SellerScreenRunner> x2SellerScreenRunnerProvider) {
    return new PayOtherStarter_Factory(
        settingsProvider, payOtherReactorProvider, x2SellerScreenRunnerProvider);
  }

  public static PayOtherStarter newInstance(
      AccountStatusSettings settings,
      PayOtherReactor payOtherReactor,
      MaybeX2SellerScreenRunner x2SellerScreenRunner) {
    return new PayOtherStarter(settings, payOtherReactor, x2SellerScreenRunner);
  }
}
