/*
 * Supplies a SquareMessageQueue with no inputs, so a single factory held in InstanceHolder serves
 * every create() call. Each get() calls AndroidModule.provideMessageQueue, which makes a new
 * queue, and checks that the result is not null.
 */
package com.squareup.util;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AndroidModule_ProvideMessageQueueFactory implements Factory<SquareMessageQueue> {
  @Override
  public SquareMessageQueue get() {
    return provideMessageQueue();
  }

  public static AndroidModule_ProvideMessageQueueFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SquareMessageQueue provideMessageQueue() {
    return Preconditions.checkNotNull(AndroidModule.provideMessageQueue(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final AndroidModule_ProvideMessageQueueFactory INSTANCE = new AndroidModule_ProvideMessageQueueFactory();
  }
}
