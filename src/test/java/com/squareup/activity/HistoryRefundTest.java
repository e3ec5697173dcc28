/*
 * Builds a transactions history from a real main loader and a real search loader over a proxied
 * bill list service, then feeds a refund response through the real refund helper. The loaders run
 * on trampoline schedulers, so load() finishes before the assertions run; feature flags answer
 * false and streams never emit. The first test loads one settled card sale and ingests a refund
 * whose tender is still awaiting a tip. It then checks that the refund joins the list ahead of the
 * sale, becomes the current bill, and is settled, cached and polled for. The second test shows
 * that one failed related-bill lookup marks the whole load as failed.
 */
package com.squareup.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.badbus.BadBus;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.papersignature.TenderStatusCache;
import com.squareup.papersignature.TenderStatusCacheUpdater;
import com.squareup.papersignature.TenderStatusManager;
import com.squareup.payment.pending.PendingTransactionsStore;
import com.squareup.protos.client.ISO8601Date;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Bill;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.GetBillFamiliesRequest;
import com.squareup.protos.client.bills.GetBillFamiliesResponse;
import com.squareup.protos.client.bills.IssueRefundsResponse;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.server.AcceptedResponse;
import com.squareup.server.StandardResponse;
import com.squareup.server.bills.BillListService;
import com.squareup.server.bills.BillListServiceHelper;
import com.squareup.settings.LocalSetting;
import com.squareup.settings.server.Features;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.ui.activity.RealActivityTransactionsHistoryRefundHelper;
import com.squareup.ui.activity.RealActivityTransactionsHistoryRefundHelper_Factory;
import com.squareup.util.MainThread;
import com.squareup.util.Res;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.mortar.MortarScope;

