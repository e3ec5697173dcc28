package com.squareup.ui;

/** What the reader warning screens ask of the contactless payment processor. */
public interface NfcProcessorInterface {
  void cancelPaymentOnAllContactlessReaders();

  /** Keeps the contactless monitoring going: a stop asked for and not yet done is dropped. */
  void continueMonitoring();
}
