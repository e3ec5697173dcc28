/*
 * Encrypts a payload into a compact JWE string. A fresh IV, AES key and HMAC key are drawn for
 * every call. The two keys are wrapped with the RSA public key from the caller's X.509
 * certificate. The payload is raw-deflated and then AES-CBC encrypted. A truncated HMAC-SHA256 tag
 * is computed over the encoded header, the IV and the ciphertext. The five parts are written
 * base64url-encoded and joined by dots. withAdditionalHeaders returns a copy with extra header
 * fields. The original instance is left unchanged.
 */
package com.squareup.encryption;

import android.util.Base64;

import com.squareup.util.Streams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class JweEncryptor<K> extends AbstractCryptoPrimitive<K> {

  protected static final String RSA_PKCS15 = "RSA/ECB/PKCS1Padding";
  protected static final String AES_CBC = "AES/CBC/PKCS5Padding";
  private static final String HMAC_SHA256 = "HmacSHA256";
  private static final String KEY_ID_FIELD = "kid";
  /**
   * The tag keeps 16 of the 32 bytes that HMAC-SHA256 produces.
   */
  private static final int AUTH_TAG_BYTES = 128 / 8;
  /**
   * No padding, no line wrapping and the URL-safe alphabet together give base64url, which compact
   * JWE segments require.
   */
  private static final int BASE64_FLAGS = Base64.NO_PADDING | Base64.NO_WRAP | Base64.URL_SAFE;

  /**
   * Fixed header fields naming RSA PKCS#1 v1.5 key wrapping, AES-128-CBC with HMAC-SHA256, and
   * DEFLATE compression.
   */
  private static final Map<String, String> HEADER_VALUES = new HashMap<>();

  static {
    HEADER_VALUES.put("alg", "RSA1_5");
    HEADER_VALUES.put("enc", "A128CBC-HS256");
    HEADER_VALUES.put("zip", "DEF");
  }

  private static final Charset ASCII = Charset.forName("US-ASCII");
  private final RSAPublicKey publicKey;
  private final SecureRandom secureRandom;
  private final String keyId;
  private Map<String, String> additionalHeaders = new HashMap<>();

  /**
   * The copy gets its own map: the source's extra headers are added first, then the new ones, so a
   * repeated key takes the new value.
   */
  private JweEncryptor(JweEncryptor<K> toCopy, Map<String, String> additionalHeaders) {
    super(toCopy);
    this.publicKey = toCopy.publicKey;
    this.secureRandom = toCopy.secureRandom;
    this.keyId = toCopy.keyId;
    this.additionalHeaders.putAll(toCopy.additionalHeaders);
    this.additionalHeaders.putAll(additionalHeaders);
  }

  /**
   * The adapter's raw key bytes must be an X.509 certificate that holds an RSA key; otherwise
   * certificate parsing or the cast fails. A null keyId just leaves "kid" out of the header.
   */
  public JweEncryptor(K key, CryptoKeyAdapter<K> adapter) throws CertificateException {
    super(key, adapter);
    ByteArrayInputStream certificateBytes = new ByteArrayInputStream(adapter.getRawKey(key));
    CertificateFactory x509Factory = CertificateFactory.getInstance("X.509");
    X509Certificate certificate =
        (X509Certificate) x509Factory.generateCertificate(certificateBytes);
    publicKey = (RSAPublicKey) certificate.getPublicKey();
    secureRandom = new SecureRandom();
    keyId = adapter.getKeyId(key);
  }

  /**
   * Every secret buffer is wiped in the finally block, even when encryption throws. Checked crypto
   * failures other than InvalidKeyException are rethrown as RuntimeException.
   */
  @Override protected CryptoResult<K> doCompute(byte[] payload) throws InvalidKeyException {
    byte[] headerBytes = this.buildHeader();
    byte[] iv = new byte[128 / 8];
    byte[] aesKey = new byte[128 / 8];
    byte[] hmacKey = new byte[128 / 8];

    byte[] encryptedKeyBytes;
    byte[] encrypted;
    byte[] mExpected;
    byte[] headerEncoded;

    // generate IV, AES key, and HMAC key
    secureRandom.nextBytes(iv);
    secureRandom.nextBytes(aesKey);
    secureRandom.nextBytes(hmacKey);

    // RSA encrypt the two keys
    ByteBuffer keys = ByteBuffer.allocate(2 * 128 / 8);
    // The MAC key comes first and the encryption key second. This 32-byte blob is what gets
    // RSA-wrapped.
    keys.put(hmacKey);
    keys.put(aesKey);
    encryptedKeyBytes = rsaEncrypt(publicKey, keys.array());

    // compress and AES encrypt
    byte[] deflated = JweEncryptor.deflate(payload);
    // Compression runs before encryption, because ciphertext would not compress.
    encrypted = aesEncrypt(aesKey, iv, deflated);

    // generate authentication tag
    headerEncoded = Base64.encode(headerBytes, BASE64_FLAGS);
    // The MAC input is the ASCII base64url header, then the IV, then the ciphertext, then the
    // header's bit length as a 64-bit big-endian value. For example, an 80-character encoded
    // header adds 640.
    ByteBuffer hmacInput =
        ByteBuffer.allocate(headerEncoded.length + iv.length + encrypted.length + Long.BYTES);
    hmacInput.put(headerEncoded);
    hmacInput.put(iv);
    hmacInput.put(encrypted);
    hmacInput.putLong(headerEncoded.length * 8);
    mExpected = hmacSha256(hmacKey, hmacInput.array());
    // This is only an initial size hint for the buffer; the stream grows if the encoded output is
    // longer.
    int resultCapacity = headerBytes.length + encryptedKeyBytes.length + iv.length + encrypted.length
        + mExpected.length + 2 * Integer.BYTES;
    ByteArrayOutputStream baos = new ByteArrayOutputStream(resultCapacity);
    // Each part is passed to the encoder on its own, while the dots go straight to baos, bypassing
    // it.
    try (Base64OutputStream base64OutputStream = new Base64OutputStream(baos, BASE64_FLAGS)) {
      base64OutputStream.writeFinal(headerBytes);
      baos.write('.');
      base64OutputStream.writeFinal(encryptedKeyBytes);
      baos.write('.');
      base64OutputStream.writeFinal(iv);
      baos.write('.');
      base64OutputStream.writeFinal(encrypted);
      baos.write('.');
      base64OutputStream.writeFinal(mExpected);
    } catch (IOException ioe) {
      throw new RuntimeException(ioe);
    } finally {
      // Closing a ByteArrayOutputStream has no effect, so baos can still be read after this block.
      Streams.closeQuietly(baos);
      zeroOutBytes(iv);
      zeroOutBytes(aesKey);
      zeroOutBytes(hmacKey);
      zeroOutBytes(encrypted);
      zeroOutBytes(encryptedKeyBytes);
      zeroOutBytes(mExpected);
      zeroOutBytes(headerEncoded);
    }

    return new CryptoResult<>(this.getKey(), baos.toByteArray());
  }

  public JweEncryptor<K> withAdditionalHeaders(Map<String, String> additionalHeaders) {
    return new JweEncryptor<>(this, additionalHeaders);
  }

  /**
   * Extra headers are added first and the fixed fields after them, so a caller cannot override
   * alg, enc, zip or kid.
   */
  private byte[] buildHeader() {
    JSONObject headerJson = new JSONObject();
    try {
      for (Map.Entry<String, String> e : additionalHeaders.entrySet()) {
        headerJson.put(e.getKey(), e.getValue());
      }
      for (Map.Entry<String, String> e : HEADER_VALUES.entrySet()) {
        headerJson.put(e.getKey(), e.getValue());
      }
      if (keyId != null) {
        headerJson.put(KEY_ID_FIELD, keyId);
      }
    } catch (JSONException e) {
      throw new RuntimeException(e);
    }

    return headerJson.toString().getBytes(ASCII);
  }

  private static byte[] deflate(byte[] data) {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    // nowrap=true writes raw DEFLATE with no zlib header or checksum, which the "DEF" header value
    // denotes.
    Deflater deflater = new Deflater(Deflater.DEFAULT_COMPRESSION, true);
    DeflaterOutputStream dos = new DeflaterOutputStream(baos, deflater);
    try {
      dos.write(data);
      dos.finish();
    } catch (IOException ioe) {
      throw new RuntimeException(ioe);
    } finally {
      Streams.closeQuietly(dos);
      // end() frees the Deflater's native memory, because a Deflater passed in by the caller is
      // not released by closing the stream.
      deflater.end();
    }
    return baos.toByteArray();
  }

  private byte[] rsaEncrypt(RSAPublicKey key, byte[] toEncrypt) throws InvalidKeyException {
    try {
      final Cipher cipher = Cipher.getInstance(RSA_PKCS15);
      // PKCS#1 v1.5 padding is randomized, so the same keys encrypt differently on each call.
      cipher.init(Cipher.ENCRYPT_MODE, key, secureRandom);
      return cipher.doFinal(toEncrypt);
    } catch (BadPaddingException | NoSuchPaddingException | IllegalBlockSizeException
        | NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    }
  }

  private byte[] aesEncrypt(byte[] aesKey, byte[] iv, byte[] payload) throws InvalidKeyException {
    try {
      Cipher encryptCipher = Cipher.getInstance(AES_CBC);
      encryptCipher.init(Cipher.ENCRYPT_MODE, new javax.crypto.spec.SecretKeySpec(aesKey, "AES"), new javax.crypto.spec.IvParameterSpec(iv));
      return encryptCipher.doFinal(payload);
    } catch (BadPaddingException | NoSuchPaddingException | IllegalBlockSizeException
        | NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
      throw new RuntimeException(e);
    }
  }

  private byte[] hmacSha256(byte[] hmacKey, byte[] hmacInput) throws InvalidKeyException {
    try {
      Mac hmacSha256 = Mac.getInstance(HMAC_SHA256);
      hmacSha256.init(new SecretKeySpec(hmacKey, "HMAC"));
      byte[] digest = hmacSha256.doFinal(hmacInput);
      ByteBuffer truncatedBuffer = ByteBuffer.allocate(AUTH_TAG_BYTES);
      // Keeps the first 16 bytes of the digest as the authentication tag.
      truncatedBuffer.put(digest, 0, AUTH_TAG_BYTES);
      return truncatedBuffer.array();
    } catch (NoSuchAlgorithmException e) {
      throw new RuntimeException(e);
    }
  }

  private static void zeroOutBytes(byte[] bytes) {
    // Tolerates null so cleanup can run on any buffer.
    if (bytes == null) { return; }
    for (int i = 0; i < bytes.length; i++) {
      bytes[i] = 0;
    }
  }

}
