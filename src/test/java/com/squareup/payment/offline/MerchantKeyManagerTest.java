/*
 * Checks that the manager returns no HMAC-SHA256 generator while the account status has no
 * merchant key, then builds one from the base64 key bytes. After that it keeps returning that same
 * generator, even when the key's bytes change, the key goes missing or the key string is absent.
 * It makes a new generator only when a key with another master key id and a key string arrives.
 * The account status supplier reads the field `key` on each call, so each assignment in the test
 * is seen by the next `getAuthCodeGenerator` call.
 */
package com.squareup.payment.offline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.squareup.encryption.CryptoPrimitive;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.User;
import com.squareup.settings.server.AccountStatusSettings;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import org.junit.Test;
import shadow.okio.ByteString;

/**
 * The merchant key from the account status signs offline payments with HMAC-SHA256; its generator
 * is kept until a key with another master key id arrives, and a missing or empty key keeps it.
 */
public class MerchantKeyManagerTest {
  /**
   * Read by the account status supplier each time the manager asks, so reassigning it is how the
   * test changes the key the manager sees.
   */
  private User.MerchantKey key;
  private final MerchantKeyManager manager = new MerchantKeyManager(new AccountStatusSettings(null,
      () -> new AccountStatusResponse.Builder()
          .user(new User.Builder().merchant_key(key).build())
          .build(),
      () -> Locale.US, null, false, null));

  /**
   * Makes a key of 20 bytes all equal to `fill`, base64-encoded, since the proto carries the key
   * as a string.
   */
  private static User.MerchantKey key(int id, byte fill) {
    byte[] raw = new byte[20];
    Arrays.fill(raw, fill);
    return new User.MerchantKey.Builder().master_key_id(id)
        .key(ByteString.of(raw).base64()).build();
  }

  @Test public void theGeneratorFollowsTheMerchantKey() throws Exception {
    // The supplier gives a user whose merchant key is still null.
    assertNull(manager.getAuthCodeGenerator());

    key = key(1, (byte) 0x0b);
    CryptoPrimitive<User.MerchantKey> generator = manager.getAuthCodeGenerator();
    // RFC 4231, test case 1.
    assertArrayEquals(
        ByteString.decodeHex("b0344c61d8db38535ca8afceaf0bf12b881dc200c9833da726e9376c2e32cff7")
            .toByteArray(),
        generator.compute("Hi There".getBytes(StandardCharsets.US_ASCII)).getValue());
    // The result carries the very key object the generator was built from.
    assertSame(key, generator.compute(new byte[0]).getKey());

    // Same master key id with different bytes: the old generator stays.
    key = key(1, (byte) 0x01);
    assertSame(generator, manager.getAuthCodeGenerator());
    key = null;
    assertSame(generator, manager.getAuthCodeGenerator());
    // A new id but no key string is not enough to replace the generator.
    key = new User.MerchantKey.Builder().master_key_id(2).build();
    assertSame(generator, manager.getAuthCodeGenerator());

    // A new id with key bytes gives a fresh generator bound to this key.
    key = key(2, (byte) 0x01);
    CryptoPrimitive<User.MerchantKey> next = manager.getAuthCodeGenerator();
    assertNotSame(generator, next);
    assertSame(key, next.compute(new byte[0]).getKey());
  }
}
