/*
 * Checks the retrying paper signature service against a fake server that answers each call with
 * the next queued answer and records every request. The main looper's virtual clock is moved on by
 * idle(), so retries and status polls that are scheduled with a delay run only when the test
 * reaches their time. The same fake also serves the tip settler and the tender status updater,
 * which share a tender status cache whose local setting lives in memory. Outcomes are written into
 * a list of strings so that each test can compare the whole sequence.
 */
package com.squareup.papersignature;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.billhistory.model.TenderHistoryTippingCalculator;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.client.paper_signature.AddTipAndSettleResponse;
import com.squareup.protos.client.paper_signature.CountTendersAwaitingMerchantTipRequest;
import com.squareup.protos.client.paper_signature.CountTendersAwaitingMerchantTipResponse;
import com.squareup.protos.client.paper_signature.ListTendersAwaitingMerchantTipRequest;
import com.squareup.protos.client.paper_signature.ListTendersAwaitingMerchantTipResponse;
import com.squareup.protos.client.paper_signature.SubmitTipAndSettleBatchRequest;
import com.squareup.protos.client.paper_signature.SubmitTipAndSettleBatchResponse;
import com.squareup.protos.client.paper_signature.TenderAwaitingMerchantTipProcessingStatus;
import com.squareup.protos.client.paper_signature.TenderStatusRequest;
import com.squareup.protos.client.paper_signature.TenderStatusResponse;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.server.SquareCallback;
import com.squareup.server.papersignature.PaperSignatureBatchService;
import com.squareup.settings.LocalSetting;
import com.squareup.thread.MainThreadModule;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The paper signature calls: a failure the server asks to retry is sent again after its backoff,
 * at most twice; other errors end the call at once. The tender status poll keeps asking, backing
 * off, until every tender awaiting its tip has been processed.
 */
@RunWith(RobolectricTestRunner.class) @Config(application = Application.class)
public class PaperSignatureBatchRetryingServiceTest {
  /** Answers each call with the next answer queued, on the callback it is given. */
  static class Server implements PaperSignatureBatchService {
    /**
     * FIFO of canned answers; each runs synchronously on the caller's callback, and removeFirst on
     * an empty deque throws, so any call beyond the queued answers fails the test.
     */
    final Deque<Consumer<SquareCallback<Object>>> answers = new ArrayDeque<>();
    /**
     * Requests in call order; tests pick out a request by its index.
     */
    final List<Object> requests = new ArrayList<>();

    /**
     * The request is recorded before the answer runs, so a retry or poll started from inside the
     * answer is still counted after this one.
     */
    @SuppressWarnings("unchecked") private void answer(Object request, SquareCallback<?> cb) {
      requests.add(request);
      answers.removeFirst().accept((SquareCallback<Object>) cb);
    }

    /**
     * All four endpoints go through answer, so one queue serves whichever call comes next.
     */
    @Override public void listTendersAwaitingMerchantTip(ListTendersAwaitingMerchantTipRequest r,
        SquareCallback<ListTendersAwaitingMerchantTipResponse> cb) {
      answer(r, cb);
    }

    @Override public void countTendersAwaitingMerchantTip(CountTendersAwaitingMerchantTipRequest r,
        SquareCallback<CountTendersAwaitingMerchantTipResponse> cb) {
      answer(r, cb);
    }

    @Override public void submitTipAndSettleBatch(SubmitTipAndSettleBatchRequest r,
        SquareCallback<SubmitTipAndSettleBatchResponse> cb) {
      answer(r, cb);
    }

    @Override public void tenderStatus(TenderStatusRequest r,
        SquareCallback<TenderStatusResponse> cb) {
      answer(r, cb);
    }
  }

  private final Server server = new Server();
  /**
   * The service gets the Android main thread, so the delayed retries it sets up wait for idle() to
   * move the looper on.
   */
  private final PaperSignatureBatchRetryingService service = new PaperSignatureBatchRetryingService(
      server, MainThreadModule.INSTANCE.provideAndroidMainThread());
  private final List<String> results = new ArrayList<>();
  /**
   * Shared by the count tests: a success records the count and a failure records title/message.
   */
  private final PaperSignatureBatchRetryingService.PaperSignatureCallback<
      CountTendersAwaitingMerchantTipResponse> callback =
      new PaperSignatureBatchRetryingService.PaperSignatureCallback<
          CountTendersAwaitingMerchantTipResponse>() {
        @Override public void onSuccess(CountTendersAwaitingMerchantTipResponse result) {
          results.add("count " + result.tender_awaiting_merchant_tip_count);
        }

        @Override public void onFailure(String title, String message) {
          results.add("failed " + title + "/" + message);
        }
      };

