/*
 * Each instance fixes an AES key and IV from its constructor arguments and uses them for the AES
 * calls, while the 3DES calls take their key on each call and hold no state. The static helpers
 * give hex hashes and bcrypt strings. Every cipher call creates its own Cipher, so one instance
 * can serve several calls in turn.
 */
package com.allavik.android.roampayapi4x.library;

import android.content.Context;

import org.mindrot.jbcrypt.BCrypt;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The library's cryptography: 3DES for the data exchanged with the provision host, AES for the
 * settings kept in the database (key from the user name and the merchant's passphrase DF31,
 * IV from DF16), hashes for request integrity and database names, bcrypt for the stored password.
 */
public class Crypto {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final String DES3_TRANSFORMATION = "DESede/ECB/PKCS5Padding";
	private static final String AES_TRANSFORMATION = "AES/CBC/PKCS5Padding";

	private final SecretKeySpec aesKey;
	private final IvParameterSpec aesIv;

	public Crypto(Context context, String userName, String iv, String passphrase) throws NoSuchAlgorithmException {
		String user = userName == null ? "" : userName;
		// The key is the 32-byte SHA-256 of passphrase, a newline and user name, so AES-256; a
		// null passphrase or user name counts as "".
		aesKey = new SecretKeySpec(digest("SHA-256", (passphrase == null ? "" : passphrase) + "\n" + user), "AES");
		// The IV is the first 16 of the 32 SHA-256 bytes of iv, or of the user name when iv is
		// null. The same arguments always give the same key and IV, so data encrypted by one
		// instance decrypts in another built alike.
		aesIv = new IvParameterSpec(Arrays.copyOf(digest("SHA-256", iv == null ? user : iv), 16));
	}

	/**
	 * The key must have a length DESede accepts, or init throws InvalidKeyException.
	 */
	public byte[] encryptDesData(byte[] data, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		return des3(Cipher.ENCRYPT_MODE, data, key);
	}

	public byte[] decryptDesData(byte[] data, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		return des3(Cipher.DECRYPT_MODE, data, key);
	}

	public byte[] encryptAesData(byte[] data) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
		// With PKCS5 padding the output is the input rounded up to the next multiple of 16: 20
		// bytes give 32, and 16 bytes also give 32.
		cipher.init(Cipher.ENCRYPT_MODE, aesKey, aesIv);
		return cipher.doFinal(data);
	}

	public byte[] decryptAesData(byte[] data) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
		Cipher cipher = Cipher.getInstance(AES_TRANSFORMATION);
		// Data encrypted under another key or IV most often fails here with BadPaddingException.
		cipher.init(Cipher.DECRYPT_MODE, aesKey, aesIv);
		return cipher.doFinal(data);
	}

	/** SHA-256 of the request, in hex: the HASH tag the provision host checks. */
	public static String hashString(String data) throws NoSuchAlgorithmException {
		return toHex(digest("SHA-256", data));
	}

	/** Database file name of a user: nothing in it tells the user name. */
	public static String hashDbString(String userName) throws NoSuchAlgorithmException {
		// The 16 MD5 bytes give 32 hex characters, so each name is 35 characters long.
		return toHex(digest("MD5", userName)) + ".db";
	}

	public static String bCryptHash(String password, String salt) {
		// A salt from bCryptGensalt(10) carries its cost, 2^10 rounds, into the hash.
		return BCrypt.hashpw(password, salt);
	}

	public static String bCryptGensalt(int logRounds) {
		return BCrypt.gensalt(logRounds);
	}

	private static byte[] des3(int mode, byte[] data, byte[] key) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, IllegalBlockSizeException, BadPaddingException {
		Cipher cipher = Cipher.getInstance(DES3_TRANSFORMATION);
		cipher.init(mode, new SecretKeySpec(key, "DESede"));
		return cipher.doFinal(data);
	}

	private static byte[] digest(String algorithm, String data) throws NoSuchAlgorithmException {
		// A null argument throws NullPointerException at getBytes.
		return MessageDigest.getInstance(algorithm).digest(data.getBytes(UTF8));
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// The & 0xff turns the signed byte into 0..255, so -1 prints as "ff".
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
