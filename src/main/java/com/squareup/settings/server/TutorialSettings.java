package com.squareup.settings.server;

import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.FlagsAndPermissions;

public class TutorialSettings {

  private final AccountStatusResponse response;
  private final Features features;

  public TutorialSettings(AccountStatusResponse response, Features features) {
    this.response = response;
    this.features = features;
  }

  /**
   * Whether our server thinks that it's appropriate to show the first-payment
   * tutorial automatically for this merchant.
   */
  public boolean shouldAutoStartFirstPaymentTutorial() {
    // The feature flag overrides the server: when it is on, the tutorial never starts
    // automatically, even if the server asks for it.
    if (response.tutorial == null || features.isEnabled(Features.Feature.ONBOARDING_SUPPRESS_AUTO_FPT)) {
      return false;
    }
    return response.tutorial.show_payment_tutorial;
  }

  /**
   * One shared instance with default values, so callers never get null fees.
   */
  private static final FlagsAndPermissions.Fees EMPTY_FEES =
      new FlagsAndPermissions.Fees.Builder().build().populateDefaults();

  /**
   * Returns the set of fee information provided from the server to be used by the set rate fee
   * tutorial.
   */
  public FlagsAndPermissions.Fees getFeeTutorialInfo() {
    FlagsAndPermissions.Fees fees = response.features.fees;
    if (fees == null) {
      return EMPTY_FEES;
    }

    return fees;
  }
}
