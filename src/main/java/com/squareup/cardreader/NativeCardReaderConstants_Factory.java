package com.squareup.cardreader;

import dagger.internal.Factory;

/**
 * Dagger factory for NativeCardReaderConstants. The reader components take it as the binding of
 * CardReaderConstants (LcrModule.Real binds the one to the other), so it serves that type. One
 * shared factory; each get() builds new constants.
 */
public final class NativeCardReaderConstants_Factory implements Factory<CardReaderConstants> {
  @Override
  public NativeCardReaderConstants get() {
    return newInstance();
  }

  public static NativeCardReaderConstants_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NativeCardReaderConstants newInstance() {
    return new NativeCardReaderConstants();
  }

  private static final class InstanceHolder {
    private static final NativeCardReaderConstants_Factory INSTANCE =
        new NativeCardReaderConstants_Factory();
  }
}
