// Stand-in for the card networks and issuers behind the payment company's authorizations, which
// can't be had: whether a card is approved, served by the payment-server stand-in (PaymentServer)
// to its bill endpoints. It also holds the key a typed card is encrypted to, which the account
// status hands the SDK, so that it reads the card the seller typed.
package paymentserver;

import com.squareup.protos.client.bills.CardData;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.zip.Inflater;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decides a card's authorization from its data alone: approved when its number passes the Luhn
 * check, it has not expired and it is not one the issuer declines ({@link #declineCard}). A typed
 * card comes encrypted (a JWE: RSA1_5 key wrap, A128CBC-HS256, deflated) to the key of
 * {@link #publicKey()}, which this stand-in made and whose private half it keeps.
 */
public final class CardIssuerStandIn {
  /** How long the typed-card key lasts (the account status is fetched again long before). */
  static final long KEY_LIFETIME_MILLIS = TimeUnit.DAYS.toMillis(30);

  private final Set<String> declined = ConcurrentHashMap.newKeySet();
  private final KeyPair keys;
  private final byte[] certificate;
  private final String keyId;
  private final Date keyExpires;

  CardIssuerStandIn() {
    try {
      KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
      generator.initialize(2048);
      keys = generator.generateKeyPair();
      keyExpires = new Date(System.currentTimeMillis() + KEY_LIFETIME_MILLIS);
      certificate = selfSignedCertificate(keys, keyExpires);
      keyId = "standin-" + new BigInteger(1,
          MessageDigest.getInstance("SHA-256").digest(certificate)).toString(16).substring(0, 16);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  /** From now on the issuer declines this card number (spaces are ignored). */
  public void declineCard(String number) {
    declined.add(digits(number));
  }

  /**
   * Why the issuer refuses the card, or null when it approves it; month is 1-12, year two or four
   * digits; the expiry is null for a card that gives none.
   */
  public String refusal(String number, String month, String year) {
    String pan = digits(number);
    if (pan.length() < 12 || !passesLuhn(pan)) return "The card number is not valid.";
    if (month != null && year != null && expired(month, year)) return "The card has expired.";
    if (declined.contains(pan)) return "The card was declined by its issuer.";
    return null;
  }

  /** The key the SDK encrypts typed cards to, as the account status's store_and_forward_key. */
  JSONObject publicKey() throws JSONException {
    SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    iso.setTimeZone(TimeZone.getTimeZone("UTC"));
    return new JSONObject().put("bletchley_key_id", keyId).put("expiration", iso.format(keyExpires))
        .put("raw_certificate", Base64.getEncoder().encodeToString(certificate));
  }

  /** The typed card inside an encrypted_keyed_card_data; throws if it is not for this key. */
  CardData.KeyedCard keyedCard(byte[] jwe) throws Exception {
    String[] parts = new String(jwe, StandardCharsets.US_ASCII).split("\\.");
    if (parts.length != 5) throw new IllegalArgumentException("Not a compact JWE");
    Base64.Decoder base64 = Base64.getUrlDecoder();
    JSONObject header = new JSONObject(new String(base64.decode(parts[0]), StandardCharsets.UTF_8));
    if (!keyId.equals(header.optString("kid"))) throw new IllegalArgumentException("Unknown key");
    Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
    rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
    byte[] wrapped = rsa.doFinal(base64.decode(parts[1]));
    byte[] iv = base64.decode(parts[2]);
    byte[] encrypted = base64.decode(parts[3]);
    byte[] headerEncoded = parts[0].getBytes(StandardCharsets.US_ASCII);
    Mac hmac = Mac.getInstance("HmacSHA256");
    hmac.init(new SecretKeySpec(wrapped, 0, 16, "HmacSHA256"));
    byte[] tag = hmac.doFinal(ByteBuffer.allocate(headerEncoded.length + iv.length + encrypted.length + 8)
        .put(headerEncoded).put(iv).put(encrypted).putLong(headerEncoded.length * 8L).array());
    if (!MessageDigest.isEqual(Arrays.copyOf(tag, 16), base64.decode(parts[4]))) {
      throw new IllegalArgumentException("Bad authentication tag");
    }
    Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
    aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(wrapped, 16, 16, "AES"), new IvParameterSpec(iv));
    Inflater inflater = new Inflater(true);
    inflater.setInput(aes.doFinal(encrypted));
    ByteArrayOutputStream plain = new ByteArrayOutputStream();
    byte[] buffer = new byte[512];
    while (!inflater.finished()) {
      int n = inflater.inflate(buffer);
      if (n == 0 && inflater.needsInput()) break;
      plain.write(buffer, 0, n);
    }
    return CardData.KeyedCard.ADAPTER.decode(plain.toByteArray());
  }

  static String digits(String number) {
    return number == null ? "" : number.replaceAll("[^0-9]", "");
  }

  static boolean passesLuhn(String pan) {
    int sum = 0;
    for (int i = 0; i < pan.length(); i++) {
      int digit = pan.charAt(pan.length() - 1 - i) - '0';
      if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
      sum += digit;
    }
    return sum % 10 == 0;
  }

  /** A card is good through the last day of its expiry month. */
  private static boolean expired(String month, String year) {
    int y = Integer.parseInt(year.trim());
    if (y < 100) y += 2000;
    Calendar now = Calendar.getInstance();
    int current = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
    return y * 12 + Integer.parseInt(month.trim()) - 1 < current;
  }

  // A version 1 X.509 certificate of the key, signed by itself (DER written out by hand).
  private static byte[] selfSignedCertificate(KeyPair keys, Date notAfter)
      throws GeneralSecurityException {
    byte[] sha256WithRsa = der(0x30, der(0x06, new byte[] {42, -122, 72, -122, -9, 13, 1, 1, 11}),
        der(0x05));
    byte[] name = der(0x30, der(0x31, der(0x30, der(0x06, new byte[] {85, 4, 3}),
        der(0x0c, "payment server stand-in".getBytes(StandardCharsets.UTF_8)))));
    SimpleDateFormat utc = new SimpleDateFormat("yyMMddHHmmss'Z'", Locale.US);
    utc.setTimeZone(TimeZone.getTimeZone("UTC"));
    Date notBefore = new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1));
    byte[] tbs = der(0x30, der(0x02, BigInteger.valueOf(System.currentTimeMillis()).toByteArray()),
        sha256WithRsa, name,
        der(0x30, der(0x17, utc.format(notBefore).getBytes(StandardCharsets.US_ASCII)),
            der(0x17, utc.format(notAfter).getBytes(StandardCharsets.US_ASCII))),
        name, keys.getPublic().getEncoded());
    Signature signer = Signature.getInstance("SHA256withRSA");
    signer.initSign(keys.getPrivate());
    signer.update(tbs);
    byte[] signature = signer.sign();
    byte[] bits = new byte[signature.length + 1];
    System.arraycopy(signature, 0, bits, 1, signature.length);
    return der(0x30, tbs, sha256WithRsa, der(0x03, bits));
  }

  /** One DER element: the tag, the length, then the parts one after another. */
  private static byte[] der(int tag, byte[]... parts) {
    ByteArrayOutputStream content = new ByteArrayOutputStream();
    for (byte[] part : parts) content.write(part, 0, part.length);
    int length = content.size();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    out.write(tag);
    if (length < 128) {
      out.write(length);
    } else {
      byte[] count = BigInteger.valueOf(length).toByteArray();
      int skip = count[0] == 0 ? 1 : 0;
      out.write(0x80 | (count.length - skip));
      out.write(count, skip, count.length - skip);
    }
    out.write(content.toByteArray(), 0, length);
    return out.toByteArray();
  }
}
