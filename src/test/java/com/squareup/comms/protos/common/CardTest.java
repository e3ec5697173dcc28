package com.squareup.comms.protos.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import shadow.okio.Buffer;
import shadow.okio.ByteString;

/** A card from a sender with a newer schema still decodes. */
public class CardTest {
  @Test public void aBrandThisVersionDoesNotKnowIsKeptAsAnUnknownField() throws Exception {
    // tag 13 (varint) = 99, a brand number past the last one known here
    ByteString unknownBrand = ByteString.of((byte) (13 << 3), (byte) 99);
    byte[] bytes = new Buffer().write(new Card.Builder().pan("4111").build().encode())
        .write(unknownBrand).readByteArray();

    Card card = Card.ADAPTER.decode(bytes);

    assertEquals("4111", card.pan);
    assertNull(card.brand);
    assertEquals(unknownBrand, card.unknownFields());
  }
}
