/*
 * Wires EventStreamAnalytics to real v1 and v2 event-stream clients whose batches go to in-memory
 * Sink collectors, each with its queue file in a temporary folder. Sink is both the batch
 * processor and the scheduler, and its scheduling calls do nothing, so a batch is sent only when
 * the test calls send. The Sink's single-thread executor is also the client's work executor, and
 * send uses it to wait for queued writes. The test sets a user, logs a view, a tap and a rejected
 * view, then drains each stream and checks names, values and subject fields.
 */
package com.squareup.analytics;

import com.squareup.eventstream.BaseEventstream;
import com.squareup.eventstream.gson.GsonJsonSerializer;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v2.EventstreamV2;
import com.squareup.protos.eventstream.v1.Event;
import com.squareup.protos.sawmill.EventstreamV2Event;
import com.squareup.settings.LocalSetting;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import shadow.com.google.gson.Gson;
import shadow.com.google.gson.JsonObject;
import shadow.com.google.gson.JsonParser;
import shadow.com.squareup.tape.batcher.Batcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/** What the app logs through Analytics reaches both event streams, with the signed-in subject. */
@RunWith(RobolectricTestRunner.class)
public class EventStreamAnalyticsTest {
  /**
   * Gives each test fresh queue files, deleted afterwards, so no batch carries over between runs.
   */
  @Rule public final TemporaryFolder folder = new TemporaryFolder();

  /** Collects each batch sent, and remembers the batcher so the test can start a sending. */
  private static final class Sink<T> implements Batcher.Processor<T>, Batcher.Scheduler {
    /**
     * Holds a copy of each processed list, so later changes to the list the batcher passed cannot
     * alter what the test reads.
     */
    final BlockingQueue<List<T>> batches = new LinkedBlockingQueue<>();
    final ExecutorService work = Executors.newSingleThreadExecutor();
    Batcher<?> batcher;

    @Override public Result process(List<T> items) {
      batches.add(new ArrayList<>(items));
      return Result.SUCCESS;
    }

    @Override public void report(Throwable reportable) {
      // Any error the batcher reports fails the test at once.
      throw new AssertionError(reportable);
    }

    @Override public void setBatcher(Batcher<?> b) {
      batcher = b;
    }

    /**
     * All scheduling hooks are no-ops, so sending happens only through send.
     */
    @Override public void startNow(Batcher<?> b) {
    }

    @Override public void schedule(Batcher<?> b) {
    }

    @Override public void scheduleRetry(Batcher<?> b, int attempt) {
    }

    @Override public void cancel(Batcher<?> b) {
    }

    @Override public void shutdown() {
    }

    /** Sends what was logged so far and returns the batch. */
    List<T> send() throws Exception {
      // Submitting an empty task and waiting on it means every task queued before it on the single
      // worker thread has run, so the events logged so far are in the queue.
      work.submit(() -> { }).get();
      // Processes the queue directly on the test thread. The poll then waits up to ten seconds and
      // returns null if no batch arrived.
      batcher.process(1);
      return batches.poll(10, TimeUnit.SECONDS);
    }
  }

  /**
   * A LocalSetting kept in a field: get returns null until set, and get with a default falls back
   * on null.
   */
  private static final class MemorySetting implements LocalSetting<String> {
    String value;

    @Override public String get() {
      return value;
    }

    @Override public String get(String defaultValue) {
      return value != null ? value : defaultValue;
    }

    @Override public void set(String value) {
      this.value = value;
    }

    @Override public void remove() {
      value = null;
    }
  }

  @Test public void viewsAndTapsGoToBothStreamsWithTheUser() throws Exception {
    Sink<Event> es1 = new Sink<>();
    Sink<EventstreamV2Event> es2 = new Sink<>();
    Gson gson = new Gson();
    // The BETA build type here is what the v2 payload reports as "beta" below.
    EventStream eventStream = new EventStream.Builder(RuntimeEnvironment.getApplication(), es1)
        .buildType(BaseEventstream.BuildType.BETA)
        .jsonSerializer(new GsonJsonSerializer(gson))
        .queueFile(new File(folder.getRoot(), "es1.queue"))
        .batchScheduler(es1)
        .workExecutor(es1.work)
        .build();
    EventstreamV2 eventstreamV2 =
        new EventstreamV2.Builder("reader-sdk", RuntimeEnvironment.getApplication(), es2)
            .buildType(BaseEventstream.BuildType.BETA)
            .jsonSerializer(new GsonJsonSerializer(gson))
            .queueFile(new File(folder.getRoot(), "es2.queue"))
            .batchScheduler(es2)
            .workExecutor(es2.work)
            .build();
    // The anonymous token is preset, so v1 events carry it as anonymized_user_token. The second
    // setting starts empty.
    MemorySetting anonymousToken = new MemorySetting();
    anonymousToken.set("anon-1");
    Analytics analytics = new EventStreamAnalytics(eventStream, eventstreamV2, () -> Locale.US,
        anonymousToken, new MemorySetting());

    // The user is set before anything is logged, so every event below carries user-7 and
    // merchant-3.
    analytics.setUser("user-7", "merchant-3", "US");
    analytics.logView(RegisterViewName.ACTIVITY);
    analytics.logTap(RegisterTapName.TOUR_START);
    // UNKNOWN is refused with IllegalArgumentException, and the counts below show it adds nothing
    // to either stream.
    assertThrows(IllegalArgumentException.class,
        () -> analytics.logView(RegisterViewName.UNKNOWN));

    List<Event> v1 = es1.send();
    // Two v1 events, the view then the tap in logging order, each with its display value.
    assertEquals(2, v1.size());
    assertEquals("View", v1.get(0).event_name);
    assertEquals("Settings All Activity", v1.get(0).event_value);
    assertEquals("Tap", v1.get(1).event_name);
    assertEquals("Start Tour", v1.get(1).event_value);
    assertEquals("user-7", v1.get(0).subject.user_token);
    assertEquals("merchant-3", v1.get(0).subject.merchant_token);
    assertEquals("anon-1", v1.get(0).subject.anonymized_user_token);

    List<EventstreamV2Event> v2 = es2.send();
    // Only one v2 event: the view arrives as mobile_view_event, and the tap does not appear in v2.
    assertEquals(1, v2.size());
    assertEquals("reader-sdk", v2.get(0).app_name);
    assertEquals("mobile_view_event", v2.get(0).catalog_name);
    // v2 keeps its fields in a JSON string, parsed here to check the view target, the subject and
    // the build type.
    JsonObject json = JsonParser.parseString(v2.get(0).json_data).getAsJsonObject();
    assertEquals("Settings All Activity", json.get("mobile_view_event_to").getAsString());
    assertEquals("user-7", json.get("subject_user_token").getAsString());
    assertEquals("US", json.get("subject_registered_country_code").getAsString());
    assertEquals("beta", json.get("mobile_app_build_type").getAsString());
  }
}
