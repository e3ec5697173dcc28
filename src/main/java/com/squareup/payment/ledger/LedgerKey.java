/*
 * Supplies the one certificate used for the local ledger and reports whether it has expired. The
 * certificate bytes and the expiry instant sit in a nested holder class. ADAPTER exposes them
 * through CryptoKeyAdapter: it returns the same certificate bytes whatever key source is passed,
 * gives no key id, and leaves the expiry check to the source's own isExpired.
 */
package com.squareup.payment.ledger;

import com.squareup.encryption.CryptoKeyAdapter;
import com.squareup.util.Base64;

/**
 * The certificate used for the local ledger, with its expiration time.
 */
class LedgerKey {
  /**
   * The certificate is Base64-decoded once, during this holder's class initialization, which the
   * JVM runs the first time the certificate field is read.
   */
  private static final class CurrentKey {
    private static final long EXPIRATION_TIME_MILLIS = 2452792450000L;

    private static final byte[] CERTIFICATE
        = Base64.decode(
        "MIIDxDCCAqygAwIBAgIEQxkK3jANBgkqhkiG9w0BAQsFADCBizEeMBwGA1UE"
            + "AxMVUmVnaXN0ZXIgTG9jYWwgTGVkZ2VyMRgwFgYDVQQLEw9TcXVhcmUgUmVn"
            + "aXN0ZXIxFTATBgNVBAoTDFNxdWFyZSwgSW5jLjEWMBQGA1UEBxMNU2FuIEZy"
            + "YW5jaXNjbzETMBEGA1UECBMKQ2FsaWZvcm5pYTELMAkGA1UEBhMCVVMwHhcN"
            + "MTYwMzI4MTkxNDEwWhcNNDcwOTIyMTkxNDEwWjCBizEeMBwGA1UEAxMVUmVn"
            + "aXN0ZXIgTG9jYWwgTGVkZ2VyMRgwFgYDVQQLEw9TcXVhcmUgUmVnaXN0ZXIx"
            + "FTATBgNVBAoTDFNxdWFyZSwgSW5jLjEWMBQGA1UEBxMNU2FuIEZyYW5jaXNj"
            + "bzETMBEGA1UECBMKQ2FsaWZvcm5pYTELMAkGA1UEBhMCVVMwggEiMA0GCSqG"
            + "SIb3DQEBAQUAA4IBDwAwggEKAoIBAQC//TJVzfbtIv9catbAr8HQ9OEnfUjn"
            + "/crMaSqvsVjBQZTrCAtSkFGPlpAXXEQ+5JupDjPO7v2sGUC/xts1SeTTw+z4"
            + "fPkt5J4KxHLsdsJnWtD2AKPNOYi7wNmnP8gI4EryPkZfelG2WRkTDAceP9Qo"
            + "ANS2cp385iXpCCn6LBovsS0WHp2GaQrocKrLlreN8o81mq57B8RAuyBfRYAX"
            + "t4i3twDI4bqIKT+KVFBZNvOG2vCR+BEZUD7NXoFPHj2MVcIXyF8UB+0CPbyg"
            + "42gngg7fSefSqlnyC4ZQnQlsxt6Q5AtMUWdMaRX87sEv0qpr6XVNYfgS5bMm"
            + "hpwkoCOltzT5AgMBAAGjLjAsMAsGA1UdDwQEAwID+DAdBgNVHQ4EFgQU7gn3"
            + "G3vj/o+1oOwPDuzoArsLUF4wDQYJKoZIhvcNAQELBQADggEBAE6oYfPss1Om"
            + "8ovBTDSh5+MNOg0OKUMhjwePe9+NDfqTtlUx+ONikFMJTO11U3ZDJsVfNFhP"
            + "E/X0JqfcBOYZRJV7wM+DhIgLBe1EKpadkoDQpp0/x8hErL7yyFo8vuTuVnFl"
            + "jmi4TT8fjAo1FK2sU3JP/FryLQexPCITbD+YyfNRdX/xJYaBgZXeNQJIUiNd"
            + "4nNoRPpKMmPeXLNZFz/Dtv73rOC1xzh1n1Q3NvjC9zVGpZh+u9+C7n26mmxY"
            + "7SYmb6kt0slrjeHAk8c6dwNnXf7GYpcxBlg3k/ZcSH96xyeDW4xu8NDWLZw5"
            + "oTLEVXRnrCEnFZeQwxJ7EwLb1MgiRFw=", 0);
  }

  public static final LedgerKey INSTANCE = new LedgerKey();

  /**
   * Provides this key as a {@link CryptoKeyAdapter}.
   */
  public static final CryptoKeyAdapter<LedgerKey> ADAPTER = new CryptoKeyAdapter<LedgerKey>() {
    // Returns the shared decoded array itself rather than a copy, so a caller that modifies it
    // changes the bytes every later caller receives.
    @Override public byte[] getRawKey(LedgerKey keySource) {
      return CurrentKey.CERTIFICATE;
    }

    @Override public String getKeyId(LedgerKey keySource) {
      // No key id is provided, so callers always get null.
      return null;
    }

    @Override public boolean isExpired(LedgerKey keySource) {
      return keySource.isExpired();
    }
  };

  /**
   * The private constructor leaves INSTANCE as the only LedgerKey.
   */
  private LedgerKey() {
  }

  public boolean isExpired() {
    // The key counts as expired once the current wall-clock time reaches the stored millisecond
    // instant, and an exactly equal time already counts. Because it reads the device clock,
    // changing that clock changes the result.
    return CurrentKey.EXPIRATION_TIME_MILLIS <= System.currentTimeMillis();
  }
}
