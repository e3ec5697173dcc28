/*
 * Turns a Card into a CardData protobuf message for the wire, choosing which CardData variant to
 * fill from the card's input type. getCardData dispatches through Card.handleInputType, and each
 * handler sets reader_type plus one reader-specific field on a shared builder. For a manually
 * keyed card, addEncryptedCardData packs the PAN, expiry, verification value and postal code into
 * a KeyedCard, encrypts it as a JWE and stores only the ciphertext. The encryptor comes from the
 * injected key manager when it has one that has not expired; otherwise one is built over
 * FallbackKeyAdapter's embedded key.
 */
package com.squareup.payment;

import com.squareup.encryption.CryptoKeyAdapter;
import com.squareup.encryption.CryptoResult;
import com.squareup.encryption.JweEncryptor;
import com.squareup.payment.offline.QueueBertPublicKeyManager;
import com.squareup.protos.client.bills.CardData;
import com.squareup.util.Base64;

import java.security.InvalidKeyException;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import shadow.com.squareup.Card;
import shadow.okio.ByteString;

/** Converts a card to wire card data. */
public class CardConverter {
  /**
   * May be null. addEncryptedCardData checks for that and falls back to the embedded key instead
   * of failing.
   */
  private final QueueBertPublicKeyManager queueBertPublicKeyManager;

  @Inject public CardConverter(QueueBertPublicKeyManager queueBertPublicKeyManager) {
    this.queueBertPublicKeyManager = queueBertPublicKeyManager;
  }

  /**
   * The single builder is filled by whichever handler runs and is then built once. The result
   * carries exactly one card field, and its reader_type names that field.
   */
  public CardData getCardData(final Card card) {
    CardData.Builder builder = new CardData.Builder();
    return card.handleInputType(new Card.InputType.InputTypeHandler<CardData.Builder>() {
      @Override public CardData.Builder handleManual(Card.InputType inputType) {
        return addEncryptedCardData(builder, card);
      }

      // Gen2 track data is passed through as given, with no base64 decoding, and is labelled
      // UNENCRYPTED. Every other swiped type below decodes getTrackData() from base64 into bytes.
      @Override public CardData.Builder handleGen2(Card.InputType inputType) {
        return builder
            .reader_type(CardData.ReaderType.UNENCRYPTED)
            .unencrypted_card(new CardData.UnencryptedCard(card.getTrackData()));
      }

      // okio's decodeBase64 returns null for input that is not valid base64. The card field would
      // then hold null rather than this method throwing here.
      @Override public CardData.Builder handleO1(Card.InputType inputType) {
        return builder.reader_type(CardData.ReaderType.O1)
            .o1_card(new CardData.O1Card(ByteString.decodeBase64(card.getTrackData())));
      }

      @Override public CardData.Builder handleR4(Card.InputType inputType) {
        return builder.reader_type(CardData.ReaderType.R4)
            .r4_card(new CardData.R4Card(ByteString.decodeBase64(card.getTrackData())));
      }

      // R6, X2 and T2 swipes fill encrypted_swipe_data, while A10 below fills
      // encrypted_reader_data. CardConverterUtils fills encrypted_reader_data for the same reader
      // types when it is given reader bytes.
      @Override public CardData.Builder handleR6(Card.InputType inputType) {
        return builder.reader_type(CardData.ReaderType.R6)
            .r6_card(new CardData.R6Card.Builder()
                .encrypted_swipe_data(ByteString.decodeBase64(card.getTrackData()))
                .build());
      }

      @Override public CardData.Builder handleA10(Card.InputType inputType) {
        return builder.reader_type(CardData.ReaderType.A10)
            .a10_card(new CardData.A10Card.Builder()
                .encrypted_reader_data(ByteString.decodeBase64(card.getTrackData()))
                .build());
      }

      @Override public CardData.Builder handleX2(Card.InputType inputType) {
        return builder.reader_type(CardData.ReaderType.X2)
            .x2_card(new CardData.X2Card.Builder()
                .encrypted_swipe_data(ByteString.decodeBase64(card.getTrackData()))
                .build());
      }

      @Override public CardData.Builder handleT2(Card.InputType inputType) {
        return builder.reader_type(CardData.ReaderType.T2)
            .t2_card(new CardData.T2Card.Builder()
                .encrypted_swipe_data(ByteString.decodeBase64(card.getTrackData()))
                .build());
      }
    }).build();
  }

