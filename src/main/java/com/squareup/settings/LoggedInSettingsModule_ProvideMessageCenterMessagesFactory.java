/*
 * Dagger Factory for a LocalSetting that holds a List of Message. On each get() it resolves
 * SharedPreferences and then Gson from its two providers and passes both to the static
 * provideMessageCenterMessages. That method delegates to
 * LoggedInSettingsModule.provideMessageCenterMessages and throws NullPointerException if the
 * module returns null.
 */
package com.squareup.settings;

import android.content.SharedPreferences;

import com.squareup.server.messages.Message;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

import shadow.com.google.gson.Gson;

public final class LoggedInSettingsModule_ProvideMessageCenterMessagesFactory implements Factory<LocalSetting<List<Message>>> {
  private final Provider<SharedPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public LoggedInSettingsModule_ProvideMessageCenterMessagesFactory(
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LocalSetting<List<Message>> get() {
    // Both providers are read on every call and the factory stores nothing, so each get() runs the
    // module method afresh with the current preferences and Gson.
    return provideMessageCenterMessages(preferencesProvider.get(), gsonProvider.get());
  }

  public static LoggedInSettingsModule_ProvideMessageCenterMessagesFactory create(
      Provider<SharedPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new LoggedInSettingsModule_ProvideMessageCenterMessagesFactory(preferencesProvider, gsonProvider);
  }

  public static LocalSetting<List<Message>> provideMessageCenterMessages(
      SharedPreferences preferences, Gson gson) {
    return Preconditions.checkNotNull(LoggedInSettingsModule.provideMessageCenterMessages(preferences, gson), "Cannot return null from a non-@Nullable @Provides method");
  }
}
