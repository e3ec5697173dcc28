package com.squareup.activity;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.BillHistoryId;
import com.squareup.transactionhistory.pending.StoreAndForwardState;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.inject.Inject;

import static com.squareup.transactionhistory.pending.StoreAndForwardState.FORWARDED;
import static com.squareup.transactionhistory.pending.StoreAndForwardState.STORED;

/**
 * The bills the history loaders show, newest first, pending and completed together, indexed by
 * key (the client id when it is set, otherwise the server id). Replacing is "safe": a forwarded
 * bill always wins, an existing forwarded bill is only replaced by another forwarded one, and a
 * pending bill never replaces a completed one. The same rules as {@link TransactionSummariesList}
 * keeps for transaction summaries.
 */
public class BillsList {
  private static final Comparator<BillHistory> NEWEST_FIRST =
      (a, b) -> b.time.compareTo(a.time);

  private final List<BillHistory> bills = new ArrayList<>();
  private final Map<String, BillHistory> billsByKey = new LinkedHashMap<>();

  @Inject public BillsList() {
  }

  public BillHistory getBill(BillHistoryId id) {
    return billsByKey.get(asKey(id));
  }

  /** A copy, so callers never see later changes. */
  public List<BillHistory> getBills() {
    return new ArrayList<>(bills);
  }

  public void addOrSafelyReplace(BillHistory bill) {
    addOrSafelyReplaceUnsorted(bill);
    sort();
  }

  public void addOrSafelyReplace(Collection<BillHistory> incoming) {
    for (BillHistory bill : incoming) {
      addOrSafelyReplaceUnsorted(bill);
    }
    sort();
  }

  /** Adds the bill unless one with the same key is already there. */
  public boolean addIfNotPresent(BillHistory bill) {
    if (billsByKey.containsKey(asKey(bill.id))) return false;
    add(bill);
    sort();
    return true;
  }

  public boolean safelyReplaceIfPresent(BillHistory bill) {
    BillHistory existing = billsByKey.get(asKey(bill.id));
    if (existing == null) return false;
    if (bill.storeAndForward != FORWARDED) {
      if (existing.storeAndForward == FORWARDED) return false;
      // Never downgrade a completed bill.
      if (bill.pending && !existing.pending) return false;
    }
    replace(existing, bill);
    sort();
    return true;
  }

  /**
   * Takes the pending bills now known: pending bills that are gone are dropped (a stored one only
   * once its forwarded version arrives), the others are added or safely replaced. Completed bills
   * stay.
   */
  public void safelyReplacePendingBills(Collection<BillHistory> pendingBills) {
    // Bills sharing a key keep the forwarded one, else the later one.
    Map<String, BillHistory> current = new LinkedHashMap<>();
    for (BillHistory bill : pendingBills) {
      String key = asKey(bill.id);
      BillHistory collected = current.get(key);
      if (collected != null && collected.storeAndForward == FORWARDED) continue;
      current.put(key, bill);
    }

    for (BillHistory bill : new ArrayList<>(bills)) {
      if (!bill.pending) continue;
      BillHistory incoming = current.get(asKey(bill.id));
      if (bill.storeAndForward == STORED) {
        if (incoming != null && incoming.storeAndForward == FORWARDED) remove(bill);
      } else if (incoming == null) {
        remove(bill);
      }
    }
    addOrSafelyReplace(current.values());
  }

  /** Forwarded payments the server has processed replace their stored versions. */
  public void recordProcessedForwardedPayments(List<BillHistory> forwarded) {
    for (BillHistory bill : forwarded) {
      BillHistory existing = billsByKey.get(asKey(bill.id));
      if (existing != null && existing.storeAndForward == STORED) {
        replace(existing, bill);
      }
    }
    sort();
  }

  /** Re-keys a bill whose id the server changed. */
  public void updateBillIdIfPresent(BillHistoryId oldId, BillHistoryId newId) {
    BillHistory existing = getBill(oldId);
    if (existing == null) return;
    remove(existing);
    add(new BillHistory.Builder(existing).setId(newId).build());
    sort();
  }

  /** Drops every bill that is not pending. */
  public void clearNonPendingBills() {
    for (BillHistory bill : new ArrayList<>(bills)) {
      if (!bill.pending) remove(bill);
    }
  }

  private void addOrSafelyReplaceUnsorted(BillHistory bill) {
    if (billsByKey.containsKey(asKey(bill.id))) {
      safelyReplaceIfPresent(bill);
    } else {
      add(bill);
    }
  }

  private void add(BillHistory bill) {
    bills.add(bill);
    billsByKey.put(asKey(bill.id), bill);
  }

  private void replace(BillHistory existing, BillHistory bill) {
    bills.set(bills.indexOf(existing), bill);
    billsByKey.put(asKey(bill.id), bill);
  }

  private void remove(BillHistory bill) {
    bills.remove(bill);
    billsByKey.remove(asKey(bill.id));
  }

  private void sort() {
    Collections.sort(bills, NEWEST_FIRST);
  }

  private static String asKey(BillHistoryId id) {
    String clientId = id.id == null ? null : id.id.client_id;
    if (clientId != null && !clientId.isEmpty()) return clientId;
    return id.id == null ? "" : id.id.server_id;
  }
}
