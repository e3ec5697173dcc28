/*
 * Supplies CardData.ReaderType.R12 from R12PairingScreenModule through one shared factory
 * instance, and every get returns that same constant. checkNotNull would throw with the shown
 * message should the module ever return null.
 */
package com.squareup.ui.settings.paymentdevices.pairing;

import com.squareup.protos.client.bills.CardData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class R12PairingScreenModule_ProvideReaderTypeFactory implements Factory<CardData.ReaderType> {
  @Override
  public CardData.ReaderType get() {
    return provideReaderType();
  }

  public static R12PairingScreenModule_ProvideReaderTypeFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CardData.ReaderType provideReaderType() {
    return Preconditions.checkNotNull(R12PairingScreenModule.provideReaderType(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final R12PairingScreenModule_ProvideReaderTypeFactory INSTANCE = new R12PairingScreenModule_ProvideReaderTypeFactory();
  }
}
