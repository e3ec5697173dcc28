package com.squareup.payment.offline;

import com.squareup.analytics.StoreAndForwardAnalytics;
import com.squareup.encryption.JweEncryptor;
import com.squareup.logging.RemoteLog;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.server.account.protos.StoreAndForwardKey;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Clock;
import com.squareup.util.Strings;
import com.squareup.util.Times;

import dagger.Lazy;

import java.security.cert.CertificateException;
import java.text.ParseException;

import javax.inject.Inject;

import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;
import shadow.okio.ByteString;
import shadow.timber.log.Timber;

/**
 * Fetches the QueueBert public keys from {@link AccountStatusSettings}, and constructs JWE
 * encryptors as necessary. When a new key is set, a check of the
 * {@link OfflineModeMonitor} encryptor is scheduled on the main thread for the moment the key
 * expires.
 *
 * <p>This class uses two public keys:
 * <ul>
 *   <li>{@link #shortLivedEncryptor}: for authorizations.</li>
 *   <li>{@link #longLivedEncryptor}: for bills.</li>
 * </ul>
 */
public class QueueBertPublicKeyManager implements Scoped {

  @Inject public QueueBertPublicKeyManager(AccountStatusSettings settings,
      StoreAndForwardAnalytics analytics,
      MainThread mainThread,
      Lazy<OfflineModeMonitor> offlineModeMonitor,
      Clock clock) {
    this.settings = settings;
    this.analytics = analytics;
    this.mainThread = mainThread;
    this.clock = clock;
    // Wrapped in a Runnable so the lazy monitor is not resolved until the scheduled check runs.
    // Keeping one instance lets onExitScope cancel exactly what was scheduled.
    checkEncryptor = () -> offlineModeMonitor.get().checkEncryptor();
  }

  /**
   * Returns the encryptor for the public key used for encrypting authorizations that back Store and
   * Forward payments.
   */
  public synchronized JweEncryptor<ParsedStoreAndForwardKey> getEncryptor() {
    return getEncryptor(shortLivedEncryptor);
  }

  /**
   * Returns the encryptor for the public key used for encrypting bills.
   */
  public synchronized JweEncryptor<ParsedStoreAndForwardKey> getBillEncryptor() {
    return getEncryptor(longLivedEncryptor);
  }

  /**
   * Settings are re-read on each call, so a rotated key takes effect on the next request. Returns
   * null when no valid encryptor can be built, and logs analytics for each failure reason.
   */
  private synchronized JweEncryptor<ParsedStoreAndForwardKey> getEncryptor(EncryptorInfo info) {
    updateEncryptionKeys();

    // Try to re-use the encryptor.
    if (info.encryptor != null && !info.encryptor.isExpired()) {
      return info.encryptor;
    }

    // Try to create a new encryptor.
    info.encryptor = null;
    // An expired key is kept but not used; a replacement only comes from settings under a
    // different bletchley_key_id.
    if (info.publicKey != null && !info.publicKey.isExpired()) {
      try {
        info.encryptor = new JweEncryptor<>(info.publicKey, ParsedStoreAndForwardKey.ADAPTER);
      } catch (CertificateException e) {
        RemoteLog.w(e, "Bad QueueBert public key certificate");
        analytics.logBadCertificate();
      }
    } else {
      Timber.d("Invalid or expired QueueBert public key");
      analytics.logInvalidKey();
    }
    // Logged in addition to the specific cause, so every null return is counted once here.
    if (info.encryptor == null) {
      analytics.logNoEncryptor();
    }
    return info.encryptor;
  }

  /** Clears any previously stored info. */
  public synchronized void clearKeys() {
    // Fresh objects drop both keys and encryptors, so the next getEncryptor call rebuilds them
    // from settings. A delayed check that is already scheduled stays scheduled.
    shortLivedEncryptor = new EncryptorInfo();
    longLivedEncryptor = new EncryptorInfo();
  }

  private void updateEncryptionKeys() {
    updateKey(settings.getStoreAndForwardSettings().getStoreAndForwardKey(), shortLivedEncryptor);
    updateKey(settings.getStoreAndForwardSettings().getStoreAndForwardBillKey(), longLivedEncryptor);
  }

  private void updateKey(StoreAndForwardKey key, EncryptorInfo info) {
    if (key != null) {
      setEncryptionKey(info, key);
    } else {
      // A missing key keeps whatever key and encryptor are already held.
      analytics.logBadAccountStatus();
    }
  }

  private synchronized void setEncryptionKey(EncryptorInfo info, StoreAndForwardKey key) {
    // All three fields must be non-blank. Any one missing rejects the whole key and leaves the
    // previous one in place.
    if (Strings.isBlank(key.bletchley_key_id) || Strings.isBlank(key.expiration)
        || Strings.isBlank(key.raw_certificate)) {
      String message = "Invalid public key " + key;
      RemoteLog.w(new NullPointerException(message));
      analytics.logInvalidKey();
      return;
    }

    // Detect a no-op change.
    if (info.publicKey != null && key.bletchley_key_id.equals(info.publicKey.bletchleyKeyId)) {
      return;
    }

    // Parse the expiration date
    long expirationDate;
    try {
      expirationDate = Times.parseIso8601Date(key.expiration).getTime();
    } catch (ParseException e) {
      RemoteLog.w(e, "Bad public key expiration date: " + key.expiration);
      analytics.logInvalidKeyExpiration();
      return;
    }

    // Parse the certificate
    ByteString rawCertificate = ByteString.decodeBase64(key.raw_certificate);
    // decodeBase64 returns null for text that is not valid base64, rather than throwing.
    if (rawCertificate == null) {
      RemoteLog.w(
          new IllegalArgumentException("Cannot decode raw certificate: " + key.raw_certificate));
      analytics.logInvalidKey();
      return;
    }

    // Parsing completed, update the public key info
    info.publicKey = new ParsedStoreAndForwardKey(clock, key.bletchley_key_id,
        rawCertificate.toByteArray(),
        expirationDate);

    // Clear current encryptor
    info.encryptor = null;

    // The delay is negative if the key has already expired, for example 1000 ms past expiry gives
    // a delay of -1000. Each key change schedules another check; onExitScope cancels them.
    long delay = expirationDate - clock.getCurrentTimeMillis();
    mainThread.executeDelayed(checkEncryptor, delay);
  }

  @Override public void onEnterScope(MortarScope scope) {
  }

  @Override public void onExitScope() {
    // Cancels the pending expiry checks so the monitor is not called after the scope ends.
    mainThread.cancel(checkEncryptor);
  }

  private final AccountStatusSettings settings;
  private final StoreAndForwardAnalytics analytics;
  private final MainThread mainThread;
  private final Clock clock;

  static class EncryptorInfo {
    ParsedStoreAndForwardKey publicKey;
    JweEncryptor<ParsedStoreAndForwardKey> encryptor;
  }

  private EncryptorInfo shortLivedEncryptor = new EncryptorInfo();
  private EncryptorInfo longLivedEncryptor = new EncryptorInfo();
  private final Runnable checkEncryptor;
}
