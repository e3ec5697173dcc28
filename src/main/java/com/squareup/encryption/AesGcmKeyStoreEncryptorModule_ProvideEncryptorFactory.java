/*
 * Dagger's factory for the module's encryptor. Each get() asks the module again, so each call
 * makes a new AesGcmKeyStoreEncryptor. A null from the module fails with a NullPointerException
 * that carries the message shown.
 */
package com.squareup.encryption;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls AesGcmKeyStoreEncryptorModule.provideEncryptor on every get(); scoping, if any, belongs to the component.
 */
public final class AesGcmKeyStoreEncryptorModule_ProvideEncryptorFactory implements Factory<KeystoreEncryptor> {
  @Override
  public KeystoreEncryptor get() {
    return provideEncryptor();
  }

  public static AesGcmKeyStoreEncryptorModule_ProvideEncryptorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KeystoreEncryptor provideEncryptor() {
    return Preconditions.checkNotNull(AesGcmKeyStoreEncryptorModule.provideEncryptor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The single factory instance is built when this holder class is first used, which is on the
   * first create().
   */
  private static final class InstanceHolder {
    private static final AesGcmKeyStoreEncryptorModule_ProvideEncryptorFactory INSTANCE = new AesGcmKeyStoreEncryptorModule_ProvideEncryptorFactory();
  }
}
