/*
 * Builds cart rows from bill protos through CartEntryViewsFactory. It uses a view-model factory
 * from CartEntryModule with every feature off, a money formatter that prints raw cents, and a
 * VoidCompSettings created by reflection. Two carts with the same coffee itemization, 2 × 600 =
 * 1200 cents, are built into one container. With a 96-cent tax fee the result has a subtotal, one
 * tax row and a 1296 total, and no tip. With no fees it has no subtotal and a 1200 total.
 */
package com.squareup.ui.cart;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.squareup.api.items.ItemVariation;
import com.squareup.api.items.PricingType;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.FeeLineItem;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.text.DurationFormatter;
import com.squareup.text.Formatter;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.util.Res;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CartEntryViewsFactoryTest {
  private final Application application = RuntimeEnvironment.getApplication();
  private final Res res = new Res.RealRes(application.getResources());

  @Test public void aTaxedCartShowsItsItemSubtotalTaxAndTotalAndAnUntaxedOneNoSubtotal()
      throws Exception {
    // Every Features method returns false. A method whose return type isn't boolean would get a
    // ClassCastException from the proxy.
    Features features = (Features) Proxy.newProxyInstance(Features.class.getClassLoader(),
        new Class<?>[] {Features.class}, (p, method, args) -> false);
    // Prints the amount in cents with no scaling, so the expected strings are cents: 1200 reads
    // "$1200".
    Formatter<Money> money = amount -> "$" + amount.amount;
    // Java does not specify the order of getDeclaredConstructors. newInstance below throws if the
    // first one found doesn't take features plus four more arguments.
    @SuppressWarnings("unchecked") Constructor<VoidCompSettings> voidComp =
        (Constructor<VoidCompSettings>) VoidCompSettings.class.getDeclaredConstructors()[0];
    voidComp.setAccessible(true);
    CartEntryViewModelFactory viewModels = CartEntryModule.provideTwoToneCartEntryViewModelFactory(
        application, new PerUnitFormatter(money, () -> Locale.US),
        voidComp.newInstance(features, null, null, null, null), res, new DurationFormatter(res));
    CartEntryViewsFactory factory = new CartEntryViewsFactory(viewModels, res, features,
        new CartEntryViewsFactory.CartEntryViewInflater.CheckoutCartEntryViewInflater());
    // One container is reused for both builds.
    FrameLayout container = new FrameLayout(application);

    // A single fee named "Tax" with 96 cents applied becomes the one tax row.
    FeeLineItem tax = new FeeLineItem.Builder()
        .read_only_display_details(new FeeLineItem.DisplayDetails.Builder().name("Tax").build())
        .amounts(new FeeLineItem.Amounts.Builder().applied_money(usd(96)).build())
        .build();
    // The total is 1296 = 1200 for the items + 96 tax.
    CartEntryViews taxed = factory.buildCartEntries(new Cart.Builder()
        .amounts(new Cart.Amounts.Builder().total_money(usd(1296)).build())
        .line_items(new Cart.LineItems.Builder().itemization(singletonList(coffee()))
            .fee(singletonList(tax)).build())
        .build(), container);

    assertEquals(1, taxed.getOrderItemViews().size());
    // The subtotal row shows the itemizations before tax, 1200.
    assertEquals("$1200", amountOf(taxed.getSubTotalView()));
    assertEquals("$96", amountOf(taxed.getTaxViews().get(0)));
    // The cart has no tip, so no tip row is built.
    assertNull(taxed.getTipView());
    assertEquals("$1296", amountOf(taxed.getTotalView()));

    // Same coffee line, an empty fee list and a 1200 total.
    CartEntryViews untaxed = factory.buildCartEntries(new Cart.Builder()
        .amounts(new Cart.Amounts.Builder().total_money(usd(1200)).build())
        .line_items(new Cart.LineItems.Builder().itemization(singletonList(coffee()))
            .fee(Collections.emptyList()).build())
        .build(), container);

    // With no fees the factory builds no subtotal row; the total alone shows 1200.
    assertNull(untaxed.getSubTotalView());
    assertEquals("$1200", amountOf(untaxed.getTotalView()));
  }

  /**
   * Returns the amount text of a row. A row lacking that view id would throw a
   * NullPointerException.
   */
  private static String amountOf(CartEntryView row) {
    return ((TextView) row.findViewById(R.id.cart_entry_row_amount)).getText().toString();
  }

  /**
   * Two coffees at a fixed 600-cent variation price. The amounts carry 600 each, 1200 for the
   * quantity, zero tax and discount, and a 1200 total. The variation price in the backing details
   * uses the dinero Money type, while the amounts use common Money.
   */
  private static Itemization coffee() {
    return new Itemization.Builder()
        .itemization_id_pair(new IdPair.Builder().server_id("coffee").client_id("coffee-c").build())
        .quantity("2")
        .configuration(new Itemization.Configuration.Builder().selected_options(
            new Itemization.Configuration.SelectedOptions.Builder().item_variation_details(
                new Itemization.Configuration.SelectedOptions.ItemVariationDetails.Builder()
                    .write_only_backing_details(new Itemization.Configuration.SelectedOptions
                        .ItemVariationDetails.BackingDetails.Builder().item_variation(
                            new ItemVariation.Builder().id("coffee-v").name("Regular")
                                .pricing_type(PricingType.FIXED_PRICING)
                                .price(new com.squareup.protos.common.dinero.Money.Builder()
                                    .cents(600L).currency_code(
                                        com.squareup.protos.common.dinero.CurrencyCode.USD)
                                    .build())
                                .build()).build()).build()).build()).build())
        .read_only_display_details(new Itemization.DisplayDetails.Builder()
            .item(new Itemization.DisplayDetails.Item.Builder().name("Coffee").build()).build())
        .amounts(new Itemization.Amounts.Builder()
            .item_variation_price_money(usd(600))
            .item_variation_price_times_quantity_money(usd(1200))
            .tax_money(usd(0)).discount_money(usd(0)).total_money(usd(1200)).build())
        .build();
  }

  /**
   * Wraps a cent count as USD money; usd(96) is 96 cents.
   */
  private static Money usd(long cents) {
    return new Money(cents, CurrencyCode.USD);
  }
}
