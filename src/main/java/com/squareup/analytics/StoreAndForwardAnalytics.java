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
}
