package com.squareup.ui;

/** What the reader warning screens ask of the contactless payment processor. */
public interface NfcProcessorInterface {
  void cancelPaymentOnAllContactlessReaders();
}
