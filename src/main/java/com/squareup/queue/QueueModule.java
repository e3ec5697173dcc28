/*
 * Dagger bindings that open the persistent work queues under one parent directory and hand out
 * their monitors, listeners, factories and task watcher. Each queue is opened by passing a file
 * under parentDir to a QueueCache. Each cache is bound to one factory, which receives a Func1 that
 * turns that file into a SQLite-backed queue stored in the same directory. Monitors are reached by
 * casting a bound queue to a concrete type and calling getSqliteQueueMonitor, so those bindings
 * depend on which factory opened the queue. Feature flags choose between the Tape and SQLite task
 * queues, and between a shared and a separate local-payments queue.
 */
package com.squareup.queue;

import android.app.Application;
import android.content.SharedPreferences;

import com.f2prateek.rx.preferences2.Preference;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.log.OhSnapLogger;
import com.squareup.payment.offline.StoredPayment;
import com.squareup.queue.cashmanagement.CashDrawerShiftClose;
import com.squareup.queue.cashmanagement.CashDrawerShiftCreate;
import com.squareup.queue.cashmanagement.CashDrawerShiftEmail;
import com.squareup.queue.cashmanagement.CashDrawerShiftEnd;
import com.squareup.queue.cashmanagement.CashDrawerShiftUpdate;
import com.squareup.queue.crm.AccumulateStatusViaEmailTask;
import com.squareup.queue.crm.EmailCollectionTask;
import com.squareup.queue.crm.ReturnCouponTask;
import com.squareup.queue.crm.SendBuyerLoyaltyStatusTask;
import com.squareup.queue.redundant.QueueConformer;
import com.squareup.queue.redundant.RedundantRetrofitQueue;
import com.squareup.queue.redundant.RedundantRetrofitQueueFactory;
import com.squareup.queue.redundant.RedundantStoredPaymentsQueue;
import com.squareup.queue.retrofit.QueueCache;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.queue.sqlite.LocalPaymentConverter;
import com.squareup.queue.sqlite.LocalPaymentSqliteStore;
import com.squareup.queue.sqlite.LocalPaymentsMonitor;
import com.squareup.queue.sqlite.LocalPaymentsSqliteQueue;
import com.squareup.queue.sqlite.MonitorSqliteQueue;
import com.squareup.queue.sqlite.PendingCapturesMonitor;
import com.squareup.queue.sqlite.PendingCapturesSqliteQueue;
import com.squareup.queue.sqlite.PendingCapturesSqliteStore;
import com.squareup.queue.sqlite.SqliteRetrofitQueueFactory;
import com.squareup.queue.sqlite.StoredPaymentsMonitor;
import com.squareup.queue.sqlite.TasksConverter;
import com.squareup.queue.sqlite.TasksSqliteQueue;
import com.squareup.queue.sqlite.TasksSqliteStore;
import com.squareup.queue.sqlite.shared.DelegatingSqliteQueue;
import com.squareup.queue.sqlite.shared.RealSqliteQueue;
import com.squareup.settings.IntegerLocalSetting;
import com.squareup.settings.StringLocalSetting;
import com.squareup.settings.server.Features;
import com.squareup.thread.FileThread;
import com.squareup.thread.LegacyMainScheduler;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.ui.library.UploadItemBitmapTask;
import com.squareup.util.Clock;
import com.squareup.util.Preconditions;

import dagger.Provides;

import io.reactivex.Scheduler;

import java.io.File;

import javax.inject.Provider;

import rx.functions.Func1;

import shadow.com.google.gson.Gson;
import shadow.com.squareup.tape.FileObjectQueue;
import shadow.com.squareup.tape.TaskInjector;

/**
 * Most providers here are static. The four QueueCache providers are instance methods, so Dagger
 * needs an instance of this module to call them.
 */
@dagger.Module
public class QueueModule {

  /**
   * Each inject method lets Dagger fill the members of an already-built task of that type.
   * TransactionTasksComponent adds its own inject methods to the same component.
   */
  public interface Component extends TransactionTasksComponent {
    void inject(AccumulateStatusViaEmailTask accumulateStatusViaEmailTask);

    void inject(SendBuyerLoyaltyStatusTask sendBuyerLoyaltyStatusTask);

    void inject(ReturnCouponTask returnCouponTask);

    void inject(EmailCollectionTask emailCollectionTask);

    void inject(UploadItemizationPhoto uploadItemizationPhoto);

    void inject(UpdateProfileImage updateProfileImage);

    void inject(UploadItemBitmapTask uploadItemBitmapTask);

    void inject(CashDrawerShiftCreate cashDrawerShiftCreate);

