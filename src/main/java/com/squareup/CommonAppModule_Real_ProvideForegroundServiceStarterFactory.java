/*
 * Delegates to CommonAppModule.Real, the nested module, to build a ForegroundServiceStarter. The
 * five providers stored by the constructor stay unresolved until get() is called. get() then
 * resolves them in the order application, OhSnapLogger, Res, NotificationWrapper, MainThread, and
 * passes them straight to the module method. The static provideForegroundServiceStarter lets
 * callers that already hold the five values skip the providers. A null return is rejected with a
 * NullPointerException.
 */
package com.squareup;

import android.app.Application;

import com.squareup.foregroundservice.ForegroundServiceStarter;
import com.squareup.log.OhSnapLogger;
import com.squareup.notification.NotificationWrapper;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Res;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonAppModule_Real_ProvideForegroundServiceStarterFactory
    implements Factory<ForegroundServiceStarter> {
  /**
   * Each of these providers is resolved once per get() call, never in the constructor, so building
   * this factory does not force its dependencies to exist yet.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<OhSnapLogger> ohSnapLoggerProvider;

  private final Provider<Res> resProvider;

  private final Provider<NotificationWrapper> notificationWrapperProvider;

  private final Provider<MainThread> mainThreadProvider;

  public CommonAppModule_Real_ProvideForegroundServiceStarterFactory(
      Provider<Application> applicationProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<Res> resProvider,
      Provider<NotificationWrapper> notificationWrapperProvider,
      Provider<MainThread> mainThreadProvider) {
    // The parameter order here must match the order that create() and get() use, because all five
    // parameters have distinct types but are passed positionally.
    this.applicationProvider = applicationProvider;
    this.ohSnapLoggerProvider = ohSnapLoggerProvider;
    this.resProvider = resProvider;
    this.notificationWrapperProvider = notificationWrapperProvider;
    this.mainThreadProvider = mainThreadProvider;
  }

  /**
   * Every get() builds a new starter, because no result is kept here.
   */
  @Override
  public ForegroundServiceStarter get() {
    return provideForegroundServiceStarter(
        applicationProvider.get(),
        ohSnapLoggerProvider.get(),
        resProvider.get(),
        notificationWrapperProvider.get(),
        mainThreadProvider.get());
  }

  /**
   * Same effect as the constructor. It is offered as a static method so that callers do not depend
   * on how the factory is instantiated.
   */
  public static CommonAppModule_Real_ProvideForegroundServiceStarterFactory create(
      Provider<Application> applicationProvider,
      Provider<OhSnapLogger> ohSnapLoggerProvider,
      Provider<Res> resProvider,
      Provider<NotificationWrapper> notificationWrapperProvider,
      Provider<MainThread> mainThreadProvider) {
    return new CommonAppModule_Real_ProvideForegroundServiceStarterFactory(
        applicationProvider,
        ohSnapLoggerProvider,
        resProvider,
        notificationWrapperProvider,
        mainThreadProvider);
  }

  /**
   * This targets the static method on CommonAppModule.Real, not on CommonAppModule, so a provider
   * moved between those two modules has to be updated here too.
   */
  public static ForegroundServiceStarter provideForegroundServiceStarter(
      Application application,
      OhSnapLogger ohSnapLogger,
      Res res,
      NotificationWrapper notificationWrapper,
      MainThread mainThread) {
    return Preconditions.checkNotNull(
        CommonAppModule.Real.provideForegroundServiceStarter(
            application, ohSnapLogger, res, notificationWrapper, mainThread),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
