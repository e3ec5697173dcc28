/*
 * Supplies, for Dagger, the preference that holds a set of station uuid strings, by calling
 * PrintModule.provideStationUuids with the rx preferences and the string-set adapter. Each get
 * resolves both providers anew and asks the module again.
 */
package com.squareup.print;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.settings.StringSetPreferenceAdapter;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.Set;
import javax.inject.Provider;

public final class PrintModule_ProvideStationUuidsFactory implements Factory<Preference<Set<String>>> {
  private final Provider<RxSharedPreferences> rxPreferencesProvider;

  private final Provider<StringSetPreferenceAdapter> adapterProvider;

  public PrintModule_ProvideStationUuidsFactory(Provider<RxSharedPreferences> rxPreferencesProvider, Provider<StringSetPreferenceAdapter> adapterProvider) {
    this.rxPreferencesProvider = rxPreferencesProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public Preference<Set<String>> get() {
    return provideStationUuids(rxPreferencesProvider.get(), adapterProvider.get());
  }

  public static PrintModule_ProvideStationUuidsFactory create(Provider<RxSharedPreferences> rxPreferencesProvider, Provider<StringSetPreferenceAdapter> adapterProvider) {
    return new PrintModule_ProvideStationUuidsFactory(rxPreferencesProvider, adapterProvider);
  }

  public static Preference<Set<String>> provideStationUuids(RxSharedPreferences rxPreferences, StringSetPreferenceAdapter adapter) {
    // A null from the module method becomes a NullPointerException here, so get never returns a
    // null preference; the message states that the provides method is not marked nullable.
    return Preconditions.checkNotNull(PrintModule.provideStationUuids(rxPreferences, adapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
