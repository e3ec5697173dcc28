/*
 * Configures a SelectableEditText for a per-unit price through PriceLocaleHelper. The money
 * formatter writes "c" plus the raw amount, so the field's text shows exactly which digits the
 * scrubber kept.
 */
package com.squareup.money;

import static org.junit.Assert.assertEquals;

import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.text.Formatter;
import com.squareup.widgets.SelectableEditText;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PriceLocaleHelperTest {
  private final Formatter<Money> cents = money -> "c" + money.amount;
  private final PriceLocaleHelper helper = new PriceLocaleHelper(
      new MoneyLocaleHelper(CurrencyCode.USD, cents), extra -> null,
      new PerUnitFormatter(cents, () -> Locale.US), CurrencyCode.USD);

  @Test public void perUnitPriceIsScrubbedAndReadWithoutItsSuffix() {
    SelectableEditText price = new SelectableEditText(RuntimeEnvironment.getApplication());
    helper.configure(price, WholeUnitAmountScrubber.ZeroState.BLANKABLE, "kg");

    // The digit typed after the suffix is moved in front of it. Digits 150 and 7 become amount
    // 1507, shown again as c1507/kg.
    price.setText("c150/kg7");
    assertEquals("c1507/kg", price.getText().toString());
    // extractMoney drops the "kg" suffix before reading the amount, which gives 1507.
    assertEquals(1507L, (long) helper.extractMoney(price.getText(), "kg").amount);

    // With the BLANKABLE zero state, an entry of zero leaves the field empty.
    price.setText("0");
    assertEquals("", price.getText().toString());
  }
}
