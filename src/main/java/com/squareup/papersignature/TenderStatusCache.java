package com.squareup.papersignature;

import com.squareup.billhistory.model.TenderHistory;
import com.squareup.money.MoneyBuilder;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.settings.LocalSetting;
import com.squareup.util.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Cache of the current tip amount for a given tender. Also caches the associated
 * bill token as a convenient way to remember that info without needing a database for it.
 */
public class TenderStatusCache {
  private final LocalSetting<Map<String, CacheEntry>> localSetting;
  private final Map<String, CacheEntry> cacheEntriesByTenderId;
  private final CurrencyCode currencyCode;
  private Set<OnTenderTipsChangedListener> listeners;

  @Inject
  public TenderStatusCache(
      LocalSetting<Map<String, CacheEntry>> localSetting,
      CurrencyCode currencyCode) {
    this.localSetting = localSetting;
    this.currencyCode = currencyCode;
    // The stored map is used directly as the live cache, so a value already saved in the setting
    // is picked up and kept up to date; an empty map is used only when nothing is stored yet.
    this.cacheEntriesByTenderId =
        localSetting.get() != null ? localSetting.get() : new LinkedHashMap<>();
    // Insertion-ordered set, so listeners are notified in the order they were added and a listener
    // added twice is called once.
    this.listeners = new LinkedHashSet<>();
  }

  public interface OnTenderTipsChangedListener {
    /**
     * Callback when there is a change in tips for the provided tender history objects.
     *
     * @param tenderHistories An unmodifiable view of the tender histories whose tips were added.
     */
    void onTenderTipsChanged(Collection<TenderHistory> tenderHistories);
  }

  /** Called whenever tips on tenders change, via {@link #addTipsFromTenders(Collection)}. */
  public void addOnTenderTipsChangedListener(OnTenderTipsChangedListener onTenderStatusChanged) {
    listeners.add(onTenderStatusChanged);
  }

  /** Stores the tips of the given tenders and notifies the listeners. */
  public void addTipsFromTenders(Collection<TenderHistory> tenderHistories) {
    // An empty batch neither writes the setting nor notifies listeners.
    if (tenderHistories.isEmpty()) {
      return;
    }
    // A null tender throws midway, leaving the tenders before it in memory but not yet saved to
    // the setting.
    for (TenderHistory newTender : tenderHistories) {
      if (newTender == null) {
        throw new IllegalArgumentException("One or more tenders is null.");
      }
      CacheEntry newEntry = CacheEntry.fromTenderHistory(newTender);
      // A tender ID already in the cache is overwritten with the newer bill ID and tip.
      cacheEntriesByTenderId.put(newTender.id, newEntry);
    }
    // Save before notifying, so listeners that read the setting see the new tips.
    saveToLocalSetting();
    fireOnTenderTipsChanged(tenderHistories);
  }

  /** Whether this cache contains tips of any tenders. */
  public boolean isEmpty() {
    return cacheEntriesByTenderId.isEmpty();
  }

  /** Whether this cache contains the given tender ID. */
  public boolean contains(String tenderId) {
    return cacheEntriesByTenderId.containsKey(tenderId);
  }

  /** @return the tip amount for the provided tender, or {@code null} if no tip is stored. */
  public Money getTipAmount(String tenderId) {
    // Throws IllegalArgumentException for an unknown or null ID rather than returning null; only a
    // stored entry with no tip yields null.
    Long tipAmount = getCacheEntry(tenderId).tipAmount;
    return tipAmount != null ? MoneyBuilder.of(tipAmount, currencyCode) : null;
  }

  /**
   * @return unmodifiable {@link Map} of (tender ID -> bill ID) entries of all tenders in the
   * cache. Every {@code String} key in this {@link Map} is guaranteed to be a valid tender ID
   * that exists in the cache.
   */
  public Map<String, String> getUnprocessedTenderAndBillIds() {
    // Built from a snapshot, so later cache changes do not show up in the returned map.
    Map<String, String> tenderAndBillIds = new LinkedHashMap<>(cacheEntriesByTenderId.size());
    for (Map.Entry<String, CacheEntry> tenderEntry : cacheEntriesByTenderId.entrySet()) {
      tenderAndBillIds.put(tenderEntry.getKey(), tenderEntry.getValue().billId);
    }
    return Collections.unmodifiableMap(tenderAndBillIds);
  }

  /**
   * A fresh copy in insertion order, safe to hold while the cache is changed.
   */
  public List<String> getUnprocessedTenderIds() {
    return new ArrayList<>(cacheEntriesByTenderId.keySet());
  }

  /** Remove the given {@code tenderId}s from the cache. */
  public void markTendersAsProcessed(List<String> tenderIds) {
    // An unknown ID throws after the earlier IDs were already removed, and those removals are not
    // saved to the setting.
    for (String tenderId : tenderIds) {
      CacheEntry oldValue = cacheEntriesByTenderId.remove(tenderId);
      if (oldValue == null) {
        throw new IllegalArgumentException("Trying to remove tender not found in cache:"
            + tenderId);
      }
    }
    saveToLocalSetting();
  }

  /**
   * Get cache entry for the provided tender ID.
   *
   * @throws IllegalArgumentException if tender was not found in the cache.
   */
  private CacheEntry getCacheEntry(String tenderId) {
    Preconditions.nonNull(tenderId, "tenderId");
    CacheEntry cacheEntry = this.cacheEntriesByTenderId.get(tenderId);
    if (cacheEntry == null) {
      throw new IllegalArgumentException("Tender ID not found in cache: " + tenderId);
    }
    return cacheEntry;
  }

  /** Cache consists of CacheEntry objects for each tender. */
  public static class CacheEntry {

    /**
     * A tender with no bill ID or no tip gives an entry with a null field; both fields take part
     * in equality.
     */
    public static CacheEntry fromTenderHistory(TenderHistory tenderHistory) {
      String billId = tenderHistory.billId == null ? null : tenderHistory.billId.server_id;
      Long tipAmount = tenderHistory.tip() != null ? tenderHistory.tip().amount : null;
      return new CacheEntry(billId, tipAmount);
    }

    public final String billId;
    public final Long tipAmount;

    CacheEntry(String billId, Long tipAmount) {
      this.billId = billId;
      this.tipAmount = tipAmount;
    }

    @Override public String toString() {
      return "CacheEntry{" +
          "billId='" + billId + '\'' +
          ", tipAmount=" + tipAmount +
          '}';
    }

    @Override public boolean equals(Object o) {
      if (this == o) return true;
      if (o == null || getClass() != o.getClass()) return false;

      CacheEntry that = (CacheEntry) o;
      if (billId != null ? !billId.equals(that.billId) : that.billId != null) return false;
      if (tipAmount != null ? !tipAmount.equals(that.tipAmount) : that.tipAmount != null) {
        return false;
      }
      return true;
    }

    @Override public int hashCode() {
      int result = billId != null ? billId.hashCode() : 0;
      result = 31 * result + (tipAmount != null ? tipAmount.hashCode() : 0);
      return result;
    }
  }

  private void saveToLocalSetting() {
    // The live map is handed over on every save, so the setting always holds the full current
    // contents.
    localSetting.set(this.cacheEntriesByTenderId);
  }

  private void fireOnTenderTipsChanged(Collection<TenderHistory> tenderHistories) {
    for (OnTenderTipsChangedListener l : listeners) {
      // Each listener gets a read-only view, so it cannot change the caller's collection.
      l.onTenderTipsChanged(Collections.unmodifiableCollection(tenderHistories));
    }
  }
}
