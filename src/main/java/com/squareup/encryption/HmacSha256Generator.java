/*
 * Keys HMAC-SHA256 with the raw bytes the adapter reads from the key source. It runs only after
 * the parent has checked that the key has not expired. A new Mac is made for every computation, so
 * calls share no state.
 */
package com.squareup.encryption;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Computes the HMAC-SHA256 authentication code of a payload with the raw key of K. */
public class HmacSha256Generator<K> extends AbstractCryptoPrimitive<K> {
  private static final String HMAC_SHA256 = "HmacSHA256";
  private final CryptoKeyAdapter<K> adapter;

  public HmacSha256Generator(K key, CryptoKeyAdapter<K> adapter) {
    super(key, adapter);
    this.adapter = adapter;
  }

  @Override protected CryptoResult<K> doCompute(byte[] payload) throws InvalidKeyException {
    Mac mac;
    try {
      mac = Mac.getInstance(HMAC_SHA256);
    } catch (NoSuchAlgorithmException e) {
      // Every Java platform must provide HmacSHA256, so this is not expected; it is rethrown
      // unchecked rather than as InvalidKeyException.
      throw new IllegalStateException(e);
    }
    mac.init(new SecretKeySpec(adapter.getRawKey(getKey()), HMAC_SHA256));
    return new CryptoResult<>(getKey(), mac.doFinal(payload));
  }
}
