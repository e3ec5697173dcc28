package com.squareup.analytics;

import javax.inject.Inject;

/** What offline mode (store and forward) reports: the state of its public keys and encryptors. */
public class StoreAndForwardAnalytics {
  private final Analytics analytics;

  @Inject public StoreAndForwardAnalytics(Analytics analytics) {
    this.analytics = analytics;
  }

  /** The account status carries no public key. */
  public void logBadAccountStatus() {
    analytics.logError(RegisterErrorName.STORE_AND_FORWARD_BAD_ACCOUNT_STATUS);
  }

  /** The public key's certificate could not be read. */
  public void logBadCertificate() {
    analytics.logError(RegisterErrorName.STORE_AND_FORWARD_BAD_CERTIFICATE);
  }

  /** A public key lacks a part, can't be decoded, or has expired. */
  public void logInvalidKey() {
    analytics.logError(RegisterErrorName.STORE_AND_FORWARD_INVALID_KEY);
  }

  /** A public key's expiration date could not be parsed. */
  public void logInvalidKeyExpiration() {
    analytics.logError(RegisterErrorName.STORE_AND_FORWARD_INVALID_KEY_EXPIRATION);
  }

  /** No encryptor could be made, so payments can't be stored. */
  public void logNoEncryptor() {
    analytics.logError(RegisterErrorName.STORE_AND_FORWARD_NO_ENCRYPTOR);
  }

  /** Tenders were accepted offline. */
  public void logAuthorized() {
    analytics.logAction(RegisterActionName.STORE_AND_FORWARD_AUTHORIZED);
  }

  /** A tender was declined offline (a keyed card, a brand not taken offline, over the limit). */
  public void logAuthorizeFailed() {
    analytics.logError(RegisterErrorName.STORE_AND_FORWARD_AUTHORIZE_FAILED);
  }

  /** A bill taken offline was stored, to be sent once online. */
  public void logPaymentEnqueued() {
    analytics.logAction(RegisterActionName.STORE_AND_FORWARD_PAYMENT_ENQUEUED);
  }

  /** A card was declined offline because the device is outside the merchant's country. */
  public void logOutOfCountry(String merchantCountryCode, String location) {
    analytics.logEvent(new OutOfCountryEvent(merchantCountryCode, location));
  }

  static final class OutOfCountryEvent extends com.squareup.analytics.event.v1.ActionEvent {
    final String merchantCountryCode;
    final String location;

    OutOfCountryEvent(String merchantCountryCode, String location) {
      super(RegisterActionName.STORE_AND_FORWARD_OUT_OF_COUNTRY);
      this.merchantCountryCode = merchantCountryCode;
      this.location = location;
    }
  }
}