  /**
   * Expects the card to carry keyed-entry fields. Each value is copied into the KeyedCard as
   * returned by the Card getters, with no checks here.
   */
  private CardData.Builder addEncryptedCardData(CardData.Builder builder, Card card) {
    CardData.KeyedCard.Expiry expiry = new CardData.KeyedCard.Expiry.Builder()
        .month(card.getExpirationMonth())
        .year(card.getExpirationYear())
        .build();
    CardData.KeyedCard keyedCard = new CardData.KeyedCard.Builder()
        .card_number(card.getPan())
        .expiry(expiry)
        .cvv(card.getVerification())
        .postal_code(card.getPostalCode())
        .build();

    // Starts as null so that a missing key manager and a manager with no encryptor reach the same
    // fallback check.
    JweEncryptor<?> keyedCardEncryptor = null;
    if (queueBertPublicKeyManager != null) {
      keyedCardEncryptor = queueBertPublicKeyManager.getEncryptor();
    }

    // An expired key is treated like no key at all, so a keyed payment can still be encrypted with
    // the embedded key rather than being refused.
    if (keyedCardEncryptor == null || keyedCardEncryptor.isExpired()) {
      try {
        keyedCardEncryptor = new JweEncryptor<>(null, new FallbackKeyAdapter());
      } catch (CertificateException e) {
        // Wraps the checked exception so getCardData keeps a signature with no checked exceptions.
        // A bad embedded key therefore surfaces as an unchecked failure.
        throw new RuntimeException(e);
      }
    }

    // Sized for exactly these two entries. They label the JWE content as a protobuf and name the
    // message type inside it.
    Map<String, String> headers = new HashMap<>(2);
    headers.put("cty", "application/x-protobuf");
    headers.put("typ", "com.squareup.protos.bills.CardData.KeyedCard");

    // The headers are applied through the returned encryptor, and that result is what gets used
    // from here on.
    JweEncryptor<?> encryptor = keyedCardEncryptor.withAdditionalHeaders(headers);

    try {
      // The KeyedCard is serialised with its protobuf adapter first, so the JWE wraps the encoded
      // message bytes.
      CryptoResult keyedCardResult = encryptor.compute(CardData.KeyedCard.ADAPTER.encode(keyedCard));
      return builder.reader_type(CardData.ReaderType.ENCRYPTED_KEYED)
          .encrypted_keyed_card(new CardData.EncryptedKeyedCard.Builder()
              .encrypted_keyed_card_data(ByteString.of(keyedCardResult.getValue()))
              .build());
    } catch (InvalidKeyException e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Key source used only when no usable key comes from the key manager. The Void argument is
   * ignored by every method.
   */
  static class FallbackKeyAdapter implements CryptoKeyAdapter<Void> {
    static final String KEY_DATA =
        "MIID0TCCArmgAwIBAgIQZonJJJMdmP2mtw+jZAexTzANBgkqhkiG9w0BAQ0FADA8MSYwJAYDVQQDEx1CbGV0Y2hsZXkgU2lnbmluZyBDZXJ0aWZpY2F0ZTESMBAGA1UECxMJYmxldGNobGV5MB4XDTE1MDIwNTAwMzYyN1oXDTE2MDQwNTAwMzYyN1owUjEdMBsGA1UEChMUQmxldGNobGV5IFB1YmxpYyBLZXkxMTAvBgNVBAMTKDkwYTdjNDQ3MDI2YmRkNTlkMmUwMzZiOTg5ODIxNDQyYzBiZGVlYjQwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDjtIr/i7CkDxcP+GZKR6L+x0WSnNRlESrT0XvOpec9emQfI4rN7sINnRG1zkq1Nm0upWxPx+795kOjoq7u9pwX06lB80TAdFcHs6zHXqacqXItnM0QfsAKmhGXDtzGsg4wrGmYaLSZeAJ7BHLG/hvS1gQElnZjTCtdKBqwYBIqxVC2zPgMD96z9swliXt5zgHY48jJcLJjNLD3UPSIp76XjbbHEXsggCe+0sJGo4RX7xeJ0sP0/AZLpGXYhiwpL8ZynjebVS7mbliiDGDweN5daT1Vug3U+NB5/xCEwKx5hwCQonl3vx4gV9Twdj57+U+ldfK1bTexq3hEFu9k3LghAgMBAAGjgbgwgbUwHQYDVR0OBBYEFGGn0gWsWhW4cpNVGC7tVMof10e0MA4GA1UdDwEB/wQEAwID+DAdBgNVHSUEFjAUBggrBgEFBQcDAgYIKwYBBQUHAwEwDAYDVR0TAQH/BAIwADAfBgNVHSMEGDAWgBRoBIiOKk7QO6Sef1K0ksQTpqYUaTA2BgNVHREBAf8ELDAqgig5MGE3YzQ0NzAyNmJkZDU5ZDJlMDM2Yjk4OTgyMTQ0MmMwYmRlZWI0MA0GCSqGSIb3DQEBDQUAA4IBAQCC5D3MVJwM3FwNuyYR2TQSLi3xe6LiJ8OhcIHX48xuCSJ5ixG5cHhYccd/Bfy7ZAosdrRLnvLQeE/Isuyup+hD0MYxj6wFWw7ZYtk77qCrg5qZRDA/a7hSbVXJ3XKiKsYrKkNkv9fz1DBz3FZl3te3hlZPFM4WgVsXRa8kWv0yKigIVDNRIZzmoYEjDbbA448dCR/yKZwsh7ccl0WE2smZfTG3DW6MQD2WBuy301wnUb/P7SB3wxbLCPcoW/eIMSVkVwXeBrAELyDUrxwLH2NKHDbPWUOARJtTKsjiL/IAVkYchaHKVib2ycD5C7udG+qDnXHs1LvrsLpwgAg8joav";

    static final String KEY_ID =
        "OTBhN2M0NDcwMjZiZGQ1OWQyZTAzNmI5ODk4MjE0NDJjMGJkZWViNHxwYW5oYW5kbGVyfF9uY1FWN3pQdUhs"
            + "bGlfVW9iNWlrTGJWQWdfbGlYYTlwTElGVEpyMEptNHc";

    /**
     * Decodes KEY_DATA with flags 0 on every call, returning new bytes each time.
     */
    @Override public byte[] getRawKey(Void nothing) {
      return Base64.decode(KEY_DATA, 0);
    }

    @Override public String getKeyId(Void nothing) {
      return KEY_ID;
    }

    /**
     * Always false, so once the fallback is chosen it is never rejected as expired.
     */
    @Override public boolean isExpired(Void nothing) {
      return false;
    }
  }
}
