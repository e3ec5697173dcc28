/*
 * Dagger factory for HudToaster: it keeps providers for the Application, a ToastFactory and a
 * HudToasterLogger, and each get fetches all three and builds a new HudToaster through
 * newInstance.
 */
package com.squareup.register.widgets;

import android.app.Application;
import com.squareup.log.HudToasterLogger;
import com.squareup.util.ToastFactory;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class HudToaster_Factory implements Factory<HudToaster> {
  private final Provider<Application> applicationProvider;

  private final Provider<ToastFactory> toastFactoryProvider;

  private final Provider<HudToasterLogger> hudToasterLoggerProvider;

  /**
   * The providers are only stored here; nothing is fetched until get is called.
   */
  public HudToaster_Factory(Provider<Application> applicationProvider, Provider<ToastFactory> toastFactoryProvider, Provider<HudToasterLogger> hudToasterLoggerProvider) {
    this.applicationProvider = applicationProvider;
    this.toastFactoryProvider = toastFactoryProvider;
    this.hudToasterLoggerProvider = hudToasterLoggerProvider;
  }

  @Override
  public HudToaster get() {
    return newInstance(applicationProvider.get(), toastFactoryProvider.get(), hudToasterLoggerProvider.get());
  }

  public static HudToaster_Factory create(Provider<Application> applicationProvider, Provider<ToastFactory> toastFactoryProvider, Provider<HudToasterLogger> hudToasterLoggerProvider) {
    return new HudToaster_Factory(applicationProvider, toastFactoryProvider, hudToasterLoggerProvider);
  }

  /**
   * Static path for building a HudToaster from values already in hand, with the arguments in the
   * constructor's order: application, toast factory, logger.
   */
  public static HudToaster newInstance(Application application, ToastFactory toastFactory, HudToasterLogger hudToasterLogger) {
    return new HudToaster(application, toastFactory, hudToasterLogger);
  }
}
