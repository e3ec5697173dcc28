/*
 * Checks that EmoneyBrandUtil lists the brands as Suica, Id and Quicpay, in that order, with Suica
 * carrying the given maximum. It also checks that the util maps each brand to the reader's
 * CrsTmnBrandId and maps Suica and Quicpay to their string resources.
 */
package com.squareup.checkoutflow.emoney;

import static org.junit.Assert.assertEquals;

import com.squareup.cardreader.lcr.CrsTmnBrandId;
import com.squareup.checkoutflow.selecttender.tenderoption.EmoneyBrand;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import java.util.Arrays;
import org.junit.Test;

/** The e-money brands offered to the buyer, as the reader and the screens name them. */
public class EmoneyBrandUtilTest {
  @Test public void eachBrandHasItsReaderIdAndName() {
    // The 20000 yen maximum is passed to getBrandList, and list equality shows that the Suica
    // entry carries it.
    Money max = new Money.Builder().amount(20000L).currency_code(CurrencyCode.JPY).build();
    EmoneyBrand suica = new EmoneyBrand.Suica(max);
    assertEquals(Arrays.asList(suica, EmoneyBrand.Id.INSTANCE, EmoneyBrand.Quicpay.INSTANCE),
        EmoneyBrandUtil.INSTANCE.getBrandList(max));

    assertEquals(CrsTmnBrandId.TMN_BRAND_ID_SUICA, EmoneyBrandUtil.INSTANCE.getTmnBrandId(suica));
    assertEquals(CrsTmnBrandId.TMN_BRAND_ID_ID,
        EmoneyBrandUtil.INSTANCE.getTmnBrandId(EmoneyBrand.Id.INSTANCE));
    assertEquals(CrsTmnBrandId.TMN_BRAND_ID_QUICPAY,
        EmoneyBrandUtil.INSTANCE.getTmnBrandId(EmoneyBrand.Quicpay.INSTANCE));
    // Display names are checked only for Suica and Quicpay.
    assertEquals(R.string.emoney_brand_suica, EmoneyBrandUtil.INSTANCE.getDisplayNameForBrand(suica));
    assertEquals(R.string.emoney_brand_quicpay,
        EmoneyBrandUtil.INSTANCE.getDisplayNameForBrand(EmoneyBrand.Quicpay.INSTANCE));
  }
}
