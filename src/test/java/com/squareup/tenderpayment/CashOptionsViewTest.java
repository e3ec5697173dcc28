/*
 * Builds quick cash buttons from a width, a list of amounts, a formatter, a disabled flag and an
 * amount due. It checks how many children fit, what a tap emits and how the custom amount button
 * looks. The formatter prints whole dollars by integer division, so 500 cents shows as "$5".
 */
package com.squareup.tenderpayment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.Formatter;
import io.reactivex.observers.TestObserver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Quick cash buttons: as many as fit, the largest dropped first; a tap gives its amount; none due hides the custom one. */
@RunWith(RobolectricTestRunner.class)
public class CashOptionsViewTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Formatter<Money> dollars = money -> "$" + money.amount / 100;

  private static Money usd(long cents) {
    return new Money.Builder().amount(cents).currency_code(CurrencyCode.USD).build();
  }

  private static String text(CashOptionsView view, int index) {
    return ((TextView) view.getChildAt(index)).getText().toString();
  }

  @Test public void optionsFitTheWidthAndTapsGiveTheirAmount() {
    CashOptionsView view = new CashOptionsView(app);
    TestObserver<Money> amounts = view.onCashAmountSelected().test();
    view.setCashOptions(5000, asList(usd(500), usd(1000), usd(2000)), dollars, false, usd(450));
    // At width 5000 all three amounts fit, and with the one extra child that makes 4.
    assertEquals(4, view.getChildCount());
    assertEquals("$5", text(view, 0));
    view.getChildAt(1).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    amounts.assertValue(usd(1000));

    TextView custom = view.findViewById(R.id.cash_option_custom);
    // The width is the text of "$20" plus the custom button's own text, plus 40. That leaves two
    // children, the first still "$5", so the larger amounts were the ones left out.
    int oneButton = (int) custom.getPaint().measureText("$20")
        + (int) custom.getPaint().measureText(custom.getText().toString());
    view.setCashOptions(oneButton + 40, asList(usd(500), usd(1000), usd(2000)), dollars, false,
        usd(450));
    assertEquals(2, view.getChildCount());
    assertEquals("$5", text(view, 0));

    view.setCashOptions(5000, asList(usd(500)), dollars, false, usd(0));
    assertEquals(View.GONE, custom.getVisibility());
  }

  @Test public void customAmountIsUsableAgainOnceNoLongerDisabled() {
    CashOptionsView view = new CashOptionsView(app);
    TextView custom = view.findViewById(R.id.cash_option_custom);
    // The text color before any options are set, used for comparison once the disabled flag is
    // turned off again.
    int color = custom.getCurrentTextColor();

    view.setCashOptions(5000, asList(usd(500)), dollars, true, usd(450));
    assertFalse(custom.isEnabled());

    // Setting the flag back to false enables the button and brings back the original color.
    view.setCashOptions(5000, asList(usd(500)), dollars, false, usd(450));
    assertTrue(custom.isEnabled());
    assertEquals(color, custom.getCurrentTextColor());
  }
}
