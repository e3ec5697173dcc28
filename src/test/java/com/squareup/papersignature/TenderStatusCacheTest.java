/*
 * Uses an in-memory local setting to check what the tender status cache keeps, saves and reports,
 * and which tender ids it refuses. Every save replaces the map in the saved field, so the tests
 * can read directly what would be persisted.
 */
package com.squareup.papersignature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.squareup.billhistory.model.TenderHistory;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.settings.LocalSetting;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import org.junit.Test;

/**
 * Tips of the tenders awaiting a merchant tip, kept by tender until the server has processed
 * them, saved to the local setting and reported to listeners.
 */
public class TenderStatusCacheTest {
  /**
   * Null until the cache first saves; it stays null after an add of an empty list.
   */
  private Map<String, TenderStatusCache.CacheEntry> saved;
  private final LocalSetting<Map<String, TenderStatusCache.CacheEntry>> setting =
      new LocalSetting<Map<String, TenderStatusCache.CacheEntry>>() {
        @Override public Map<String, TenderStatusCache.CacheEntry> get() {
          return saved;
        }

        @Override public Map<String, TenderStatusCache.CacheEntry> get(
            Map<String, TenderStatusCache.CacheEntry> defaultValue) {
          return saved != null ? saved : defaultValue;
        }

        @Override public void set(Map<String, TenderStatusCache.CacheEntry> value) {
          saved = value;
        }

        @Override public void remove() {
          saved = null;
        }
      };

  private static TenderHistory tender(String id, String billId, Long tip) {
    return new TenderHistory(id, new IdPair.Builder().server_id(billId).build(),
        tip == null ? null : new Money.Builder().amount(tip).currency_code(CurrencyCode.USD).build());
  }

  /**
   * Adding nothing neither reports nor saves. Each add that does change something reports once,
   * and a later add for the same tender replaces its tip, so t1 goes from 150 to 200.
   */
  @Test public void tipsAreKeptSavedAndReported() {
    TenderStatusCache cache = new TenderStatusCache(setting, CurrencyCode.USD);
    List<Collection<TenderHistory>> reported = new ArrayList<>();
    cache.addOnTenderTipsChangedListener(reported::add);

    cache.addTipsFromTenders(new ArrayList<>());
    assertTrue(cache.isEmpty());
    assertTrue(reported.isEmpty());
    assertNull(saved);

    cache.addTipsFromTenders(Arrays.asList(tender("t1", "b1", 150L), tender("t2", "b2", null)));
    cache.addTipsFromTenders(Arrays.asList(tender("t1", "b1", 200L)));
    assertEquals(2, reported.size());
    assertEquals(Long.valueOf(200), cache.getTipAmount("t1").amount);
    assertEquals(CurrencyCode.USD, cache.getTipAmount("t1").currency_code);
    // t2 was added with no tip, and the cache answers null for it, not zero.
    assertNull(cache.getTipAmount("t2"));
    // Ids come back in the order they were first added.
    assertEquals(Arrays.asList("t1", "t2"), cache.getUnprocessedTenderIds());
    assertEquals("b2", cache.getUnprocessedTenderAndBillIds().get("t2"));
    // The saved entry holds the bill's server id and the tip amount in cents.
    assertEquals(new TenderStatusCache.CacheEntry("b1", 200L), saved.get("t1"));

    // A new cache picks up what was saved.
    TenderStatusCache reopened = new TenderStatusCache(setting, CurrencyCode.USD);
    // The new cache reads the saved map instead of starting out empty.
    assertTrue(reopened.contains("t2"));
    assertSame(saved, setting.get());
  }

  /**
   * Ids the cache does not hold, and null tenders, throw IllegalArgumentException.
   */
  @Test public void unknownTendersAreRefused() {
    TenderStatusCache cache = new TenderStatusCache(setting, CurrencyCode.USD);
    cache.addTipsFromTenders(Arrays.asList(tender("t1", "b1", 150L)));
    assertThrows(IllegalArgumentException.class, () -> cache.getTipAmount("t9"));
    assertThrows(IllegalArgumentException.class,
        () -> cache.addTipsFromTenders(Arrays.asList(tender("t2", "b2", 1L), null)));
    assertThrows(IllegalArgumentException.class,
        () -> cache.markTendersAsProcessed(Arrays.asList("t9")));

    // t2 came in with the add that failed on its null entry; marking it here does not throw, as
    // marking t9 did.
    cache.markTendersAsProcessed(Arrays.asList("t1", "t2"));
    assertFalse(cache.contains("t1"));
    assertTrue(cache.isEmpty());
    // Once everything is processed the cache saves an empty map, not null.
    assertTrue(saved.isEmpty());
  }
}
