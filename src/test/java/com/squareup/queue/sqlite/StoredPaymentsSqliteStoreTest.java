package com.squareup.queue.sqlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import io.reactivex.schedulers.Schedulers;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The store of payments taken offline (store-and-forward.db in the user's folder): a payment
 * stored again under the same bill id counts once among the distinct ones, whose newest copy is
 * listed; the oldest comes first for forwarding, the head leaves first, and the rows outlive the
 * store in its file.
 */
@RunWith(RobolectricTestRunner.class) @Config(application = Application.class)
public class StoredPaymentsSqliteStoreTest {
  private final Application app = RuntimeEnvironment.getApplication();

  private StoredPaymentsSqliteStore open() {
    return StoredPaymentsSqliteStore.create(app, app.getFilesDir(), Schedulers.trampoline());
  }

  @Test public void storesPaymentsUntilTheyAreForwarded() {
    StoredPaymentsSqliteStore store = open();
    store.insert(StoredPaymentsEntry.newStoredPaymentsEntry("bill-1", 1_000, new byte[] {1}))
        .blockingGet();
    store.insert(StoredPaymentsEntry.newStoredPaymentsEntry("bill-2", 2_000, new byte[] {2}))
        .blockingGet();
    // The first bill stored again once its receipt choice came in.
    store.insert(StoredPaymentsEntry.newStoredPaymentsEntry("bill-1", 3_000, new byte[] {3}))
        .blockingGet();

    assertEquals(3, (int) store.count().blockingFirst());
    assertEquals(2, (int) store.distinctCount().blockingFirst());
    assertEquals("bill-1", store.oldestEntry().blockingFirst().getValue().entry_id());
    List<StoredPaymentsEntry> distinct = store.allEntries().blockingFirst();
    assertEquals(2, distinct.size());
    assertEquals("bill-1", distinct.get(0).entry_id());
    assertArrayEquals(new byte[] {3}, distinct.get(0).data());
    assertEquals(Arrays.asList("bill-1", "bill-2"), store.allDistinctEntryIds().blockingFirst());
    assertEquals(2_000, store.fetchEntry("bill-2").blockingGet().getValue().timestamp_ms());
    assertFalse(store.fetchEntry("bill-3").blockingGet().isPresent());

    assertEquals(1, (int) store.deleteFirstEntry().blockingGet());
    store.close().blockingAwait();

    StoredPaymentsSqliteStore reopened = open();
    assertEquals(2, (int) reopened.count().blockingFirst());
    assertEquals("bill-2", reopened.firstEntry().blockingFirst().getValue().entry_id());
    assertEquals(2, (int) reopened.deleteAllEntries().blockingGet());
    assertEquals(0, (int) reopened.distinctCount().blockingFirst());
    reopened.close().blockingAwait();
  }
}
