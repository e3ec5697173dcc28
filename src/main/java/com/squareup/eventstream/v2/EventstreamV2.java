/*
 * Public entry point for Eventstream V2: it pairs an Es2EventFactory with a file-backed Batcher
 * and an executor and hands all three to BaseEventstream. AppState holds changeable values
 * (location, locale, advertising ID, common properties) that the factory reads while building each
 * event. Builder forwards event metadata settings to Es2EventFactory.Builder and fills in defaults
 * for the executor, queue file and scheduler before wiring up the Batcher.
 */
package com.squareup.eventstream.v2;

import android.content.Context;
import android.location.Location;

import com.squareup.eventstream.BaseEventstream;
import com.squareup.eventstream.CommonProperties;
import com.squareup.eventstream.EventStreamLog;
import com.squareup.eventstream.JsonSerializer;
import com.squareup.protos.sawmill.EventstreamV2Event;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import shadow.com.squareup.tape.batcher.Batcher;
import shadow.com.squareup.tape.batcher.BatcherHandler;
import shadow.com.squareup.tape.batcher.JobBatchScheduler;

/**
 * Eventstream V2 implementation.
 */
public final class EventstreamV2 extends BaseEventstream<AppEvent, EventstreamV2Event> {
  private static final String EVENTSTREAM2_QUEUE_FILENAME = "eventstreamv2.queue";

  /**
   * Kept as the concrete type, beside the base class's copy, so appState() can reach the factory's
   * AppState.
   */
  private final Es2EventFactory eventFactory;

  EventstreamV2(ExecutorService executor, Es2EventFactory es2EventFactory,
      Batcher<EventstreamV2Event> batcher) {
    super(executor, es2EventFactory, batcher);
    this.eventFactory = es2EventFactory;
  }

  /** An instance of {@link CommonProperties} to set properties on. */
  public EventstreamV2.AppState appState() {
    // Returns the same instance on every call; changes apply to events created after them.
    return eventFactory.appState();
  }

  /** A mutable container of Eventstream V2 properties. */
  public static final class AppState implements CommonProperties {
    /** Optional. The location of the device. */
    volatile Location location;
    /** Optional. The device-configured locale. */
    volatile Locale locale;
    /** The advertising ID, if available. */
    volatile String advertisingId;

    /**
     * Insertion-ordered; every access synchronizes on the map itself, because it can be written by
     * setters and read during event creation on different threads.
     */
    final Map<String, String> commonProperties = new LinkedHashMap<>();

    /** Sets the event stream location to the {@code location} object specified. */
    public void setLocation(Location location) {
      this.location = location;
    }

    /** Sets the event stream locale to the {@code locale} specified. */
    public void setLocale(Locale locale) {
      this.locale = locale;
    }

    /** Sets the event stream advertising id. */
    public void setAdvertisingId(String advertisingId) {
      this.advertisingId = advertisingId;
    }

    /**
     * Sets a property which will be automatically added to all {@link EventstreamV2Event}s.
     * These properties are arbitrary key-values.
     *
     * <p><b>Note:</b> Setting the same key again will overwrite the previously set value.
     */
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
     * Returns a copy made under the lock, so the serializer iterates a snapshot that later puts
     * cannot change; an empty map yields the shared immutable empty map instead of a new copy.
     */
    Map<String,String> getCommonProperties() {
      synchronized (commonProperties) {
        return commonProperties.isEmpty() ? Collections.emptyMap()
            : new LinkedHashMap<>(commonProperties);
      }
    }
  }

  /**
   * Validates required arguments in the constructor and leaves everything else to build, where
   * defaults are filled in.
   */
  public static final class Builder {
    private final Context context;
    private final Batcher.Processor<EventstreamV2Event> batchProcessor;

    private Es2EventFactory.Builder eventFactoryBuilder;
    private Batcher.Scheduler batchScheduler;
    private ExecutorService workExecutor;
    private File queueFile;
    private EventStreamLog log = EventStreamLog.NONE;

    public Builder(String appName, Context context,
        Batcher.Processor<EventstreamV2Event> batchProcessor) {
      if (appName == null) {
        throw new IllegalArgumentException("appName == null");
      }
      if (context == null) {
        throw new IllegalArgumentException("context == null");
      }
      if (batchProcessor == null) {
        throw new IllegalArgumentException("batchProcessor == null");
      }

      this.context = context.getApplicationContext();
      this.batchProcessor = batchProcessor;
      // Passes the caller's context on; Es2EventFactory.Builder reduces it to the application
      // context itself.
      this.eventFactoryBuilder = new Es2EventFactory.Builder(appName, context);
    }

    /**
     * Defaults to EventStreamLog.NONE; null is rejected with a NullPointerException.
     */
    public Builder log(EventStreamLog log) {
      if (log == null) {
        throw new NullPointerException("log == null");
      }
      this.log = log;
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

    /** Specify the execution. Optional, a default executor is used otherwise. */
    public Builder workExecutor(ExecutorService workExecutor) {
      this.workExecutor = workExecutor;
      return this;
    }

    /** Specify the batch scheduler. Optional. Defaults to JobScheduler batch scheduler. */
    public Builder batchScheduler(Batcher.Scheduler scheduler) {
      this.batchScheduler = scheduler;
      return this;
    }

    /**
     * Specify the queue file. Optional. Defaults to a file in the app's files directory.
     */
    public Builder queueFile(File queueFile) {
      this.queueFile = queueFile;
      return this;
    }

    public Builder versionName(String versionName) {
      eventFactoryBuilder.versionName(versionName);
      return this;
    }

    public Builder versionCode(int versionCode) {
      eventFactoryBuilder.versionCode(versionCode);
      return this;
    }

    public EventstreamV2 build() {
      // Building the factory first makes a missing buildType or jsonSerializer fail before any
      // executor, file or scheduler is created.
      Es2EventFactory eventFactory = eventFactoryBuilder.build();

      ExecutorService workExecutor = this.workExecutor;
      if (workExecutor == null) {
        workExecutor = defaultExecutorService(EventstreamV2.class.getSimpleName());
      }

      File queueFile = this.queueFile;
      if (queueFile == null) {
        queueFile = new File(context.getFilesDir(), EVENTSTREAM2_QUEUE_FILENAME);
      }
      // Logs the path and whether a queue file from before is being reopened.
      log.log("ES: Opening queue at %s. already exists? %s", queueFile, queueFile.exists());
      BatcherHandler batcherHandler = new BatcherHandler(context, EVENTSTREAM2_QUEUE_FILENAME);

      Batcher.Scheduler scheduler = batchScheduler;
      if (scheduler == null) {
        scheduler = new JobBatchScheduler(context, "ES2");
      }

      LoggingProcessor<EventstreamV2Event> loggingProcessor =
          new LoggingProcessor<>(batchProcessor, log, "ES2");

      // The batcher is configured to queue events in queueFile, convert them with
      // WireEventConverter and pass batches to the wrapped processor.
      Batcher<EventstreamV2Event> batcher =
          new Batcher.Builder<EventstreamV2Event>(queueFile) //
              .batcherHandler(batcherHandler) //
              .scheduler(scheduler) //
              .processor(loggingProcessor) //
              .converter(new WireEventConverter()) //
              .build();

      // The scheduler is needed to build the batcher, so it can only be given the batcher
      // afterwards; this closes the two-way link.
      scheduler.setBatcher(batcher);

      return new EventstreamV2(workExecutor, eventFactory, batcher);
    }
  }
}
