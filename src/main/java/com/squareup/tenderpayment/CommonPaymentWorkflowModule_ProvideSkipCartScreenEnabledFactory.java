/*
 * Supplies the Preference<Boolean> from CommonPaymentWorkflowModule.provideSkipCartScreenEnabled.
 * The module method is handed the RxSharedPreferences taken from the one provider. Both the store
 * lookup and the module call repeat on each get().
 */
package com.squareup.tenderpayment;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CommonPaymentWorkflowModule_ProvideSkipCartScreenEnabledFactory implements Factory<Preference<Boolean>> {
  private final Provider<RxSharedPreferences> rxSharedPreferencesProvider;

  public CommonPaymentWorkflowModule_ProvideSkipCartScreenEnabledFactory(Provider<RxSharedPreferences> rxSharedPreferencesProvider) {
    this.rxSharedPreferencesProvider = rxSharedPreferencesProvider;
  }

  @Override
  public Preference<Boolean> get() {
    // The store is resolved at each get() and passed straight to the static provide method.
    return provideSkipCartScreenEnabled(rxSharedPreferencesProvider.get());
  }

  public static CommonPaymentWorkflowModule_ProvideSkipCartScreenEnabledFactory create(Provider<RxSharedPreferences> rxSharedPreferencesProvider) {
    return new CommonPaymentWorkflowModule_ProvideSkipCartScreenEnabledFactory(rxSharedPreferencesProvider);
  }

  public static Preference<Boolean> provideSkipCartScreenEnabled(RxSharedPreferences rxSharedPreferences) {
    // A null here makes checkNotNull throw a NullPointerException with this message, so callers
    // never see a null preference.
    return Preconditions.checkNotNull(CommonPaymentWorkflowModule.provideSkipCartScreenEnabled(rxSharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
