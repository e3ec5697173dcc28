package com.squareup.encryption;

import java.security.InvalidKeyException;

/**
 * A {@link CryptoPrimitive} over one key source read through its {@link CryptoKeyAdapter}: an
 * expired key is refused before the computation runs.
 */
public abstract class AbstractCryptoPrimitive<K> implements CryptoPrimitive<K> {
  private final K key;
  private final CryptoKeyAdapter<K> adapter;

  protected AbstractCryptoPrimitive(K key, CryptoKeyAdapter<K> adapter) {
    this.key = key;
    this.adapter = adapter;
  }

  protected AbstractCryptoPrimitive(AbstractCryptoPrimitive<K> toCopy) {
    this(toCopy.key, toCopy.adapter);
  }

  protected K getKey() {
    return key;
  }

  @Override public boolean isExpired() {
    return adapter.isExpired(key);
  }

  @Override public final CryptoResult<K> compute(byte[] payload) throws InvalidKeyException {
    if (isExpired()) {
      throw new InvalidKeyException("Key has expired: " + adapter.getKeyId(key));
    }
    return doCompute(payload);
  }

  protected abstract CryptoResult<K> doCompute(byte[] payload) throws InvalidKeyException;
}
