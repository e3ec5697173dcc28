/*
 * Checks how the manager turns the account status's store-and-forward key into a JWE encryptor,
 * using dynamic proxies that feed it the test clock and record analytics errors and delayed tasks.
 * A valid key gives an encryptor whose header names the key id, and that encryptor is reused on
 * the next call. It also schedules a delayed check for the time left until expiry. Once the clock
 * reaches the expiration instant, or when the key is missing, has an unparsable expiration or a
 * bad certificate, the manager returns null. In those cases it logs the error kinds in the order
 * each test asserts, ending with `STORE_AND_FORWARD_NO_ENCRYPTOR`.
 */
package com.squareup.payment.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.StoreAndForwardAnalytics;
import com.squareup.encryption.JweEncryptor;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.StoreAndForwardKey;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Clock;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Offline payments are encrypted to the QueueBert public key of the account status: a good key
 * gives an encryptor, kept until the key changes, with a check set for when it expires; a missing,
 * malformed or expired key gives none and is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class QueueBertPublicKeyManagerTest {
  // A self-signed RSA certificate (CN=queuebert-test), base64 of its DER form.
  private static final String CERTIFICATE = "MIICEDCCAXmgAwIBAgIUPB8xbH5dxlUtDWXBxfmrA+zQmFIwDQYJKoZIhvcNAQELBQAwGTEXMBUGA1UEAwwOcXVldWViZXJ0LXRlc3QwIBcNMjYxMjE0MTk0MzMwWhgPMjEyNjExMjAxOTQzMzBaMBkxFzAVBgNVBAMMDnF1ZXVlYmVydC10ZXN0MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCtlqQQkcZShwWoww5t63ceqRYT7vuTzYU+izzbUV4PG/l4ckx7/XJKxi6tEJyd6Vapf4hR2WSjoNsKdd/PfGjMPmxQjcWiqPeqBumkhyDZAn6gHyUVMRWEVnNIiiKtCrq+VOPgRCJnZnKsm7UfT/o1/T79VQKIpcktnl9/dXcQAwIDAQABo1MwUTAdBgNVHQ4EFgQUHYIZKhZX1KwNBhkFvsYXF5YU0UQwHwYDVR0jBBgwFoAUHYIZKhZX1KwNBhkFvsYXF5YU0UQwDwYDVR0TAQH/BAUwAwEB/zANBgkqhkiG9w0BAQsFAAOBgQCmsrKsTTRCc4Ki3n21Lz395xDeyI9cfOvHSGC6IM2CWXdHBwRDEAc/6NAnymia5qiRZhNEiJp7J5kTxA2qQ2DKOPDVm8++D7ljlNGHjUN1fmkLekfKnGSLnf9A40Wy/xJv4mqncRCmQkJhZ334OD0JCdwI6XTBW70pYXrBFYCU3w==";
  /**
   * The expiration instant given to the test keys as `2030-01-01T00:00:00Z`.
   */
  private static final long JAN_1_2030 = 1893456000000L;

  /**
   * Starts one minute before expiry. The `Clock` proxy returns whatever value this holds at call
   * time.
   */
  private long now = JAN_1_2030 - 60_000;
  private StoreAndForwardKey key;
  /**
   * Holds the first argument of each `Analytics.logError` call, the error kind.
   */
  private final List<Object> reported = new ArrayList<>();
  /**
   * Holds the delay argument of each `MainThread.executeDelayed` call.
   */
  private final List<Object> delays = new ArrayList<>();

  /**
   * Both the store-and-forward key and the bill key fields return the same `key`, read fresh from
   * the field on every account status request.
   */
  private final QueueBertPublicKeyManager manager = new QueueBertPublicKeyManager(
      new AccountStatusSettings(() -> null,
          () -> new AccountStatusResponse.Builder().store_and_forward_key(key)
              .store_and_forward_bill_key(key).build(),
          () -> Locale.US, null, false, null),
      new StoreAndForwardAnalytics(proxy(Analytics.class, reported)),
      proxy(MainThread.class, delays),
      () -> null,
      proxy(Clock.class, null));

  /**
   * One handler serves every proxied type. It answers `getCurrentTimeMillis` with `now`, records
   * `logError` and `executeDelayed` arguments when a list is given, and returns null for anything
   * else. The `Clock` proxy gets no list, so it only tells the time.
   */
  @SuppressWarnings("unchecked") private <T> T proxy(Class<T> type, List<Object> calls) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          if (method.getName().equals("getCurrentTimeMillis")) return now;
          if (calls != null && method.getName().equals("logError")) calls.add(args[0]);
          // `args[1]` is the delay in milliseconds, the second parameter of
          // `executeDelayed(Runnable, long)`.
          if (calls != null && method.getName().equals("executeDelayed")) calls.add(args[1]);
          return null;
        });
  }

  /**
   * Builds a key with the given id, an ISO-8601 expiration string and a base64 DER certificate.
   */
  private static StoreAndForwardKey key(String id, String expiration, String certificate) {
    return new StoreAndForwardKey.Builder().bletchley_key_id(id).expiration(expiration)
        .raw_certificate(certificate).build();
  }

  @Test public void encryptsToTheAccountsKeyUntilItExpires() throws Exception {
    key = key("k1", "2030-01-01T00:00:00Z", CERTIFICATE);
    JweEncryptor<ParsedStoreAndForwardKey> encryptor = manager.getEncryptor();
    assertNotNull(encryptor);
    // An unchanged key keeps the same encryptor instance.
    assertSame(encryptor, manager.getEncryptor());
    // Compact JWE serialization has five dot-separated parts, the first being the base64url
    // header.
    String[] jwe = new String(encryptor.compute("card".getBytes()).getValue()).split("\\.");
    assertEquals(5, jwe.length);
    assertTrue(new String(java.util.Base64.getUrlDecoder().decode(jwe[0])).contains("k1"));
    // Two delayed checks were scheduled.
    assertEquals(2, delays.size());
    // The first delay is 60_000 ms, exactly the time from `now` (one minute before `JAN_1_2030`)
    // to the key's expiration.
    assertEquals(60_000L, ((Number) delays.get(0)).longValue());
    assertTrue(reported.isEmpty());

    // At the expiration instant itself the key already counts as expired.
    now = JAN_1_2030;
    assertNull(manager.getEncryptor());
    assertEquals("[STORE_AND_FORWARD_INVALID_KEY, STORE_AND_FORWARD_NO_ENCRYPTOR]",
        reported.toString());
  }

  @Test public void aMissingOrMalformedKeyGivesNoEncryptor() {
    // With `key` still null, two bad-account-status errors come first, then invalid key, then no
    // encryptor.
    assertNull(manager.getEncryptor());
    assertEquals("[STORE_AND_FORWARD_BAD_ACCOUNT_STATUS, STORE_AND_FORWARD_BAD_ACCOUNT_STATUS, "
        + "STORE_AND_FORWARD_INVALID_KEY, STORE_AND_FORWARD_NO_ENCRYPTOR]", reported.toString());

    reported.clear();
    // An expiration that is not ISO-8601 is rejected before the certificate is used.
    key = key("k2", "next year", CERTIFICATE);
    assertNull(manager.getEncryptor());
    // Only the first and last reports are pinned; the entries between them are left unchecked.
    assertEquals("STORE_AND_FORWARD_INVALID_KEY_EXPIRATION", reported.get(0).toString());
    assertEquals("STORE_AND_FORWARD_NO_ENCRYPTOR", reported.get(reported.size() - 1).toString());

    reported.clear();
    // A certificate string that does not parse gives only the bad-certificate and no-encryptor
    // errors.
    key = key("k3", "2030-01-01T00:00:00Z", "AAAA");
    assertNull(manager.getEncryptor());
    assertEquals("[STORE_AND_FORWARD_BAD_CERTIFICATE, STORE_AND_FORWARD_NO_ENCRYPTOR]",
        reported.toString());
  }
}
