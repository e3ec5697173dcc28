/*
 * Checks the rules that transaction history types enforce on their input: summary ids,
 * store-and-forward state, id matching, time intervals and search configuration. pending() and
 * processed() build historical summaries with one fixed amount of 1250 USD and the epoch date,
 * varying only the ids and, for pending ones, the store-and-forward state. Rejected input surfaces
 * as IllegalStateException, which the tests catch with assertThrows.
 */
package com.squareup.transactionhistory;

import com.squareup.protos.client.bills.CardTender;
import com.squareup.protos.client.bills.PaymentInstrument;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.protos.transactionsfe.SearchInstrument;
import com.squareup.transactionhistory.historical.HistoricalTransactionSummary;
import com.squareup.transactionhistory.historical.HistoricalTransactionSummaryKt;
import com.squareup.transactionhistory.pending.PendingTransactionSummary;
import com.squareup.transactionhistory.pending.StoreAndForwardState;
import java.util.Collections;
import java.util.Date;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class TransactionHistoryRulesTest {
  private final Money money = new Money.Builder().amount(1250L).currency_code(CurrencyCode.USD).build();

  private HistoricalTransactionSummary pending(String clientId, String serverId, StoreAndForwardState state) {
    return HistoricalTransactionSummary.Companion.newHistoricalSummaryForPendingTransaction(
        clientId, serverId, new Date(0), state, money, null, null, null, null, null);
  }

  private HistoricalTransactionSummary processed(String clientId, String serverId) {
    return HistoricalTransactionSummary.Companion.newHistoricalSummaryForProcessedTransaction(
        clientId, serverId, new Date(0), TransactionType.SALE, money, null, null, null, null, null,
        null, null, null, null, Collections.emptyList());
  }

  @Test public void summariesNeedOneNonBlankId() {
    // Null and blank ids both count as missing: a null client id with a space-only server id is
    // rejected, just as an empty client id with a null server id is.
    assertThrows(IllegalStateException.class, () -> pending(null, " ", null));
    assertThrows(IllegalStateException.class, () -> processed("", null));
    // The pending-summary factory applies the same rule when both ids are null.
    assertThrows(IllegalStateException.class,
        () -> PendingTransactionSummary.Companion.newPendingTransactionSummary(
            null, null, new Date(0), null, money, null, null, null, null, null));
    // Where one id is given, the missing one is stored as an empty string rather than null.
    assertEquals("", pending("client-1", null, null).getServerId());
    assertEquals("", processed(null, "server-1").getClientId());
  }

  @Test public void storeAndForwardStateTellsPendingFromProcessed() {
    HistoricalTransactionSummary untracked = pending("c", null, null);
    // A null state given for a pending summary comes back as UNTRACKED, which counts as pending
    // but not as store-and-forward; STORED and FORWARDED both count as store-and-forward.
    assertEquals(StoreAndForwardState.UNTRACKED, untracked.getStoreAndForwardState());
    assertTrue(HistoricalTransactionSummaryKt.isPending(untracked));
    assertFalse(HistoricalTransactionSummaryKt.isStoreAndForward(untracked));
    assertTrue(HistoricalTransactionSummaryKt.isStoreAndForward(
        pending("c", null, StoreAndForwardState.STORED)));
    assertTrue(HistoricalTransactionSummaryKt.isStoreAndForward(
        pending("c", null, StoreAndForwardState.FORWARDED)));
    // A processed summary is neither pending nor store-and-forward.
    HistoricalTransactionSummary done = processed("c", "s");
    assertTrue(HistoricalTransactionSummaryKt.isProcessed(done));
    assertFalse(HistoricalTransactionSummaryKt.isPending(done));
    assertFalse(HistoricalTransactionSummaryKt.isStoreAndForward(done));
  }

  @Test public void summariesMatchOnlyOnANonBlankEqualId() {
    // The client ids c and c match, which is enough even though one server id is blank.
    assertTrue(TransactionHistoriesKt.atLeastOneIdEqualAndNonBlank(
        pending("c", null, null), processed("c", "s")));
    // Both server ids are blank: equal, yet no match.
    assertFalse(TransactionHistoriesKt.atLeastOneIdEqualAndNonBlank(
        pending("a", null, null), pending("b", null, null)));
    // allIdsEqual fails here because the server ids differ: an empty one against s.
    assertFalse(TransactionHistoriesKt.allIdsEqual(pending("c", null, null), processed("c", "s")));
  }

  @Test public void queryIntervalAndInstrumentAreChecked() {
    // An interval whose start and end are both 1000 ms is rejected; 0 to 1 is accepted and keeps 0
    // as its inclusive start.
    assertThrows(IllegalStateException.class,
        () -> TimeInterval.Companion.withStartAndEndTime(new Date(1000), new Date(1000)));
    assertEquals(new Date(0),
        TimeInterval.Companion.withStartAndEndTime(new Date(0), new Date(1)).getStartTimeInclusive());
    SearchInstrument keyedOnly =
        new SearchInstrument.Builder().entry_method(CardTender.Card.EntryMethod.KEYED).build();
    // A search instrument with only an entry method is rejected; adding a payment instrument makes
    // it acceptable, and the configuration returns it equal to what it was given.
    assertThrows(IllegalStateException.class, () -> new Configuration(null, null, keyedOnly));
    SearchInstrument complete =
        keyedOnly.newBuilder().payment_instrument(new PaymentInstrument.Builder().build()).build();
    assertEquals(complete, new Configuration(null, null, complete).getSearchInstrument());
  }
}
