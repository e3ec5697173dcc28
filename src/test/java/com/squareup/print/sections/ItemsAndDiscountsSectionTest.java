/*
 * Builds an ItemsAndDiscountsSection from a three-item US-dollar order and checks the item rows.
 * The voided item is dropped, a quantity is appended after "×", an empty name becomes "Custom
 * Amount", and there is no discount. Its collaborators are real objects set up for the US locale,
 * except Features, a dynamic proxy that answers false to every call. AccountStatusSettings reads
 * only a status holding a US country code.
 */
package com.squareup.print.sections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.squareup.CountryCode;
import com.squareup.calc.constants.RoundingType;
import com.squareup.checkout.CartItem;
import com.squareup.locale.LocaleOverrideFactory;
import com.squareup.money.TaxPercentageFormatter;
import com.squareup.payment.Order;
import com.squareup.print.ReceiptFormatter;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.User;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.text.PercentageFormatter;
import com.squareup.text.phone.number.RealPhoneNumberHelper;
import com.squareup.util.Res;
import com.squareup.util.TaxBreakdown;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The items of a receipt: a row per item not voided, its quantity beside its name. */
@RunWith(RobolectricTestRunner.class)
public class ItemsAndDiscountsSectionTest {
  @Test public void voidedItemsAreLeftOutAndAQuantityFollowsTheName() {
    Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());
    // Every method called on this proxy returns false, so all feature flags are off for the
    // section and the formatter.
    Features features = (Features) Proxy.newProxyInstance(Features.class.getClassLoader(),
        new Class<?>[] {Features.class}, (proxy, method, args) -> false);
    // The only thing set on the user is the country code "US".
    AccountStatusResponse status = new AccountStatusResponse.Builder().user(new User.Builder()
        .locale(new User.SquareLocale.Builder().country_code("US").build()).build()).build();
    AccountStatusSettings settings =
        new AccountStatusSettings(null, () -> status, () -> Locale.US, features, false, null);
    ReceiptFormatter formatter = new ReceiptFormatter(
        new LocaleOverrideFactory(RuntimeEnvironment.getApplication(), Locale.US),
        new RealPhoneNumberHelper(CountryCode.US), new PercentageFormatter(() -> Locale.US),
        new TaxPercentageFormatter(() -> Locale.US, res), features, CountryCode.US);
    // Each of the three items has a variable price of 500 cents, which is $5.00.
    Order order = Order.Builder.forPayment("user", CurrencyCode.USD, RoundingType.BANKERS)
        .items(Arrays.asList(item("Fare", 2, false), item("Toll", 1, true), item("", 1, false)))
        .build();

    // The tax breakdown is built from the same order, so its items match the section's.
    ItemsAndDiscountsSection section = ItemsAndDiscountsSection.fromOrder(settings, formatter,
        order, TaxBreakdown.fromOrder(order), features, Locale.US, false, res);

    // "Toll" is voided and left out, which leaves "Fare" and the unnamed item.
    assertEquals(2, section.items.size());
    assertEquals("Fare × 2", section.items.get(0).nameAndQuantity);
    // The total is 500 cents times quantity 2, which is $10.00.
    assertEquals("$10.00", section.items.get(0).totalPrice);
    // The empty name is shown as "Custom Amount", and a quantity of 1 adds no "×".
    assertEquals("Custom Amount", section.items.get(1).nameAndQuantity);
    assertNull(section.discount);
  }

  /**
   * Makes a cart item with the given name, quantity and voided flag at a fixed variable price of
   * $5.00.
   */
  private static CartItem item(String name, int quantity, boolean voided) {
    return new CartItem.Builder().itemName(name).quantity(BigDecimal.valueOf(quantity))
        .variablePrice(new Money(500L, CurrencyCode.USD)).isVoided(voided).build();
  }
}
