/*
 * Builds a BillHistoryFlow on a test Flow, with a Retrofit bill-list service pointed at a
 * PaymentServer, then opens bill history cards for payments recorded on that server. The first
 * test opens a bill by its tender token, checks the card and the loaded bill, closes the card, and
 * then opens an unknown token to get the server error. The second test loads a split bill, reopens
 * a single payment by token and replaces it with the split bill object, then starts the gift
 * receipt flow. Formatting is a lambda, and most settings are nulls.
 */
package com.squareup.ui.crm.flow;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.http.Server;
import com.squareup.protos.client.ISO8601Date;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Bill;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.receiving.StandardReceiver;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.RetrofitModule;
import com.squareup.server.bills.BillListService;
import com.squareup.server.bills.BillListServiceHelper;
import com.squareup.settings.server.Features;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.ui.activity.SelectGiftReceiptTenderScreen;
import com.squareup.ui.crm.cards.BillHistoryScreen;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Res;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import paymentserver.PaymentServer;
import shadow.com.google.gson.Gson;
import shadow.flow.Flow;
import shadow.flow.TestFlows;
import shadow.okhttp3.OkHttpClient;
import shadow.retrofit2.Retrofit;

/**
 * A payment picked in a customer's activity opens the bill history card, which loads the bill by
 * the payment's tender from the server; a payment the server doesn't know closes with its error.
 */
