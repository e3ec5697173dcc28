package com.squareup.ui.tender;

/** The cards on file of the sale's customer, offered for the tender. */
public final class ChooseCardOnFileScreen {
  /** Which of the customer's cards on file are offered. */
  public enum CardType {
    CREDIT_AND_DEBIT, GIFT_CARD
  }

  private ChooseCardOnFileScreen() {
  }
}
