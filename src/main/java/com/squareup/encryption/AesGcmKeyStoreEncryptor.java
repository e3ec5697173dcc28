/*
 * Seals and opens byte arrays with AES-GCM under a keystore key looked up by alias, and makes that
 * key the first time one is needed. encrypt lets the cipher pick the IV and puts it in front of
 * the sealed bytes; decrypt splits it back off the front, so each method reads only what the other
 * writes. Every checked failure, a wrong tag included, comes out as an IllegalStateException that
 * names the alias.
 */
package com.squareup.encryption;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * AES-GCM with a key that the Android keystore makes on first use and keeps under {@code alias}.
 * A cipher text is the 12-byte IV followed by the sealed bytes.
 */
public final class AesGcmKeyStoreEncryptor implements KeystoreEncryptor {
  private static final String KEY_STORE = "AndroidKeyStore";
  private static final String TRANSFORMATION = "AES/GCM/NoPadding";
  private static final int IV_LENGTH = 12;
  private static final int TAG_BITS = 128;

  private final String alias;

  public AesGcmKeyStoreEncryptor(String alias) {
    this.alias = alias;
  }

  @Override public byte[] encrypt(byte[] plainText) {
    try {
      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      cipher.init(Cipher.ENCRYPT_MODE, key());
      byte[] iv = cipher.getIV();
      // The sealed bytes are the plain text followed by the 128-bit tag. So 5 plain bytes give 21
      // sealed bytes, and a 33-byte result once the 12-byte IV is in front.
      byte[] sealed = cipher.doFinal(plainText);
      byte[] out = Arrays.copyOf(iv, iv.length + sealed.length);
      System.arraycopy(sealed, 0, out, iv.length, sealed.length);
      return out;
    } catch (GeneralSecurityException | java.io.IOException e) {
      throw new IllegalStateException("Could not encrypt with keystore key " + alias, e);
    }
  }

  @Override public byte[] decrypt(byte[] cipherText) {
    try {
      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      cipher.init(Cipher.DECRYPT_MODE, key(),
          new GCMParameterSpec(TAG_BITS, cipherText, 0, IV_LENGTH));
      // doFinal checks the tag. A changed byte, or a text sealed with another key, makes it throw,
      // and the caller gets an IllegalStateException.
      return cipher.doFinal(cipherText, IV_LENGTH, cipherText.length - IV_LENGTH);
    } catch (GeneralSecurityException | java.io.IOException e) {
      throw new IllegalStateException("Could not decrypt with keystore key " + alias, e);
    }
  }

  /**
   * Synchronized so that two calls on this encryptor that both find no entry do not each generate
   * a key for the alias.
   */
  private synchronized SecretKey key() throws GeneralSecurityException, java.io.IOException {
    KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
    keyStore.load(null);
    if (keyStore.containsAlias(alias)) {
      return ((KeyStore.SecretKeyEntry) keyStore.getEntry(alias, null)).getSecretKey();
    }
    KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
    generator.init(new KeyGenParameterSpec.Builder(alias,
        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .build());
    return generator.generateKey();
  }
}