    void inject(CashDrawerShiftEnd cashDrawerShiftEnd);

    void inject(CashDrawerShiftClose cashDrawerShiftClose);

    void inject(CashDrawerShiftUpdate cashDrawerShiftUpdate);

    void inject(CashDrawerShiftEmail cashDrawerShiftEmail);
  }

  /**
   * Fixes LoggedInTask's type parameter to this Component, so tasks declared with this interface
   * are tied to the inject methods above.
   */
  public interface LoggedInQueueModuleTask extends LoggedInTask<Component> {}

  @Provides static StoredPaymentsMonitor provideStoredPaymentsMonitor(
      RedundantStoredPaymentsQueue redundantQueue) {
    // This relies on the cast in provideRedundantStoredPaymentsQueue, so the stored-payments queue
    // must be a RedundantStoredPaymentsQueue for either binding to work.
    return redundantQueue.getSqliteQueueMonitor();
  }

  @Provides static RedundantStoredPaymentsQueue provideRedundantStoredPaymentsQueue(
      StoredPaymentsQueue storedPaymentsQueue) {
    // Throws ClassCastException at provision time if getStoredPaymentsQueue returns any other
    // StoredPaymentsQueue type.
    return (RedundantStoredPaymentsQueue) storedPaymentsQueue;
  }

  @Provides static StoredPaymentsQueue provideStoredPaymentsQueue(
      File parentDir,
      QueueCache<StoredPaymentsQueue> storedPaymentsQueueCache) {
    return StoredPaymentsQueue.getStoredPaymentsQueue(parentDir, storedPaymentsQueueCache);
  }

  @Provides static PendingCapturesMonitor providePendingCapturesMonitor(
      RedundantRetrofitQueue redundantQueue) {
    // Two casts are checked at provision: the queue must be a RedundantRetrofitQueue, and its
    // monitor must be a PendingCapturesMonitor. If either check fails, a ClassCastException is
    // thrown.
    return (PendingCapturesMonitor) redundantQueue.getSqliteQueueMonitor();
  }

  @Provides static RedundantRetrofitQueue provideRedundantPendingCapturesQueue(
      RetrofitQueue pendingCapturesQueue) {
    return (RedundantRetrofitQueue) pendingCapturesQueue;
  }

  @Provides static RedundantRetrofitQueue provideRedundantRetrofitTasksQueue(
      RetrofitQueue retrofitQueue) {
    return (RedundantRetrofitQueue) retrofitQueue;
  }

  @Provides
  static RetrofitQueue provideMaybeSqliteTasksQueue(
      RetrofitQueue tapeQueue,
      RetrofitQueue sqliteQueue, Features features) {
    // SQLite is chosen only when the flag is on and the Tape queue is empty. With the flag on and
    // 3 Tape tasks, tapeQueue is returned; with the flag on and 0 tasks, sqliteQueue is returned;
    // with the flag off, tapeQueue is returned whatever its size.
    if (features.isEnabled(Features.Feature.PREFER_SQLITE_TASKS_QUEUE)) {
      if (tapeQueue.size() == 0) {
        return sqliteQueue;
      }
    }

    return tapeQueue;
  }

  /** Returns the tasks queue to back local payments. */
  @Provides static RetrofitQueue provideLocalPaymentsQueue(
      Features features, File parentDir,
      QueueCache<RetrofitQueue> queueCache,
      RetrofitQueue sharedQueue) {
    // The separate local-payments queue lives beside the other queue files as
    // local-payment-tasks.db.
    File localPaymentsQueueFile = new File(parentDir, "local-payment-tasks.db");
    if (features.isEnabled(Features.Feature.USE_SEPARATE_QUEUE_FOR_LOCAL_PAYMENTS)) {
      return queueCache.getOrOpen(localPaymentsQueueFile);
    } else {
      // With the flag off, any leftover separate queue file is deleted and its contents are
      // discarded. The boolean result of delete is ignored, and the shared queue is used instead.
      if (localPaymentsQueueFile.exists()) {
        //noinspection ResultOfMethodCallIgnored
        localPaymentsQueueFile.delete();
      }
      return sharedQueue;
    }
  }

  @Provides
  static RetrofitQueue providePendingCapturesQueue(File parentDir,
      QueueCache<RetrofitQueue> queueCache) {
    // Pending captures keep their own file, pending-captures, under parentDir.
    return queueCache.getOrOpen(new File(parentDir, "pending-captures"));
  }

  @Provides static MonitorSqliteQueue provideLocalMonitorSqliteQueue(
      RetrofitQueue queue) {
    // The bound RetrofitQueue must implement MonitorSqliteQueue, or this cast throws
    // ClassCastException.
    return (MonitorSqliteQueue) queue;
  }

