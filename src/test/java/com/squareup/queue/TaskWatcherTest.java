/*
 * Builds a TaskWatcher from in-memory settings, one real shared-preferences flag and two
 * reflective proxies, then drives one long scenario through startTask, taskRequiresRetry and
 * taskCompleted. The proxies read and write the test's own online and logged fields, so changing
 * online mid-test changes what the watcher sees. Each startTask is awaited with blockingAwait on
 * trampoline schedulers, so its effect on the counter and the log is in place before the next
 * assertion.
 */
package com.squareup.queue;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.f2prateek.rx.preferences2.Preference;
import com.f2prateek.rx.preferences2.RxSharedPreferences;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.log.OhSnapLogger;
import com.squareup.settings.LocalSetting;
import io.reactivex.schedulers.Schedulers;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import shadow.com.google.gson.Gson;

/**
 * The queue's watch on restarted tasks: the same task started again while online is counted, and
 * every tenth start is logged; a start offline is not counted, and another task starts over.
 */
@RunWith(RobolectricTestRunner.class) @Config(application = Application.class)
public class TaskWatcherTest {
  private boolean online = true;
  private final List<String> logged = new ArrayList<>();

  /**
   * Returns a LocalSetting kept in a one-slot list that starts as null. get() yields null until
   * set, get(default) falls back to the default while the slot is null, and remove() puts null
   * back. Each call makes its own slot.
   */
  private static <T> LocalSetting<T> setting() {
    List<T> held = new ArrayList<>(asList((T) null));
    return new LocalSetting<T>() {
      @Override public T get() {
        return held.get(0);
      }

      @Override public T get(T defaultValue) {
        return held.get(0) != null ? held.get(0) : defaultValue;
      }

      @Override public void set(T value) {
        held.set(0, value);
      }

      @Override public void remove() {
        held.set(0, null);
      }
    };
  }

  /**
   * The repeat counter the watcher writes; the test reads it directly to check counting.
   */
  private final LocalSetting<Integer> count = setting();
  /**
   * A real preference in Robolectric's shared preferences, read back to see when the retry flag is
   * cleared.
   */
  private final Preference<Boolean> requiresRetry = RxSharedPreferences.create(
      RuntimeEnvironment.getApplication().getSharedPreferences("tasks", 0))
      .getBoolean("last-task-requires-retry");
  /**
   * The logger proxy records the second argument of calls named log and returns null for every
   * call. The connectivity proxy answers isConnected with the current value of online and returns
   * null for anything else.
   */
  private final TaskWatcher watcher = new TaskWatcher(Schedulers.trampoline(),
      (OhSnapLogger) Proxy.newProxyInstance(OhSnapLogger.class.getClassLoader(),
          new Class<?>[] {OhSnapLogger.class}, (proxy, method, args) -> {
            if (method.getName().equals("log")) logged.add((String) args[1]);
            return null;
          }),
      TaskWatcherTest.<String>setting(), count, requiresRetry, new Gson(),
      (ConnectivityMonitor) Proxy.newProxyInstance(ConnectivityMonitor.class.getClassLoader(),
          new Class<?>[] {ConnectivityMonitor.class},
          (proxy, method, args) -> method.getName().equals("isConnected") ? online : null),
      Schedulers.trampoline());

  @Test public void repeatedStartsAreCountedWhileOnline() {
    EnqueueEmailReceipt task = new EnqueueEmailReceipt("a@b.example");
    // Nine starts of the same task bring the counter to 9, with nothing logged yet.
    for (int i = 0; i < 9; i++) watcher.startTask(task).blockingAwait();
    assertEquals(Integer.valueOf(9), count.get());
    assertTrue(logged.isEmpty());
    // The tenth start makes the count 10 and logs one message ending with that count.
    watcher.startTask(task).blockingAwait();
    assertEquals(1, logged.size());
    assertTrue(logged.get(0), logged.get(0).endsWith("was executed 10 times"));

    // An offline start leaves the count at 10.
    online = false;
    watcher.startTask(task).blockingAwait();
    assertEquals(Integer.valueOf(10), count.get());

    // After a retry is marked, starting a different task sets the count to 1 and the flag reads
    // false afterwards.
    watcher.taskRequiresRetry();
    watcher.startTask(new EnqueueEmailReceipt("c@d.example")).blockingAwait();
    assertEquals(Integer.valueOf(1), count.get());
    assertFalse(requiresRetry.get());

    // Completion after a retry mark also leaves the flag false. Starting the same task again
    // online is expected to leave the count at 1, not 2.
    watcher.taskRequiresRetry();
    watcher.taskCompleted();
    assertFalse(requiresRetry.get());
    online = true;
    watcher.startTask(new EnqueueEmailReceipt("c@d.example")).blockingAwait();
    assertEquals(Integer.valueOf(1), count.get());
  }
}
