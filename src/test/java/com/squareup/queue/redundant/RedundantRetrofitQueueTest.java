/*
 * Exercises two queue factories over real files under the app's files directory:
 * SqliteRetrofitQueueFactory alone, and RedundantRetrofitQueueFactory, which pairs a Tape
 * FileObjectQueue with a SQLite-backed queue. Both go through sqliteQueues, which opens the SQLite
 * store in the folder holding the file it is given. Both also share one serialized converter,
 * which is why Task is Serializable. Tasks read back pass through an injector that only records
 * them in injected. The tests check the last recorded entry to see that injection took place.
 */
package com.squareup.queue.redundant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.squareup.queue.CorruptQueueHelper;
import com.squareup.queue.CorruptQueueRecorder;
import com.squareup.queue.QueueServiceStarter;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.queue.sqlite.SqliteRetrofitQueueFactory;
import com.squareup.queue.sqlite.TasksConverter;
import com.squareup.queue.sqlite.TasksSqliteQueue;
import com.squareup.queue.sqlite.TasksSqliteStore;
import com.squareup.queue.sqlite.shared.DelegatingSqliteQueue;
import com.squareup.queue.sqlite.shared.RealSqliteQueue;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.f2prateek.rx.preferences2.Preference;
import com.squareup.util.Clock;
import io.reactivex.schedulers.Schedulers;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import rx.functions.Func1;
import shadow.com.squareup.tape.FileObjectQueue;
import shadow.com.squareup.tape.SerializedConverter;
import shadow.com.squareup.tape.TaskInjector;

/**
 * A queue of tasks kept twice, in a Tape file and in the SQLite task store beside it (as the
 * logged-in queue module opens it): tasks go into both and leave both, and outlive the queue in
 * its file.
 */
