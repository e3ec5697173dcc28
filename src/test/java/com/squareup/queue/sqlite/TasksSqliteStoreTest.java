package com.squareup.queue.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.squareup.util.Clock;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The offline queue's task store: rows come back head first, local payments are counted apart and
 * count as ripened once older than two seconds, the head is deleted first, and a closed store's
 * file opens again with the same rows.
 */
@RunWith(RobolectricTestRunner.class) @Config(application = Application.class)
public class TasksSqliteStoreTest {
  private long now = 10_000;
  private final Application app = RuntimeEnvironment.getApplication();
  private final File userDir = app.getFilesDir();

  private TasksSqliteStore open() {
    Clock clock = (Clock) Proxy.newProxyInstance(Clock.class.getClassLoader(),
        new Class<?>[] {Clock.class}, (proxy, method, args) -> now);
    return TasksSqliteStore.create(app, clock, userDir, Schedulers.trampoline());
  }

  @Test public void keepsTasksInOrderAndCountsLocalPayments() {
    TasksSqliteStore store = open();
    assertTrue(store.insert(TasksEntry.newTasksEntry("a", 9_000, false, new byte[] {1})).blockingGet());
    assertTrue(store.insert(TasksEntry.newTasksEntry("b", 9_500, true, new byte[] {2})).blockingGet());

    assertEquals(2, (int) store.count().blockingFirst());
    assertEquals(1, (int) store.localPaymentsCount().blockingFirst());
    assertEquals("a", store.firstEntry().blockingFirst().getValue().entry_id());
    assertEquals(9_500, store.fetchEntry("b").blockingGet().getValue().timestamp_ms());
    assertFalse(store.fetchEntry("c").blockingGet().isPresent());
    // 500 ms old: not ripened yet; after two more seconds it is, once the count changes.
    assertEquals(0, (int) store.ripenedLocalPaymentsCount().blockingFirst());
    now += 2_000;
    assertEquals(1, (int) store.deleteFirstEntry().blockingGet());
    assertEquals(1, (int) store.ripenedLocalPaymentsCount().blockingFirst());

    List<TasksEntry> all = store.allEntries().blockingFirst();
    assertEquals(1, all.size());
    assertEquals(2, all.get(0).data()[0]);
    store.close().blockingAwait();

    TasksSqliteStore reopened = open();
    assertEquals("b", reopened.firstEntry().blockingFirst().getValue().entry_id());
    assertEquals(1, (int) reopened.deleteAllEntries().blockingGet());
    assertEquals(0, (int) reopened.count().blockingFirst());
    reopened.close().blockingAwait();
  }
}
