package com.squareup.encryption;

/**
 * Encrypts and decrypts bytes with a key the device's keystore holds, so that what is written
 * with it can only be read back on this device.
 */
public interface KeystoreEncryptor {
  byte[] encrypt(byte[] plainText);

  byte[] decrypt(byte[] cipherText);
}
