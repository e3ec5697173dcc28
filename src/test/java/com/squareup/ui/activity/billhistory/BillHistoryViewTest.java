/*
 * Builds one settled card bill, renders it in the bill history view under Robolectric, and checks
 * the text shown for its items, total and tender. The bill proto carries two coffees at 600 cents
 * each, and Bills.toBill turns it into the BillHistory the view displays. The presenter, row
 * factory and employee objects are wired by hand, some through reflection on non-public
 * constructors. A Mortar root scope holds the bundle service runner and a view component whose
 * inject methods fill the view and its sections. ScopedActivity exposes that scope through
 * getSystemService. After show, asTexts flattens each container's visible text for the assertions.
 */
package com.squareup.ui.activity.billhistory;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.squareup.CountryCode;
import com.squareup.api.items.ItemVariation;
import com.squareup.api.items.PricingType;
import com.squareup.billhistory.Bills;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.caller.FailurePopup;
import com.squareup.dagger.Components;
import com.squareup.permissions.EmployeeManagementModeDecider;
import com.squareup.permissions.Employees;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.print.PrinterStations;
import com.squareup.protos.client.ISO8601Date;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Bill;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.User;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.text.Formatter;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.ui.activity.ExchangesHost;
import com.squareup.ui.photo.ItemPhoto;
import com.squareup.ui.settings.tiles.TileAppearanceSettings;
import com.squareup.util.Clock;
import com.squareup.util.Device;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.BundleServiceRunner;

/** The seller opens a past card payment and reads its items, total and card in its detail. */
@RunWith(RobolectricTestRunner.class)
public class BillHistoryViewTest {
  /** An activity inside a Mortar scope, as the main activity is. */
  public static class ScopedActivity extends Activity {
    /**
     * Stays null until the test assigns the built scope, so until then every lookup goes to the
     * platform's services.
     */
    MortarScope scope;

    @Override public Object getSystemService(String name) {
      // Named lookups through this activity reach the scope first, which is how the bundle service
      // runner and the view component registered below are found.
      if (scope != null && scope.hasService(name)) return scope.getService(name);
      return super.getSystemService(name);
    }
  }