  /**
   * A success carries a count of 3 and no error text; a failure carries "Busy"/"Try later". A null
   * backoff means the answer gives no retry delay.
   */
  private static CountTendersAwaitingMerchantTipResponse count(boolean success, Integer backoff) {
    return new CountTendersAwaitingMerchantTipResponse.Builder().success(success)
        .tender_awaiting_merchant_tip_count(success ? 3 : null)
        .next_request_backoff_seconds(backoff)
        .error_title(success ? null : "Busy").error_message(success ? null : "Try later")
        .build();
  }

  /**
   * Runs every main looper task that falls due within the given span of virtual time.
   */
  private static void idle(int seconds) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
  }

  @Test public void failuresWithABackoffAreSentAgainAtMostTwice() {
    // Three failures, each asking for a 5 second backoff.
    for (int i = 0; i < 3; i++) server.answers.add(cb -> cb.call(count(false, 5)));
    service.countTendersAwaitingMerchantTip(
        new CountTendersAwaitingMerchantTipRequest.Builder().build(), callback);
    // The first call goes out at once, without waiting on the looper.
    assertEquals(1, server.requests.size());
    idle(4);
    // Four seconds are not enough for a 5 second backoff.
    assertEquals(1, server.requests.size());
    idle(1);
    idle(5);
    // Second send at 5 s, third at 10 s; the third failure is not sent again, so only one failure
    // is reported, with the error text of the last answer.
    assertEquals(3, server.requests.size());
    assertEquals(asList("failed Busy/Try later"), results);

    results.clear();
    // A 1 second backoff and then a success: the retry after one second reaches the caller as
    // "count 3".
    server.answers.add(cb -> cb.call(count(false, 1)));
    server.answers.add(cb -> cb.call(count(true, null)));
    service.countTendersAwaitingMerchantTip(
        new CountTendersAwaitingMerchantTipRequest.Builder().build(), callback);
    idle(1);
    assertEquals(asList("count 3"), results);
  }

  /**
   * Four calls, each ending on its first answer: a failure without a backoff and a client error
   * whose body asks for 5 seconds both report the body's title and message, while network and
   * server errors, which have no body, report null/null.
   */
  @Test public void errorsEndTheCallAtOnce() {
    server.answers.add(cb -> cb.call(count(false, null)));
    server.answers.add(cb -> cb.clientError(count(false, 5), 400));
    server.answers.add(SquareCallback::networkError);
    server.answers.add(cb -> cb.serverError(503));
    for (int i = 0; i < 4; i++) {
      service.countTendersAwaitingMerchantTip(
          new CountTendersAwaitingMerchantTipRequest.Builder().build(), callback);
    }
    // Ten idle seconds pass without a fifth request, so none of the four answers was sent again.
    idle(10);
    assertEquals(4, server.requests.size());
    assertEquals(asList("failed Busy/Try later", "failed Busy/Try later", "failed null/null",
        "failed null/null"), results);
  }

  /**
   * The success flag is left unset here, and that alone makes the answer a failure.
   */
  @Test public void aCountWithoutTheSuccessFlagIsAFailure() {
    server.answers.add(cb -> cb.call(new CountTendersAwaitingMerchantTipResponse.Builder()
        .error_title("Busy").error_message("Try later").build()));
    service.countTendersAwaitingMerchantTip(
        new CountTendersAwaitingMerchantTipRequest.Builder().build(), callback);
    assertEquals(asList("failed Busy/Try later"), results);
  }

  /**
   * The settler sends one batch for all tenders; it caches them as settled only when the batch
   * succeeds.
   */
  @Test public void settlingSendsOneBatchWithTipsCappedAtTheAmountThenCachesThemAsSettled() {
    TenderStatusCache cache = memoryCache();
    TenderTipSettler settler = new TenderTipSettler(service, new TenderStatusManager(cache,
        new TenderStatusCacheUpdater(cache, service,
            MainThreadModule.INSTANCE.provideAndroidMainThread())),
        new TenderHistoryTippingCalculator());
    PaperSignatureBatchRetryingService.PaperSignatureCallback<Void> settled =
        new PaperSignatureBatchRetryingService.PaperSignatureCallback<Void>() {
          @Override public void onSuccess(Void result) {
            results.add("settled");
          }

          @Override public void onFailure(String title, String message) {
            results.add("failed " + title);
          }
        };
    // Both tenders have an amount of 1000 cents; t2 asks for a tip of 5000 cents.
    List<TenderHistory> tenders = asList(awaitingTip("t1", 200), awaitingTip("t2", 5000));

    // A failure with no backoff, so the settler's caller hears of it at once and nothing is
    // cached.
    server.answers.add(cb -> cb.call(new SubmitTipAndSettleBatchResponse.Builder().success(false)
        .error_title("Offline").build()));
    settler.settleTips(tenders, settled);
    assertEquals(asList("failed Offline"), results);
    assertTrue(cache.isEmpty());

    server.answers.add(cb -> cb.call(new SubmitTipAndSettleBatchResponse.Builder().success(true)
        .build()));
    settler.settleTips(tenders, settled);
    // Index 1, because the failed batch was request 0.
    SubmitTipAndSettleBatchRequest sent = (SubmitTipAndSettleBatchRequest) server.requests.get(1);
    // t1's 200 is below its 1000 amount and goes out unchanged; t2's 5000 is sent as 1000, with a
    // total of 1000.
    assertEquals(usd(200), sent.add_tip_and_settle_request_list.get(0).tip_money);
    assertEquals("t2", sent.add_tip_and_settle_request_list.get(1).tender_id);
    assertEquals(usd(1000), sent.add_tip_and_settle_request_list.get(1).tip_money);
    assertEquals(usd(1000), sent.add_tip_and_settle_request_list.get(1).total_money);
    assertEquals(asList("failed Offline", "settled"), results);
    assertTrue(cache.contains("t1") && cache.contains("t2"));
  }

  /**
   * Amounts are in cents: usd(1000) is ten dollars.
   */
  private static Money usd(long cents) {
    return new Money.Builder().amount(cents).currency_code(CurrencyCode.USD).build();
  }

  /**
   * A card tender awaiting a merchant tip, with bill server id "b-" plus the tender id and an
   * amount of 1000 cents.
   */
  private static TenderHistory awaitingTip(String id, long tip) {
    return new TenderHistory(id, new IdPair.Builder().server_id("b-" + id).build(), usd(tip),
        TenderHistory.Type.CARD, usd(1000), Tender.State.AWAITING_MERCHANT_TIP, null);
  }

  /**
   * The one-slot array is storage that the anonymous setting can reassign; it starts as null, so
   * get(default) returns the default until the first set.
   */
  @SuppressWarnings("unchecked") private static TenderStatusCache memoryCache() {
    Map<String, TenderStatusCache.CacheEntry>[] saved = new Map[1];
    return new TenderStatusCache(new LocalSetting<Map<String, TenderStatusCache.CacheEntry>>() {
      @Override public Map<String, TenderStatusCache.CacheEntry> get() {
        return saved[0];
      }

      @Override public Map<String, TenderStatusCache.CacheEntry> get(
          Map<String, TenderStatusCache.CacheEntry> defaultValue) {
        return saved[0] != null ? saved[0] : defaultValue;
      }

      @Override public void set(Map<String, TenderStatusCache.CacheEntry> value) {
        saved[0] = value;
      }

      @Override public void remove() {
        saved[0] = null;
      }
    }, CurrencyCode.USD);
  }

  /**
   * Status polling: the first poll comes after 2 seconds, and after a poll that leaves tenders
   * unprocessed the next one comes 4 seconds later; once the cache is empty, polling stops.
   */
  @Test public void tenderStatusIsPolledWithBackoffUntilAllAreProcessed() {
    TenderStatusCache cache = memoryCache();
    Money tip = new Money.Builder().amount(100L).currency_code(CurrencyCode.USD).build();
    cache.addTipsFromTenders(asList(
        new TenderHistory("t1", new IdPair.Builder().server_id("b1").build(), tip),
        new TenderHistory("t2", new IdPair.Builder().server_id("b2").build(), tip)));
    TenderStatusCacheUpdater updater = new TenderStatusCacheUpdater(cache, service,
        MainThreadModule.INSTANCE.provideAndroidMainThread());

    // A null processing status leaves t2 unprocessed after the first poll.
    server.answers.add(cb -> cb.call(new TenderStatusResponse.Builder().success(true)
        .tender_status_list(asList(
            status("t1", TenderAwaitingMerchantTipProcessingStatus.PROCESSED),
            status("t2", null)))
        .build()));
    server.answers.add(cb -> cb.call(new TenderStatusResponse.Builder().success(true)
        .tender_status_list(asList(
            status("t2", TenderAwaitingMerchantTipProcessingStatus.PROCESSED)))
        .build()));
    updater.scheduleNextUpdateIfNecessary();
    idle(1);
    // One second is not yet the delay of the first poll.
    assertTrue(server.requests.isEmpty());
    idle(1);
    assertEquals(1, server.requests.size());
    TenderStatusRequest first = (TenderStatusRequest) server.requests.get(0);
    // The first poll asks about every tender in the cache.
    assertEquals(2, first.tender_id_list.size());
    assertEquals(asList("t2"), cache.getUnprocessedTenderIds());

    idle(3);
    // Three more seconds do not bring the second poll; the fourth does.
    assertEquals(1, server.requests.size());
    idle(1);
    assertEquals(asList("t2"), ((TenderStatusRequest) server.requests.get(1)).tender_id_list);
    assertTrue(cache.isEmpty());
    // Ten idle minutes with an empty cache bring no further request.
    idle(600);
    assertEquals(2, server.requests.size());
  }

  /**
   * A poll that comes due while the cache is empty sends nothing, and scheduling again after new
   * tips arrive must still lead to a poll.
   */
  @Test public void pollingResumesAfterAPendingPollFoundTheCacheEmpty() {
    TenderStatusCache cache = memoryCache();
    Money tip = new Money.Builder().amount(100L).currency_code(CurrencyCode.USD).build();
    cache.addTipsFromTenders(asList(
        new TenderHistory("t1", new IdPair.Builder().server_id("b1").build(), tip)));
    TenderStatusCacheUpdater updater = new TenderStatusCacheUpdater(cache, service,
        MainThreadModule.INSTANCE.provideAndroidMainThread());

    updater.scheduleNextUpdateIfNecessary();
    // t1 is processed before the first poll comes due.
    cache.markTendersAsProcessed(asList("t1"));
    idle(2);
    assertTrue(server.requests.isEmpty());

    cache.addTipsFromTenders(asList(
        new TenderHistory("t2", new IdPair.Builder().server_id("b2").build(), tip)));
    server.answers.add(cb -> cb.call(new TenderStatusResponse.Builder().success(true)
        .tender_status_list(asList(
            status("t2", TenderAwaitingMerchantTipProcessingStatus.PROCESSED)))
        .build()));
    updater.scheduleNextUpdateIfNecessary();
    idle(2);
    assertEquals(1, server.requests.size());
    assertTrue(cache.isEmpty());
  }

  /**
   * Each queued answer only keeps the callback, so the requests stay open until the test answers
   * them by hand, in the order it chooses.
   */
  @Test public void pollingGoesOnWhenTwoStatusRequestsBothReportATenderProcessed() {
    TenderStatusCache cache = memoryCache();
    Money tip = new Money.Builder().amount(100L).currency_code(CurrencyCode.USD).build();
    cache.addTipsFromTenders(asList(
        new TenderHistory("t1", new IdPair.Builder().server_id("b1").build(), tip)));
    TenderStatusCacheUpdater updater = new TenderStatusCacheUpdater(cache, service,
        MainThreadModule.INSTANCE.provideAndroidMainThread());
    List<SquareCallback<Object>> out = new ArrayList<>();
    // Three are queued: two open polls and the poll that follows them.
    for (int i = 0; i < 3; i++) server.answers.add(out::add);

    updater.scheduleNextUpdateIfNecessary();
    idle(2);
    // New tips are settled while the first status request is still out.
    new TenderStatusManager(cache, updater).cacheAsSettledAndScheduleNextUpdateIfNecessary(asList(
        new TenderHistory("t2", new IdPair.Builder().server_id("b2").build(), tip)));
    idle(2);
    assertEquals(2, server.requests.size());
    // Answering the first poll marks t1 as processed and removes it from the cache.
    out.get(0).call(new TenderStatusResponse.Builder().success(true)
        .tender_status_list(asList(
            status("t1", TenderAwaitingMerchantTipProcessingStatus.PROCESSED)))
        .build());
    // The second poll reports t1 again, although it is already gone; this must not stop the poll
    // that follows, and t2 stays unprocessed.
    out.get(1).call(new TenderStatusResponse.Builder().success(true)
        .tender_status_list(asList(
            status("t1", TenderAwaitingMerchantTipProcessingStatus.PROCESSED),
            status("t2", null)))
        .build());
    assertEquals(asList("t2"), cache.getUnprocessedTenderIds());

    // The next poll, four seconds later, asks only about t2.
    idle(4);
    assertEquals(3, server.requests.size());
    assertEquals(asList("t2"), ((TenderStatusRequest) server.requests.get(2)).tender_id_list);
  }

  /**
   * A null status stands for a tender the server has not yet processed.
   */
  private static AddTipAndSettleResponse status(String tenderId,
      TenderAwaitingMerchantTipProcessingStatus status) {
    return new AddTipAndSettleResponse.Builder().tender_id(tenderId).processing_status(status)
        .build();
  }
}
