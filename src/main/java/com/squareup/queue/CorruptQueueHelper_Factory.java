/*
 * Supplies CorruptQueueHelper objects: each get() takes a recorder from the provider and builds a
 * new helper, and with it a new placeholder task, because the helper's constructor makes one.
 */
package com.squareup.queue;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CorruptQueueHelper_Factory implements Factory<CorruptQueueHelper> {
  private final Provider<CorruptQueueRecorder> corruptQueueRecorderProvider;

  public CorruptQueueHelper_Factory(Provider<CorruptQueueRecorder> corruptQueueRecorderProvider) {
    this.corruptQueueRecorderProvider = corruptQueueRecorderProvider;
  }

  @Override
  public CorruptQueueHelper get() {
    return newInstance(corruptQueueRecorderProvider.get());
  }

  public static CorruptQueueHelper_Factory create(Provider<CorruptQueueRecorder> corruptQueueRecorderProvider) {
    return new CorruptQueueHelper_Factory(corruptQueueRecorderProvider);
  }

  /**
   * Builds a helper straight from a recorder already in hand.
   */
  public static CorruptQueueHelper newInstance(CorruptQueueRecorder corruptQueueRecorder) {
    return new CorruptQueueHelper(corruptQueueRecorder);
  }
}