  /**
   * Uses the Robolectric application's real resources, so the bill conversion, rows and sections
   * read actual string resources.
   */
  private final Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());

  /** Streams that never emit, false, else null. */
  private static <T> T proxy(Class<T> type) {
    // Every call answers false when the method returns primitive boolean and null otherwise, so it
    // fits only interfaces whose called methods return boolean or a reference type; null cannot
    // unbox to another primitive.
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> method.getReturnType() == boolean.class ? false : null));
  }

  /**
   * The amount is in cents, so usd(1200) is twelve dollars, which the test's money formatter
   * prints as "$1200".
   */
  private static Money usd(long cents) {
    return new Money(cents, CurrencyCode.USD);
  }

  private static IdPair id(String server) {
    // The client id is the server id plus "-c", so id("coffee") pairs "coffee" with "coffee-c" and
    // each object gets a distinct pair.
    return new IdPair.Builder().server_id(server).client_id(server + "-c").build();
  }

  @Test public void aCardPaymentShowsItsItemsTotalAndCard() throws Exception {
    // Two units of one fixed-price variation at 600 cents give 1200 as both the price times
    // quantity and the total, with no tax or discount; the display name "Coffee" and quantity "2"
    // make the row text "Coffee × 2".
    Itemization coffee = new Itemization.Builder()
        .itemization_id_pair(id("coffee"))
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
    // One timestamp serves as the tender's creation time and as the bill's creation and completion
    // times.
    ISO8601Date at = new ISO8601Date.Builder().date_string("2020-01-02T10:00:00Z").build();
    Bill bill = new Bill.Builder()
        .bill_id_pair(id("coffees"))
        .cart(new Cart.Builder()
            .amounts(new Cart.Amounts.Builder().total_money(usd(1200)).build())
            .line_items(new Cart.LineItems.Builder().itemization(singletonList(coffee)).build())
            .build())
        .tender(singletonList(new Tender.Builder()
            .tender_id_pair(id("coffees-t"))
            .type(Tender.Type.CARD)
            .read_only_state(Tender.State.SETTLED)
            .read_only_receipt_number("R7")
            .dates(new Tender.Dates.Builder().created_at(at).build())
            .amounts(new Tender.Amounts.Builder().total_money(usd(1200)).build())
            .method(new Tender.Method.Builder().card_tender(new CardTender.Builder()
                .card(new CardTender.Card.Builder().brand(CardTender.Card.Brand.VISA)
                    .pan_suffix("4242").entry_method(CardTender.Card.EntryMethod.SWIPED).build())
                .build()).build())
            .build()))
        .dates(new Bill.Dates.Builder().created_at(at).completed_at(at).build())
        .build();
    BillHistory history = Bills.toBill(bill, res, false);

    Features features = proxy(Features.class);
    // Prints the raw cent amount behind a dollar sign, so 1200 shows as "$1200" rather than
    // "$12.00"; the assertions below expect this form.
    Formatter<Money> money = amount -> "$" + amount.amount;
    Formatter<Percentage> percent = percentage -> percentage + "%";
    // Takes the first declared constructor and opens it; the later newInstance call passes
    // features plus four nulls, so that constructor must take exactly five arguments.
    @SuppressWarnings("unchecked") Constructor<VoidCompSettings> voidComp =
        (Constructor<VoidCompSettings>) VoidCompSettings.class.getDeclaredConstructors()[0];
    voidComp.setAccessible(true);
    Constructor<?> passcodes = PasscodeEmployeeManagement.class.getDeclaredConstructors()[0];
    passcodes.setAccessible(true);
    // Every argument starts as null; index 0 gets an Employees built on null, and the loop places
    // a mode decider at each parameter of that type, wherever it sits.
    Object[] passcodeArgs = new Object[passcodes.getParameterCount()];
    passcodeArgs[0] = new Employees(null);
    for (int i = 0; i < passcodeArgs.length; i++) {
      if (passcodes.getParameterTypes()[i] == EmployeeManagementModeDecider.class) {
        passcodeArgs[i] = new EmployeeManagementModeDecider(null, features, null, true);
      }
    }
    PasscodeEmployeeManagement employees =
        (PasscodeEmployeeManagement) passcodes.newInstance(passcodeArgs);
    // The percentage formatter fills both percentage slots, and the per-unit formatter reuses the
    // same money formatter with a US locale.
    BillHistoryRowFactory rows = BillHistoryRowFactory_Factory.newInstance(new ItemPhoto.Factory(),
        percent, percent, money, new PerUnitFormatter(money, () -> Locale.US), employees, res,
        voidComp.newInstance(features, null, null, null, null), new BillHistoryEntryRow.Factory(),
        CountryCode.US);
    // Two hours after the payment.
    Clock clock = (Clock) Proxy.newProxyInstance(Clock.class.getClassLoader(),
        new Class<?>[] {Clock.class}, (p, method, args) -> 1577973600000L);
    // The account settings answer with a response whose user locale has country code US, and the
    // presenter's clock is the fixed proxy above.
    BillHistoryPresenter presenter = BillHistoryPresenter_Factory.newInstance(res,
        new AccountStatusSettings(null, () -> new AccountStatusResponse.Builder()
            .user(new User.Builder().locale(new User.SquareLocale.Builder().country_code("US")
                .build()).build()).build(),
            () -> Locale.US, features, false, null),
        new GiftCardCheckBalanceStarter(null, null) {
          // Left empty, as is dropView, so showing the view attaches no failure popup.
          @Override public void takeView(FailurePopup failurePopup) {
          }

          @Override public void dropView(FailurePopup failurePopup) {
          }
        }, features, () -> Locale.US,
        () -> CountryCode.US, new TileAppearanceSettings(() -> null, proxy(Device.class)), rows,
        percent, proxy(PrinterStations.class), clock, proxy(LoyaltySettings.class), null,
        new ExchangesHost.NoExchangesHost());

    // The activity is created and set up before any scope exists; getSystemService falls back to
    // the platform until the scope is assigned.
    ScopedActivity activity = Robolectric.buildActivity(ScopedActivity.class).setup().get();
    MortarScope.Builder builder = MortarScope.buildRootScope()
        .withService(BundleServiceRunner.SERVICE_NAME, new BundleServiceRunner());
    // The view and each section take their dependencies from these inject methods once they find
    // this component in the scope.
    Components.addAsScopeService(builder, new BillHistoryView.Component() {
      @Override public void inject(BillHistoryView view) {
        BillHistoryView_MembersInjector.injectPresenter(view, presenter);
        // The immediate scheduler runs anything the view schedules at once, so the texts are in
        // place before the assertions read them.
        BillHistoryView_MembersInjector.injectMainScheduler(view, rx.schedulers.Schedulers.immediate());
      }

      @Override public void inject(BillHistoryItemsSection section) {
        section.localeProvider = () -> Locale.US;
      }

      // The tender section shares the formatters, row factory, resources, clock and employee
      // management used elsewhere in the test.
      @Override public void inject(BillHistoryTenderSection section) {
        section.moneyFormatter = money;
        section.percentageFormatter = percent;
        section.billHistoryRowFactory = rows;
        section.resources = res;
        section.clock = clock;
        section.passcodeEmployeeManagement = employees;
        section.employees = new Employees(null);
        section.localeProvider = () -> Locale.US;
      }

      // The related-bills section gets nothing; its fields keep their defaults.
      @Override public void inject(RelatedBillHistorySection section) {
      }
    });
    // Assigned before the view is constructed, so lookups through the view's context find the
    // component and runner.
    activity.scope = builder.build("activity");
    // A null bundle starts the runner with no saved state.
    BundleServiceRunner.getBundleServiceRunner(activity).onCreate(null);
    BillHistoryView view = new BillHistoryView(activity, null);
    // The view is made through its constructor rather than inflated, so onFinishInflate runs only
    // because it is called here.
    view.onFinishInflate();
    activity.setContentView(view);
    // The view is attached to the activity before it receives the history.
    view.show(history);

    // The items container should hold exactly two visible texts in order: the row label with its
    // quantity, then its amount.
    assertEquals("[Coffee × 2, $1200]",
        asTexts(view.findViewById(R.id.receipt_detail_items_container)).toString());
    List<String> totals = asTexts(view.findViewById(R.id.receipt_detail_total_container));
    assertTrue(totals.toString(), totals.contains("Total"));
    // The amount is the text that directly follows the "Total" label in flattened order.
    assertEquals("$1200", totals.get(totals.indexOf("Total") + 1));
    List<String> tenders = asTexts(view.findViewById(R.id.tenders_container));
    // The tender text joins the card brand with the pan suffix, and the receipt line uses the
    // tender's receipt number.
    assertTrue(tenders.toString(), tenders.contains("Visa 4242"));
    assertTrue(tenders.toString(), tenders.contains("Receipt #R7"));
  }

  /** The texts the views under the group show, in order, blank ones left out. */
  private static List<String> asTexts(View view) {
    // Texts accumulate depth-first in child order, so the result follows the on-screen order
    // within each group.
    List<String> texts = new ArrayList<>();
    if (view instanceof TextView) {
      CharSequence text = ((TextView) view).getText();
      // A TextView counts only when its text is non-empty and its own visibility is VISIBLE; a
      // parent's visibility is not checked.
      if (text.length() > 0 && view.getVisibility() == View.VISIBLE) texts.add(text.toString());
    } else if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        texts.addAll(asTexts(((ViewGroup) view).getChildAt(i)));
      }
    }
    return texts;
  }
}
