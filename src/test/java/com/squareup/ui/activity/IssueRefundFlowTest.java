/*
 * Runs the refund flow against a PaymentServer reached through a real Retrofit client, so each
 * refund is an HTTP request the server records and answers. setUp seeds a card bill of two coffees
 * (2 × 600 = 1200 cents) and a cash bill of one tea (300 cents). It also builds the history
 * loaders and the refund helper, which share one CurrentBill and one TransactionsHistory with
 * every runner. A test opens a refund either through the list presenter and bill detail
 * (openThroughTheList) or by setting the current bill and pushing the refund screen directly
 * (openRefundOf). Both paths end by entering a new IssueRefundScopeRunner into a Mortar scope
 * keyed by the pushed refund scope. The tests then drive the runner and check the server's refund
 * requests, the flow's top screen and the shift and drawer records; tearDown stops the server.
 */
package com.squareup.ui.activity;

import static java.util.Arrays.asList;
import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import com.squareup.activity.AllTransactionsHistoryLoader;
import com.squareup.activity.BillsList;
import com.squareup.activity.CurrentBill;
import com.squareup.activity.LoaderState;
import com.squareup.activity.SearchResultsLoader;
import com.squareup.activity.TransactionsHistory;
import com.squareup.activity.refund.RefundData;
import com.squareup.activity.refund.RefundErrorCoordinator;
import com.squareup.activity.ActivitySearchInstrumentConverter;
import com.squareup.analytics.Analytics;
import com.squareup.api.items.ItemVariation;
import com.squareup.api.items.PricingType;
import com.squareup.badbus.BadBus;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.cashdrawer.ApgVasarioCashDrawer;
import com.squareup.cashdrawer.CashDrawerTracker;
import com.squareup.cashmanagement.CashDrawerShiftManagerForPayments;
import com.squareup.cogs.Cogs;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.container.ContainerTreeKey;
import com.squareup.http.Server;
import com.squareup.papersignature.TenderStatusCache;
import com.squareup.papersignature.TenderStatusCacheUpdater;
import com.squareup.papersignature.TenderStatusManager;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.payment.pending.PendingTransactionsStore;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.protos.client.ISO8601Date;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Bill;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.IssueRefundsRequest;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.client.bills.Refund;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.quantity.PerUnitFormatter;
import com.squareup.receiving.FailureMessage;
import com.squareup.receiving.FailureMessageFactory;
import com.squareup.receiving.StandardReceiver;
import com.squareup.sdk.reader.api.R;
import com.squareup.securetouch.CurrentSecureTouchMode;
import com.squareup.securetouch.SecureTouchFeature;
import com.squareup.server.RetrofitModule;
import com.squareup.server.bills.BillListService;
import com.squareup.server.bills.BillListServiceHelper;
import com.squareup.server.inventory.InventoryService;
import com.squareup.server.payment.BillRefundService;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.server.account.protos.AccountStatusResponse;
import com.squareup.server.account.protos.FlagsAndPermissions;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.ui.main.MainActivityScope;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.text.DayAndDateFormatter;
import com.squareup.util.BrowserLauncher;
import com.squareup.util.Clock;
import com.squareup.util.Device;
import com.squareup.util.MainThread;
import com.squareup.util.Res;
import com.squareup.x2.MaybeX2SellerScreenRunner;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.text.DateFormat;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import paymentserver.PaymentServer;
import shadow.com.google.gson.Gson;
import shadow.flow.Flow;
import shadow.flow.TestFlows;
import shadow.mortar.MortarScope;
import shadow.okhttp3.OkHttpClient;
import shadow.retrofit2.Retrofit;

/**
 * The seller lists the payments the server has, opens one and refunds part of it through the
 * refund flow's runner; the server (the payment server stand-in on 127.0.0.1) keeps what is left.
 */
