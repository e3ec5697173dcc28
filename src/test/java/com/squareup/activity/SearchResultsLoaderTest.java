/*
 * Drives a real search loader whose bill list service is a proxy. The proxy records each request
 * and answers with whatever the answer field holds at that moment, on trampoline schedulers so
 * that load() finishes in place. The text-search test loads two bill families and checks the
 * request's query and page size, the newest-first order and the tip. It then switches the answer
 * to a network failure and checks the error and the emptied list. The card test sets a swiped card
 * as the query and checks the instrument search built from it and the text shown for it.
 */
package com.squareup.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.analytics.Analytics;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.papersignature.TenderStatusCache;
import com.squareup.protos.client.ISO8601Date;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Bill;
import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.GetBillFamiliesRequest;
import com.squareup.protos.client.bills.GetBillFamiliesResponse;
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
import shadow.com.squareup.Card;
import shadow.mortar.MortarScope;
import shadow.okio.ByteString;

/**
 * Searching the transactions history: the bills of a text search come from the server's bill
 * families, newest first with their tips; a failed search says why; a swiped card is searched by
 * its encrypted track and shown by its last digits.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsLoaderTest {
  /**
   * Every request the loader sends, in order; each new test instance starts with an empty list.
   */
  private final List<GetBillFamiliesRequest> requests = new ArrayList<>();
  /**
   * Read when successOrFailure is called, so a test sets it before each load; the second load in
   * the first test therefore sees the failure.
   */
  private SuccessOrFailure<GetBillFamiliesResponse> answer;

  /**
   * Answers false for boolean methods and null for everything else, streams included.
   */
  private static <T> Object proxy(Class<T> type) {
    return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (p, method, args) -> method.getReturnType() == boolean.class ? false : null);
  }

  /**
   * Every method records args[0] as a GetBillFamiliesRequest, so only calls that take that request
   * first can reach it.
   */
  private final BillListService service = (BillListService) Proxy.newProxyInstance(
      BillListService.class.getClassLoader(), new Class<?>[] {BillListService.class},
      (p, method, args) -> {
        requests.add((GetBillFamiliesRequest) args[0]);
        return new AcceptedResponse<>(new StandardResponse.Factory<GetBillFamiliesResponse>() {
          @Override public Single<SuccessOrFailure<GetBillFamiliesResponse>> successOrFailure(
              Function1<? super GetBillFamiliesResponse, Boolean> ok) {
            return Single.just(answer);
          }

          @Override public Single<ReceivedResponse<GetBillFamiliesResponse>> receivedResponse(
              Function1<? super GetBillFamiliesResponse, Boolean> ok) {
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
        });
      });

  /**
   * JUnit builds a new instance for each test, so each test gets its own loader, requests and
   * answer.
   */
  private final SearchResultsLoader loader = newLoader();

  @SuppressWarnings("unchecked")
  private SearchResultsLoader newLoader() {
    try {
      Features features = (Features) proxy(Features.class);
      // Takes the first declared constructor and passes Features with four nulls; this relies on
      // that constructor keeping that shape.
      Constructor<VoidCompSettings> voidComp =
          (Constructor<VoidCompSettings>) VoidCompSettings.class.getDeclaredConstructors()[0];
      voidComp.setAccessible(true);
      SearchResultsLoader loader = new SearchResultsLoader(
          new Res.RealRes(RuntimeEnvironment.getApplication().getResources()),
          new BillListServiceHelper(service), new BillsList(), (Analytics) proxy(Analytics.class),
          Schedulers.trampoline(), Schedulers.trampoline(), "merchant",
          new TenderStatusCache((LocalSetting) proxy(LocalSetting.class), CurrencyCode.USD),
          features, voidComp.newInstance(features, null, null, null, null),
          new ActivitySearchInstrumentConverter());
      // The loader enters a root scope before any test calls setQuery or load.
      loader.onEnterScope(MortarScope.buildRootScope().build("test"));
      return loader;
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  private static Money usd(long cents) {
    return new Money.Builder().amount(cents).currency_code(CurrencyCode.USD).build();
  }

  /**
   * Builds a family holding one settled cash bill, created and completed at the given time, whose
   * tender carries the total and the tip; the tender id is the bill id followed by "-t".
   */
  private static GetBillFamiliesResponse.BillFamily family(String id, String completedAt,
      long total, long tip) {
    ISO8601Date date = new ISO8601Date.Builder().date_string(completedAt).build();
    Tender tender = new Tender.Builder()
        .tender_id_pair(new IdPair.Builder().server_id(id + "-t").build())
        .type(Tender.Type.CASH)
        .read_only_state(Tender.State.SETTLED)
        .amounts(new Tender.Amounts.Builder().total_money(usd(total)).tip_money(usd(tip)).build())
        .build();
    return new GetBillFamiliesResponse.BillFamily.Builder().bill(new Bill.Builder()
        .bill_id_pair(new IdPair.Builder().server_id(id).build())
        .cart(new Cart.Builder()
            .amounts(new Cart.Amounts.Builder().total_money(usd(total)).build()).build())
        .tender(asList(tender))
        .dates(new Bill.Dates.Builder().created_at(date).completed_at(date).build())
        .build()).build();
  }

  @Test public void aTextSearchLoadsTheBillsNewestFirstAndAFailureSaysWhy() {
    // The server lists the old bill first, so the loader must reorder the bills by their
    // completion time.
    answer = new SuccessOrFailure.HandleSuccess<>(new GetBillFamiliesResponse.Builder()
        .bill_family(asList(family("old", "2020-01-01T10:00:00Z", 500, 0),
            family("new", "2020-01-02T10:00:00Z", 1200, 200)))
        .build());
    loader.setQuery("latte");
    loader.load();

    // The text becomes the query string, and 16 is the page size the loader asks for.
    assertEquals("latte", requests.get(0).query.query_string);
    assertEquals(Integer.valueOf(16), requests.get(0).limit);
    assertEquals(LoaderState.LOADED, loader.getState());
    List<BillHistory> bills = loader.getBills();
    assertEquals(2, bills.size());
    assertEquals("new", bills.get(0).id.id.server_id);
    // The new bill's tip is the 200 cents set on its tender.
    assertEquals(usd(200), bills.get(0).tip);
    assertEquals("old", bills.get(1).id.id.server_id);

    // Same query with a new answer, so the next load fails with a network error.
    answer = new SuccessOrFailure.ShowFailure<>(ReceivedResponse.Error.NetworkError.INSTANCE);
    loader.load();
    assertEquals(LoaderState.FAILED, loader.getState());
    // The title comes from the real resources for a network error, and the error is not marked as
    // a failure to load more.
    assertEquals("No Internet Connection", loader.getLastError().title);
    assertEquals(false, loader.getLastError().loadingMore);
    // The failure drops the bills from the earlier successful load.
    assertTrue(loader.getBills().isEmpty());
  }

  @Test public void aSwipedCardIsSearchedByItsTrackAndShownByItsLastDigits() {
    // A card with an encrypted-track input type produces an instrument search rather than a text
    // search.
    loader.setQuery(new Card.Builder().inputType(Card.InputType.X2_ENCRYPTED_TRACK)
        .trackData("AQID").pan("4111111111111111").brand(Card.Brand.VISA).build());

    GetBillFamiliesRequest.InstrumentSearch search = loader.getQuery().instrument_search;
    assertEquals(CardTender.Card.EntryMethod.SWIPED, search.entry_method);
    // The track data string reaches the request as the encrypted swipe bytes 1, 2, 3.
    assertEquals(ByteString.of((byte) 1, (byte) 2, (byte) 3),
        search.payment_instrument.card_data.x2_card.encrypted_swipe_data);
    // The displayed query uses only the last four digits of the PAN.
    assertEquals("Card ending in 1111", loader.getQueryForDisplay());
  }
}
