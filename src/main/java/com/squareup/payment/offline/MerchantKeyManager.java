/*
 * Supplies an HMAC-SHA256 auth code generator built from the merchant key in the account's user
 * settings. getAuthCodeGenerator first refreshes the stored key through updateMerchantKey, which
 * throws away the cached generator when a key with a different master_key_id arrives. It then
 * reuses the cached generator or builds a new one. The adapter turns the key's base64 text into
 * the raw HMAC key bytes.
 */
package com.squareup.payment.offline;

import com.squareup.encryption.CryptoKeyAdapter;
import com.squareup.encryption.CryptoPrimitive;
import com.squareup.encryption.HmacSha256Generator;
import com.squareup.logging.RemoteLog;
import com.squareup.server.account.protos.User;
import com.squareup.settings.server.AccountStatusSettings;

import java.security.InvalidKeyException;

import javax.inject.Inject;

import shadow.okio.ByteString;
import shadow.timber.log.Timber;

class MerchantKeyManager {
  @Inject MerchantKeyManager(AccountStatusSettings settings) {
    this.settings = settings;
  }

  /**
   * @throws InvalidKeyException if the key is invalid.
   */
  public synchronized CryptoPrimitive<User.MerchantKey> getAuthCodeGenerator() throws InvalidKeyException {
    // The refresh must run before the reuse check, because it nulls the cached generator on a key
    // change; otherwise a generator for the old key would be returned.
    updateMerchantKey();

    // Try to re-use the auth code generator.
    if (authCodeGenerator != null && !authCodeGenerator.isExpired()) {
      return authCodeGenerator;
    }

    // Try to create a new auth code generator.
    authCodeGenerator = null;
    // merchantKey stays null until settings have supplied a key with non-null text, and in that
    // case null is returned rather than an exception thrown.
    if (merchantKey != null) {
        authCodeGenerator = new HmacSha256Generator<>(merchantKey, MERCHANT_KEY_ADAPTER);
    } else {
      Timber.d("Invalid or expired merchant key");
    }
    return authCodeGenerator;
  }

  /**
   * A null key or null key text leaves the previous key in place. Keys are compared only by
   * master_key_id, so new bytes under the same id are ignored.
   */
  private void updateMerchantKey() {
    User.MerchantKey key = settings.getUserSettings().getMerchantKey();
    if (key == null) {
      return;
    } else if (key.key == null) {
      RemoteLog.w(new NullPointerException("Bad merchant key from server"));
      return;
    }

    // Keep the current generator if the key hasn't changed.
    if (merchantKey != null
        && key.master_key_id == merchantKey.master_key_id) {
      return;
    }

    merchantKey = key;
    authCodeGenerator = null;
  }

  private static final CryptoKeyAdapter<User.MerchantKey> MERCHANT_KEY_ADAPTER =
      new CryptoKeyAdapter<User.MerchantKey>() {
        @Override public byte[] getRawKey(User.MerchantKey key) {
          return ByteString.decodeBase64(key.key).toByteArray();
        }

        @Override public String getKeyId(User.MerchantKey key) {
          return null;
        }

        // No merchant key is ever reported expired here; replacement happens only through an id
        // change.
        @Override public boolean isExpired(User.MerchantKey key) {
          return false;
        }
      };

  private CryptoPrimitive<User.MerchantKey> authCodeGenerator;
  private User.MerchantKey merchantKey;

  private final AccountStatusSettings settings;
}
