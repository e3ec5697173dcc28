/*
 * Supplies the Preference<Boolean> built by
 * CommonPaymentWorkflowModule.provideDefaultCustomerCheckoutEnabled from the RxSharedPreferences
 * its provider yields. No work happens at construction. Each get() resolves the store again and
 * asks the module method for the preference.
 */
package com.squareup.tenderpayment;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CommonPaymentWorkflowModule_ProvideDefaultCustomerCheckoutEnabledFactory implements Factory<Preference<Boolean>> {
  private final Provider<RxSharedPreferences> rxSharedPreferencesProvider;

  public CommonPaymentWorkflowModule_ProvideDefaultCustomerCheckoutEnabledFactory(Provider<RxSharedPreferences> rxSharedPreferencesProvider) {
    this.rxSharedPreferencesProvider = rxSharedPreferencesProvider;
  }

  @Override
  public Preference<Boolean> get() {
    // The provider is asked for the store on every call, never cached in this factory.
    return provideDefaultCustomerCheckoutEnabled(rxSharedPreferencesProvider.get());
  }

  public static CommonPaymentWorkflowModule_ProvideDefaultCustomerCheckoutEnabledFactory create(Provider<RxSharedPreferences> rxSharedPreferencesProvider) {
    return new CommonPaymentWorkflowModule_ProvideDefaultCustomerCheckoutEnabledFactory(rxSharedPreferencesProvider);
  }

  public static Preference<Boolean> provideDefaultCustomerCheckoutEnabled(RxSharedPreferences rxSharedPreferences) {
    // A null from the module method fails here with a NullPointerException carrying this message,
    // instead of being injected.
    return Preconditions.checkNotNull(CommonPaymentWorkflowModule.provideDefaultCustomerCheckoutEnabled(rxSharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
