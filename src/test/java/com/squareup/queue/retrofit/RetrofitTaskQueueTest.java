/*
 * Wraps a Tape FileObjectQueue of Note tasks in RetrofitTaskQueue, with an injector that records
 * what it is given, then checks reading and the held-off close. After asList returns both tasks
 * and peek returns the head, injected holds a single entry, so asList does not inject the two
 * tasks it lists.
 */
package com.squareup.queue.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import shadow.com.squareup.tape.FileException;
import shadow.com.squareup.tape.FileObjectQueue;
import shadow.com.squareup.tape.SerializedConverter;

/**
 * The task queue on its file: tasks read back head first without being taken off, and a close
 * asked for while closing is held off happens once, when the hold ends.
 */
@RunWith(RobolectricTestRunner.class) @Config(application = Application.class)
public class RetrofitTaskQueueTest {
  /**
   * A task that does nothing when run; its text is read back only to check order.
   */
  static final class Note implements RetrofitTask<Object> {
    final String text;

    Note(String text) {
      this.text = text;
    }

    @Override public void execute(SquareCallback<SimpleResponse> callback) {
    }

    @Override public void inject(Object component) {
    }

    @Override public Object secureCopyWithoutPIIForLogs() {
      return this;
    }
  }

  @SuppressWarnings("unchecked")
  @Test public void listsTasksAndHoldsOffClosing() throws Exception {
    // The queue file lives in the app's files directory and is created by FileObjectQueue.
    File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tasks.queue");
    List<Object> injected = new ArrayList<>();
    RetrofitTaskQueue queue = new RetrofitTaskQueue(
        new FileObjectQueue<RetrofitTask>(file, (FileObjectQueue.Converter) new SerializedConverter<Note>()),
        injected::add);
    queue.add(new Note("first"));
    queue.add(new Note("second"));

    List<RetrofitTask> tasks = queue.asList();
    assertEquals(2, tasks.size());
    assertEquals("first", ((Note) tasks.get(0)).text);
    assertEquals("second", ((Note) tasks.get(1)).text);
    assertEquals(2, queue.size());
    assertEquals("first", ((Note) queue.peek()).text);
    assertEquals(1, injected.size());

    // While closing is held off, both close calls are kept back and the file stays open, so remove
    // still works and leaves one task.
    queue.delayClose(true);
    queue.close();
    queue.close();
    queue.remove();
    assertEquals(1, queue.size());
    // Releasing the hold twice is expected to close the file once. The add that follows then
    // throws FileException, which the test expects.
    queue.delayClose(false);
    queue.delayClose(false);
    try {
      queue.add(new Note("third"));
      fail("the queue file stays open");
    } catch (FileException expected) {
    }
  }
}
