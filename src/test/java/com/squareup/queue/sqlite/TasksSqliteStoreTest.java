/*
 * Opens a TasksSqliteStore in the app's files folder with a clock proxy that reads the mutable now
 * field, so a test can move time forward between store calls. The first test goes through
 * TasksConverter, which turns tasks into TasksEntry rows and rows back into tasks. The second
 * writes rows directly and checks counts, order, deletion and reopening. Store work runs on a
 * trampoline scheduler and is read with blocking calls.
 */
package com.squareup.queue.sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.protos.common.Money;
import com.squareup.queue.LocalPaymentRetrofitTask;
import com.squareup.queue.TransactionTasksComponent;
import com.squareup.server.payment.AdjustmentMessage;
import com.squareup.server.payment.ItemizationMessage;
import com.squareup.util.Res;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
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
import shadow.com.squareup.tape.FileObjectQueue;
import shadow.com.squareup.tape.SerializedConverter;

/**
 * The offline queue's task store: a task becomes a row (a local payment by its uuid and time) and
 * comes back from it; rows come back head first, local payments are counted apart and
 * count as ripened once older than two seconds, the head is deleted first, and a closed store's
 * file opens again with the same rows.
 */
@RunWith(RobolectricTestRunner.class) @Config(application = Application.class)
public class TasksSqliteStoreTest {
  /**
   * The time every clock call returns, in milliseconds. At 10000, a row stamped 9500 is 500 ms
   * old.
   */
  private long now = 10_000;
  private final Application app = RuntimeEnvironment.getApplication();
  private final File userDir = app.getFilesDir();

  /**
   * Each call builds a new store object over the same folder, so a reopened store sees the rows a
   * closed one left.
   */
  private TasksSqliteStore open() {
    Clock clock = (Clock) Proxy.newProxyInstance(Clock.class.getClassLoader(),
        new Class<?>[] {Clock.class}, (proxy, method, args) -> now);
    return TasksSqliteStore.create(app, clock, userDir, Schedulers.trampoline());
  }

  /**
   * A task with no uuid or time. The converter turns it into a row with id none that is not
   * flagged as a local payment.
   */
  static class Task implements RetrofitTask<TransactionTasksComponent> {
    @Override public void execute(SquareCallback<SimpleResponse> callback) {
    }

    @Override public void inject(TransactionTasksComponent component) {
    }

    @Override public Object secureCopyWithoutPIIForLogs() {
      return this;
    }
  }

  /**
   * A local payment with the fixed uuid pay-1 and time 9000. Its other getters are not used here
   * and return null.
   */
  static final class Payment extends Task implements LocalPaymentRetrofitTask {
    @Override public String getUuid() {
      return "pay-1";
    }

    @Override public long getTime() {
      return 9_000;
    }

    @Override public String getTicketId() {
      return null;
    }

    @Override public Money getTotal() {
      return null;
    }

    @Override public List<ItemizationMessage> getItemizations() {
      return null;
    }

    @Override public List<AdjustmentMessage> getAdjustments() {
      return null;
    }

    @Override public BillHistory asBill(Res res) {
      return null;
    }
  }

  @SuppressWarnings("unchecked")
  @Test public void tasksAreStoredAsRowsAndReadBack() {
    TasksConverter converter =
        new TasksConverter((FileObjectQueue.Converter) new SerializedConverter<Task>());
    // The payment row takes its uuid as id and its time as timestamp and is flagged 1. The plain
    // task gets id none and flag 0.
    TasksEntry payment = converter.toStoreEntry(new Payment());
    TasksEntry other = converter.toStoreEntry(new Task());
    assertEquals("pay-1", payment.entry_id());
    assertEquals(9_000, payment.timestamp_ms());
    assertEquals(1, payment.is_local_payment());
    assertEquals("none", other.entry_id());
    assertEquals(0, other.is_local_payment());

    TasksSqliteStore store = open();
    // The plain task is inserted first, yet the list read back starts with the payment.
    store.insert(other).blockingGet();
    store.insert(payment).blockingGet();
    List<RetrofitTask> tasks = converter.toQueueEntries(store.allEntries().blockingFirst());
    assertEquals(2, tasks.size());
    assertTrue(tasks.get(0) instanceof Payment); // newest first, other tasks (time 0) last
    // fetchEntry by the uuid finds the payment row, and the converter turns its bytes back into a
    // Payment.
    assertTrue(converter.toQueueEntry(store.fetchEntry("pay-1").blockingGet().getValue()) instanceof Payment);
    store.close().blockingAwait();
  }

  @Test public void keepsTasksInOrderAndCountsLocalPayments() {
    TasksSqliteStore store = open();
    // insert answers true for each new row.
    assertTrue(store.insert(TasksEntry.newTasksEntry("a", 9_000, false, new byte[] {1})).blockingGet());
    assertTrue(store.insert(TasksEntry.newTasksEntry("b", 9_500, true, new byte[] {2})).blockingGet());

    assertEquals(2, (int) store.count().blockingFirst());
    assertEquals(1, (int) store.localPaymentsCount().blockingFirst());
    // The head is a, the row inserted first.
    assertEquals("a", store.firstEntry().blockingFirst().getValue().entry_id());
    assertEquals(9_500, store.fetchEntry("b").blockingGet().getValue().timestamp_ms());
    assertFalse(store.fetchEntry("c").blockingGet().isPresent());
    // 500 ms old: not ripened yet; after two more seconds it is, once the count changes.
    assertEquals(0, (int) store.ripenedLocalPaymentsCount().blockingFirst());
    // Moving the clock alone does not change the count. Deleting the head a is what changes it,
    // and the new count sees b as 12000 - 9500 = 2500 ms old, past the two-second mark.
    now += 2_000;
    assertEquals(1, (int) store.deleteFirstEntry().blockingGet());
    assertEquals(1, (int) store.ripenedLocalPaymentsCount().blockingFirst());

    // Only b is left, and its data byte 2 shows that the right row survived.
    List<TasksEntry> all = store.allEntries().blockingFirst();
    assertEquals(1, all.size());
    assertEquals(2, all.get(0).data()[0]);
    store.close().blockingAwait();

    // After close and reopen, b is still at the head, and deleteAllEntries reports one row
    // removed.
    TasksSqliteStore reopened = open();
    assertEquals("b", reopened.firstEntry().blockingFirst().getValue().entry_id());
    assertEquals(1, (int) reopened.deleteAllEntries().blockingGet());
    assertEquals(0, (int) reopened.count().blockingFirst());
    reopened.close().blockingAwait();
  }
}
