/*
 * Checks the executor's two hops. execute hands the task to the file-thread executor, here a list
 * run by hand, and the result is then posted to the main thread. Callbacks therefore fire only
 * when the main looper is idled, and they arrive in the order the tasks ran.
 */
package com.squareup.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.squareup.thread.MainThreadModule;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Ticket tasks run on the file thread against the store; their results, or failures, come back on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class FileThreadTicketsExecutorTest {
  @Test public void taskResultsAndFailuresComeBackOnTheMainThread() {
    List<Runnable> fileThread = new ArrayList<>();
    // An empty anonymous store is enough, since the tasks only compare it by identity.
    TicketDatabase store = new TicketDatabase() {
    };
    FileThreadTicketsExecutor<TicketDatabase> executor = new FileThreadTicketsExecutor<>(
        MainThreadModule.INSTANCE.provideAndroidMainThread(), store, fileThread::add);
    List<TicketsResult<String>> results = new ArrayList<>();

    // The task gets the store passed to the constructor, so it returns "saved".
    executor.execute(db -> db == store ? "saved" : "other store", results::add);
    executor.<String>execute(db -> {
      throw new IllegalStateException("disk full");
    }, results::add);
    assertTrue(results.isEmpty());

    fileThread.remove(0).run();
    fileThread.remove(0).run();
    // Running both queued tasks does not yet deliver their results; delivery waits for the main
    // looper.
    assertTrue(results.isEmpty());
    shadowOf(Looper.getMainLooper()).idle();

    assertEquals("saved", results.get(0).get());
    // The failure is kept in the result, and get rethrows it as a RuntimeException whose cause is
    // the task's own exception.
    try {
      results.get(1).get();
      fail();
    } catch (RuntimeException e) {
      assertEquals("disk full", e.getCause().getMessage());
    }
  }
}
