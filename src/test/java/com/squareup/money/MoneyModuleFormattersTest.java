/*
 * Builds each formatter through MoneyModule's static provider methods, with a fixed US locale and
 * the app's real resources. It then checks the text produced for USD amounts given in cents.
 * AccountingFormatter, PositiveNegativeFormatter and the compact accounting formatter wrap another
 * formatter, so their output follows the wrapped one.
 */
package com.squareup.money;

import static org.junit.Assert.assertEquals;

import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import java.util.Locale;
import javax.inject.Provider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The money and percentage formatters that MoneyModule provides. */
@RunWith(RobolectricTestRunner.class)
public class MoneyModuleFormattersTest {
  private final Provider<Locale> us = () -> Locale.US;
  private final Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());
  /**
   * One locale formatter is shared by the cents formatter and the plain money formatter.
   */
  private final MoneyLocaleFormatter localeFormatter = MoneyModule.provideMoneyLocaleFormatter();

  private static Money usd(long cents) {
    return new Money.Builder().amount(cents).currency_code(CurrencyCode.USD).build();
  }

  @Test public void centsAccountingAndSignedAmounts() {
    Formatter<Money> cents = MoneyModule.provideRealCentsMoneyFormatter(us, res, localeFormatter);
    // Below one dollar, the cents formatter writes the amount in cents. At 150 it switches to
    // dollars, giving $1.50.
    assertEquals("50¢", cents.format(usd(50)).toString());
    assertEquals("$1.50", cents.format(usd(150)).toString());

    Formatter<Money> money = MoneyModule.provideMoneyFormatter(us, localeFormatter);
    // A negative amount goes in parentheses with no minus sign, and a positive one is left as it
    // is.
    assertEquals("($5.00)", new AccountingFormatter(money, res).format(usd(-500)).toString());
    assertEquals("$5.00", new AccountingFormatter(money, res).format(usd(500)).toString());
    // A positive amount gains a plus sign, and zero gets no sign.
    assertEquals("+$5.00", new PositiveNegativeFormatter(money).format(usd(500)).toString());
    assertEquals("$0.00", new PositiveNegativeFormatter(money).format(usd(0)).toString());
  }

  @Test public void compactAmountsAbbreviateFromTenThousandUnits() {
    // 1,234,567 cents is $12,345.67, shown as $12.3K. 999,900 cents is $9,999.00, which is below
    // ten thousand dollars, so it is written out in full.
    assertEquals("$12.3K",
        MoneyModule.provideCompactMoneyFormatter(us, res).format(usd(1_234_567)).toString());
    assertEquals("$9,999.00",
        MoneyModule.provideCompactMoneyFormatter(us, res).format(usd(999_900)).toString());
    // The shorter variant drops the .00 of a whole amount.
    assertEquals("$9,999",
        MoneyModule.provideCompactShorterMoneyFormatter(us, res).format(usd(999_900)).toString());
    assertEquals("($12.3K)", MoneyModule.provideCompactAccountingFormatter(
        MoneyModule.provideCompactMoneyFormatter(us, res), res).format(usd(-1_234_567)).toString());
    // The percentage formatter keeps all three decimals of 8.875.
    assertEquals("8.875%", MoneyModule.provideTaxPercentageFormatter(us, res)
        .format(Percentage.fromString("8.875")).toString());
  }
}
