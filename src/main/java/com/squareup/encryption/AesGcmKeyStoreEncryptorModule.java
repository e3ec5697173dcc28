package com.squareup.encryption;

import dagger.Provides;

/** The keystore encryptor that keeps the signed-in session sealed on the device. */
@dagger.Module
public abstract class AesGcmKeyStoreEncryptorModule {
  private static final String KEY_ALIAS = "session-token-key";

  @Provides static KeystoreEncryptor provideEncryptor() {
    return new AesGcmKeyStoreEncryptor(KEY_ALIAS);
  }
}
