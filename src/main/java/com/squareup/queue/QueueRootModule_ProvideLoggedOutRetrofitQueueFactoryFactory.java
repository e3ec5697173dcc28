/*
 * Supplies the RetrofitQueueFactory used while logged out. QueueRootModule builds it from a task
 * injector and the converter that turns RetrofitTask objects into file bytes and back. Each get()
 * resolves both providers and asks the module anew, with no caching in this class.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitQueueFactory;
import com.squareup.queue.retrofit.RetrofitTask;
import shadow.com.squareup.tape.FileObjectQueue;
import shadow.com.squareup.tape.TaskInjector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QueueRootModule_ProvideLoggedOutRetrofitQueueFactoryFactory implements Factory<RetrofitQueueFactory> {
  private final Provider<TaskInjector<RetrofitTask>> taskInjectorProvider;

  private final Provider<FileObjectQueue.Converter<RetrofitTask>> converterProvider;

  public QueueRootModule_ProvideLoggedOutRetrofitQueueFactoryFactory(Provider<TaskInjector<RetrofitTask>> taskInjectorProvider,
      Provider<FileObjectQueue.Converter<RetrofitTask>> converterProvider) {
    this.taskInjectorProvider = taskInjectorProvider;
    this.converterProvider = converterProvider;
  }

  @Override
  public RetrofitQueueFactory get() {
    // The injector is resolved before the converter, in the module method's parameter order; a
    // provider failure stops the build before the module runs.
    return provideLoggedOutRetrofitQueueFactory(taskInjectorProvider.get(), converterProvider.get());
  }

  /**
   * Stores both providers untouched; neither is resolved until get().
   */
  public static QueueRootModule_ProvideLoggedOutRetrofitQueueFactoryFactory create(Provider<TaskInjector<RetrofitTask>> taskInjectorProvider,
      Provider<FileObjectQueue.Converter<RetrofitTask>> converterProvider) {
    return new QueueRootModule_ProvideLoggedOutRetrofitQueueFactoryFactory(taskInjectorProvider, converterProvider);
  }

  public static RetrofitQueueFactory provideLoggedOutRetrofitQueueFactory(TaskInjector<RetrofitTask> taskInjector, FileObjectQueue.Converter<RetrofitTask> converter) {
    // A null result from the module becomes a NullPointerException with this message instead of a
    // null factory.
    return Preconditions.checkNotNull(QueueRootModule.provideLoggedOutRetrofitQueueFactory(taskInjector, converter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
