package com.squareup.cogs;

import android.app.Application;

import com.squareup.FileThreadEnforcer;
import com.squareup.badbus.BadEventSink;
import com.squareup.persistent.PersistentFactory;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObjectType;
import com.squareup.shared.catalog.CatalogEndpoint;
import com.squareup.shared.catalog.CatalogFile;
import com.squareup.shared.catalog.StorageMetadata;
import com.squareup.shared.catalog.connectv2.sync.CatalogConnectV2Endpoint;
import com.squareup.shared.catalog.logging.CatalogAnalytics;
import com.squareup.shared.catalog.logging.CatalogLogger;
import com.squareup.shared.catalog.sync.CatalogMessage;
import com.squareup.shared.catalog.sync.CatalogSyncHandler;
import com.squareup.shared.catalog.synthetictables.SyntheticTableReader;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.thread.executor.Executors;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Clock;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Scheduler;

/**
 * Builds a {@link RealCogs} instance for use in a read / write capacity.
 */
public final class CogsBuilder {
  /**
   * Network requests for the catalog go through this endpoint, and the sync handler built in the
   * constructor receives the same instance.
   */
  private final CatalogEndpoint endpoint;
  private final Scheduler mainScheduler;
  private final MainThread mainThread;
  private final PersistentFactory persistent;
  private final FileThreadEnforcer fileThreadEnforcer;
  private final File userDir;
  private final CatalogMessage.Handler messageHandler;
  private final Executor fileThreadExecutor;
  private final Executor httpThreadExecutor;
  private final CatalogAnalytics analytics;
  private final Clock clock;
  private final Application applicationContext;
  private final BadEventSink eventSink;
  private final CatalogConnectV2Endpoint connectV2Endpoint;
  /**
   * Readers registered before build() are copied into each RealCogs, so later registrations do not
   * change an instance that has already been built.
   */
  private final List<SyntheticTableReader> syntheticTableReaders = new ArrayList<>();
  private final List<CatalogObjectType> supportedConnectV2ObjectTypes;


  /**
   * Constructor for CogsBuilder.
   *
   * To construct a {@link Cogs} instance to operate on, you must call the {@link #build build} method,
   * which must be done on the main thread.
   *
   * @param endpoint the endpoint used by cogs for network requests
   * @param connectV2Endpoint the Connect V2 endpoint
   * @param mainScheduler the main thread scheduler
   * @param mainThread the main thread
   * @param persistent the factory used to create the catalog version JSON files
   * @param fileThreadEnforcer the file thread enforcer
   * @param userDir the user directory
   * @param fileThreadExecutor the executor that runs on the file thread
   * @param analytics the catalog analytics
   * @param clock the clock used for timing
   * @param applicationContext the Application context used for DB operations
   * @param eventSink the sink that receives catalog update events
   * @param objectTypesSetForSync the Connect V2 object types supported for sync
   */
  public CogsBuilder(CatalogEndpoint endpoint, CatalogConnectV2Endpoint connectV2Endpoint,
      Scheduler mainScheduler, MainThread mainThread, PersistentFactory persistent,
      FileThreadEnforcer fileThreadEnforcer, File userDir, Executor fileThreadExecutor,
      CatalogAnalytics analytics,
      Clock clock, Application applicationContext, BadEventSink eventSink,
      List<CatalogObjectType> objectTypesSetForSync) {
    this.endpoint = endpoint;
    this.mainScheduler = mainScheduler;
    this.mainThread = mainThread;
    this.persistent = persistent;
    this.fileThreadEnforcer = fileThreadEnforcer;
    this.userDir = userDir;
    // Every builder gets its own cached HTTP pool. The same executor goes to both the sync handler
    // and RealCogs, so they share threads.
    this.httpThreadExecutor = Executors.newCachedThreadPool(new HttpThreadFactory());
    // This must run after httpThreadExecutor is assigned, or the handler would receive null. It
    // takes the constructor parameter, because this.fileThreadExecutor has not been set yet at
    // this point.
    this.messageHandler =
        new CatalogSyncHandler(endpoint, this.mainThread, fileThreadExecutor, httpThreadExecutor);
    this.fileThreadExecutor = fileThreadExecutor;
    this.analytics = analytics;
    this.clock = clock;
    this.applicationContext = applicationContext;
    this.eventSink = eventSink;
    // The list is wrapped, not copied, so the caller still must not change it after handing it
    // over.
    this.supportedConnectV2ObjectTypes = Collections.unmodifiableList(objectTypesSetForSync);
    this.connectV2Endpoint = connectV2Endpoint;
  }

