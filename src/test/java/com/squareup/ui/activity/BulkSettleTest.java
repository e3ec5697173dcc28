/*
 * Runs the bulk settle runner against a local PaymentServer over real HTTP. setUp() seeds two card
 * tenders awaiting a tip, builds the rest adapter by calling RestAdapterCommonModule's provider
 * through reflection, and wires the loader, settler and runner with an inline executor and proxies
 * for the rest. openBulkSettle() opens the screen and loads the tenders; the tests then give tips,
 * settle, and check the batches the server received and the top of the flow history.
 */
package com.squareup.ui.activity;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.analytics.Analytics;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.http.Server;
import com.squareup.papersignature.PaperSignatureBatchRetryingService;
import com.squareup.papersignature.TenderStatusCache;
import com.squareup.papersignature.TenderStatusCacheUpdater;
import com.squareup.papersignature.TenderStatusManager;
import com.squareup.papersignature.TenderTipSettler;
import com.squareup.papersignature.TendersAwaitingTipCountScheduler;
import com.squareup.billhistory.model.TenderHistoryTippingCalculator;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.client.paper_signature.AddTipAndSettleRequest;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.server.RestAdapterCommonModule;
import com.squareup.server.papersignature.PaperSignatureBatchService;
import com.squareup.settings.LocalSetting;
import com.squareup.util.MainThread;
import com.squareup.util.Res;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.Executor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import paymentserver.PaymentServer;
import shadow.com.jakewharton.retrofit.Ok3Client;
import shadow.flow.Flow;
import shadow.flow.TestFlows;
import shadow.okhttp3.OkHttpClient;
import shadow.retrofit.RestAdapter;
import shadow.retrofit.client.Client;

