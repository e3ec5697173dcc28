/*
 * Supplies CorruptQueueRecorder instances for Dagger from a provider of the preference that stores
 * which users have corrupt queues. Each get builds a new recorder, which copies the stored map
 * into its own memory cache at that moment.
 */
package com.squareup.queue;

import com.f2prateek.rx.preferences2.Preference;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class CorruptQueueRecorder_Factory implements Factory<CorruptQueueRecorder> {
  private final Provider<Preference<Map<String, Boolean>>> usersWithCorruptQueuesProvider;

  public CorruptQueueRecorder_Factory(
      Provider<Preference<Map<String, Boolean>>> usersWithCorruptQueuesProvider) {
    this.usersWithCorruptQueuesProvider = usersWithCorruptQueuesProvider;
  }

  @Override
  public CorruptQueueRecorder get() {
    // Asks the provider for the preference on each call rather than holding one.
    return newInstance(usersWithCorruptQueuesProvider.get());
  }

  public static CorruptQueueRecorder_Factory create(
      Provider<Preference<Map<String, Boolean>>> usersWithCorruptQueuesProvider) {
    return new CorruptQueueRecorder_Factory(usersWithCorruptQueuesProvider);
  }

  public static CorruptQueueRecorder newInstance(
      Preference<Map<String, Boolean>> usersWithCorruptQueues) {
    return new CorruptQueueRecorder(usersWithCorruptQueues);
  }
}
