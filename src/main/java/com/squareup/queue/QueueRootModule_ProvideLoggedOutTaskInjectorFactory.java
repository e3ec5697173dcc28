/*
 * Supplies the logged-out task injector, which QueueRootModule builds with no inputs. The factory
 * holds no state, so create() hands back one shared instance.
 */
package com.squareup.queue;

import com.squareup.queue.retrofit.RetrofitTask;
import shadow.com.squareup.tape.TaskInjector;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QueueRootModule_ProvideLoggedOutTaskInjectorFactory implements Factory<TaskInjector<RetrofitTask>> {
  @Override
  public TaskInjector<RetrofitTask> get() {
    return provideLoggedOutTaskInjector();
  }

  public static QueueRootModule_ProvideLoggedOutTaskInjectorFactory create() {
    // The holder class is initialized on the first call, creating the single instance once under
    // the JVM's class-initialization locking.
    return InstanceHolder.INSTANCE;
  }

  public static TaskInjector<RetrofitTask> provideLoggedOutTaskInjector() {
    return Preconditions.checkNotNull(QueueRootModule.provideLoggedOutTaskInjector(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final QueueRootModule_ProvideLoggedOutTaskInjectorFactory INSTANCE = new QueueRootModule_ProvideLoggedOutTaskInjectorFactory();
  }
}
