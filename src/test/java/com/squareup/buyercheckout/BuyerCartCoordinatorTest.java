/*
 * Inflates the buyer cart layout in a Robolectric activity and attaches a coordinator built from a
 * single screen. The formatter reads a transaction holding the helper's item and a pushed item of
 * quantity 3. The cart list shows a total row and then one row per item, and only quantities above
 * one are printed. The main looper is idled so the rows are bound. Clicking confirm sends exactly
 * one OnConfirmAndPayClicked to the screen's event sink.
 */
package com.squareup.buyercheckout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.squareup.CountryCode;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.checkout.CartItem;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Transaction;
import com.squareup.payment.TransactionTest;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.UserSettingsProvider;
import com.squareup.text.Formatter;
import com.squareup.ui.buyer.FormattedTotalProvider;
import com.squareup.ui.cart.BuyerCartFormatter;
import com.squareup.util.Res;
import io.reactivex.Observable;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.com.squareup.workflow.legacy.Screen;
import shadow.mortar.MortarScope;

/**
 * The buyer cart: the total first, then each item by name, its quantity shown only above one, and
 * confirm sends the buyer on to pay.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyerCartCoordinatorTest {
  /**
   * Collects every event the screen sends, in order.
   */
  private final List<BuyerCheckoutEvent> events = new ArrayList<>();

  /**
   * Builds a dynamic proxy whose every call is answered by the given function of the method name
   * and arguments.
   */
  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type, java.util.function.BiFunction<String, Object[], Object> answer) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> answer.apply(method.getName(), args));
  }

  private static String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  @Test public void theCartShowsTheTotalAndItsItemsAndConfirmGoesOnToPay() {
    // The helper's transaction already holds the item that appears below as "Fare". A three-unit
    // item named Luggage is pushed after it.
    Transaction transaction = new TransactionTest().newTransaction(700);
    transaction.getOrder().pushItem(new CartItem.Builder().itemName("Luggage")
        .variablePrice(new Money(100L, CurrencyCode.USD)).quantity(new BigDecimal(3)).build());
    // Every feature query answers false.
    Features features = proxy(Features.class, (name, args) -> false);
    Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());
    BuyerCartFormatter formatter =
        new BuyerCartFormatter(features, transaction, res,
            new PerUnitFormatter(proxy(Formatter.class, (name, args) -> null), () -> Locale.US),
            proxy(Formatter.class, (name, args) -> null),
            proxy(OfflineModeMonitor.class, (name, args) -> null), CountryCode.US);
    // Every call returns "$10.00", which is why the total row shows that exact text.
    FormattedTotalProvider total = proxy(FormattedTotalProvider.class, (name, args) -> "$10.00");
    UserSettingsProvider settings = proxy(UserSettingsProvider.class,
        (name, args) -> name.equals("getCountryCode") ? CountryCode.US : null);
    // The device locale stream never emits, so the override stays on Locale.US.
    BuyerLocaleOverride localeOverride = new BuyerLocaleOverride(
        RuntimeEnvironment.getApplication(), () -> Observable.never(), settings, features, Locale.US);
    MortarScope.buildRootScope().build("root").register(localeOverride);

    // A real, set-up activity hosts the layout, so the views are attached and the list can lay out
    // its rows.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    View view = View.inflate(activity, R.layout.buyer_cart_layout, null);
    activity.setContentView(view);
    Screen<BuyerCart.ScreenData, BuyerCheckoutEvent> screen =
        new Screen<>(BuyerCart.KEY, new BuyerCart.ScreenData(false), events::add);
    // The factory takes an observable of screens; one screen is enough for the coordinator to bind
    // the view.
    new BuyerCartCoordinator.Factory(total, formatter, res, localeOverride)
        .build(Observable.just(screen)).attach(view);
    // Binding happens on the main looper, so it is idled before the rows are read.
    shadowOf(Looper.getMainLooper()).idle();

    RecyclerView cart = view.findViewById(R.id.cart_recycler);
    // Three rows: the total, then Fare, then Luggage.
    assertEquals(3, cart.getChildCount());
    assertEquals("$10.00", text(cart.getChildAt(0), R.id.buyer_cart_total));
    assertEquals("Fare", text(cart.getChildAt(1), R.id.buyer_cart_item_name));
    // Fare has a quantity of one, so its quantity text is empty; Luggage's quantity of 3 prints as
    // " × 3".
    assertEquals("", text(cart.getChildAt(1), R.id.buyer_cart_item_quantity));
    assertEquals("Luggage", text(cart.getChildAt(2), R.id.buyer_cart_item_name));
    assertEquals(" × 3", text(cart.getChildAt(2), R.id.buyer_cart_item_quantity));
    assertEquals("Confirm and Pay", text(view, R.id.confirm_and_pay_button));

    view.findViewById(R.id.confirm_and_pay_button).performClick();
    assertEquals(Arrays.asList(OnConfirmAndPayClicked.INSTANCE), events);
  }
}