@RunWith(RobolectricTestRunner.class)
public class BillHistoryFlowTest {
  /**
   * Holds the bills that the tests record with takePayment; tearDown stops it.
   */
  private final PaymentServer server = new PaymentServer();
  private final Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());

  public BillHistoryFlowTest() throws Exception {
  }

  @After public void tearDown() {
    server.stop();
  }

  @Test public void aPaymentFromTheActivityOpensItsBillAndAnUnknownOneGivesTheServerError()
      throws Exception {
    // One timestamp serves as the creation and completion date of both the bill and its tender.
    ISO8601Date at = new ISO8601Date.Builder().date_string("2026-01-02T10:00:00Z").build();
    // One cash bill with a single settled tender of 1200 cents, and the bill total equals that
    // tender's amount.
    server.bills().takePayment(new Bill.Builder()
        .bill_id_pair(id("b1"))
        .cart(new Cart.Builder()
            .amounts(new Cart.Amounts.Builder().total_money(usd(1200)).build()).build())
        .tender(singletonList(new Tender.Builder()
            .tender_id_pair(id("t1"))
            .type(Tender.Type.CASH)
            .read_only_state(Tender.State.SETTLED)
            .dates(new Tender.Dates.Builder().created_at(at).build())
            .amounts(new Tender.Amounts.Builder().total_money(usd(1200)).build())
            .build()))
        .dates(new Bill.Dates.Builder().created_at(at).completed_at(at).build())
        .build());
    // An anonymous key standing for the customer screen the card opens on; it starts as the only
    // history entry.
    RegisterTreeKey customer = new RegisterTreeKey() {
    };
    Flow flow = TestFlows.create(customer);
    BillHistoryFlow bills = billHistoryFlow(flow);

    // Opens by tender token t1, and the title passed in comes back unchanged as the card title.
    bills.showFirstScreen(customer, true, "$12.00 Cash", "t1");
    assertTrue(flow.getHistory().top() instanceof BillHistoryScreen);
    assertEquals("$12.00 Cash", bills.getTitleForBillHistoryCard());
    // blockingFirst waits for the first loaded value.
    BillHistoryFlow.BillHistoryOrServerError loaded = bills.billHistoryOrServerError()
        .blockingFirst();
    assertTrue(loaded.hasBillHistory());
    // Amounts are in cents, so 1200 is twelve dollars.
    assertEquals(1200, (long) loaded.billHistory.getTenders().get(0).amount.amount);
    assertEquals("t1", loaded.billHistory.getTenders().get(0).getId());

    // Closing takes the card off the history, so the next showFirstScreen starts again from the
    // customer key.
    bills.closeBillHistoryCard();
    assertFalse(flow.getHistory().top() instanceof BillHistoryScreen);
    // t9 was never recorded on the server, so loading ends in an error whose title is the standard
    // server error title.
    bills.showFirstScreen(customer, true, "$3.00 Cash", "t9");
    BillHistoryFlow.BillHistoryOrServerError unknown = bills.billHistoryOrServerError()
        .blockingFirst();
    assertTrue(unknown.hasError());
    assertEquals(res.getString(R.string.server_error_title), unknown.serverError.title);
  }

  @Test public void aSplitBillOpenedAfterAPaymentAsksWhichTenderGetsTheGiftReceipt()
      throws Exception {
    ISO8601Date at = new ISO8601Date.Builder().date_string("2026-01-02T10:00:00Z").build();
    server.bills().takePayment(bill("b1", at, tender("t1", at, 1200)));
    // b2 is split into two tenders of 500 and 700 cents, which bill() totals to 1200.
    server.bills().takePayment(bill("b2", at, tender("t2", at, 500), tender("t3", at, 700)));
    RegisterTreeKey customer = new RegisterTreeKey() {
    };
    Flow flow = TestFlows.create(customer);
    BillHistoryFlow bills = billHistoryFlow(flow);
    // Loads the split bill through one of its tender tokens, t2.
    bills.showFirstScreen(customer, true, "$12.00 Cash", "t2");
    BillHistory split = bills.billHistoryOrServerError().blockingFirst().billHistory;
    bills.closeBillHistoryCard();

    // A payment is opened by its token, then a split bill is opened in its place.
    bills.showFirstScreen(customer, true, "$12.00 Cash", "t1");
    // The overload that takes a bill replaces the payment that was opened by token, and printing a
    // gift receipt for this two-tender bill lands on the tender chooser.
    bills.showFirstScreen(customer, true, split);
    bills.startPrintGiftReceiptFlow();
    assertTrue(flow.getHistory().top() instanceof SelectGiftReceiptTenderScreen);
  }

  private BillHistoryFlow billHistoryFlow(Flow flow) throws Exception {
    // Calls go to server.url() with a 10 second call timeout, and both schedulers are trampoline.
    Retrofit retrofit = RetrofitModule.INSTANCE.provideAuthenticatedRetrofit(
        new Server(server.url()),
        new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build(),
        Schedulers.trampoline(), Schedulers.trampoline(), new Gson(),
        new StandardReceiver(() -> true, () -> { }));
    // The settings are built through their first declared constructor; setAccessible lets it run
    // whatever its visibility.
    @SuppressWarnings("unchecked") Constructor<VoidCompSettings> voidComp =
        (Constructor<VoidCompSettings>) VoidCompSettings.class.getDeclaredConstructors()[0];
    voidComp.setAccessible(true);
    // The money formatter puts a dollar sign before the raw cents, so 1200 becomes $1200; the
    // remaining collaborators are null.
    return BillHistoryFlow_Factory.newInstance(flow, res,
        new BillListServiceHelper(retrofit.create(BillListService.class)),
        voidComp.newInstance(proxy(Features.class), null, null, null, null),
        amount -> "$" + amount.amount, null, null, new RefundBillHistoryWrapper(), null);
  }

  private static Bill bill(String id, ISO8601Date at, Tender... tenders) {
    // Sums the tenders' cents so the cart total matches them, for example 500 + 700 = 1200.
    long total = 0;
    for (Tender tender : tenders) {
      total += tender.amounts.total_money.amount;
    }
    return new Bill.Builder()
        .bill_id_pair(id(id))
        .cart(new Cart.Builder()
            .amounts(new Cart.Amounts.Builder().total_money(usd(total)).build()).build())
        .tender(Arrays.asList(tenders))
        .dates(new Bill.Dates.Builder().created_at(at).completed_at(at).build())
        .build();
  }

  private static Tender tender(String id, ISO8601Date at, long cents) {
    return new Tender.Builder()
        .tender_id_pair(id(id))
        .type(Tender.Type.CASH)
        .read_only_state(Tender.State.SETTLED)
        .dates(new Tender.Dates.Builder().created_at(at).build())
        .amounts(new Tender.Amounts.Builder().total_money(usd(cents)).build())
        .build();
  }

  private static IdPair id(String server) {
    // The client id is the server id with -c appended, so t1 pairs with t1-c.
    return new IdPair.Builder().server_id(server).client_id(server + "-c").build();
  }

  private static Money usd(long cents) {
    return new Money(cents, CurrencyCode.USD);
  }

  @SuppressWarnings("unchecked")
  private static <T> T proxy(Class<T> type) {
    // Methods that return boolean answer false and all others answer null, because a null cannot
    // be unboxed to a primitive boolean.
    return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> method.getReturnType() == boolean.class ? false : null);
  }
}
