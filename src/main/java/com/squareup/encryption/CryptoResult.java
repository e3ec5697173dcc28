package com.squareup.encryption;

/** The output of a {@link CryptoPrimitive}, with the key source it was computed with. */
public class CryptoResult<K> {
  private final K key;
  private final byte[] value;

  public CryptoResult(K key, byte[] value) {
    this.key = key;
    this.value = value;
  }

  public K getKey() {
    return key;
  }

  public byte[] getValue() {
    return value;
  }
}
