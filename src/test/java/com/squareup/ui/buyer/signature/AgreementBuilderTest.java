/*
 * Checks the agreement sentence AgreementBuilder builds from a payer, a card, an authorization
 * code and trailing text. A blank payer name falls back to the card's owner name. A missing name
 * or authorization code drops its clause instead of leaving an empty slot.
 */
package com.squareup.ui.buyer.signature;

import static org.junit.Assert.assertEquals;

import com.squareup.payment.Payer;
import com.squareup.util.Res;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.com.squareup.Card;

/**
 * The agreement under the signature: the payer's name, else the card's owner name, picks the
 * template with or without the name and the authorization number.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementBuilderTest {
  private final Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());
  private final AgreementBuilder builder = new AgreementBuilder(res);
  private final Card card = new Card.Builder().brand(Card.Brand.VISA).pan("4111111111111111")
      .name("DOE/JOHN Q.MR").build();

  /**
   * A payer name of one space counts as blank, so the card's "DOE/JOHN Q.MR" fills the name slot
   * as "John Q Doe".
   */
  @Test public void cardOwnerNameStandsInForABlankPayerName() {
    assertEquals("I, John Q Doe, agree to pay the above total amount according to my Visa ending in"
            + " 1111 issuer agreement. Authorization 123456. No refunds.",
        builder.agreementTest(new Payer(" "), card, "123456", "No refunds.", res).toString());
  }

  /**
   * The first case has no name anywhere, so the name-less wording is used. In the second, an empty
   * authorization code is treated like null. Null trailing text leaves only the space after
   * "agreement.".
   */
  @Test public void blankNameAndAuthCodeLeaveNoEmptySlots() {
    Card nameless = new Card.Builder().brand(Card.Brand.VISA).pan("4111111111111111").build();
    assertEquals("I agree to pay the above total amount according to my Visa ending in 1111 issuer"
            + " agreement. ",
        builder.agreementTest(new Payer(null), nameless, null, null, res).toString());
    assertEquals("I, Ann Lee, agree to pay the above total amount according to my Visa ending in"
            + " 1111 issuer agreement. ",
        builder.agreementTest(new Payer("Ann Lee"), card, "", null, res).toString());
  }
}
