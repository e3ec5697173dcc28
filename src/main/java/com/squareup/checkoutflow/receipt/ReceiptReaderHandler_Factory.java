/*
 * Lets Dagger build ReceiptReaderHandler around an EmvDipScreenHandler taken from its provider.
 */
package com.squareup.checkoutflow.receipt;

import com.squareup.cardreader.ui.api.EmvDipScreenHandler;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory that builds a new ReceiptReaderHandler on each get().
 */
public final class ReceiptReaderHandler_Factory implements Factory<ReceiptReaderHandler> {
  private final Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider;

  public ReceiptReaderHandler_Factory(Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider) {
    this.emvDipScreenHandlerProvider = emvDipScreenHandlerProvider;
  }

  @Override
  public ReceiptReaderHandler get() {
    // The EMV dip screen handler is fetched anew on each call, so whether two handlers share one
    // depends on that binding's scope.
    return newInstance(emvDipScreenHandlerProvider.get());
  }

  public static ReceiptReaderHandler_Factory create(
      Provider<EmvDipScreenHandler> emvDipScreenHandlerProvider) {
    return new ReceiptReaderHandler_Factory(emvDipScreenHandlerProvider);
  }

  /**
   * For callers that already hold an EmvDipScreenHandler; no provider is involved.
   */
  public static ReceiptReaderHandler newInstance(EmvDipScreenHandler emvDipScreenHandler) {
    return new ReceiptReaderHandler(emvDipScreenHandler);
  }
}
