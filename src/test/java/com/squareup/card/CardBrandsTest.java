/*
 * Checks that the reader model's card brands and the bills proto's brands map to each other and
 * that brands with no match fall back to UNKNOWN. It also checks the Connect v2 converter and the
 * names shown for bill brands, read from the application's string resources.
 */
package com.squareup.card;

import android.app.Application;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.util.Res;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import shadow.com.squareup.Card;

import static org.junit.Assert.assertEquals;

// The manifest's Application is the app's own, which is not built yet; a plain one is enough here.
@RunWith(RobolectricTestRunner.class) @Config(application = Application.class)
public class CardBrandsTest {
  @Test public void brandsConvertBothWaysAndUnknownsFallBack() {
    // Every reader brand must come back unchanged after a round trip, so no two of them may share
    // a bills brand.
    for (Card.Brand brand : Card.Brand.values()) {
      assertEquals(brand, CardBrands.toCardBrand(CardBrands.toBillsBrand(brand)));
    }
    assertEquals(CardTender.Card.Brand.MASTERCARD, CardBrands.toBillsBrand(Card.Brand.MASTER_CARD));
    assertEquals(Card.Brand.UNION_PAY, CardBrands.toCardBrand(CardTender.Card.Brand.CHINA_UNIONPAY));
    // EBT has no reader brand, so it falls back to UNKNOWN.
    assertEquals(Card.Brand.UNKNOWN, CardBrands.toCardBrand(CardTender.Card.Brand.EBT));
    assertEquals(Card.Brand.SQUARE_GIFT_CARD_V2, ConnectCardBrandConverter.toCardBrand(
        com.squareup.protos.connect.v2.resources.Card.Brand.SQUARE_GIFT_CARD));
    assertEquals(Card.Brand.UNKNOWN, ConnectCardBrandConverter.toCardBrand(
        com.squareup.protos.connect.v2.resources.Card.Brand.OTHER_BRAND));
  }

  @Test public void billBrandShowsItsName() {
    // Uses the real resources of the Robolectric application so the brand names resolve from
    // string resources.
    Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());
    assertEquals("Mastercard",
        CardBrands.toCharSequence(CardTender.Card.Brand.MASTERCARD, res).toString());
    // A brand with no name of its own is shown with the generic label.
    assertEquals("Card", CardBrands.toCharSequence(CardTender.Card.Brand.EBT, res).toString());
  }
}