@RunWith(RobolectricTestRunner.class) @Config(application = Application.class)
public class RedundantRetrofitQueueTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final List<RetrofitTask> injected = new ArrayList<>();

  /**
   * A do-nothing task that is its own log copy. Its name is the only thing the tests read back, to
   * check order.
   */
  static class Task implements RetrofitTask<Object>, java.io.Serializable {
    final String name;

    Task(String name) {
      this.name = name;
    }

    @Override public void execute(SquareCallback<SimpleResponse> callback) {
    }

    @Override public void inject(Object component) {
    }

    @Override public Object secureCopyWithoutPIIForLogs() {
      return this;
    }
  }

  /**
   * The raw cast lets a converter typed for Task serve as one for RetrofitTask. Each call builds a
   * new factory around the shared injected list and the given corruption helper.
   */
  @SuppressWarnings("unchecked")
  private RedundantRetrofitQueueFactory factory(CorruptQueueHelper helper) {
    FileObjectQueue.Converter<RetrofitTask> converter =
        (FileObjectQueue.Converter) new SerializedConverter<Task>();
    return new RedundantRetrofitQueueFactory(sqliteQueues(converter), injected::add, converter,
        helper);
  }

  /**
   * Returns a function that opens a TasksSqliteStore beside the given file and wraps it twice, in
   * a RealSqliteQueue and a TasksSqliteQueue sharing one TasksConverter. The clock proxy answers
   * 10000 to every call, so stored times are fixed.
   */
  private Func1<File, DelegatingSqliteQueue<RetrofitTask>> sqliteQueues(
      FileObjectQueue.Converter<RetrofitTask> converter) {
    Clock clock = (Clock) Proxy.newProxyInstance(Clock.class.getClassLoader(),
        new Class<?>[] {Clock.class}, (proxy, method, args) -> 10_000L);
    return file -> {
      TasksSqliteStore store =
          TasksSqliteStore.create(app, clock, file.getParentFile(), Schedulers.trampoline());
      TasksConverter tasksConverter = new TasksConverter(converter);
      return new TasksSqliteQueue(new RealSqliteQueue<>(store, tasksConverter,
          AndroidMainThreadEnforcer.INSTANCE), store, tasksConverter,
          AndroidMainThreadEnforcer.INSTANCE);
    };
  }

  /**
   * The corruption helper reads its preference through a proxy whose get returns the same
   * in-memory map on each call; every other call returns null.
   */
  @SuppressWarnings("unchecked")
  private static CorruptQueueHelper corruptQueueHelper() {
    Map<String, Boolean> users = new HashMap<>();
    Preference<Map<String, Boolean>> preference = (Preference<Map<String, Boolean>>)
        Proxy.newProxyInstance(Preference.class.getClassLoader(), new Class<?>[] {Preference.class},
            (proxy, method, args) -> method.getName().equals("get") ? users : null);
    return new CorruptQueueHelper(new CorruptQueueRecorder(preference));
  }

  /** Kept in SQLite alone: tasks come back head first, injected; each one added starts the service. */
  @SuppressWarnings("unchecked")
  @Test public void sqliteQueueKeepsTasksAndStartsTheQueueService() {
    // Both start methods record their reason, so starts counts start requests of either kind.
    List<String> starts = new ArrayList<>();
    FileObjectQueue.Converter<RetrofitTask> converter =
        (FileObjectQueue.Converter) new SerializedConverter<Task>();
    QueueServiceStarter starter = new QueueServiceStarter() {
      @Override public void start(String reason) {
        starts.add(reason);
      }

      @Override public void startWaitingForForeground(String reason) {
        starts.add(reason);
      }

      @Override public boolean isPaused() {
        return false;
      }

      @Override public void pause() {
      }

      @Override public void resume() {
      }
    };
    TaskInjector<RetrofitTask> injector = injected::add;
    // The raw casts line the generic types up with the factory's parameters. The SQLite store ends
    // up in the files directory, the parent of the given file.
    RetrofitQueue queue = new SqliteRetrofitQueueFactory((Func1) sqliteQueues(converter),
        (TaskInjector) injector, (FileObjectQueue.Converter) converter, starter)
        .open(new File(app.getFilesDir(), "sqlite-tasks"));

    // Each add asks the starter to start the service, so two adds give two recorded starts.
    queue.add(new Task("first"));
    queue.add(new Task("second"));
    assertEquals(2, queue.size());
    assertEquals(2, starts.size());
    assertEquals("first", ((Task) queue.peek()).name);
    assertTrue(injected.get(injected.size() - 1) instanceof Task);
    // remove takes the head off, leaving second, and asList then holds only that one task.
    queue.remove();
    assertEquals("second", ((Task) queue.peek()).name);
    assertEquals(1, queue.asList().size());
    queue.remove();
    // Once the last task is removed, peek answers null.
    assertNull(queue.peek());
    queue.close();
  }

  @Test public void tasksGoIntoTapeAndSqliteAndLeaveBoth() {
    File file = new File(app.getFilesDir(), "tasks");
    CorruptQueueHelper helper = corruptQueueHelper();
    // The cast exposes the SQLite side, so its size can be checked against the Tape side.
    RedundantRetrofitQueue queue = (RedundantRetrofitQueue) factory(helper).open(file);

    queue.add(new Task("first"));
    queue.add(new Task("second"));
    assertEquals(2, queue.size());
    // The SQLite size is a stream; blockingFirst takes its current value.
    assertEquals(2, (int) queue.getSqliteQueue().size().blockingFirst());

    // One remove takes the head off both copies: 2 becomes 1 on each.
    queue.remove();
    assertEquals("second", ((Task) queue.peek()).name);
    assertEquals(1, (int) queue.getSqliteQueue().size().blockingFirst());
    // The same object serves as the SQLite queue and as its monitor.
    assertSame(queue.getSqliteQueue(), queue.getSqliteQueueMonitor());
    queue.close();

    // The tape file keeps what was left; tasks read back are injected before they run.
    RetrofitQueue reopened = factory(helper).open(file);
    // second is still the head after reopening, so the earlier remove reached the file.
    assertEquals(1, reopened.size());
    assertEquals("second", ((Task) reopened.peek()).name);
    assertTrue(injected.get(injected.size() - 1) instanceof Task);
    reopened.close();
  }
}
