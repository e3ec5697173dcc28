package com.squareup.encryption;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/** Derives keys from passcodes with PBKDF2 (HMAC-SHA1), as the employees' passcodes are hashed. */
public final class Pbkdf2Generator {
  private Pbkdf2Generator() {
  }

  /** The {@code keyLengthBytes}-byte key of {@code password} under {@code salt} (its UTF-8 bytes). */
  public static byte[] derive(String password, String salt, int iterations, int keyLengthBytes) {
    PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8),
        iterations, keyLengthBytes * 8);
    try {
      return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    } finally {
      spec.clearPassword();
    }
  }
}
