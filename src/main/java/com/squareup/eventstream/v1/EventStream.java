/*
 * Public entry point for ES1 logging: its Builder forwards app and version settings to an
 * Es1EventFactory builder, then wires that factory, a work executor and a file-backed batcher into
 * the base event stream. Events flow from log through the factory into the batcher's queue and out
 * through a logging wrapper around the caller's processor. CurrentState holds the mutable subject,
 * location, locale, advertising id and common properties that the factory reads for every event,
 * and NoRawData marks events whose own fields are kept out of the raw JSON.
 */
package com.squareup.eventstream.v1;

import android.content.Context;
import android.location.Location;

import com.squareup.eventstream.BaseEventstream;
import com.squareup.eventstream.CommonProperties;
import com.squareup.eventstream.EventStreamLog;
import com.squareup.eventstream.JsonSerializer;
import com.squareup.protos.eventstream.v1.Event;
import com.squareup.protos.eventstream.v1.Session;
import com.squareup.protos.eventstream.v1.Subject;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import shadow.com.squareup.tape.batcher.Batcher;
import shadow.com.squareup.tape.batcher.BatcherHandler;
import shadow.com.squareup.tape.batcher.JobBatchScheduler;
import shadow.okio.ByteString;

public final class EventStream extends BaseEventstream<EventStreamEvent, Event> {
  /**
   * Marker subclass: the factory checks for this type and then leaves the event's own fields out
   * of the raw JSON.
   */
  static class NoRawData extends EventStreamEvent {
    public NoRawData(Name name, String value) {
      super(name, value);
    }

    public NoRawData(Name name, String value, ByteString rawBytes) {
      super(name, value, rawBytes);
    }
  }

  public static final class CurrentState implements CommonProperties {
    /**
     * Volatile so a value set on one thread is seen by the thread creating events without locking.
     */
    volatile Subject subject;
    volatile Location location;
    volatile Locale locale;
    volatile String advertisingId;

    /**
     * Insertion order is kept, so properties appear in the JSON in the order first set; every
     * access locks on this map.
     */
    final Map<String, String> commonProperties = new LinkedHashMap<>();

    public void setSubject(Subject subject) {
      this.subject = subject;
    }

    public void setLocation(Location location) {
      this.location = location;
    }

    public void setLocale(Locale locale) {
      this.locale = locale;
    }

    public void setAdvertisingId(String advertisingId) {
      this.advertisingId = advertisingId;
    }

    @Override public void setCommonProperty(String key, String value) {
      synchronized (commonProperties) {
        commonProperties.put(key, value);
      }
    }

    @Override public void clearCommonProperty(String key) {
      synchronized (commonProperties) {
        commonProperties.remove(key);
      }
    }

    /**
     * Returns a copy so serialization can iterate without holding the lock while other threads
     * change properties; an empty map gives the shared empty instance.
     */
    Map<String, String> getCommonProperties() {
      synchronized (commonProperties) {
        return commonProperties.isEmpty()
            ? Collections.<String, String>emptyMap()
            : new LinkedHashMap<>(commonProperties);
      }
    }
  }

  public static final class Builder {
    private static final String EVENTSTREAM_QUEUE_FILENAME = "eventstream.queue";

    private final Context context;
    private final Batcher.Processor<Event> batchProcessor;
    private EventStreamLog log = EventStreamLog.NONE;
    private File queueFile;
    private Batcher.Scheduler batchScheduler;
    private Es1EventFactory.Builder eventFactoryBuilder;
    private ExecutorService workExecutor;

    /**
     * Rejects a null context or processor at once; the factory builder gets the context here, and
     * the remaining factory settings are checked only in build.
     */
    public Builder(Context context, Batcher.Processor<Event> batchProcessor) {
      eventFactoryBuilder = new Es1EventFactory.Builder();

      if (context == null) {
        throw new IllegalArgumentException("context == null");
      }
      if (batchProcessor == null) {
        throw new IllegalStateException("batchProcessor == null");
      }
      this.context = context.getApplicationContext();
      this.batchProcessor = batchProcessor;
      eventFactoryBuilder.context(context);
    }

    public Builder log(EventStreamLog log) {
      if (log == null) {
        throw new NullPointerException("log == null");
      }
      this.log = log;
      return this;
    }

    public Builder analyticsName(String analyticsName) {
      eventFactoryBuilder.analyticsName(analyticsName);
      return this;
    }

    public Builder buildType(BuildType buildType) {
      eventFactoryBuilder.buildType(buildType);
      return this;
    }

    public Builder gitSha(String gitSha) {
      eventFactoryBuilder.gitSha(gitSha);
      return this;
    }

