/*
 * Supplies a CorruptQueueRecorder to Dagger by passing the usersWithCorruptQueues preference, a
 * map from String keys to Boolean values, to QueueRootModule.provideCorruptQueueRecorder. The
 * factory keeps only the preference provider, and get() and the static helper share one code path.
 */
package com.squareup.queue;

import com.f2prateek.rx.preferences.Preference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class QueueRootModule_ProvideCorruptQueueRecorderFactory implements Factory<CorruptQueueRecorder> {
  private final Provider<Preference<Map<String, Boolean>>> usersWithCorruptQueuesProvider;

  public QueueRootModule_ProvideCorruptQueueRecorderFactory(
      Provider<Preference<Map<String, Boolean>>> usersWithCorruptQueuesProvider) {
    this.usersWithCorruptQueuesProvider = usersWithCorruptQueuesProvider;
  }

  @Override
  public CorruptQueueRecorder get() {
    // The preference is taken from its provider on every call and handed to the static helper, so
    // no recorder is cached in this factory.
    return provideCorruptQueueRecorder(usersWithCorruptQueuesProvider.get());
  }

  public static QueueRootModule_ProvideCorruptQueueRecorderFactory create(
      Provider<Preference<Map<String, Boolean>>> usersWithCorruptQueuesProvider) {
    return new QueueRootModule_ProvideCorruptQueueRecorderFactory(usersWithCorruptQueuesProvider);
  }

  public static CorruptQueueRecorder provideCorruptQueueRecorder(
      Preference<Map<String, Boolean>> usersWithCorruptQueues) {
    // A null result from the module method is turned into a NullPointerException with this message
    // instead of being returned.
    return Preconditions.checkNotNull(QueueRootModule.provideCorruptQueueRecorder(usersWithCorruptQueues), "Cannot return null from a non-@Nullable @Provides method");
  }
}
