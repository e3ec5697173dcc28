package com.squareup.billhistory.model;

import com.squareup.protos.common.Money;
import javax.inject.Inject;

/** The tips a tender of the history may take. */
public class TenderHistoryTippingCalculator {
  @Inject public TenderHistoryTippingCalculator() {
  }

  /**
   * The largest custom tip: the tender's amount before its tip, as a card tender in the sale allows
   * (its amount for tipping).
   */
  public Money getCustomTipMaxMoney(TenderHistory tender) {
    return tender.amount;
  }
}
