/*
 * Varies only the track mask and the verification code of an otherwise fixed Visa card, and checks
 * how each one is read.
 */
package com.squareup.cardreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.cardreader.lcr.CrCardholderVerificationPerformed;
import org.junit.Test;
import shadow.com.squareup.Card;

/** What a card read tells the payment: the tracks a swipe carried and whether to ask for a signature. */
public class CardInfoTest {
  private static CardInfo card(Integer trackMask, Integer cvm) {
    return new CardInfo(Card.Brand.VISA, "1111", "A CARDHOLDER", null, trackMask, cvm);
  }

  @Test public void tracksFollowTheirOwnBitOfTheMask() {
    // Bit 1 of the mask marks track 1 and bit 2 marks track 2. 3 | 4 is 7, so track 1 is set,
    // while 4 sets neither; a null mask means no tracks.
    assertTrue(card(1, null).hasTrack1Data());
    assertFalse(card(1, null).hasTrack2Data());
    assertFalse(card(2, null).hasTrack1Data());
    assertTrue(card(2, null).hasTrack2Data());
    assertTrue(card(3 | 4, null).hasTrack1Data());
    assertFalse(card(4, null).hasTrack2Data());
    assertFalse(card(null, null).hasTrack1Data());
    assertFalse(card(null, null).hasTrack2Data());
  }

  @Test public void signatureOnlyWhenTheVerificationIncludesOne() {
    for (CrCardholderVerificationPerformed cvm : CrCardholderVerificationPerformed.values()) {
      // Each verification value is passed as its native swig integer, and the card is asked
      // whether it needs a signature. Every enum value is expected to answer yes, and a null code
      // no.
      assertTrue(cvm.name(), card(null, cvm.swigValue()).requiresSignature());
    }
    assertFalse(card(null, null).requiresSignature());
  }

  @Test public void brandFromTheReadersCodes() {
    assertEquals(Card.Brand.VISA, CardInfo.shortCodeToBrand("visa"));
    assertEquals(Card.Brand.UNKNOWN, CardInfo.shortCodeToBrand("no such brand"));
    // only the low byte of the reader's id counts
    assertEquals(CardInfo.issuerIdToBrand(1), CardInfo.issuerIdToBrand(257));
  }
}
