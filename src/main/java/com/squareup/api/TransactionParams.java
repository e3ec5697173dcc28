package com.squareup.api;

import java.util.Set;

/** What a charge request asks for. */
public final class TransactionParams {
  public final Set<ApiTenderType> tenderTypes;
  /** The ISO 4217 code as the caller wrote it; null when missing. */
  public final String currencyCode;
  /** In the currency's smallest unit; null when missing. */
  public final Long amount;
  /** Milliseconds; 0 for none. */
  public final long timeout;
  /** Null unless the charge is for a customer. */
  public final String customerId;
  /** Null for none. */
  public final String note;
  public final boolean skipReceipt;
  public final boolean skipSignature;
  public final boolean delayCapture;
  /** The tip choices of a Reader SDK charge; null percentages for the defaults. */
  public final boolean tippingEnabled;
  public final boolean showCustomTip;
  public final boolean showSeparateTipScreen;
  public final int[] customTipPercentages;

  public TransactionParams(Set<ApiTenderType> tenderTypes, String currencyCode, Long amount,
      long timeout, String customerId) {
    this(tenderTypes, currencyCode, amount, timeout, customerId, null, false, false, false, false,
        false, false, null);
  }

  public TransactionParams(Set<ApiTenderType> tenderTypes, String currencyCode, Long amount,
      long timeout, String customerId, String note, boolean skipReceipt, boolean skipSignature,
      boolean delayCapture, boolean tippingEnabled, boolean showCustomTip,
      boolean showSeparateTipScreen, int[] customTipPercentages) {
    this.note = note;
    this.skipReceipt = skipReceipt;
    this.skipSignature = skipSignature;
    this.delayCapture = delayCapture;
    this.tippingEnabled = tippingEnabled;
    this.showCustomTip = showCustomTip;
    this.showSeparateTipScreen = showSeparateTipScreen;
    this.customTipPercentages = customTipPercentages;
    this.tenderTypes = tenderTypes;
    this.currencyCode = currencyCode;
    this.amount = amount;
    this.timeout = timeout;
    this.customerId = customerId;
  }
}
