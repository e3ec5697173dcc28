/*
 * Drives the helper with a service lambda that records each request it is given and answers with
 * an AcceptedResponse whose factory yields one fixed success. Only successOrFailure is
 * implemented, and the other three factory methods throw, so the first test passes only if the
 * helper goes through successOrFailure. That test checks what the helper puts into its requests.
 * The rest expect IllegalStateException from the getTransactionSummaries call itself, since they
 * never subscribe to a Single.
 */
package com.squareup.server.transactions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.squareup.protos.client.bills.PaymentInstrument;
import com.squareup.protos.common.time.DateTime;
import com.squareup.protos.transactionsfe.ListTransactionsRequest;
import com.squareup.protos.transactionsfe.ListTransactionsResponse;
import com.squareup.protos.transactionsfe.SearchInstrument;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.server.AcceptedResponse;
import com.squareup.server.StandardResponse;
import io.reactivex.Single;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

/**
 * Transaction summaries are asked for by a non-empty time range and a query; a half-open range,
 * an empty one and an instrument search without its entry method are refused before any request.
 */
public class ProcessedTransactionsServiceHelperTest {
  /**
   * Requests in the order the helper sent them, which the first test reads back by index.
   */
  private final List<ListTransactionsRequest> sent = new ArrayList<>();
  /**
   * One shared answer, so assertSame proves the helper passes the service's result through
   * unchanged.
   */
  private final SuccessOrFailure<ListTransactionsResponse> answer =
      new SuccessOrFailure.HandleSuccess<>(new ListTransactionsResponse.Builder().build());
  private final ProcessedTransactionsServiceHelper helper =
      new ProcessedTransactionsServiceHelper(request -> {
        sent.add(request);
        return new AcceptedResponse<>(new StandardResponse.Factory<ListTransactionsResponse>() {
          @Override public Single<SuccessOrFailure<ListTransactionsResponse>> successOrFailure(
              Function1<? super ListTransactionsResponse, Boolean> ok) {
            return Single.just(answer);
          }

          @Override public Single<ReceivedResponse<ListTransactionsResponse>> receivedResponse(
              Function1<? super ListTransactionsResponse, Boolean> ok) {
            // Throwing here makes any use of this path fail the test.
            throw new UnsupportedOperationException();
          }

          @Override public SuccessOrFailure<ListTransactionsResponse> blockingSuccessOrFailure(
              Function1<? super ListTransactionsResponse, Boolean> ok) {
            throw new UnsupportedOperationException();
          }

          @Override public ReceivedResponse<ListTransactionsResponse> blocking(
              Function1<? super ListTransactionsResponse, Boolean> ok) {
            throw new UnsupportedOperationException();
          }
        });
      });

  /**
   * Builds a DateTime from microseconds, the unit instant_usec holds.
   */
  private static DateTime at(long usec) {
    return new DateTime.Builder().instant_usec(usec).build();
  }

  @Test public void sendsTheRangeAndTheQuery() {
    // 1000 to 1001 is the smallest non-empty range: one microsecond, with the start inclusive and
    // the end exclusive.
    assertSame(answer, helper.getTransactionSummaries(at(1000), at(1001), "latte", null)
        .blockingGet());
    // All nulls is accepted, and the request then carries neither a range nor a query.
    assertSame(answer, helper.getTransactionSummaries(null, null, null, null).blockingGet());

    ListTransactionsRequest ranged = sent.get(0);
    assertEquals(at(1000), ranged.date_range.inclusive_start);
    assertEquals(at(1001), ranged.date_range.exclusive_end);
    assertEquals("latte", ranged.query.query_string);
    assertNull(sent.get(1).date_range);
    assertNull(sent.get(1).query);
  }

  @Test(expected = IllegalStateException.class) public void anEmptyRangeIsRefused() {
    // A start equal to its end is an empty range, so the call throws.
    helper.getTransactionSummaries(at(1000), at(1000), null, null);
  }

  @Test(expected = IllegalStateException.class) public void aHalfOpenRangeIsRefused() {
    // A start with no end is refused as well.
    helper.getTransactionSummaries(at(1000), null, null, null);
  }

  @Test(expected = IllegalStateException.class)
  public void anInstrumentSearchNeedsItsEntryMethod() {
    // The instrument is set but has no entry method, which the helper refuses.
    helper.getTransactionSummaries(null, null, null, new SearchInstrument.Builder()
        .payment_instrument(new PaymentInstrument.Builder().build())
        .build());
  }
}