/**
 * Tips taken on paper are settled together: the bulk settle screen lists the card tenders the
 * server says await a tip, and settles those given one (the server being the payment server
 * stand-in on 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class BulkSettleTest {
  private final Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());
  private PaymentServer server;
  private Flow flow;
  private TendersAwaitingTipLoader loader;
  private BulkSettleRunner runner;
  private TenderTipSettler settler;

  /** Runs what it is given at once; else returns false, null or a stream that never emits. */
  private static <T> T proxy(Class<T> type) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          // Running execute and post inline keeps every callback on the test thread, so each step
          // has finished before the next line runs.
          if (method.getName().equals("execute") || method.getName().equals("post")) {
            ((Runnable) args[0]).run();
            return null;
          }
          // A never-emitting Observable can be subscribed to but delivers nothing, where null
          // would fail on subscribe.
          if (method.getReturnType() == io.reactivex.Observable.class) {
            return io.reactivex.Observable.never();
          }
          // isConnected is the one method that answers true; every other boolean is false.
          if (method.getName().equals("isConnected")) return true;
          return method.getReturnType() == boolean.class ? false : null;
        }));
  }

  /**
   * A USD card tender identified by its server id, in the awaiting-merchant-tip state.
   */
  private static Tender cardTender(String id, long cents) {
    return new Tender.Builder()
        .tender_id_pair(new IdPair.Builder().server_id(id).build())
        .type(Tender.Type.CARD)
        .read_only_state(Tender.State.AWAITING_MERCHANT_TIP)
        .amounts(new Tender.Amounts.Builder()
            .total_money(new Money(cents, CurrencyCode.USD)).build())
        .build();
  }

  @Before public void setUp() throws Exception {
    server = new PaymentServer();
    // Two bills, dinner (4000) and lunch (1500), each with one tender; the tests expect the loader
    // to list them in this order.
    server.tips().awaitTip(new IdPair.Builder().server_id("dinner").build(),
        cardTender("dinner-t", 4000));
    server.tips().awaitTip(new IdPair.Builder().server_id("lunch").build(),
        cardTender("lunch-t", 1500));

    // The provider is looked up by its parameter types, made accessible and then called with a
    // null receiver, as a static method.
    Method protoAdapter = RestAdapterCommonModule.class.getDeclaredMethod(
        "provideProtoRestAdapter", Server.class, Client.class, Executor.class,
        com.squareup.thread.executor.MainThread.class);
    protoAdapter.setAccessible(true);
    // The executor runs each callback in place, so each call's callback has run before the caller
    // continues.
    RestAdapter adapter = (RestAdapter) protoAdapter.invoke(null, new Server(server.url()),
        new Ok3Client(new OkHttpClient()), (Executor) Runnable::run, proxy(MainThread.class));
    PaperSignatureBatchRetryingService service = new PaperSignatureBatchRetryingService(
        adapter.create(PaperSignatureBatchService.class), proxy(MainThread.class));

    // The history starts at the transactions history screen, where a finished bulk settle returns.
    flow = TestFlows.createResolvingCalculatedKeys(TransactionsHistoryScreen.INSTANCE);

    TenderStatusCache cache = new TenderStatusCache(proxy(LocalSetting.class), CurrencyCode.USD);
    ConnectivityMonitor connectivity = proxy(ConnectivityMonitor.class);
    // The loader, settler and count scheduler share one retrying service and so the one server.
    loader = TendersAwaitingTipLoader_Factory.newInstance(service);
    settler = new TenderTipSettler(service, new TenderStatusManager(cache,
        new TenderStatusCacheUpdater(cache, null, proxy(MainThread.class))),
        new TenderHistoryTippingCalculator());
    runner = BulkSettleRunner_Factory.newInstance(loader, settler, flow, res,
        proxy(Analytics.class), new SettleTipConnectivityUtils(connectivity),
        connectivity, new TendersAwaitingTipCountScheduler(service, proxy(MainThread.class), null,
            connectivity));
  }

  @After public void tearDown() {
    server.stop();
  }

  /** The button opens bulk settle, whose list is what the server has awaiting a tip. */
  private List<TenderHistory> openBulkSettle() {
    // The presenter gets null as its first argument; opening the screen needs only the flow.
    BulkSettleButtonPresenter_Factory.newInstance(null, flow).onClicked();
    assertTrue(flow.getHistory().top() instanceof BulkSettleScreen);
    loader.load();
    assertEquals(TendersAwaitingTipLoader.LoadState.LOADED, loader.getLoadState());
    return loader.getTenders();
  }

  @Test public void theTendersGivenATipAreSettledTogether() {
    List<TenderHistory> tenders = openBulkSettle();
    assertEquals(2, tenders.size());
    TenderEditState dinner = new TenderEditState(tenders.get(0));
    // Only dinner gets a tip, 800, so only dinner is settled.
    dinner.tenderHistory = dinner.tenderHistory.withTip(new Money(800L, CurrencyCode.USD), null);
    runner.addTender(dinner);
    runner.onSettleClicked();

    AddTipAndSettleRequest sent =
        server.tips().batches().get(0).add_tip_and_settle_request_list.get(0);
    assertEquals(1, server.tips().batches().get(0).add_tip_and_settle_request_list.size());
    assertEquals("dinner-t", sent.tender_id);
    assertEquals("dinner", sent.bill_id_pair.server_id);
    assertEquals(new Money(800L, CurrencyCode.USD), sent.tip_money);
    // A successful settle returns to the transactions history screen.
    assertEquals(TransactionsHistoryScreen.INSTANCE, flow.getHistory().top());
    // Only the lunch still awaits its tip.
    assertEquals(singletonList("lunch-t"), new java.util.ArrayList<>(openBulkSettleIds()));
  }

  private java.util.Set<String> openBulkSettleIds() {
    // Reopens bulk settle so the loader fetches afresh and its ids reflect the settle just made.
    openBulkSettle();
    return loader.getTenderIds();
  }

  @Test public void aBatchTheServerRefusesOffersARetryAndLeavingAsksFirst() {
    List<TenderHistory> tenders = openBulkSettle();
    // Tips the second tender, lunch, with 200.
    TenderEditState lunch = new TenderEditState(tenders.get(1).withTip(
        new Money(200L, CurrencyCode.USD), null));
    // The lunch's tip is settled from another device meanwhile.
    settler.settleTips(singletonList(lunch.tenderHistory),
        new PaperSignatureBatchRetryingService.PaperSignatureCallback<Void>() {
          @Override public void onSuccess(Void result) {
          }

          @Override public void onFailure(String errorTitle, String errorMessage) {
          }
        });
    // The runner now settles lunch a second time, which the server refuses.
    runner.addTender(lunch);
    runner.onSettleClicked();

    // Two batches reached the server: the one sent directly through the settler and the runner's.
    assertEquals(2, server.tips().batches().size());
    // The refusal brings up the failure dialog, and the runner no longer counts a settle as in
    // flight.
    assertTrue(flow.getHistory().top() instanceof BulkTipSettlementFailedDialogScreen);
    assertEquals(false, runner.isSettleInFlight());
    // Declining the retry sends nothing more, so the batch count stays at 2.
    runner.onTipSettlementFailedPopupResult(false);
    assertEquals(2, server.tips().batches().size());
    // Goes back from the dialog to bulk settle.
    flow.goBack();

    // Leaving with a tip typed asks first; discarding leaves bulk settle.
    runner.onBackPressed();
    assertTrue(flow.getHistory().top() instanceof CloseWithoutSettlingDialogScreen);
    // Answering false lands on the transactions history screen, the screen below bulk settle.
    runner.onCloseWithoutSettlingPopupResult(false);
    assertEquals(TransactionsHistoryScreen.INSTANCE, flow.getHistory().top());
  }
}
