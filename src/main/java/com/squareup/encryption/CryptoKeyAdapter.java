package com.squareup.encryption;

/**
 * Reads an encryption key out of a key source {@code K}: its raw bytes, its id (null when the
 * key has none) and whether it may still be used.
 */
public interface CryptoKeyAdapter<K> {
  byte[] getRawKey(K keySource);

  String getKeyId(K keySource);

  boolean isExpired(K keySource);
}
