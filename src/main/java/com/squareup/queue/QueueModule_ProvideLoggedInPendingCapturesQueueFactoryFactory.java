/*
 * Supplies the RedundantRetrofitQueueFactory for pending captures while a merchant is logged in,
 * from QueueModule.provideLoggedInPendingCapturesQueueFactory. It takes the same first six inputs
 * as the local payments SQLite factory (Application, Clock, task injector, converter, main
 * scheduler and main thread enforcer), but its seventh is a CorruptQueueHelper instead of a queue
 * service starter. Each get() takes one value per provider in field order and returns the module
 * method's result after a null check.
 */
package com.squareup.queue;

import android.app.Application;
import com.squareup.queue.redundant.RedundantRetrofitQueueFactory;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Clock;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;
import javax.inject.Provider;
import shadow.com.squareup.tape.FileObjectQueue;
import shadow.com.squareup.tape.TaskInjector;

public final class QueueModule_ProvideLoggedInPendingCapturesQueueFactoryFactory implements Factory<RedundantRetrofitQueueFactory> {
  private final Provider<Application> applicationProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<TaskInjector<RetrofitTask>> taskInjectorProvider;

  /**
   * Converter for RetrofitTask entries. QueueGsonConverter, for one, turns a stored class name
   * that Class.forName cannot find into an IOException.
   */
  private final Provider<FileObjectQueue.Converter<RetrofitTask>> gsonConverterProvider;

  private final Provider<Scheduler> legacyMainSchedulerProvider;

  private final Provider<ThreadEnforcer> mainThreadEnforcerProvider;

  /**
   * The helper supplies the placeholder task for entries that cannot be read, and through
   * allowInSqliteQueue it tells which tasks may be copied into a SQLite queue. A value is taken
   * from this provider on every get().
   */
  private final Provider<CorruptQueueHelper> corruptQueueHelperProvider;

  /**
   * Only stores the providers; their values are taken in get().
   */
  public QueueModule_ProvideLoggedInPendingCapturesQueueFactoryFactory(Provider<Application> applicationProvider, Provider<Clock> clockProvider, Provider<TaskInjector<RetrofitTask>> taskInjectorProvider, Provider<FileObjectQueue.Converter<RetrofitTask>> gsonConverterProvider, Provider<Scheduler> legacyMainSchedulerProvider, Provider<ThreadEnforcer> mainThreadEnforcerProvider, Provider<CorruptQueueHelper> corruptQueueHelperProvider) {
    this.applicationProvider = applicationProvider;
    this.clockProvider = clockProvider;
    this.taskInjectorProvider = taskInjectorProvider;
    this.gsonConverterProvider = gsonConverterProvider;
    this.legacyMainSchedulerProvider = legacyMainSchedulerProvider;
    this.mainThreadEnforcerProvider = mainThreadEnforcerProvider;
    this.corruptQueueHelperProvider = corruptQueueHelperProvider;
  }

  @Override
  public RedundantRetrofitQueueFactory get() {
    return provideLoggedInPendingCapturesQueueFactory(applicationProvider.get(), clockProvider.get(), taskInjectorProvider.get(), gsonConverterProvider.get(), legacyMainSchedulerProvider.get(), mainThreadEnforcerProvider.get(), corruptQueueHelperProvider.get());
  }

  public static QueueModule_ProvideLoggedInPendingCapturesQueueFactoryFactory create(Provider<Application> applicationProvider, Provider<Clock> clockProvider, Provider<TaskInjector<RetrofitTask>> taskInjectorProvider, Provider<FileObjectQueue.Converter<RetrofitTask>> gsonConverterProvider, Provider<Scheduler> legacyMainSchedulerProvider, Provider<ThreadEnforcer> mainThreadEnforcerProvider, Provider<CorruptQueueHelper> corruptQueueHelperProvider) {
    return new QueueModule_ProvideLoggedInPendingCapturesQueueFactoryFactory(applicationProvider, clockProvider, taskInjectorProvider, gsonConverterProvider, legacyMainSchedulerProvider, mainThreadEnforcerProvider, corruptQueueHelperProvider);
  }

  /**
   * The argument order must match the module method's: application, clock, task injector,
   * converter, scheduler, thread enforcer, corrupt queue helper. A null return throws
   * NullPointerException with this message.
   */
  public static RedundantRetrofitQueueFactory provideLoggedInPendingCapturesQueueFactory(Application application, Clock clock, TaskInjector<RetrofitTask> taskInjector, FileObjectQueue.Converter<RetrofitTask> gsonConverter, Scheduler legacyMainScheduler, ThreadEnforcer mainThreadEnforcer, CorruptQueueHelper corruptQueueHelper) {
    return Preconditions.checkNotNull(QueueModule.provideLoggedInPendingCapturesQueueFactory(application, clock, taskInjector, gsonConverter, legacyMainScheduler, mainThreadEnforcer, corruptQueueHelper), "Cannot return null from a non-@Nullable @Provides method");
  }
}
