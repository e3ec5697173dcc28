package com.squareup.receipt;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterTapName;

import javax.inject.Inject;

/** Logs how the buyer chose to get a receipt. */
public class ReceiptAnalytics {
  private final Analytics analytics;

  @Inject public ReceiptAnalytics(Analytics analytics) {
    this.analytics = analytics;
  }

  /** @param reissue true when sent again from history; @param toDefault true for the saved address. */
  public void logEmail(boolean reissue, boolean toDefault) {
    log("Receipt: Email", reissue, toDefault);
  }

  public void logSms(boolean reissue, boolean toDefault) {
    log("Receipt: SMS", reissue, toDefault);
  }

  public void logPrint(boolean reissue) {
    analytics.log("Receipt: Print", "reissue=" + reissue);
  }

  public void logTap(RegisterTapName tapName) {
    analytics.logTap(tapName);
  }

  public void logNone() {
    analytics.log("Receipt: None");
  }

  private void log(String action, boolean reissue, boolean toDefault) {
    analytics.log(action, "reissue=" + reissue, "default=" + toDefault);
  }
}
