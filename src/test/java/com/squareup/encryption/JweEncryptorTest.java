/*
 * Checks that the JWE encryptor's compact output can be taken apart and undone by hand with the
 * private key: header fields, RSA-unwrapped keys, the HMAC tag and the deflated AES payload. A
 * keystore is made once per class with the JDK's keytool, and its certificate is what the adapter
 * hands the encryptor as the raw key. The adapter uses the key source string itself as the key id
 * and reports expiry from the expired field, which the test flips at the end.
 */
package com.squareup.encryption;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A payload encrypted for a certificate's RSA key as compact JWE (the card data and ledger
 * entries are sent this way) comes back whole with the private key: keys wrapped with RSA, the
 * deflated payload under AES-CBC, an HMAC tag over header, IV and ciphertext. An expired key is
 * refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class JweEncryptorTest {
  /**
   * A class rule, so the keystore file outlives the single makeKey run that uses it.
   */
  @ClassRule public static TemporaryFolder folder = new TemporaryFolder();
  /**
   * The certificate's encoded bytes, handed to the encryptor as its raw key.
   */
  private static byte[] certificate;
  /**
   * Kept to undo by hand what the encryptor produced for the certificate.
   */
  private static PrivateKey privateKey;

  /**
   * Read by the adapter on each compute, so setting it affects the next call of the same
   * encryptor.
   */
  private boolean expired;
  /**
   * Every key source gets the same certificate, and its id is the source string itself, which is
   * how "key-1" ends up as kid.
   */
  private final CryptoKeyAdapter<String> adapter = new CryptoKeyAdapter<String>() {
    @Override public byte[] getRawKey(String keySource) {
      return certificate;
    }

    @Override public String getKeyId(String keySource) {
      return keySource;
    }

    @Override public boolean isExpired(String keySource) {
      return expired;
    }
  };

  /** A key pair and its self-signed certificate, made with the JDK's keytool. */
  @BeforeClass public static void makeKey() throws Exception {
    File store = new File(folder.getRoot(), "test.p12");
    // A 2048-bit RSA key pair valid for two days, stored in a PKCS12 file with one password for
    // store and key.
    Process keytool = new ProcessBuilder(
        new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
        "-alias", "k", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=test",
        "-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(),
        "-storepass", "secret1", "-keypass", "secret1").redirectErrorStream(true).start();
    // The output is drained before waiting so the process cannot stall on a full pipe; errors are
    // merged into it, so this is the only stream to read.
    keytool.getInputStream().readAllBytes();
    // A non-zero exit fails the whole class here, before any key is read.
    assertEquals(0, keytool.waitFor());
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(store)) {
      keyStore.load(in, "secret1".toCharArray());
    }
    certificate = keyStore.getCertificate("k").getEncoded();
    privateKey = (PrivateKey) keyStore.getKey("k", "secret1".toCharArray());
  }

  @Test public void thePayloadComesBackWithThePrivateKey() throws Exception {
    byte[] payload = "4111111111111111 12/29 123 94103".getBytes(StandardCharsets.UTF_8);
    // The extra header must appear as cty in the protected header.
    JweEncryptor<String> encryptor = new JweEncryptor<>("key-1", adapter)
        .withAdditionalHeaders(Collections.singletonMap("cty", "application/x-protobuf"));
    CryptoResult<String> result = encryptor.compute(payload);
    // The result's key is the key id the adapter gave for "key-1".
    assertEquals("key-1", result.getKey());

    // Compact JWE has five dot-separated parts: header, encrypted key, IV, ciphertext and tag.
    String[] parts = new String(result.getValue(), StandardCharsets.US_ASCII).split("\\.");
    assertEquals(5, parts.length);
    Base64.Decoder url = Base64.getUrlDecoder();
    JSONObject header = new JSONObject(new String(url.decode(parts[0]), StandardCharsets.US_ASCII));
    assertEquals("RSA1_5", header.getString("alg"));
    assertEquals("A128CBC-HS256", header.getString("enc"));
    assertEquals("DEF", header.getString("zip"));
    assertEquals("key-1", header.getString("kid"));
    assertEquals("application/x-protobuf", header.getString("cty"));

    Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    rsa.init(Cipher.DECRYPT_MODE, privateKey);
    // RSA with PKCS#1 v1.5 padding unwraps 32 bytes: the first 16 are the HMAC key and the last 16
    // the AES key.
    byte[] keys = rsa.doFinal(url.decode(parts[1]));
    byte[] hmacKey = Arrays.copyOfRange(keys, 0, 16);
    byte[] aesKey = Arrays.copyOfRange(keys, 16, 32);
    byte[] iv = url.decode(parts[2]);
    byte[] encrypted = url.decode(parts[3]);

    byte[] encodedHeader = parts[0].getBytes(StandardCharsets.US_ASCII);
    Mac mac = Mac.getInstance("HmacSHA256");
    mac.init(new SecretKeySpec(hmacKey, "HmacSHA256"));
    // The MAC input is the encoded header's ASCII bytes, the IV, the ciphertext, then the header
    // length in bits as a big-endian 64-bit value; a header of 100 characters adds 800. The
    // buffer's extra 8 bytes hold that long.
    byte[] tag = mac.doFinal(ByteBuffer.allocate(encodedHeader.length + iv.length + encrypted.length + 8)
        .put(encodedHeader).put(iv).put(encrypted).putLong(encodedHeader.length * 8L).array());
    // The tag is the first 16 bytes of the 32-byte HMAC.
    assertArrayEquals(Arrays.copyOf(tag, 16), url.decode(parts[4]));

    Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
    aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
    byte[] deflated = aes.doFinal(encrypted);
    ByteArrayOutputStream inflated = new ByteArrayOutputStream();
    // Inflater(true) reads raw deflate data with no zlib header or trailer.
    try (InputStream in = new InflaterInputStream(
        new java.io.ByteArrayInputStream(deflated), new Inflater(true))) {
      in.transferTo(inflated);
    }
    assertArrayEquals(payload, inflated.toByteArray());

    expired = true;
    // Once the adapter reports the key expired, the same encryptor refuses to compute.
    assertThrows(InvalidKeyException.class, () -> encryptor.compute(payload));
  }
}
