/*
 * Dagger factory that provides the stored list of invoice defaults as an RxSharedPreferences
 * Preference. get resolves the preferences and resources providers and delegates to
 * InvoicesRxPreferencesModule.provideInvoiceDefaultsList.
 */
package com.squareup.invoices;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.protos.client.invoice.InvoiceDefaults;
import com.squareup.util.Res;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class InvoicesRxPreferencesModule_ProvideInvoiceDefaultsListFactory implements Factory<Preference<List<InvoiceDefaults>>>
{
  private final Provider<RxSharedPreferences> preferencesProvider;

  private final Provider<Res> resProvider;

  public InvoicesRxPreferencesModule_ProvideInvoiceDefaultsListFactory(Provider<RxSharedPreferences> preferencesProvider, Provider<Res> resProvider)
  {
    this.preferencesProvider = preferencesProvider;
    this.resProvider = resProvider;
  }

  @Override
  public Preference<List<InvoiceDefaults>> get()
  {
    return provideInvoiceDefaultsList(preferencesProvider.get(), resProvider.get());
  }

  public static InvoicesRxPreferencesModule_ProvideInvoiceDefaultsListFactory create(
      Provider<RxSharedPreferences> preferencesProvider, Provider<Res> resProvider)
  {
    // Only stores the providers; nothing is read from preferences until get.
    return new InvoicesRxPreferencesModule_ProvideInvoiceDefaultsListFactory(preferencesProvider, resProvider);
  }

  public static Preference<List<InvoiceDefaults>> provideInvoiceDefaultsList(
      RxSharedPreferences preferences, Res res)
  {
    // A null result from the module method throws NullPointerException with the given message, so
    // callers of get never receive null.
    return Preconditions.checkNotNull(
        InvoicesRxPreferencesModule.provideInvoiceDefaultsList(preferences, res), "Cannot return null from a non-@Nullable @Provides method");
  }
}