  @Provides static LocalPaymentsMonitor provideLocalPaymentsMonitor(
      MonitorSqliteQueue sqliteQueue) {
    // The monitor returned by getSqliteQueueMonitor must be a LocalPaymentsMonitor, or this cast
    // throws ClassCastException.
    return (LocalPaymentsMonitor) sqliteQueue.getSqliteQueueMonitor();
  }

  @Provides static RetrofitQueue provideRedundantTasksQueue(
      File parentDir, QueueCache<RetrofitQueue> queueCache) {
    // The Tape tasks queue opens the file tasks and the SQLite one opens sqlite-tasks, both under
    // parentDir, so the two queue file names never collide.
    return queueCache.getOrOpen(new File(parentDir, "tasks"));
  }

  @Provides static RetrofitQueue provideSqliteQueue(
      File parentDir, QueueCache<RetrofitQueue> queueCache) {
    return queueCache.getOrOpen(new File(parentDir, "sqlite-tasks"));
  }

  @Provides static QueueConformer.TapeQueueListener<StoredPayment> provideStoredPaymentsQueueListener(
      QueueServiceStarter queueServiceStarter, @FileThread ThreadEnforcer fileThreadEnforcer) {
    // The stored-payments listener is checked against the file-thread enforcer, while the
    // RetrofitTask listeners below all use the main-thread enforcer.
    return new QueueConformer.TapeQueueListener<>(queueServiceStarter, fileThreadEnforcer);
  }

  @Provides static QueueConformer.TapeQueueListener<RetrofitTask> providePendingCapturesQueueListener(
      QueueServiceStarter queueServiceStarter,
      @Main ThreadEnforcer mainThreadEnforcer) {
    // The four RetrofitTask listeners are built identically; they differ only in the binding each
    // one satisfies.
    return new QueueConformer.TapeQueueListener<>(queueServiceStarter, mainThreadEnforcer);
  }

  @Provides
  static QueueConformer.TapeQueueListener<RetrofitTask> provideLocalPaymentsQueueListener(
      QueueServiceStarter queueServiceStarter,
      @Main ThreadEnforcer mainThreadEnforcer) {
    return new QueueConformer.TapeQueueListener<>(queueServiceStarter, mainThreadEnforcer);
  }

  @Provides
  static QueueConformer.TapeQueueListener<RetrofitTask> provideTasksQueueListener(
      QueueServiceStarter queueServiceStarter,
      @Main ThreadEnforcer mainThreadEnforcer) {
    return new QueueConformer.TapeQueueListener<>(queueServiceStarter, mainThreadEnforcer);
  }

  @Provides
  static QueueConformer.TapeQueueListener<RetrofitTask> provideSqliteQueueListener(
      QueueServiceStarter queueServiceStarter,
      @Main ThreadEnforcer mainThreadEnforcer) {
    return new QueueConformer.TapeQueueListener<>(queueServiceStarter, mainThreadEnforcer);
  }

  @Provides
  QueueCache<RetrofitQueue> providePendingCapturesQueueCache(
      RedundantRetrofitQueueFactory loggedInPendingCapturesQueueFactory) {
    // Each QueueCache wraps exactly one factory, so the kind of queue a file opens as is decided
    // by the cache it goes through. Pending captures and tasks go through
    // RedundantRetrofitQueueFactory, while local payments and sqlite tasks go through
    // SqliteRetrofitQueueFactory.
    return new QueueCache<>(loggedInPendingCapturesQueueFactory);
  }

  @Provides
  QueueCache<RetrofitQueue> provideLocalPaymentsQueueCache(
      SqliteRetrofitQueueFactory localPaymentsSqliteQueueFactory) {
    return new QueueCache<>(localPaymentsSqliteQueueFactory);
  }

  @Provides
  QueueCache<RetrofitQueue> provideSqliteQueueCache(
      SqliteRetrofitQueueFactory loggedInSqliteQueueFactory) {
    return new QueueCache<>(loggedInSqliteQueueFactory);
  }

  @Provides
  QueueCache<RetrofitQueue> provideTasksQueueCache(
      RedundantRetrofitQueueFactory loggedInTasksQueueFactory) {
    return new QueueCache<>(loggedInTasksQueueFactory);
  }

