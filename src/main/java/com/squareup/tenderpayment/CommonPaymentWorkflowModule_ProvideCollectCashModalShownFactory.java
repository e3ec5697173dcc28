/*
 * Supplies the Preference<Set<String>> returned by
 * CommonPaymentWorkflowModule.provideCollectCashModalShown. It passes that method the
 * RxSharedPreferences resolved from its single provider. Each get() asks the provider again and
 * calls the module method again.
 */
package com.squareup.tenderpayment;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Set;
import javax.inject.Provider;

public final class CommonPaymentWorkflowModule_ProvideCollectCashModalShownFactory implements Factory<Preference<Set<String>>> {
  private final Provider<RxSharedPreferences> rxSharedPreferencesProvider;

  public CommonPaymentWorkflowModule_ProvideCollectCashModalShownFactory(Provider<RxSharedPreferences> rxSharedPreferencesProvider) {
    this.rxSharedPreferencesProvider = rxSharedPreferencesProvider;
  }

  @Override
  public Preference<Set<String>> get() {
    // The preferences store is resolved only here, at each get(), not when the factory is built.
    return provideCollectCashModalShown(rxSharedPreferencesProvider.get());
  }

  public static CommonPaymentWorkflowModule_ProvideCollectCashModalShownFactory create(Provider<RxSharedPreferences> rxSharedPreferencesProvider) {
    return new CommonPaymentWorkflowModule_ProvideCollectCashModalShownFactory(rxSharedPreferencesProvider);
  }

  public static Preference<Set<String>> provideCollectCashModalShown(RxSharedPreferences rxSharedPreferences) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so a null preference never reaches the injected field.
    return Preconditions.checkNotNull(CommonPaymentWorkflowModule.provideCollectCashModalShown(rxSharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
