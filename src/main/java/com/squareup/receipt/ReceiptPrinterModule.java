/*
 * Binds ReceiptSender to RealReceiptSender for Dagger injection.
 */
package com.squareup.receipt;

import dagger.Binds;

@dagger.Module
public abstract class ReceiptPrinterModule {
  @Binds abstract ReceiptSender provideReceiptSender(RealReceiptSender sender);
}
