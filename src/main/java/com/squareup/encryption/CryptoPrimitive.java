package com.squareup.encryption;

import java.security.InvalidKeyException;

/** A computation (encryption, authentication code) keyed by a key source {@code K}. */
public interface CryptoPrimitive<K> {
  /** Computes over {@code payload}; throws when the key has expired. */
  CryptoResult<K> compute(byte[] payload) throws InvalidKeyException;

  /** Whether the key may no longer be used. */
  boolean isExpired();
}