  @Provides static RedundantRetrofitQueueFactory provideLoggedInPendingCapturesQueueFactory(
      Application application, Clock clock, TaskInjector<RetrofitTask> taskInjector,
      FileObjectQueue.Converter<RetrofitTask> gsonConverter, @LegacyMainScheduler Scheduler legacyMainScheduler,
      @Main ThreadEnforcer mainThreadEnforcer, CorruptQueueHelper corruptQueueHelper) {
    // The Func1 is only a recipe: no SQLite store is created until the factory applies it to a
    // queue file.
    Func1<File, DelegatingSqliteQueue<RetrofitTask>> sqliteQueueFactory =
        pendingCapturesSqliteQueueFactory(application, clock, gsonConverter, legacyMainScheduler,
            mainThreadEnforcer);

    // Only the redundant factories receive the CorruptQueueHelper; the SQLite-only factories
    // receive the QueueServiceStarter instead.
    return new RedundantRetrofitQueueFactory(sqliteQueueFactory, taskInjector, gsonConverter,
        corruptQueueHelper);
  }

  @Provides static SqliteRetrofitQueueFactory provideLoggedInSqliteQueueFactory(
      Application application, Clock clock, TaskInjector<RetrofitTask> taskInjector,
      FileObjectQueue.Converter<RetrofitTask> gsonConverter, @LegacyMainScheduler Scheduler legacyMainScheduler,
      @Main ThreadEnforcer mainThreadEnforcer, QueueServiceStarter service) {
    Func1<File, DelegatingSqliteQueue<RetrofitTask>> sqliteQueueFactory =
        tasksSqliteQueueFactory(application, clock, gsonConverter, legacyMainScheduler,
            mainThreadEnforcer);

    // The raw-type casts drop the generic parameters so that these arguments match the
    // constructor's parameter types. As a result, mismatched element types are no longer caught at
    // compile time.
    return new SqliteRetrofitQueueFactory((Func1) sqliteQueueFactory, (TaskInjector) taskInjector, (FileObjectQueue.Converter) gsonConverter,
        service);
  }

  @Provides static SqliteRetrofitQueueFactory provideLocalPaymentsSqliteQueueFactory(
      Application application, Clock clock, TaskInjector<RetrofitTask> taskInjector,
      FileObjectQueue.Converter<RetrofitTask> gsonConverter, @LegacyMainScheduler Scheduler legacyMainScheduler,
      @Main ThreadEnforcer mainThreadEnforcer, QueueServiceStarter service) {
    // Same as the logged-in SQLite factory, except that the Func1 builds local-payment stores,
    // converters and queues from the file.
    Func1<File, DelegatingSqliteQueue<RetrofitTask>> sqliteQueueFactory =
        localPaymentsSqliteQueueFactory(application, clock, gsonConverter, legacyMainScheduler,
            mainThreadEnforcer);

    return new SqliteRetrofitQueueFactory((Func1) sqliteQueueFactory, (TaskInjector) taskInjector, (FileObjectQueue.Converter) gsonConverter,
        service);
  }

  @Provides static RedundantRetrofitQueueFactory provideLoggedInTasksQueueFactory(
      Application application, Clock clock, TaskInjector<RetrofitTask> taskInjector,
      FileObjectQueue.Converter<RetrofitTask> gsonConverter, @LegacyMainScheduler Scheduler legacyMainScheduler,
      @Main ThreadEnforcer mainThreadEnforcer, CorruptQueueHelper corruptQueueHelper) {

    // Reuses tasksSqliteQueueFactory, the same recipe as the SQLite-only tasks factory, but wraps
    // it in a RedundantRetrofitQueueFactory with corrupt-queue handling.
    Func1<File, DelegatingSqliteQueue<RetrofitTask>> sqliteQueueFactory =
        tasksSqliteQueueFactory(application, clock, gsonConverter, legacyMainScheduler,
            mainThreadEnforcer);

    return new RedundantRetrofitQueueFactory(sqliteQueueFactory, taskInjector, gsonConverter,
        corruptQueueHelper);
  }

  @Provides static boolean provideLoggedInQueuesEmpty(
      RetrofitQueue sqliteTasksQueue,
      Provider<RetrofitQueue> legacyTasksQueue) {
    // The && short-circuits, so the legacy queue is requested from its Provider only after the
    // SQLite queue is found empty. For example, with 2 SQLite tasks the result is false and the
    // legacy queue is never obtained.
    return sqliteTasksQueue.size() == 0 && legacyTasksQueue.get().size() == 0;
  }

