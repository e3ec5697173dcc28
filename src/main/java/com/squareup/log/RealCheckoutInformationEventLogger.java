/*
 * Accumulates one checkout's metrics in a builder and logs them as an analytics event when the
 * checkout finishes. startCheckoutIfHasNot opens the builder with the start time and two settings
 * flags. tap, showScreen and the email methods update it. finishCheckout settles the end time,
 * logs if the builder is valid, then clears it, and cancelCheckout clears it without logging.
 * Update calls made with no open checkout report a warning and open one.
 */
package com.squareup.log;

import com.squareup.analytics.Analytics;
import com.squareup.log.fastcheckout.CheckoutInformationEvent;
import com.squareup.log.fastcheckout.EmailProvidedByUserEvent;
import com.squareup.log.fastcheckout.RealCheckoutInformationEvent;
import com.squareup.logging.RemoteLog;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.SignatureSettings;
import com.squareup.ui.settings.signatureAndReceipt.SkipReceiptScreenSettings;
import com.squareup.util.Clock;

import javax.inject.Inject;

/**
 * Logs {@link CheckoutInformationEvent}s. Resets every time checkout starts and ends.
 */
public class RealCheckoutInformationEventLogger implements CheckoutInformationEventLogger {
  /**
   * Milliseconds, as read from the clock.
   */
  private static final long END_TIME_THRESHOLD = 5000L;

  private final Clock clock;
  private final SkipReceiptScreenSettings skipReceiptScreenSettings;
  private final SignatureSettings signatureSettings;
  private final Analytics analytics;

  /**
   * Null means no checkout is in progress.
   */
  private RealCheckoutInformationEvent.Builder builder;

  @Inject public RealCheckoutInformationEventLogger(Clock clock,
      SkipReceiptScreenSettings skipReceiptScreenSettings,
      AccountStatusSettings accountStatusSettings, Analytics analytics) {
    this.clock = clock;
    this.skipReceiptScreenSettings = skipReceiptScreenSettings;
    this.signatureSettings = accountStatusSettings.getSignatureSettings();
    this.analytics = analytics;
  }

  @Override public void startCheckoutIfHasNot() {
    if (builder == null) {
      builder = new RealCheckoutInformationEvent.Builder(
          clock.getCurrentTimeMillis(),
          skipReceiptScreenSettings.skipReceiptScreenForFastCheckout(),
          signatureSettings.merchantOptedInToSkipSignaturesForSmallPayments()
          );
    }
  }

  /**
   * Update calls go through here so a missing start is reported remotely, yet the update still
   * lands in a freshly started builder.
   */
  private RealCheckoutInformationEvent.Builder expectBuilder() {
    if (builder == null) {
      RemoteLog.w(new IllegalStateException("Builder expected but never started."));
      startCheckoutIfHasNot();
    }
    return builder;
  }

  @Override public void tap() {
    expectBuilder().incrementTap();
  }

  @Override public void showScreen() {
    expectBuilder().incrementScreenCount();
    // Each screen shown moves the tentative end time to now.
    updateTentativeEndTime();
  }

  @Override public void setEmailOnFile(boolean emailOnFile) {
    expectBuilder().setEmailOnFile(emailOnFile);
  }

  @Override public void userProvideEmail(long taskId, String email) {
    // A typed email is logged as its own event and marks the email as not on file.
    expectBuilder().setEmailOnFile(false);
    analytics.logEvent(new EmailProvidedByUserEvent(taskId, email));
  }

  @Override public void updateTentativeEndTime() {
    expectBuilder().setCheckoutEndTime(clock.getCurrentTimeMillis());
  }

  @Override
  public void finishCheckout(CheckoutInformationEvent.TenderType tenderType, String paymentToken,
      boolean forceUpdateTime) {
    if (builder == null) {
      RemoteLog.w(new IllegalStateException("Attempt to finish checkout that was never started."));
      return;
    }
    final long now = clock.getCurrentTimeMillis();

    final long tentativeEndTime = builder.getCheckoutEndTime();
    // E.g. tentative end 10,000 ms and now 14,000: within 5,000 ms, so the end moves to 14,000; at
    // now 16,000 it stays 10,000 unless forced.
    if (forceUpdateTime || now < tentativeEndTime + END_TIME_THRESHOLD) {
      builder.setCheckoutEndTime(now);
    }

    builder.setPaymentToken(paymentToken);

    if (builder.isValid()) {
      analytics.logEvent(builder.build(tenderType));
    }

    // Cleared even when the builder is invalid, so the next checkout starts fresh.
    builder = null;
  }

  @Override public void cancelCheckout() {
    builder = null;
  }
}
