package com.squareup.settings.server;

import com.squareup.CountryCode;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.util.Strings;

/**
 * Onboarding checks mixing server flags from statusResponse.features with feature toggles.
 */
public class OnboardingSettings {

  private final AccountStatusResponse statusResponse;
  private final Features features;

  public OnboardingSettings(AccountStatusResponse statusResponse, Features features) {
    this.statusResponse = statusResponse;
    this.features = features;
  }

  /** @return true if the merchant is activated and can accept payments. */
  public boolean acceptsCards() {
    // Unboxes statusResponse.features.payment_cards; a null features block or flag throws.
    return statusResponse.features.payment_cards;
  }

  /** @return true if referral flow should be shown right after merchant's signup. */
  public boolean showReferralAfterActivation() {
    // Both toggles must be on.
    return features.isEnabled(Features.Feature.REFERRAL) &&
        features.isEnabled(Features.Feature.ONBOARDING_REFERRAL);
  }

  /** @return true if bank linking flow should be shown right after merchant's signup. */
  public boolean showBankLinkingAfterActivation() {
    return features.isEnabled(Features.Feature.BANK_LINK_POST_SIGNUP) &&
        features.isEnabled(Features.Feature.ONBOARDING_BANK);
  }

  /** @return true if we should show bank linking flow that is directly inside the app. */
  public boolean hasInAppBankLinking() {
    return features.isEnabled(Features.Feature.BANK_LINK_IN_APP);
  }

  /** @return true if this merchant is eligible for Square card payments. */
  public boolean isEligibleForSquareCardPayments() {
    // Unboxed directly; a missing value throws.
    return statusResponse.features.eligible_for_square_card_processing;
  }

  /** @return true if pos can show an in-app activation end to end */
  public boolean showInAppActivationPostSignup() {
    // Unboxed directly; a missing value throws.
    return statusResponse.features.can_onboard;
  }

  /** @return true if the merchant should be directed to the web to activate. */
  public boolean shouldActivateOnTheWeb() {
    // Activate on the web if the activation url is non-blank or the merchant is outside the US.
    return !Strings.isBlank(statusResponse.features.activation_url)
        || new UserSettings(statusResponse).getCountryCode() != CountryCode.US;
  }
}
