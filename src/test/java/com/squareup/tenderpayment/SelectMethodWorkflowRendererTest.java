/*
 * Checks the rows the select-method renderer builds from four legacy tender options (cash, card,
 * card on file, gift card): how many there are, which are enabled, their title phrase ids, and the
 * events their actions send. Each call to rows builds a fresh renderer from proxy stubs, an
 * account status with payment cards on, and a formatter that prints the raw cent amount. Only the
 * amount due, the connection state and the offline-mode flag vary between calls. A tap goes
 * through the row's action into the send callback, which appends the event to sent.
 */
package com.squareup.tenderpayment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.squareup.analytics.Analytics;
import com.squareup.card.ExpirationHelper;
import com.squareup.checkoutflow.customercheckout.BuyerCheckoutTenderOptionFactory;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOption;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionMap;
import com.squareup.internet.InternetState;
import com.squareup.money.QuickCashCalculator;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.protos.client.devicesettings.TenderSettings;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.FlagsAndPermissions;
import com.squareup.server.account.protos.User;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.tenderpayment.SelectMethod.TenderViewData;
import com.squareup.text.Formatter;
import com.squareup.util.Clock;
import com.squareup.util.Device;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rows of the select-method list: which ways to pay are offered, which can be tapped, and
 * what a tap asks for, by connection, offline mode and the account's card limits.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectMethodWorkflowRendererTest {
  /**
   * Receives every event the renderer's send callback gets, in call order, so a test can compare
   * it with the expected event sequence; JUnit makes a new instance per test, so it starts empty
   * each time.
   */
  private final List<Object> sent = new ArrayList<>();
  /**
   * The smallest card amount allowed, 100 cents; the limits test uses 50, which is below it.
   */
  private final Money min = money(100);
  /**
   * The largest card amount allowed, 5000 cents; the limits test uses 6000, which is above it.
   */
  private final Money max = money(5000);

  /**
   * Stands in for any interface by answering each call from its return type alone, so a
   * collaborator that returns an object gives null and one that returns a flag gives false.
   */
  @SuppressWarnings("unchecked")
  private static <T> T idle(Class<T> type) {
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> {
          Class<?> returned = method.getReturnType();
          if (returned == boolean.class) return false;
          if (returned == int.class || returned == long.class) return 0;
          return null;
        });
  }

  private static Money money(long cents) {
    return new Money(cents, CurrencyCode.USD);
  }

  /**
   * Wraps a tender type in a legacy option whose settings carry nothing but that type.
   */
  private static TenderOption tender(TenderSettings.TenderType type) {
    return new TenderOption.LegacyTenderOption(
        new TenderSettings.Tender.Builder().tender_type(type).build());
  }

  /**
   * The row order follows this list, so index 0 is cash, 1 card, 2 card on file and 3 gift card in
   * every assertion below.
   */
  private final List<TenderOption> cashCardCardOnFileGiftCard = asList(
      tender(TenderSettings.TenderType.CASH), tender(TenderSettings.TenderType.CARD),
      tender(TenderSettings.TenderType.CARD_ON_FILE), tender(TenderSettings.TenderType.GIFT_CARD));

  /**
   * Features is a stub, so every feature check answers false; the account settings read the fixed
   * status and US locale through suppliers.
   */
  private SelectMethodWorkflowRenderer renderer() {
    Features features = idle(Features.class);
    AccountStatusResponse status = new AccountStatusResponse.Builder()
        .user(new User.Builder().token("merchant-7").build())
        .features(new FlagsAndPermissions.Builder().payment_cards(true).build())
        .build();
    AccountStatusSettings settings =
        new AccountStatusSettings(null, () -> status, () -> Locale.US, features, false, null);
    // Prints cents as a bare number, so 2500 renders as "2500".
    Formatter<Money> formatter = value -> String.valueOf(value.amount);
    return new SelectMethodWorkflowRenderer(new QuickCashCalculator(), formatter, settings,
        new ExpirationHelper(idle(Clock.class)), idle(Device.class), idle(TenderOptionMap.class),
        idle(Analytics.class), idle(OfflineModeMonitor.class),
        idle(BuyerCheckoutTenderOptionFactory.class));
  }

  /**
   * Every other flag keeps the same fixed value across tests; note that the maximum is passed
   * before the minimum.
   */
  private List<TenderViewData> rows(Money amountDue, InternetState internet, boolean offlineMode) {
    return renderer().tenderViewData(sent::add, cashCardCardOnFileGiftCard, amountDue, internet,
        false, true, false, false, offlineMode, max, min, false);
  }

  @Test public void onlineEveryWayToPayIsOfferedAndATapAsksForIt() {
    List<TenderViewData> rows = rows(money(2500), InternetState.CONNECTED, false);

    assertEquals(4, rows.size());
    for (TenderViewData row : rows) assertTrue(row.enabled);
    assertEquals(R.string.accept_cash, rows.get(0).title.phraseId);
    assertEquals(R.string.manual_credit_card_entry, rows.get(1).title.phraseId);
    assertEquals(R.string.customer_card_on_file, rows.get(2).title.phraseId);
    assertEquals(R.string.manual_gift_card_entry, rows.get(3).title.phraseId);

    // Calling the actions in row order must yield the four selection events in that same order.
    for (TenderViewData row : rows) row.action.call();
    assertEquals(asList(SelectMethod.Event.CashSelected.INSTANCE,
        SelectMethod.Event.CardSelected.INSTANCE, SelectMethod.Event.CardOnFileSelected.INSTANCE,
        SelectMethod.Event.GiftCardSelected.INSTANCE), sent);
  }

  @Test public void withoutAConnectionCashStaysAndATypedCardOnlyInOfflineMode() {
    List<TenderViewData> rows = rows(money(2500), InternetState.NOT_CONNECTED, false);
    assertTrue(rows.get(0).enabled);
    assertFalse(rows.get(1).enabled);
    assertEquals(R.string.manual_credit_card_entry_offline_mode, rows.get(1).title.phraseId);
    assertFalse(rows.get(2).enabled);
    assertEquals(R.string.customer_card_on_file_offline_mode, rows.get(2).title.phraseId);
    assertFalse(rows.get(3).enabled);

    // Same amount and no connection, but now with offline mode on.
    rows = rows(money(2500), InternetState.NOT_CONNECTED, true);
    assertTrue(rows.get(0).enabled);
    // A typed card is stored and sent later; a card on file or gift card needs the server now.
    assertTrue(rows.get(1).enabled);
    assertFalse(rows.get(2).enabled);
    assertFalse(rows.get(3).enabled);
  }

  @Test public void cardsAreOffOutsideTheAccountsLimitsButCashIsNot() {
    // 50 is below the 100 minimum and 6000 above the 5000 maximum; both must turn off the two card
    // rows while cash stays on.
    for (Money amount : asList(money(50), money(6000))) {
      List<TenderViewData> rows = rows(amount, InternetState.CONNECTED, false);
      assertTrue(rows.get(0).enabled);
      assertFalse(rows.get(1).enabled);
      // A disabled card row has no action at all, so there is nothing for a tap to call.
      assertNull(rows.get(1).action);
      assertFalse(rows.get(2).enabled);
      assertNull(rows.get(2).action);
    }
  }
}
