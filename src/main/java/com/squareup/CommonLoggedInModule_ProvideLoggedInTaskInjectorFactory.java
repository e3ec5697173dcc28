/*
 * Dagger factory that supplies the logged-in task injector for RetrofitTask queue entries. get()
 * takes the AppDelegate from its provider and passes it to the static module call, which rejects a
 * null result.
 */
package com.squareup;

import com.squareup.queue.retrofit.RetrofitTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import shadow.com.squareup.tape.TaskInjector;

public final class CommonLoggedInModule_ProvideLoggedInTaskInjectorFactory implements Factory<TaskInjector<RetrofitTask>> {
  private final Provider<AppDelegate> applicationProvider;

  public CommonLoggedInModule_ProvideLoggedInTaskInjectorFactory(
      Provider<AppDelegate> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public TaskInjector<RetrofitTask> get() {
    // This factory caches nothing, so each get() reads the provider again and calls the module
    // method anew.
    return provideLoggedInTaskInjector(applicationProvider.get());
  }

  public static CommonLoggedInModule_ProvideLoggedInTaskInjectorFactory create(
      Provider<AppDelegate> applicationProvider) {
    return new CommonLoggedInModule_ProvideLoggedInTaskInjectorFactory(applicationProvider);
  }

  public static TaskInjector<RetrofitTask> provideLoggedInTaskInjector(AppDelegate application) {
    // If the module method returns null, this throws NullPointerException with this message.
    return Preconditions.checkNotNull(CommonLoggedInModule.provideLoggedInTaskInjector(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
