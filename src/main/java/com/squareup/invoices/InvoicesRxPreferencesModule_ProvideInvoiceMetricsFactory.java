/*
 * Dagger factory that provides the stored list of invoice metrics as a Preference, built from
 * RxSharedPreferences and the current currency code. get resolves both providers on each call and
 * delegates to InvoicesRxPreferencesModule.provideInvoiceMetrics.
 */
package com.squareup.invoices;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.protos.client.invoice.GetMetricsResponse;
import com.squareup.protos.common.CurrencyCode;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class InvoicesRxPreferencesModule_ProvideInvoiceMetricsFactory
    implements Factory<Preference<List<GetMetricsResponse.Metric>>> {
  private final Provider<RxSharedPreferences> preferencesProvider;

  private final Provider<CurrencyCode> currencyCodeProvider;

  public InvoicesRxPreferencesModule_ProvideInvoiceMetricsFactory(
      Provider<RxSharedPreferences> preferencesProvider,
      Provider<CurrencyCode> currencyCodeProvider) {
    this.preferencesProvider = preferencesProvider;
    this.currencyCodeProvider = currencyCodeProvider;
  }

  @Override
  public Preference<List<GetMetricsResponse.Metric>> get() {
    // The currency code is read from its provider at each call rather than once at construction.
    return provideInvoiceMetrics(preferencesProvider.get(), currencyCodeProvider.get());
  }

  public static InvoicesRxPreferencesModule_ProvideInvoiceMetricsFactory create(
      Provider<RxSharedPreferences> preferencesProvider,
      Provider<CurrencyCode> currencyCodeProvider) {
    return new InvoicesRxPreferencesModule_ProvideInvoiceMetricsFactory(preferencesProvider, currencyCodeProvider);
  }

  public static Preference<List<GetMetricsResponse.Metric>> provideInvoiceMetrics(
      RxSharedPreferences preferences, CurrencyCode currencyCode) {
    // Null from the module method raises NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        InvoicesRxPreferencesModule.provideInvoiceMetrics(preferences, currencyCode), "Cannot return null from a non-@Nullable @Provides method");
  }
}
