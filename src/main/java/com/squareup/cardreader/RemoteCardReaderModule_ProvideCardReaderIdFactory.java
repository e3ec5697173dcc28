/*
 * Supplies the remote reader's CardReaderId from RemoteCardReaderModule through one shared factory
 * instance, since the factory has no inputs.
 */
package com.squareup.cardreader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls RemoteCardReaderModule.provideCardReaderId on every get(); scoping, if any, belongs to the component.
 */
public final class RemoteCardReaderModule_ProvideCardReaderIdFactory implements Factory<CardReaderId> {
  @Override
  public CardReaderId get() {
    return provideCardReaderId();
  }

  public static RemoteCardReaderModule_ProvideCardReaderIdFactory create() {
    // The holder class creates the single instance the first time create() touches it.
    return InstanceHolder.INSTANCE;
  }

  public static CardReaderId provideCardReaderId() {
    // A null from the module method fails here with the message below; the module method returns
    // id 0.
    return Preconditions.checkNotNull(RemoteCardReaderModule.provideCardReaderId(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final RemoteCardReaderModule_ProvideCardReaderIdFactory INSTANCE = new RemoteCardReaderModule_ProvideCardReaderIdFactory();
  }
}
