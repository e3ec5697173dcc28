/*
 * Drives the event stream end to end: logged events are turned into Event protos, queued in a
 * file, and handed to a fake processor in batches. The fake processor copies each batch into
 * batches and answers with the next queued result, or SUCCESS when none is queued. The fake
 * scheduler processes at once on startNow, records retry attempts, and ignores schedule and
 * cancel, so beyond startNow a batch is only sent when the test calls batcher.process itself.
 * Waits use poll timeouts because the work runs on its own single-thread executor.
 */
package com.squareup.eventstream.v1;

import com.squareup.analytics.event.v1.X2SocketConnectionFailureEvent;
import com.squareup.eventstream.BaseEventstream;
import com.squareup.eventstream.gson.GsonJsonSerializer;
import com.squareup.protos.eventstream.v1.Event;
import com.squareup.protos.eventstream.v1.Subject;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Events go through the factory and the batcher's queue file to the processor, in batches. */
@RunWith(RobolectricTestRunner.class)
public class EventStreamTest {
  @Rule public final TemporaryFolder folder = new TemporaryFolder();

  /**
   * Batches as the processor saw them, copied so the recorded list stays as it was delivered.
   */
  private final BlockingQueue<List<Event>> batches = new LinkedBlockingQueue<>();
  /**
   * Results for the next process calls, in order; an empty queue means SUCCESS.
   */
  private final BlockingQueue<Batcher.Processor.Result> results = new LinkedBlockingQueue<>();
  /**
   * Attempt numbers the batcher asked to retry with.
   */
  private final BlockingQueue<Integer> retries = new LinkedBlockingQueue<>();
  /**
   * Captured through setBatcher so the test can run a later attempt by hand.
   */
  private Batcher<?> batcher;
  private EventStream eventStream;

  @Before public void setUp() {
    Batcher.Processor<Event> processor = new Batcher.Processor<Event>() {
      @Override public Result process(List<Event> items) {
        batches.add(new ArrayList<>(items));
        Result result = results.poll();
        return result != null ? result : Result.SUCCESS;
      }

      @Override public void report(Throwable reportable) {
        // Any reported throwable becomes an AssertionError.
        throw new AssertionError(reportable);
      }
    };
    Batcher.Scheduler scheduler = new Batcher.Scheduler() {
      @Override public void setBatcher(Batcher<?> b) {
        batcher = b;
      }

      @Override public void startNow(Batcher<?> b) {
        // Processing starts at once as attempt 1.
        b.process(1);
      }

      @Override public void schedule(Batcher<?> b) {
      }

      @Override public void scheduleRetry(Batcher<?> b, int attempt) {
        retries.add(attempt);
      }

      @Override public void cancel(Batcher<?> b) {
      }

      @Override public void shutdown() {
      }
    };
    // The release build type appears in each event's source; the queue file lives in the per-test
    // folder, so each test starts with an empty queue.
    eventStream = new EventStream.Builder(RuntimeEnvironment.getApplication(), processor)
        .buildType(BaseEventstream.BuildType.RELEASE)
        .analyticsName("reader-sdk")
        .jsonSerializer(new GsonJsonSerializer(new Gson()))
        .queueFile(new File(folder.getRoot(), "es1.queue"))
        .batchScheduler(scheduler)
        .workExecutor(Executors.newSingleThreadExecutor())
        .build();
  }

  @Test public void fullBatchIsSentWithSubjectAndRawDataThenRemovedOrRetried() throws Exception {
    // Subject and common property are set before logging so every event carries them.
    eventStream.currentState().setSubject(new Subject.Builder().user_token("u1").build());
    eventStream.currentState().setCommonProperty("shift", "night");
    eventStream.log(new X2SocketConnectionFailureEvent("refused", 3));
    // With the typed event first, nine name/value events make ten.
    for (int i = 1; i < 10; i++) {
      eventStream.log(EventStream.Name.TAP, "tap " + i);
    }
    // The eleventh event finds a full batch queued and starts the sending.
    results.add(Batcher.Processor.Result.RETRY);
    eventStream.log(EventStream.Name.TAP, "tap 10");

    List<Event> first = batches.poll(10, TimeUnit.SECONDS);
    assertNotNull(first);
    // The first batch holds ten events, so the eleventh waits for the next one.
    assertEquals(10, first.size());
    Event failure = first.get(0);
    assertEquals("Status", failure.event_name);
    assertEquals("X2 Socket Connection Failure", failure.event_value);
    assertEquals("u1", failure.subject.user_token);
    assertEquals("release", failure.source.application.build_type);
    // The typed event's raw data merges its own fields with the common properties and has no value
    // key.
    JsonObject raw = JsonParser.parseString(failure.data.raw_data).getAsJsonObject();
    assertEquals("refused", raw.get("errorMessage").getAsString());
    assertEquals(3, raw.get("retry").getAsInt());
    assertEquals("night", raw.get("shift").getAsString());
    assertFalse(raw.has("value"));
    // Name/value events carry only the common properties.
    assertEquals("{\"shift\":\"night\"}", first.get(1).data.raw_data);
    assertEquals("tap 9", first.get(9).event_value);

    // A retry keeps the batch in the queue for the next attempt.
    assertEquals(Integer.valueOf(2), retries.poll(10, TimeUnit.SECONDS));
    // Run attempt 2 by hand, as a real scheduler would later.
    batcher.process(2);
    List<Event> again = batches.poll(10, TimeUnit.SECONDS);
    // The retried batch is the same ten events, in the same order.
    assertEquals(first, again);
    // Once sent, the batch leaves the queue and the rest follows in the same attempt.
    List<Event> rest = batches.poll(10, TimeUnit.SECONDS);
    assertEquals(1, rest.size());
    assertEquals("tap 10", rest.get(0).event_value);
    // Nothing further arrives within half a second: the queue is empty.
    assertNull(batches.poll(500, TimeUnit.MILLISECONDS));
  }
}