    public Builder installationId(String installationId) {
      eventFactoryBuilder.installationId(installationId);
      return this;
    }

    public Builder userAgent(String userAgent) {
      eventFactoryBuilder.userAgent(userAgent);
      return this;
    }

    public Builder jsonSerializer(JsonSerializer jsonSerializer) {
      eventFactoryBuilder.jsonSerializer(jsonSerializer);
      return this;
    }

    public Builder workExecutor(ExecutorService workExecutor) {
      this.workExecutor = workExecutor;
      return this;
    }

    public Builder batchScheduler(Batcher.Scheduler batchScheduler) {
      this.batchScheduler = batchScheduler;
      return this;
    }

    public Builder queueFile(File queueFile) {
      this.queueFile = queueFile;
      return this;
    }

    /**
     * Encouraged to build together with {@link #gitSha(String)}, {@link #buildType(BuildType)}
     * */
    public Builder versionName(String versionName) {
      this.eventFactoryBuilder.versionName(versionName);
      return this;
    }

    /**
     * Encouraged to build together with {@link #gitSha(String)}, {@link #buildType(BuildType)}
     * */
    public Builder versionCode(int versionCode) {
      this.eventFactoryBuilder.versionCode(versionCode);
      return this;
    }

    public Builder session(Session session){
      this.eventFactoryBuilder.session(session);
      return this;
    }

    public EventStream build() {
      // Built first, so a missing context, buildType or jsonSerializer fails before any queue file
      // or scheduler is set up.
      final Es1EventFactory factory = eventFactoryBuilder.build();

      ExecutorService mWorkExecutor = workExecutor != null ? workExecutor
          : defaultExecutorService(EventStream.class.getSimpleName());
      // The default queue lives in the app's files directory under a fixed name, e.g.
      // files/eventstream.queue.
      File mQueueFile = queueFile != null ? queueFile
          : new File(context.getFilesDir(), EVENTSTREAM_QUEUE_FILENAME);

      log.log("ES: Opening queue at %s. already exists? %s",
          mQueueFile, mQueueFile.exists());

      BatcherHandler batcherHandler =
          new BatcherHandler(context, EVENTSTREAM_QUEUE_FILENAME);
      Batcher.Scheduler mBatchScheduler = batchScheduler != null ? batchScheduler
          : new JobBatchScheduler(context, "ES");

      // Wraps the caller's processor with logging labelled "ES1".
      Batcher.Processor<Event> processor =
          new LoggingProcessor<Event>(batchProcessor, log, "ES1");

      Batcher<Event> batcher =
          new Batcher.Builder<Event>(mQueueFile).scheduler(mBatchScheduler)
              .batcherHandler(batcherHandler)
              .processor(processor)
              .converter(new WireEventConverter())
              .build();
      // The scheduler gets the batcher only after construction because the batcher is built with
      // the scheduler.
      mBatchScheduler.setBatcher(batcher);

      return new EventStream(mWorkExecutor, factory, batcher);
    }
  }

  /**
   * Kept with its concrete type so currentState can reach the factory's CurrentState.
   */
  private final Es1EventFactory eventFactory;

  EventStream(ExecutorService workExecutor, Es1EventFactory eventFactory,
      Batcher<Event> batcher) {
    super(workExecutor, eventFactory, batcher);
    this.eventFactory = eventFactory;
  }

  public CurrentState currentState() {
    return eventFactory.currentState();
  }

  /**
   * Both log overloads wrap in NoRawData, so these events carry only common properties as raw
   * JSON, plus raw bytes when given.
   */
  public void log(Name name, String value) {
    log(new NoRawData(name, value));
  }

  public void log(Name name, String value, ByteString rawBytes) {
    log(new NoRawData(name, value, rawBytes));
  }

  /**
   * The {@code name} parameter to
   * {@link EventStream#log(Name, String)}
   */
  public enum Name {
    ACTION("Action"),
    ERROR("Error"),
    FINISHED_PAYMENT("Finished Payment"),
    READER("Reader"),
    SELECT("Select"),
    STATUS("Status"),
    TAP("Tap"),
    TIMING("Timing"),
    TUTORIAL_STEP("Tutorial Step"),
    VIEW("View"),
    LOADED("Loaded"),
    BANDIT_ASSIGNMENT("BanditAssignment"),
    CRASH("Crash"),
    IMPRESSION("Impression"),
    SCALE("Scale");

    /**
     * Sent as the event name of the ES1 event, e.g. TUTORIAL_STEP is logged as "Tutorial Step".
     */
    public final String loggingName;

    Name(String loggingName) {
      this.loggingName = loggingName;
    }
  }
}
