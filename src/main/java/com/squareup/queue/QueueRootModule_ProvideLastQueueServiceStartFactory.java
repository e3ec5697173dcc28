/*
 * Dagger factory for the last-queue-service-start setting. Each get() pulls SharedPreferences from
 * the provider and calls QueueRootModule, so every call returns a new LongLocalSetting.
 */
package com.squareup.queue;

import android.content.SharedPreferences;

import com.squareup.settings.LocalSetting;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueRootModule_ProvideLastQueueServiceStartFactory implements Factory<LocalSetting<Long>> {
  private final Provider<SharedPreferences> preferencesProvider;

  public QueueRootModule_ProvideLastQueueServiceStartFactory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LocalSetting<Long> get() {
    return provideLastQueueServiceStart(preferencesProvider.get());
  }

  public static QueueRootModule_ProvideLastQueueServiceStartFactory create(Provider<SharedPreferences> preferencesProvider) {
    return new QueueRootModule_ProvideLastQueueServiceStartFactory(preferencesProvider);
  }

  public static LocalSetting<Long> provideLastQueueServiceStart(SharedPreferences preferences) {
    // If the module ever returned null, checkNotNull would throw with this message instead of
    // passing null into the graph.
    return Preconditions.checkNotNull(QueueRootModule.provideLastQueueServiceStart(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
