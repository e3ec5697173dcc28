package com.squareup.protos.connect.v2.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import shadow.okio.Buffer;
import shadow.okio.ByteString;

/** A hand-written message through its ADAPTER on the relocated Wire runtime. */
public class CardTest {
  private static final Card CARD = new Card.Builder()
      .id("card-1")
      .card_brand(Card.Brand.VISA)
      .last_4("1111")
      .exp_month(12L)
      .cardholder_name("Jo Driver")
      .billing_address(new Address.Builder().address_line_1("1 Main St").locality("Springfield").build())
      .build();

  /** The card's bytes followed by tag 9 (undeclared, a string) and tag 2 with a brand number Card.Brand lacks. */
  private static byte[] withUnknownFields() throws Exception {
    return new Buffer().write(CARD.encode())
        .writeByte((9 << 3) | 2).writeByte(3).writeUtf8("abc")
        .writeByte(2 << 3).write(ByteString.decodeHex("e707")) // varint 999
        .readByteArray();
  }

  @Test public void unknownFieldsSurviveDecodeAndEncode() throws Exception {
    Card decoded = Card.ADAPTER.decode(withUnknownFields());

    assertEquals("1111", decoded.last_4);
    assertEquals("Springfield", decoded.billing_address.locality);
    // a later brand number that Card.Brand lacks fails no decode and leaves the earlier brand in place
    assertEquals(Card.Brand.VISA, decoded.card_brand);
    assertFalse(decoded.unknownFields().size() == 0);
    Card again = Card.ADAPTER.decode(decoded.encode());
    assertEquals(decoded, again);
    assertEquals(decoded.unknownFields(), again.unknownFields());
  }

  @Test public void redactClearsRedactedAndUnknownFields() throws Exception {
    Card decoded = Card.ADAPTER.decode(withUnknownFields());

    Card redacted = Card.ADAPTER.redact(decoded);

    assertNull(redacted.cardholder_name);
    assertNull(redacted.billing_address);
    assertEquals(0, redacted.unknownFields().size());
    assertEquals("1111", redacted.last_4);
    String shown = CARD.toString();
    assertTrue(shown.contains("cardholder_name=██"));
    assertFalse(shown.contains("Jo Driver"));
  }
}