@RunWith(RobolectricTestRunner.class)
public class IssueRefundFlowTest {
  /**
   * Reads real strings from the test application's resources; the failure titles and messages are
   * compared against it.
   */
  private final Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());
  private PaymentServer server;
  private Retrofit retrofit;
  /**
   * Starts on MainActivityScope; the tests check that it returns there after an error is
   * dismissed.
   */
  private Flow flow;
  /**
   * Combines the full-history and search loaders; refunds update it, so later reads see the refund
   * bill.
   */
  private TransactionsHistory history;
  /**
   * The bill being viewed or refunded; openRefundOf sets it directly and the list path reaches it
   * by a row click. After a refund it holds the refund bill.
   */
  private CurrentBill currentBill;
  private RealActivityTransactionsHistoryRefundHelper refundHelper;

  /** Streams that never emit, false, else null. */
  private static <T> T proxy(Class<T> type) {
    // Methods returning an RxJava 1 or 2 Observable get one that never emits, so subscribers stay
    // quiet instead of receiving null; boolean methods answer false and all others null.
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          if (method.getReturnType() == rx.Observable.class) return rx.Observable.never();
          if (method.getReturnType() == io.reactivex.Observable.class) {
            return io.reactivex.Observable.never();
          }
          return method.getReturnType() == boolean.class ? false : null;
        }));
  }

  private static Money usd(long cents) {
    // Amounts are in cents, so usd(600) is six dollars.
    return new Money(cents, CurrencyCode.USD);
  }

  private static IdPair id(String server) {
    // The client id adds "-c" to the server id: id("tea") pairs "tea" with "tea-c".
    return new IdPair.Builder().server_id(server).client_id(server + "-c").build();
  }

  /** A paid bill: its items, and one tender of its total. */
  private static Bill payment(String id, String date, Tender.Type type, List<Itemization> items,
      long total) {
    // One timestamp serves as the tender's creation and as the bill's creation and completion.
    ISO8601Date at = new ISO8601Date.Builder().date_string(date).build();
    // The tender id is the bill id plus "-t", so "coffees" gets tender "coffees-t", which the
    // refund request must name; the tender's total equals the bill total.
    Tender.Builder tender = new Tender.Builder()
        .tender_id_pair(id(id + "-t"))
        .type(type)
        .read_only_state(Tender.State.SETTLED)
        .dates(new Tender.Dates.Builder().created_at(at).build())
        .amounts(new Tender.Amounts.Builder().total_money(usd(total)).build());
    // Card tenders are a swiped card ending 4242; any other type gets an empty cash tender.
    if (type == Tender.Type.CARD) {
      tender.method(new Tender.Method.Builder().card_tender(new CardTender.Builder()
          .card(new CardTender.Card.Builder().brand(CardTender.Card.Brand.VISA)
              .pan_suffix("4242").entry_method(CardTender.Card.EntryMethod.SWIPED).build())
          .build()).build());
    } else {
      tender.method(new Tender.Method.Builder()
          .cash_tender(new com.squareup.protos.client.bills.CashTender.Builder().build()).build());
    }
    // The cart total and the single tender total are both total, so the one tender pays the whole
    // bill.
    return new Bill.Builder()
        .bill_id_pair(id(id))
        .cart(new Cart.Builder()
            .amounts(new Cart.Amounts.Builder().total_money(usd(total)).build())
            .line_items(new Cart.LineItems.Builder().itemization(items).build())
            .build())
        .tender(singletonList(tender.build()))
        .dates(new Bill.Dates.Builder().created_at(at).completed_at(at).build())
        .build();
  }

  private static Itemization item(String id, String name, int quantity, long each) {
    // Quantity is a string on the proto. The amounts multiply each by quantity with no tax or
    // discount, so item("coffee", "Coffee", 2, 600) totals 1200 cents. The variation price uses
    // the catalog's own cents money type.
    return new Itemization.Builder()
        .itemization_id_pair(id(id))
        .quantity(String.valueOf(quantity))
        .configuration(new Itemization.Configuration.Builder().selected_options(
            new Itemization.Configuration.SelectedOptions.Builder().item_variation_details(
                new Itemization.Configuration.SelectedOptions.ItemVariationDetails.Builder()
                    .write_only_backing_details(new Itemization.Configuration.SelectedOptions
                        .ItemVariationDetails.BackingDetails.Builder().item_variation(
                            new ItemVariation.Builder().id(id + "-v").name("Regular")
                                .pricing_type(PricingType.FIXED_PRICING)
                                .price(new com.squareup.protos.common.dinero.Money.Builder()
                                    .cents(each).currency_code(
                                        com.squareup.protos.common.dinero.CurrencyCode.USD)
                                    .build())
                                .build()).build()).build()).build()).build())
        .read_only_display_details(new Itemization.DisplayDetails.Builder()
            .item(new Itemization.DisplayDetails.Item.Builder().name(name).build()).build())
        .amounts(new Itemization.Amounts.Builder()
            .item_variation_price_money(usd(each))
            .item_variation_price_times_quantity_money(usd(each * quantity))
            .tax_money(usd(0)).discount_money(usd(0)).total_money(usd(each * quantity)).build())
        .build();
  }

  /** A class's one constructor, package-private as Dagger calls it. */
  private static <T> T construct(Class<T> type, Object... args) throws Exception {
    // Takes the first declared constructor, so the class must have exactly one; args must follow
    // its parameter order.
    Constructor<?> constructor = type.getDeclaredConstructors()[0];
    // Needed so reflection can call package-private constructors.
    constructor.setAccessible(true);
    return type.cast(constructor.newInstance(args));
  }

  @Before public void setUp() throws Exception {
    server = new PaymentServer();
    // Two coffees at 600 cents each, paid by card, for a total of 1200.
    server.bills().takePayment(payment("coffees", "2020-01-02T10:00:00Z", Tender.Type.CARD,
        singletonList(item("coffee", "Coffee", 2, 600)), 1200));
    // One tea at 300 cents, paid in cash, with a later timestamp than the coffees.
    server.bills().takePayment(payment("tea", "2020-01-03T09:00:00Z", Tender.Type.CASH,
        singletonList(item("tea", "Tea", 1, 300)), 300));
    // Points at the server's URL. The trampoline schedulers make each call finish on the calling
    // thread, so a request's result is in place when the runner call returns.
    retrofit = RetrofitModule.INSTANCE.provideAuthenticatedRetrofit(new Server(server.url()),
        new OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build(),
        Schedulers.trampoline(), Schedulers.trampoline(), new Gson(),
        new StandardReceiver(() -> true, () -> { }));

    // Starting on MainActivityScope lets the tests compare the top key against
    // MainActivityScope.INSTANCE after leaving a refund.
    flow = TestFlows.createResolvingCalculatedKeys(MainActivityScope.INSTANCE);

    Features features = proxy(Features.class);
    // Built reflectively through its first declared constructor, with the features proxy and nulls
    // for the rest.
    @SuppressWarnings("unchecked") Constructor<VoidCompSettings> voidComp =
        (Constructor<VoidCompSettings>) VoidCompSettings.class.getDeclaredConstructors()[0];
    voidComp.setAccessible(true);
    VoidCompSettings voidCompSettings = voidComp.newInstance(features, null, null, null, null);
    // One cache serves both loaders and the tender status manager below.
    TenderStatusCache cache = new TenderStatusCache(proxy(LocalSetting.class), CurrencyCode.USD);
    BillListServiceHelper bills = new BillListServiceHelper(retrofit.create(BillListService.class));
    // Loads the full history from the server through bills; construct passes the arguments by
    // position, so they follow the constructor's parameter order.
    AllTransactionsHistoryLoader all = construct(AllTransactionsHistoryLoader.class, new BadBus(),
        res, bills,
        new BillsList(), proxy(PendingTransactionsStore.class), Schedulers.trampoline(),
        Schedulers.trampoline(), proxy(MainThread.class), "merchant", cache, features,
        voidCompSettings, proxy(ConnectivityMonitor.class));
    // Loads search results through the same bills helper and cache.
    SearchResultsLoader search = construct(SearchResultsLoader.class, res, bills, new BillsList(),
        proxy(Analytics.class), Schedulers.trampoline(), Schedulers.trampoline(), "merchant",
        cache, features, voidCompSettings, new ActivitySearchInstrumentConverter());
    // Both loaders enter the same root scope before TransactionsHistory wraps them.
    MortarScope scope = MortarScope.buildRootScope().build("history");
    all.onEnterScope(scope);
    search.onEnterScope(scope);
    history = new TransactionsHistory(all, search);
    currentBill = new CurrentBill();
    // Built through the generated factory. It shares currentBill and history with the list and
    // every runner, so a refund shows up in both.
    refundHelper = RealActivityTransactionsHistoryRefundHelper_Factory.newInstance(currentBill,
        history, new TenderStatusManager(cache,
            new TenderStatusCacheUpdater(cache, null, proxy(MainThread.class))), res);
  }

  @After public void tearDown() {
    // Stops the server that setUp started; one test stops it earlier to make a bill load fail.
    server.stop();
  }

  /** The cash drawer shift: open, recording what is added to it. */
  private final List<String> shiftEvents = new java.util.ArrayList<>();
  /**
   * Boolean methods answer true, so each check the runner makes on this shift sees it as open;
   * other methods return null.
   */
  private final CashDrawerShiftManagerForPayments shift = (CashDrawerShiftManagerForPayments)
      Proxy.newProxyInstance(getClass().getClassLoader(),
          new Class<?>[] {CashDrawerShiftManagerForPayments.class}, (p, method, args) -> {
            if (method.getName().equals("addTenderWithId")) {
              shiftEvents.add(args[1] + " " + ((Money) args[0]).amount);
            }
            return method.getReturnType() == boolean.class ? true : null;
          });
  /**
   * Counts calls to openAllCashDrawers on drawers.
   */
  private int drawerOpenings;
  /**
   * Only openAllCashDrawers is overridden, to count instead of reaching a drawer; the other
   * methods keep the class's own code with the nulls passed here.
   */
  private final CashDrawerTracker drawers = new CashDrawerTracker(
      new ApgVasarioCashDrawer(null, null, null), null, null, null, null, null, null) {
    @Override public void openAllCashDrawers() {
      drawerOpenings++;
    }
  };

  /** The refund flow's runner as the refund scope makes it, on this test's flow and server. */
  private IssueRefundScopeRunner runner() {
    // Each call builds a new runner with its own features proxy and reader hub. The runner is not
    // in a scope yet, so both callers enter it with a refund scope key.
    Features features = proxy(Features.class);
    CardReaderHub hub = new CardReaderHub();
    // readerStates never emits, so the runner never learns of a connected reader; the card test
    // relies on this to reach the no-reader screen.
    CardReaderOracle oracle = new CardReaderOracle(hub, null, null, null, null, null, null, null) {
      @Override public rx.Observable<Collection<com.squareup.ui.settings.paymentdevices.ReaderState>> readerStates() {
        return rx.Observable.never();
      }
    };
    // Account status uses bankers' rounding, and the card-present refund factory returns a proxy
    // for any scope. The shift and drawers passed here are the recording fields above.
    return new IssueRefundScopeRunner(flow, res, Schedulers.trampoline(), refundHelper, features,
        "merchant", proxy(EmployeeManagement.class),
        new BillListServiceHelper(retrofit.create(BillListService.class)),
        retrofit.create(BillRefundService.class), proxy(Analytics.class),
        proxy(TransactionLedgerManager.class),
        new AccountStatusSettings(null, () -> new AccountStatusResponse.Builder()
            .features(new FlagsAndPermissions.Builder()
                .rounding_type(FlagsAndPermissions.RoundingType.BANKERS).build()).build(),
            () -> Locale.US, features, false, null),
        shift, drawers,
        scope -> proxy(CardPresentRefund.class), proxy(EmvDipScreenHandler.class),
        new FailureMessageFactory(res), oracle, new CardReaderHubUtils(hub),
        new ActivityAppletGateway.NoActivityAppletGateway(), proxy(InventoryService.class),
        proxy(Cogs.class), proxy(BrowserLauncher.class), proxy(CardReaderListeners.class), null,
        null, new BadBus(), new PerUnitFormatter(money -> "$" + money.amount, () -> Locale.US),
        proxy(MaybeX2SellerScreenRunner.class), null, proxy(SecureTouchFeature.class), null,
        new ExchangesHost.NoExchangesHost(), null, new CurrentSecureTouchMode());
  }

  /** Answers a call of the given name with the given value; else as {@link #proxy}. */
  private static <T> T answering(Class<T> type, String name, Object value) {
    // The fallback handles every other method exactly as proxy() does.
    T fallback = proxy(type);
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          // Any method with this name returns value, whatever its arguments.
          if (method.getName().equals(name)) return value;
          // Methods returning long answer 0 here, because proxy() would return null and unboxing
          // that to long would throw.
          if (method.getReturnType() == long.class) return 0L;
          // Calls the same method on the fallback proxy by reflection.
          return method.invoke(fallback, args);
        }));
  }

  /**
   * On a phone: the history's list shows the server's payments, a tapped one opens its detail,
   * and the detail's refund button enters its refund scope.
   */
  private IssueRefundScopeRunner openThroughTheList(String paymentId) throws Exception {
    Features features = proxy(Features.class);
    // Instant deposit is off in the account preferences the list reads.
    AccountStatusSettings settings = new AccountStatusSettings(() -> null,
        () -> new AccountStatusResponse.Builder().preferences(
            new com.squareup.server.account.protos.Preferences.Builder()
                .allow_instant_deposit(false).build()).build(),
        () -> Locale.US, features, false, null);
    // Answers the current time for getCurrentTimeMillis and 0 for any other long method.
    Clock clock = answering(Clock.class, "getCurrentTimeMillis", System.currentTimeMillis());
    // ExpiryCalculator and PaperSignatureSettings are built through their single constructors;
    // PaperSignatureSettings reads shared preferences named "paper-signature".
    com.squareup.activity.ExpiryCalculator expiry = construct(
        com.squareup.activity.ExpiryCalculator.class, settings, construct(
            com.squareup.papersignature.PaperSignatureSettings.class, features, null, settings,
            com.f2prateek.rx.preferences2.RxSharedPreferences.create(RuntimeEnvironment
                .getApplication().getSharedPreferences("paper-signature", 0))), clock);
    PermissionGatekeeper gatekeeper = new PermissionGatekeeper(proxy(EmployeeManagement.class));
    // The device answers true to isPhoneOrPortraitLessThan10Inches and false to other boolean
    // checks. Money formats as "$" plus the cents, so 1200 cents shows as "$1200".
    TransactionsHistoryListPresenter list = TransactionsHistoryListPresenter_Factory.newInstance(
        flow, answering(Device.class, "isPhoneOrPortraitLessThan10Inches", true), null,
        money -> "$" + money.amount,
        new PerUnitFormatter(money -> "$" + money.amount, () -> Locale.US), res, currentBill,
        () -> Locale.US,
        com.squareup.instantdeposit.InstantDepositRunner.NOT_SUPPORTED, gatekeeper,
        new ShowFullHistoryPermissionController(gatekeeper), history, expiry,
        new DayAndDateFormatter(clock, () -> Locale.US, res,
            DateFormat.getDateInstance(DateFormat.LONG, Locale.US)),
        settings, proxy(EmployeeManagement.class), features);
    // Loading the history fetches the server's bills; refresh then rebuilds the presenter's rows
    // from them.
    history.load();
    list.refresh();
    List<String> listed = new java.util.ArrayList<>();
    // Stays -1 unless a bill row has paymentId as its server id, so the adapter and the click
    // below need the payment to be on the server.
    int opened = -1;
    for (int row = 0; row < list.getRowCount(); row++) {
      // Header rows are skipped, so only bill rows are listed.
      if (list.getRowType(row) != TransactionsHistoryListPresenter.RowType.BILL) continue;
      listed.add(list.getBillRowTitle(row).toString());
      if (list.getRowBillForUiTests(row).id.id.server_id.equals(paymentId)) opened = row;
    }
    // Tea, the later payment, is listed before the coffees.
    assertEquals(asList("$300", "$1200"), listed);
    // The list view's adapter draws each row from the real layouts.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    TransactionsHistoryListView.TransactionsHistoryAdapter adapter =
        new TransactionsHistoryListView.TransactionsHistoryAdapter(activity, list, true);
    android.widget.FrameLayout parent = new android.widget.FrameLayout(activity);
    // Inflates the bill row from the real layout, which must produce a SmartLineRow.
    View billRow = adapter.getView(opened, null, parent);
    assertTrue(billRow instanceof com.squareup.ui.account.view.SmartLineRow);
    // The subtitle names the item and its quantity.
    assertEquals("Coffee × 2", list.getBillRowSubtitle(opened));
    // The header view shows the same text the presenter gives for that row.
    assertEquals(list.getHeaderText(opened), ((TextView) adapter.getHeaderView(opened, null, parent)
        .findViewById(R.id.header_text_view)).getText().toString());
    // Clicking the row pushes the bill's detail screen, as the next check shows.
    list.onRowClicked(opened);
    assertTrue(flow.getHistory().top() instanceof BillHistoryDetailScreen);

    // Connectivity answers isConnected true, so continueToRefund goes ahead and pushes a screen
    // inside the refund scope.
    BillHistoryRunner bill = new BillHistoryRunner(flow, history, currentBill, gatekeeper, clock,
        answering(ConnectivityMonitor.class, "isConnected", true), res,
        new ActivityIssueRefundStarter(flow, currentBill, history), null, null);
    bill.continueToRefund();
    // The top screen's parent key is the refund scope that the runner must be entered with.
    IssueRefundScope scope = ((InIssueRefundScope) flow.getHistory().top()).getParentKey();
    IssueRefundScopeRunner runner = runner();
    // The scope key is offered under ContainerTreeKey.SERVICE_NAME so the runner can find it from
    // its Mortar scope.
    runner.onEnterScope(MortarScope.buildRootScope()
        .withService(ContainerTreeKey.SERVICE_NAME, scope).build("refund"));
    return runner;
  }

  /** Lists the history, opens the payment with this id and enters its refund scope. */
  private IssueRefundScopeRunner openRefundOf(String paymentId) {
    // Opens the refund with nothing run before the bill loads.
    return openRefundOf(paymentId, () -> { });
  }

  /**
   * Skips the list: it loads the history, sets the current bill to the one whose server id is
   * paymentId, and pushes the refund screen. If no bill matches, currentBill keeps its previous
   * value; if several match, the last one wins.
   */
  private IssueRefundScopeRunner openRefundOf(String paymentId, Runnable beforeBillLoads) {
    history.load();
    for (BillHistory bill : history.getBills()) {
      if (bill.id.id.server_id.equals(paymentId)) currentBill.set(bill);
    }
    new ActivityIssueRefundStarter(flow, currentBill, history)
        .showStartRefundScreen(MainActivityScope.INSTANCE);
    IssueRefundScope scope = ((InIssueRefundScope) flow.getHistory().top()).getParentKey();
    // Runs before the runner enters its scope, which is when the runner requests the bill; passing
    // server::stop makes that request fail.
    beforeBillLoads.run();
    IssueRefundScopeRunner runner = runner();
    runner.onEnterScope(MortarScope.buildRootScope()
        .withService(ContainerTreeKey.SERVICE_NAME, scope).build("refund"));
    return runner;
  }

  private static <T> T latest(io.reactivex.Observable<T> values) {
    // Takes the first value a new subscriber gets, which is the latest only if the stream replays
    // its current value, as these tests expect of the runner's streams.
    return values.blockingFirst();
  }

  @Test public void twoPaymentsAreListedAndOneItemOfTheCardPaymentIsRefunded() throws Exception {
    IssueRefundScopeRunner runner = openThroughTheList("coffees");

    // openThroughTheList already loaded the history, and the seeded bills come back tea first.
    assertEquals(LoaderState.LOADED, history.getState());
    assertEquals(2, history.getBills().size());
    assertEquals("tea", history.getBills().get(0).id.id.server_id);
    assertEquals("coffees", history.getBills().get(1).id.id.server_id);
    // Entering the scope lands on the itemization screen.
    assertTrue(flow.getHistory().top() instanceof RefundItemizationScreen);
    RefundData items = latest(runner.screenData());
    // The two-coffee itemization is shown as two rows of one coffee each.
    assertEquals(asList("Coffee", "Coffee"),
        asList(items.getItemizationDetails().get(0).getName(),
            items.getItemizationDetails().get(1).getName()));

    // In item mode, selecting row 0 refunds one coffee: 600 of the 1200 cents.
    runner.onRefundModeSelected(com.squareup.activity.refund.RefundMode.ITEMS);
    runner.onItemsSelected(singletonList(0));
    assertEquals(usd(600), latest(runner.screenData()).getRefundMoney());
    // Next moves to the confirmation screen; pressing refund sends the request and, once it
    // succeeds, shows the done screen.
    runner.onNextPressed();
    assertTrue(flow.getHistory().top() instanceof IssueRefundScreen);
    runner.onRefundPressed();

    assertTrue(flow.getHistory().top() instanceof IssueRefundDoneScreen);
    // The server recorded the request; the refund names the bill, its "-t" tender, the amount and
    // a return quantity of one.
    IssueRefundsRequest sent = server.bills().refundRequests().get(0);
    Refund refund = sent.refund_request.get(0).refund;
    assertEquals("coffees", refund.write_only_linked_bill_server_token);
    assertEquals("coffees-t", refund.write_only_linked_tender_server_token);
    assertEquals(usd(600), refund.write_only_amount);
    assertEquals("1", sent.return_cart_details.cart.return_line_items.get(0)
        .return_itemization.get(0).itemization.quantity);
    // The history lists the refund and counts it on the sale; the server keeps one coffee.
    assertEquals(3, history.getBills().size());
    BillHistory sale = history.getBill(history.getBills().get(2).id);
    assertEquals(usd(600), sale.refundTotal);
    // currentBill now holds the refund bill.
    assertTrue(history.getBill(currentBill.getId()).isRefund);
    // A new refund of the same bill offers only the one coffee that is left.
    IssueRefundScopeRunner again = openRefundOf("coffees");
    assertEquals(1, latest(again.screenData()).getItemizationDetails().size());
  }

  @Test public void cashGivenBackOpensTheDrawersAndGoesIntoTheOpenShift() {
    // The tea refund goes straight to item selection with no refund mode chosen. A cash refund
    // opens the drawers once and records 300 cents as a cash refund on the shift.
    IssueRefundScopeRunner runner = openRefundOf("tea");
    runner.onItemsSelected(singletonList(0));
    runner.onNextPressed();
    runner.onRefundPressed();

    assertTrue(flow.getHistory().top() instanceof IssueRefundDoneScreen);
    assertEquals(1, drawerOpenings);
    assertEquals(singletonList("CASH_TENDER_REFUND 300"), shiftEvents);
  }

  @Test public void noCardIsReportedBeforeOneIsSwiped() {
    // No reader exists and none has reported a card, so hasCard is false.
    IssueRefundScopeRunner runner = openRefundOf("tea");

    assertFalse(runner.hasCard());
  }

  @Test public void aRefundThatCannotGoAheadSaysWhy() {
    // A chip Interac card must be presented again, and no reader here takes a tap.
    server.bills().takePayment(payment("interac", "2020-01-04T09:00:00Z", Tender.Type.CARD,
        singletonList(item("juice", "Juice", 1, 500)), 500).newBuilder()
        .tender(singletonList(new Tender.Builder().tender_id_pair(id("interac-t"))
            .type(Tender.Type.CARD).read_only_state(Tender.State.SETTLED)
            .method(new Tender.Method.Builder().card_tender(new CardTender.Builder()
                .card(new CardTender.Card.Builder().brand(CardTender.Card.Brand.INTERAC)
                    .pan_suffix("1111").entry_method(CardTender.Card.EntryMethod.EMV).build())
                .build()).build())
            .amounts(new Tender.Amounts.Builder().total_money(usd(500)).build()).build()))
        .build());
    // This bill was added after setUp, with an EMV-entered card of the brand set above. The refund
    // needs a reader that can take that card, and the oracle never reports one, so the flow stops
    // at the no-reader screen and sends nothing.
    IssueRefundScopeRunner interac = openRefundOf("interac");
    interac.onItemsSelected(singletonList(0));
    interac.onNextPressed();
    interac.onRefundPressed();
    assertTrue(flow.getHistory().top() instanceof RefundNoCardReaderScreen);
    assertTrue(server.bills().refundRequests().isEmpty());

    // The server can't be reached when the bill to refund is loaded.
    IssueRefundScopeRunner unreachable = openRefundOf("coffees", server::stop);
    // The failed bill request leads to the residual-bill error screen, which shows the network
    // error strings.
    assertTrue(flow.getHistory().top() instanceof ErrorOnRequestResidualBillScreen);
    FailureMessage failure = latest(unreachable.failureMessage());
    assertEquals(res.getString(R.string.network_error_title), failure.getTitle());
    assertEquals(res.getString(R.string.network_error_message), failure.getBody());
    // Dismissing leaves the refund and returns to MainActivityScope.
    unreachable.dismissAfterResidualBillClientError();
    assertEquals(MainActivityScope.INSTANCE, flow.getHistory().top());

    // Offline, the detail's refund button says so and starts no refund.
    currentBill.set(history.getBills().get(0));
    new BillHistoryRunner(flow, history, currentBill,
        new PermissionGatekeeper(proxy(EmployeeManagement.class)),
        answering(Clock.class, "getCurrentTimeMillis", System.currentTimeMillis()),
        proxy(ConnectivityMonitor.class), res,
        new ActivityIssueRefundStarter(flow, currentBill, history), null, null).continueToRefund();
    assertTrue(flow.getHistory().top() instanceof RefundFailureDialogScreen);
  }

  @Test public void aRefundTheServerRefusesShowsItsFailure() {
    // Both runners load the coffees bill before either refunds, so both offer the two coffees.
    IssueRefundScopeRunner first = openRefundOf("coffees");
    IssueRefundScopeRunner stale = openRefundOf("coffees");
    // The first runner refunds both coffees, all 1200 cents.
    first.onItemsSelected(asList(0, 1));
    first.onNextPressed();
    first.onRefundPressed();
    // The second flow still offers both coffees, which the server no longer has.
    stale.onItemsSelected(asList(0, 1));
    stale.onNextPressed();
    // The server gets this second request too and declines it, so the failure is not retryable and
    // is reported at the requesting stage.
    stale.onRefundPressed();

    assertTrue(flow.getHistory().top() instanceof RefundFailureScreen);
    assertEquals(2, server.bills().refundRequests().size());
    FailureMessage failure = latest(stale.failureMessage());
    assertEquals("Refund Declined", failure.getTitle());
    assertFalse(failure.getRetryable());
    assertEquals(RefundErrorCoordinator.ItemizedRefundStage.REQUESTING_REFUND,
        stale.itemizedRefundStage());

    // The error view is inflated from the real layout and bound to the stale runner.
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    View view = LayoutInflater.from(activity)
        .inflate(R.layout.activity_applet_refund_error_view, null);
    activity.setContentView(view);
    new RefundErrorCoordinator.Factory(res).create(stale).attach(view);
    assertEquals("Refund Declined",
        ((TextView) view.findViewById(R.id.refund_title)).getText().toString());
    assertEquals("The refund is more than what is left of the payment.",
        ((TextView) view.findViewById(R.id.refund_message)).getText().toString());
    // With no retry offered, the primary button is hidden.
    assertEquals(View.GONE, view.findViewById(R.id.refund_primary_button).getVisibility());

    // Cancelling leaves the refund and returns to MainActivityScope.
    stale.cancelAfterError();
    assertEquals(MainActivityScope.INSTANCE, flow.getHistory().top());
  }
}
