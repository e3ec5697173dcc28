/*
 * Hands out the Boolean Preference for automatic ticket numbering, obtained from
 * LoggedInSettingsModule.provideTicketAutoNumberingEnabled with the RxSharedPreferences its
 * provider supplies. Nothing is cached, so each get() resolves the provider and asks the module
 * for the handle anew.
 */
package com.squareup.settings;

import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoggedInSettingsModule_ProvideTicketAutoNumberingEnabledFactory implements Factory<Preference<Boolean>> {
  private final Provider<RxSharedPreferences> rxPrefsProvider;

  public LoggedInSettingsModule_ProvideTicketAutoNumberingEnabledFactory(Provider<RxSharedPreferences> rxPrefsProvider) {
    this.rxPrefsProvider = rxPrefsProvider;
  }

  @Override
  public Preference<Boolean> get() {
    return provideTicketAutoNumberingEnabled(rxPrefsProvider.get());
  }

  public static LoggedInSettingsModule_ProvideTicketAutoNumberingEnabledFactory create(Provider<RxSharedPreferences> rxPrefsProvider) {
    return new LoggedInSettingsModule_ProvideTicketAutoNumberingEnabledFactory(rxPrefsProvider);
  }

  /**
   * Static entry for callers that hold the preferences already; checkNotNull rejects a null module
   * result with a NullPointerException and the message below.
   */
  public static Preference<Boolean> provideTicketAutoNumberingEnabled(RxSharedPreferences rxPrefs) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideTicketAutoNumberingEnabled(rxPrefs), "Cannot return null from a non-@Nullable @Provides method");
  }
}
