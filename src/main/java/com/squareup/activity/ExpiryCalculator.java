/*
 * Decides whether a bill's stored payment or a tender's tip is at or near expiry by comparing the
 * clock with a start time plus a configured period. Payment expiry uses the store-and-forward
 * settings with a one-day warning margin, while tip expiry uses the paper-signature warn period
 * directly.
 */
package com.squareup.activity;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.papersignature.PaperSignatureSettings;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.transactionhistory.pending.StoreAndForwardState;
import com.squareup.util.Clock;

import javax.inject.Inject;

/**
 * This class calculates payment and tip expiry based on information from
 * {@link AccountStatusSettings} and {@link PaperSignatureSettings}
 */
public class ExpiryCalculator {
  /**
   * 86,400,000 ms; a stored payment counts as expiring soon from this long before its expiry
   * onward.
   */
  public static final long STORED_PAYMENT_EXPIRES_SOON_THRESHOLD_MS = 24 * 60 * 60 * 1000; // 1 day

  private final AccountStatusSettings accountStatusSettings;
  private final PaperSignatureSettings paperSignatureSettings;
  private final Clock clock;

  @Inject ExpiryCalculator(AccountStatusSettings accountStatusSettings,
      PaperSignatureSettings paperSignatureSettings, Clock clock) {
    this.accountStatusSettings = accountStatusSettings;
    this.paperSignatureSettings = paperSignatureSettings;
    this.clock = clock;
  }

  /** Returns true if the payment or tip of the bill has expired or will expire soon. */
  public boolean isExpiringSoon(BillHistory billHistory) {
    return isStoredPaymentExpiringSoon(billHistory) || isTipExpiringSoon(billHistory);
  }

  public boolean isStoredPaymentExpiringSoon(BillHistory billHistory) {
    boolean paymentExpiringSoon = false;
    // Only pending, not yet forwarded bills with a card tender are checked; every other bill gives
    // false.
    if (billHistory.pending && billHistory.storeAndForward != StoreAndForwardState.FORWARDED
        && billHistory.hasCardTender()) {
      long paymentExpiresAt =
          billHistory.time.getTime() + accountStatusSettings.getStoreAndForwardSettings()
              .getPaymentExpirationMillis();
      // Example: with a 3-day expiration period, the result turns true 2 days after the bill time
      // and stays true after expiry.
      paymentExpiringSoon =
          clock.getCurrentTimeMillis() >= paymentExpiresAt - STORED_PAYMENT_EXPIRES_SOON_THRESHOLD_MS;
    }
    return paymentExpiringSoon;
  }

  public boolean isTipExpiringSoon(TenderHistory tender) {
    boolean unsettledCardTender = tender.isUnsettledCardTender();
    long tipWarnAt = tender.timestamp.getTime() + paperSignatureSettings.getTipWarnPeriodMillis();
    // Needs an unsettled card tender; the warning starts once the warn period has passed since the
    // tender timestamp, with no extra margin.
    return unsettledCardTender && clock.getCurrentTimeMillis() >= tipWarnAt;
  }

  private boolean isTipExpiringSoon(BillHistory bill) {
    // Returns true as soon as any tender qualifies; a bill with no tenders gives false.
    for (TenderHistory cardTender : bill.getTenders()) {
      if (isTipExpiringSoon(cardTender)) {
        return true;
      }
    }
    return false;
  }
}
