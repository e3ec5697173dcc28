package com.squareup.ui.buyer.emv;

/** Starts the EMV payment of the smart card tender in edit on the reader the card is in. */
public interface EmvPaymentStarter {
  /** Readies the tender in edit for a chip (or, with the flag, contactless) payment. */
  void setUpEmvPayment(boolean isContactless);

  /** Asks the active reader to start the payment for the tender's amount. */
  void startPaymentOnActiveReader();
}
