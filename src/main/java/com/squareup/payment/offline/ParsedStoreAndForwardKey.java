/*
 * Holds one parsed store-and-forward key and adapts it for the encryption code. ADAPTER hands out
 * the certificate bytes as the raw key, the key id, and an expiry test that reads the injected
 * clock each time it is asked.
 */
package com.squareup.payment.offline;

import com.squareup.encryption.CryptoKeyAdapter;
import com.squareup.util.Clock;

/**
 * A store-and-forward public key from the account status, read: its key id, its X.509
 * certificate and when it expires.
 */
public class ParsedStoreAndForwardKey {
  public static final CryptoKeyAdapter<ParsedStoreAndForwardKey> ADAPTER =
      new CryptoKeyAdapter<ParsedStoreAndForwardKey>() {
        @Override public byte[] getRawKey(ParsedStoreAndForwardKey key) {
          return key.rawCertificate;
        }

        @Override public String getKeyId(ParsedStoreAndForwardKey key) {
          return key.bletchleyKeyId;
        }

        @Override public boolean isExpired(ParsedStoreAndForwardKey key) {
          return key.isExpired();
        }
      };

  private final Clock clock;
  final String bletchleyKeyId;
  private final byte[] rawCertificate;
  private final long expirationMillis;

  public ParsedStoreAndForwardKey(Clock clock, String bletchleyKeyId, byte[] rawCertificate,
      long expirationMillis) {
    this.clock = clock;
    this.bletchleyKeyId = bletchleyKeyId;
    this.rawCertificate = rawCertificate;
    this.expirationMillis = expirationMillis;
  }

  public boolean isExpired() {
    // Expiry is inclusive: with expirationMillis 1000 the key is still valid at 999 and expired at
    // 1000. Because the clock is read on every call, a key can turn expired while it is in use.
    return clock.getCurrentTimeMillis() >= expirationMillis;
  }
}
