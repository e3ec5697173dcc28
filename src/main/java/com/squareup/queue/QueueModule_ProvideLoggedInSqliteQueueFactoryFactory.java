/*
 * Supplies a SqliteRetrofitQueueFactory by collecting seven dependencies from their providers and
 * passing them to the static QueueModule.provideLoggedInSqliteQueueFactory. The graph first builds
 * this object through create or the constructor, and both only store the providers. It then calls
 * get whenever it needs a value. get resolves each provider and sends the values through the
 * static helper, which other code can also call with values it already holds. Both paths end at
 * the same null check, and the result is the input that QueueModule_ProvideSqliteQueueCacheFactory
 * consumes.
 */
package com.squareup.queue;

import android.app.Application;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.queue.sqlite.SqliteRetrofitQueueFactory;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Clock;
import dagger.Provides;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;
import javax.inject.Provider;
import shadow.com.squareup.tape.FileObjectQueue;
import shadow.com.squareup.tape.TaskInjector;

public final class QueueModule_ProvideLoggedInSqliteQueueFactoryFactory implements Factory<SqliteRetrofitQueueFactory> {
  /**
   * Each field is a Provider rather than a value, so nothing is built until get runs, and each get
   * asks every provider again.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<Clock> clockProvider;

  private final Provider<TaskInjector<RetrofitTask>> taskInjectorProvider;

  private final Provider<FileObjectQueue.Converter<RetrofitTask>> gsonConverterProvider;

  private final Provider<Scheduler> legacyMainSchedulerProvider;

  private final Provider<ThreadEnforcer> mainThreadEnforcerProvider;

  private final Provider<QueueServiceStarter> serviceProvider;

  public QueueModule_ProvideLoggedInSqliteQueueFactoryFactory(Provider<Application> applicationProvider, Provider<Clock> clockProvider, Provider<TaskInjector<RetrofitTask>> taskInjectorProvider, Provider<FileObjectQueue.Converter<RetrofitTask>> gsonConverterProvider, Provider<Scheduler> legacyMainSchedulerProvider, Provider<ThreadEnforcer> mainThreadEnforcerProvider, Provider<QueueServiceStarter> serviceProvider) {
    this.applicationProvider = applicationProvider;
    this.clockProvider = clockProvider;
    this.taskInjectorProvider = taskInjectorProvider;
    this.gsonConverterProvider = gsonConverterProvider;
    this.legacyMainSchedulerProvider = legacyMainSchedulerProvider;
    this.mainThreadEnforcerProvider = mainThreadEnforcerProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SqliteRetrofitQueueFactory get() {
    // Java evaluates these arguments left to right, so applicationProvider is resolved first and
    // serviceProvider last. This class keeps no earlier result, so every call reaches the module
    // method again.
    return provideLoggedInSqliteQueueFactory(applicationProvider.get(), clockProvider.get(), taskInjectorProvider.get(), gsonConverterProvider.get(), legacyMainSchedulerProvider.get(), mainThreadEnforcerProvider.get(), serviceProvider.get());
  }

  /**
   * Static counterpart of the constructor; it resolves none of the providers and checks none of
   * them for null.
   */
  public static QueueModule_ProvideLoggedInSqliteQueueFactoryFactory create(Provider<Application> applicationProvider, Provider<Clock> clockProvider, Provider<TaskInjector<RetrofitTask>> taskInjectorProvider, Provider<FileObjectQueue.Converter<RetrofitTask>> gsonConverterProvider, Provider<Scheduler> legacyMainSchedulerProvider, Provider<ThreadEnforcer> mainThreadEnforcerProvider, Provider<QueueServiceStarter> serviceProvider) {
    return new QueueModule_ProvideLoggedInSqliteQueueFactoryFactory(applicationProvider, clockProvider, taskInjectorProvider, gsonConverterProvider, legacyMainSchedulerProvider, mainThreadEnforcerProvider, serviceProvider);
  }

  public static SqliteRetrofitQueueFactory provideLoggedInSqliteQueueFactory(Application application, Clock clock, TaskInjector<RetrofitTask> taskInjector, FileObjectQueue.Converter<RetrofitTask> gsonConverter, Scheduler legacyMainScheduler, ThreadEnforcer mainThreadEnforcer, QueueServiceStarter service) {
    // A null from the module method throws a NullPointerException with the message below, so get
    // never hands null to the graph.
    return Preconditions.checkNotNull(QueueModule.provideLoggedInSqliteQueueFactory(application, clock, taskInjector, gsonConverter, legacyMainScheduler, mainThreadEnforcer, service), "Cannot return null from a non-@Nullable @Provides method");
  }
}