  /**
   * Registers a new synthetic table reader.
   */
  public CogsBuilder registerSyntheticTableReader(SyntheticTableReader reader) {
    // The order of registration is kept. A reader registered twice appears twice in the list.
    syntheticTableReaders.add(reader);
    return this;
  }

  /**
   * Builds a new {@link RealCogs} instance with the given parameters. This must be done from the
   * main thread. The returned {@link RealCogs} can be read from and written to.
   */
  public RealCogs build() {
    // This throws when build() is called off the main thread, before any store or dispatcher is
    // created.
    AndroidMainThreadEnforcer.checkMainThread(
        "Cannot get a COGS reference from outside the main thread.");

    // This adapts the app Clock to the catalog logging Clock interface. Each call reads the
    // wrapped clock again, so values stay live.
    com.squareup.shared.catalog.logging.Clock logClock =
        new com.squareup.shared.catalog.logging.Clock() {
          @Override public long getElapsedRealtime() {
            return clock.getElapsedRealtime();
          }

          @Override public long getUptimeMillis() {
            return clock.getUptimeMillis();
          }
        };

    // Make a copy of the synthetic table readers to pass to the RealCogs and the store.
    List<SyntheticTableReader> syntheticTableReaders =
        Collections.unmodifiableList(new ArrayList<>(this.syntheticTableReaders));

    // One dispatcher is shared by the store factory and RealCogs, so both publish to the same
    // event sink.
    RealCatalogUpdateDispatcher dispatcher =
        new RealCatalogUpdateDispatcher(eventSink, mainThread);

    // The store and RealCogs get the same immutable snapshot of the readers.
    SqliteCatalogStoreFactory storeFactory =
        new SqliteCatalogStoreFactory(applicationContext, dispatcher, syntheticTableReaders,
            logClock, fileThreadEnforcer);

    return new RealCogs(storeFactory, new CatalogVersionFile(persistent), syntheticTableReaders,
        mainScheduler, mainThread, fileThreadEnforcer, userDir, endpoint, messageHandler,
        fileThreadExecutor, analytics, logClock, dispatcher, this.supportedConnectV2ObjectTypes,
        connectV2Endpoint, this.httpThreadExecutor);
  }

  /**
   * Reads and writes the {@link StorageMetadata} as a JSON file.
   */
  private static final class CatalogVersionFile implements CatalogFile<StorageMetadata> {
    private final PersistentFactory persistent;

    CatalogVersionFile(PersistentFactory persistent) {
      this.persistent = persistent;
    }

    /**
     * This reads on the calling thread, because getSynchronous blocks.
     */
    @Override public StorageMetadata readValue(File file) {
      return persistent.<StorageMetadata>getJsonFile(file, StorageMetadata.class).getSynchronous();
    }

    /**
     * This writes on the calling thread and blocks until setSynchronous returns.
     */
    @Override public void writeValue(File file, StorageMetadata value) {
      persistent.<StorageMetadata>getJsonFile(file, StorageMetadata.class).setSynchronous(value);
    }
  }

  /**
   * Threads are named with a counter that starts at 0, for example "Sq-HttpBackgroundThread-0",
   * then "-1". Uncaught exceptions are logged remotely instead of being lost silently.
   */
  private static final class HttpThreadFactory implements ThreadFactory {
    private static final Thread.UncaughtExceptionHandler frameErrorSender =
        (thread, ex) -> CatalogLogger.Logger.remoteLog(ex, "Uncaught exception on catalog http thread: " + thread.getName());

    private final AtomicInteger count = new AtomicInteger(0);

    @Override public Thread newThread(Runnable runnable) {
      Thread thread = new Thread(runnable, "Sq-HttpBackgroundThread-" + count.getAndIncrement());
      thread.setUncaughtExceptionHandler(frameErrorSender);
      return thread;
    }
  }
}
