/*
 * Builds a QueueService.Starter from the Application and a ForegroundServiceStarter on each get();
 * neither value is resolved until then.
 */
package com.squareup.queue;

import android.app.Application;
import com.squareup.foregroundservice.ForegroundServiceStarter;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new Starter on every get(); scoping, if any, belongs to the component.
 */
public final class QueueService_Starter_Factory implements Factory<QueueService.Starter> {
  /**
   * Typed as Application, so the starter gets the application context rather than a shorter-lived
   * one.
   */
  private final Provider<Application> contextProvider;
  private final Provider<ForegroundServiceStarter> foregroundServiceStarterProvider;

  public QueueService_Starter_Factory(Provider<Application> contextProvider, Provider<ForegroundServiceStarter> foregroundServiceStarterProvider) {
    this.contextProvider = contextProvider;
    this.foregroundServiceStarterProvider = foregroundServiceStarterProvider;
  }

  @Override
  public QueueService.Starter get() {
    return newInstance(contextProvider.get(), foregroundServiceStarterProvider.get());
  }

  /**
   * Only wraps the providers; use get() or newInstance() to obtain a Starter.
   */
  public static QueueService_Starter_Factory create(Provider<Application> contextProvider, Provider<ForegroundServiceStarter> foregroundServiceStarterProvider) {
    return new QueueService_Starter_Factory(contextProvider, foregroundServiceStarterProvider);
  }

  public static QueueService.Starter newInstance(Application context, ForegroundServiceStarter foregroundServiceStarter) {
    // A direct constructor call, usable without providers when the caller already holds both
    // values.
    return new QueueService.Starter(context, foregroundServiceStarter);
  }
}