/**
 * The sales history lists the bills the server has; a refund the server answered for one of them
 * is listed as its own bill, counted on the sale, made the current bill, and its card tender is
 * settled with a status poll scheduled.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryRefundTest {
  /**
   * Runnables the recording main thread was asked to run later; the refund's tender-status poll
   * lands here and is never run.
   */
  private final List<Runnable> polls = new ArrayList<>();
  /**
   * Real resources from the Robolectric application, so the loaders and the refund helper can look
   * up strings.
   */
  private final Res res = new Res.RealRes(RuntimeEnvironment.getApplication().getResources());

  /** Streams that never emit, false, else null. */
  private static <T> T proxy(Class<T> type) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> {
          // RxJava 1 and RxJava 2 return types each get a never-emitting stream of their own kind,
          // so code that subscribes to them does not get null.
          if (method.getReturnType() == rx.Observable.class) return rx.Observable.never();
          if (method.getReturnType() == io.reactivex.Observable.class) {
            return io.reactivex.Observable.never();
          }
          return method.getReturnType() == boolean.class ? false : null;
        }));
  }

  /**
   * The amount is in cents, so usd(1200) is twelve dollars.
   */
  private static Money usd(long cents) {
    return new Money.Builder().amount(cents).currency_code(CurrencyCode.USD).build();
  }

  /**
   * Builds one completed bill with a single tender whose total equals the cart total. Ids derive
   * from the given id, so bill("refund", ...) gets client id "refund-c" and tender id "refund-t",
   * which is the token later found in the status cache.
   */
  private static Bill bill(String id, String date, Tender.Type type, Tender.State state,
      long total) {
    ISO8601Date at = new ISO8601Date.Builder().date_string(date).build();
    return new Bill.Builder()
        .bill_id_pair(new IdPair.Builder().server_id(id).client_id(id + "-c").build())
        .cart(new Cart.Builder()
            .amounts(new Cart.Amounts.Builder().total_money(usd(total)).build()).build())
        .tender(asList(new Tender.Builder()
            .tender_id_pair(new IdPair.Builder().server_id(id + "-t").build())
            .type(type)
            .read_only_state(state)
            .amounts(new Tender.Amounts.Builder().total_money(usd(total)).build())
            .build()))
        .dates(new Bill.Dates.Builder().created_at(at).completed_at(at).build())
        .build();
  }

  /**
   * In the default service the sale names no related bills, so loading makes no lookup that could
   * fail.
   */
  private final BillListService service = service(false);

  /**
   * The page lists one sale; with a related bill, the sale names one the page lacks, and the
   * request for that bill's family fails for want of network.
   */
  private static BillListService service(boolean withRelatedBill) {
    // Every method of the proxy answers the same way, reading args[0] as the
    // GetBillFamiliesRequest; only the successOrFailure path is implemented.
    return (BillListService) Proxy.newProxyInstance(
      BillListService.class.getClassLoader(), new Class<?>[] {BillListService.class},
      (p, method, args) -> new AcceptedResponse<>(
          new StandardResponse.Factory<GetBillFamiliesResponse>() {
            @Override public Single<SuccessOrFailure<GetBillFamiliesResponse>> successOrFailure(
                Function1<? super GetBillFamiliesResponse, Boolean> ok) {
              GetBillFamiliesRequest request = (GetBillFamiliesRequest) args[0];
              // A request carrying a bill server token in its query is the lookup for a related
              // bill, and it fails with a network error; any other request gets the page with the
              // one sale.
              if (request.query != null && request.query.bill_server_token != null) {
                return Single.just(new SuccessOrFailure.ShowFailure<>(
                    ReceivedResponse.Error.NetworkError.INSTANCE));
              }
              return Single.just(new SuccessOrFailure.HandleSuccess<>(
                  new GetBillFamiliesResponse.Builder().bill_family(asList(
                      new GetBillFamiliesResponse.BillFamily.Builder()
                          .bill(bill("sale", "2020-01-02T10:00:00Z", Tender.Type.CARD,
                              Tender.State.SETTLED, 1200))
                          .related_bill_tokens(withRelatedBill ? asList("refund") : asList())
                          .build()))
                      .build()));
            }

            @Override public Single<ReceivedResponse<GetBillFamiliesResponse>> receivedResponse(
                Function1<? super GetBillFamiliesResponse, Boolean> ok) {
              // These three paths throw, so any load that takes one of them fails the test.
              throw new UnsupportedOperationException();
            }

            @Override public SuccessOrFailure<GetBillFamiliesResponse> blockingSuccessOrFailure(
                Function1<? super GetBillFamiliesResponse, Boolean> ok) {
              throw new UnsupportedOperationException();
            }

            @Override public ReceivedResponse<GetBillFamiliesResponse> blocking(
                Function1<? super GetBillFamiliesResponse, Boolean> ok) {
              throw new UnsupportedOperationException();
            }
          }));
  }

  private TransactionsHistory history(TenderStatusCache cache) throws Exception {
    return history(cache, service);
  }

  @SuppressWarnings("unchecked")
  private TransactionsHistory history(TenderStatusCache cache, BillListService service)
      throws Exception {
    // Every boolean feature query answers false and every stream never emits.
    Features features = proxy(Features.class);
    // Uses the first declared constructor, made accessible, with Features followed by four nulls;
    // this works only while that constructor keeps that shape.
    Constructor<VoidCompSettings> voidComp =
        (Constructor<VoidCompSettings>) VoidCompSettings.class.getDeclaredConstructors()[0];
    voidComp.setAccessible(true);
    VoidCompSettings voidCompSettings = voidComp.newInstance(features, null, null, null, null);
    // One helper over the proxied service is shared by both loaders.
    BillListServiceHelper helper = new BillListServiceHelper(service);
    // The main loader gets a plain proxy main thread, so nothing it schedules is recorded; only
    // the refund helper's updater below uses the recording one.
    AllTransactionsHistoryLoader main = new AllTransactionsHistoryLoader(new BadBus(), res,
        helper, new BillsList(), proxy(PendingTransactionsStore.class),
        Schedulers.trampoline(), Schedulers.trampoline(), proxy(MainThread.class), "merchant",
        cache, features, voidCompSettings, proxy(ConnectivityMonitor.class));
    SearchResultsLoader search = new SearchResultsLoader(res, helper, new BillsList(),
        proxy(com.squareup.analytics.Analytics.class), Schedulers.trampoline(),
        Schedulers.trampoline(), "merchant", cache, features, voidCompSettings,
        new ActivitySearchInstrumentConverter());
    // Both loaders enter the same root scope before the history wraps them.
    MortarScope scope = MortarScope.buildRootScope().build("history");
    main.onEnterScope(scope);
    search.onEnterScope(scope);
    return new TransactionsHistory(main, search);
  }

  @Test public void aPaidBillIsListedAndItsRefundIsListedCountedAndSettled() throws Exception {
    // One status cache serves both the loaders and the tender status manager, so the refund tender
    // recorded by the manager is what cache.contains checks later.
    TenderStatusCache cache = new TenderStatusCache(proxy(LocalSetting.class),
        CurrencyCode.USD);
    // Captures every executeDelayed runnable into polls without running it; other calls answer
    // false or null.
    MainThread recording = (MainThread) Proxy.newProxyInstance(MainThread.class.getClassLoader(),
        new Class<?>[] {MainThread.class}, (p, method, args) -> {
          if (method.getName().equals("executeDelayed")) polls.add((Runnable) args[0]);
          return method.getReturnType() == boolean.class ? false : null;
        });
    TransactionsHistory history = history(cache);
    // Runs to completion on the trampoline schedulers before the next line.
    history.load();

    assertEquals(LoaderState.LOADED, history.getState());
    assertEquals(1, history.getBills().size());
    BillHistory sale = history.getBills().get(0);
    assertEquals("sale", sale.id.id.server_id);
    assertEquals(usd(1200), sale.tenders.get(0).amount);

    // The sale is current before the refund, so the later check shows that the helper moved the
    // current bill to the refund.
    CurrentBill currentBill = new CurrentBill();
    currentBill.set(sale);
    RealActivityTransactionsHistoryRefundHelper refundHelper =
        RealActivityTransactionsHistoryRefundHelper_Factory.newInstance(currentBill, history,
            new TenderStatusManager(cache, new TenderStatusCacheUpdater(cache, null, recording)),
            res);
    // The refund's card tender arrives as AWAITING_MERCHANT_TIP for 1200, the full sale amount,
    // and the helper returns it as a history bill.
    BillHistory refund = refundHelper.ingestRefundsResponse(sale,
        new IssueRefundsResponse.Builder().bill(bill("refund", "2020-01-03T10:00:00Z",
            Tender.Type.CARD, Tender.State.AWAITING_MERCHANT_TIP, 1200)).build());

    assertTrue(refund.isRefund);
    assertEquals(usd(1200), refund.refundAmount);
    // Although it arrived awaiting a tip, the refund's tender is reported as settled.
    assertEquals(Tender.State.SETTLED, refund.tenders.get(0).tenderState);
    assertEquals(refund.id, currentBill.getId());
    // "refund-t" is the tender token that bill() built for the refund; exactly one delayed poll
    // was scheduled through the recording main thread.
    assertTrue(cache.contains("refund-t"));
    assertEquals(1, polls.size());

    List<BillHistory> bills = history.getBills();
    // The refund is now listed as its own bill, first, ahead of the sale.
    assertEquals(2, bills.size());
    assertEquals("refund", bills.get(0).id.id.server_id);
    // Looked up again by id, the sale carries the refund: refundTotal is the full 1200, and its
    // related refund points at the sale's own tender, "sale-t".
    BillHistory refunded = history.getBill(sale.id);
    assertEquals(usd(1200), refunded.refundTotal);
    assertEquals("sale-t", refunded.getRelatedRefundBills().get(0).getTenderId());
    TenderHistory saleTender = refunded.tenders.get(0);
    // The sale's own card tender was built SETTLED, so it does not count as unsettled.
    assertFalse(saleTender.isUnsettledCardTender());
  }

  @Test public void aFailedRequestForARelatedBillFailsTheLoad() throws Exception {
    // service(true) makes the sale name a related bill whose lookup fails for want of network.
    TransactionsHistory history = history(
        new TenderStatusCache(proxy(LocalSetting.class), CurrencyCode.USD), service(true));
    history.load();

    // One failed related-bill lookup fails the whole load, even though the page itself was
    // answered.
    assertEquals(LoaderState.FAILED, history.getState());
  }
}