  @Provides static TaskWatcher provideLoggedInTaskWatcher(@Main Scheduler mainThread,
      OhSnapLogger ohSnapLogger,
      SharedPreferences preferences, Gson gson,
      Preference<Boolean> lastTaskRequiresRetryPreference, ConnectivityMonitor connectivityMonitor,
      @FileThread Scheduler worker) {
    // Last-task state is kept in SharedPreferences under the keys last-task and
    // last-task-repeated-count. The retry flag arrives as an already-built injected preference.
    StringLocalSetting lastTaskPreference = new StringLocalSetting(preferences, "last-task");
    IntegerLocalSetting lastTaskRepeatedCountPreference =
        new IntegerLocalSetting(preferences, "last-task-repeated-count");
    return new TaskWatcher(mainThread, ohSnapLogger, lastTaskPreference,
        lastTaskRepeatedCountPreference, lastTaskRequiresRetryPreference, gson, connectivityMonitor,
        worker);
  }

  private static Func1<File, DelegatingSqliteQueue<RetrofitTask>> pendingCapturesSqliteQueueFactory(
      final Application application, final Clock clock,
      final FileObjectQueue.Converter<RetrofitTask> gsonConverter, final Scheduler legacyMainScheduler,
      final ThreadEnforcer mainThreadEnforcer) {
    // Each queue file's parent directory becomes the SQLite store's directory. For new
    // File(parentDir, "pending-captures") that directory is parentDir, and a file with no parent
    // fails the nonNull check.
    return (File tapeQueueFile) -> {
      // The store is built first because the RealSqliteQueue and the wrapper both take this same
      // instance.
      final PendingCapturesSqliteStore sqliteStore =
          PendingCapturesSqliteStore.create(application, clock,
              Preconditions.nonNull(tapeQueueFile.getParentFile(), "Parent directory of Tape queue file"),
              legacyMainScheduler);
      final PendingCapturesSqliteQueue.PendingCapturesConverter pendingCapturesConverter =
          new PendingCapturesSqliteQueue.PendingCapturesConverter(gsonConverter);
      final RealSqliteQueue<RetrofitTask> sqliteQueue =
          new RealSqliteQueue<>(sqliteStore, pendingCapturesConverter, mainThreadEnforcer);
      // The wrapper receives the raw gsonConverter rather than pendingCapturesConverter. The tasks
      // and local-payments recipes, by contrast, hand their own converter to the wrapper as well.
      return new PendingCapturesSqliteQueue(sqliteQueue, sqliteStore,
          gsonConverter, mainThreadEnforcer);
    };
  }

  private static Func1<File, DelegatingSqliteQueue<RetrofitTask>> tasksSqliteQueueFactory(
      final Application application, final Clock clock,
      final FileObjectQueue.Converter<RetrofitTask> gsonConverter, final Scheduler legacyMainScheduler,
      final ThreadEnforcer mainThreadEnforcer) {
    // Follows the same steps as the pending-captures recipe with task-specific types. The one
    // TasksConverter instance is shared by the inner RealSqliteQueue and the TasksSqliteQueue
    // wrapper.
    return (File tapeQueueFile) -> {
      final TasksSqliteStore sqliteStore =
          TasksSqliteStore.create(application, clock,
              Preconditions.nonNull(tapeQueueFile.getParentFile(), "Parent directory of Tape queue file"),
              legacyMainScheduler);
      final TasksConverter tasksConverter = new TasksConverter(gsonConverter);
      final RealSqliteQueue<RetrofitTask> sqliteQueue =
          new RealSqliteQueue<>(sqliteStore, tasksConverter, mainThreadEnforcer);
      return new TasksSqliteQueue(sqliteQueue, sqliteStore,
          tasksConverter, mainThreadEnforcer);
    };
  }

  private static Func1<File, DelegatingSqliteQueue<RetrofitTask>> localPaymentsSqliteQueueFactory(
      final Application application, final Clock clock,
      final FileObjectQueue.Converter<RetrofitTask> gsonConverter, final Scheduler legacyMainScheduler,
      final ThreadEnforcer mainThreadEnforcer) {
    // Builds the local-payments queue the same way. Its LocalPaymentConverter is shared by the
    // inner queue and the wrapper, and both read the same LocalPaymentSqliteStore.
    return (File tapeQueueFile) -> {
      final LocalPaymentSqliteStore sqliteStore =
          LocalPaymentSqliteStore.create(application, clock,
              Preconditions.nonNull(tapeQueueFile.getParentFile(), "Parent directory of Tape queue file"),
              legacyMainScheduler);
      final LocalPaymentConverter tasksConverter = new LocalPaymentConverter(gsonConverter);
      final RealSqliteQueue<RetrofitTask> sqliteQueue =
          new RealSqliteQueue<>(sqliteStore, tasksConverter, mainThreadEnforcer);
      return new LocalPaymentsSqliteQueue(sqliteQueue, sqliteStore,
          tasksConverter, mainThreadEnforcer);
    };
  }
}
