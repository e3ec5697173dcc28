package com.squareup.payment;

import com.squareup.protos.common.Money;
import com.squareup.protos.common.tipping.TipOption;
import com.squareup.util.Percentage;

import java.util.List;

/** A payment or tender the buyer may add a tip to. */
public interface AcceptsTips {
  boolean askForTip();

  List<TipOption> getTipOptions();

  Money getCustomTipMaxMoney();

  Money getTip();

  void setTip(Money tip, Percentage percentage);

  boolean useSeparateTippingScreen();

  boolean tipOnPrintedReceipt();

  /** The amount the tip options are worked out from. */
  Money getAmountForTipping();
}
