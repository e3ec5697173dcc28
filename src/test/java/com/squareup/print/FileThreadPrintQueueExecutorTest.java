/*
 * Runs print queue work through FileThreadPrintQueueExecutor, built over a SQLite print job queue,
 * the Android main thread and a single-thread executor as its file thread. A test hands it several
 * tasks, then drain waits for the file thread to finish everything queued before it and idles the
 * Robolectric main looper, which runs the callbacks posted there. Callbacks are expected in the
 * order the tasks were given. The file thread is shut down after each test.
 */
package com.squareup.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.squareup.thread.AndroidMainThread;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.com.google.gson.Gson;

/** Queue work runs on the file thread; its results and failures come back on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class FileThreadPrintQueueExecutorTest {
  /**
   * The queue keeps its jobs under "printjobs" in the application's cache folder.
   */
  private final PrintJobQueue queue = new SqlitePrintJobQueue(
      RuntimeEnvironment.getApplication(), new File(RuntimeEnvironment.getApplication().getCacheDir(), "printjobs"), new Gson());
  /**
   * A single thread runs tasks one at a time in submission order, which the order of results below
   * relies on.
   */
  private final ExecutorService fileThread = Executors.newSingleThreadExecutor();
  private final FileThreadPrintQueueExecutor executor =
      new FileThreadPrintQueueExecutor(queue, AndroidMainThread.create(), fileThread);

  @After public void stopFileThread() {
    fileThread.shutdownNow();
  }

  @Test public void resultsAndFailuresReachTheMainThread() throws Exception {
    List<Object> heard = new ArrayList<>();
    // The task gets the very queue the executor was built with; its return value reaches the
    // callback through result.get().
    executor.execute(q -> {
      assertSame(queue, q);
      return "3 jobs";
    }, result -> heard.add(result.get()));
    // The task's exception reaches the callback only when result.get() is called, as a
    // RuntimeException whose cause is the original.
    executor.execute(q -> {
      throw new IllegalStateException("queue broken");
    }, result -> {
      try {
        result.get();
        fail();
      } catch (RuntimeException e) {
        heard.add(e.getCause().getMessage());
      }
    });
    AtomicReference<Thread> workThread = new AtomicReference<>();
    // This form takes a plain Runnable callback and passes no result.
    executor.execute(q -> workThread.set(Thread.currentThread()), () -> heard.add("after"));

    drain();
    // All three callbacks ran, in the order their tasks were given.
    assertEquals(3, heard.size());
    assertEquals("3 jobs", heard.get(0));
    assertEquals("queue broken", heard.get(1));
    assertEquals("after", heard.get(2));
    // The work ran on a thread other than the main looper's.
    assertEquals(false, workThread.get() == Looper.getMainLooper().getThread());
  }

  @Test public void workIsRefusedOffTheMainThread() throws Exception {
    AtomicReference<Throwable> refused = new AtomicReference<>();
    // Calling execute from a thread other than the main thread throws IllegalThreadStateException,
    // which is caught here and kept for the assertion.
    Thread other = new Thread(() -> {
      try {
        executor.execute(q -> { });
      } catch (Throwable t) {
        refused.set(t);
      }
    });
    other.start();
    // The join timeout keeps a stuck thread from hanging the test.
    other.join(5000);
    assertEquals(IllegalThreadStateException.class, refused.get().getClass());
  }

  private void drain() throws Exception {
    // The empty task finishes only after every earlier task on the single file thread; idling the
    // main looper then runs the callbacks that work posted, so the file thread must be waited on
    // first.
    fileThread.submit(() -> { }).get(5, TimeUnit.SECONDS);
    shadowOf(Looper.getMainLooper()).idle();
  }
}
