/*
 * Supplies ThermalBitmapBuilder.Factory objects on request. get draws one value from each of the
 * five providers and hands them, in constructor order, to newInstance, which calls the Factory
 * constructor. The class holds only the providers, so every call to get builds a separate Factory.
 */
package com.squareup.print;

import android.app.Application;
import com.squareup.settings.server.Features;
import dagger.internal.Factory;
import javax.inject.Provider;
import rx.Scheduler;
import shadow.com.squareup.picasso.Picasso;
import shadow.com.squareup.pollexor.Thumbor;

public final class ThermalBitmapBuilder_Factory_Factory implements Factory<ThermalBitmapBuilder.Factory> {
  private final Provider<Application> applicationProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<Picasso> picassoProvider;

  private final Provider<Thumbor> thumborProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  /**
   * Only stores the providers and calls none of them, so nothing is created until get runs.
   */
  public ThermalBitmapBuilder_Factory_Factory(Provider<Application> applicationProvider, Provider<Features> featuresProvider, Provider<Picasso> picassoProvider, Provider<Thumbor> thumborProvider, Provider<Scheduler> mainSchedulerProvider) {
    this.applicationProvider = applicationProvider;
    this.featuresProvider = featuresProvider;
    this.picassoProvider = picassoProvider;
    this.thumborProvider = thumborProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public ThermalBitmapBuilder.Factory get() {
    // Every call draws new values from the providers. Whether two Factories share one Picasso,
    // Thumbor or scheduler depends on how those providers are scoped.
    return newInstance(applicationProvider.get(), featuresProvider.get(), picassoProvider.get(), thumborProvider.get(), mainSchedulerProvider.get());
  }

  public static ThermalBitmapBuilder_Factory_Factory create(Provider<Application> applicationProvider, Provider<Features> featuresProvider, Provider<Picasso> picassoProvider, Provider<Thumbor> thumborProvider, Provider<Scheduler> mainSchedulerProvider) {
    return new ThermalBitmapBuilder_Factory_Factory(applicationProvider, featuresProvider, picassoProvider, thumborProvider, mainSchedulerProvider);
  }

  /**
   * Builds a Factory from ready values without any provider. get goes through here so both paths
   * build it the same way.
   */
  public static ThermalBitmapBuilder.Factory newInstance(Application application, Features features, Picasso picasso, Thumbor thumbor, Scheduler mainScheduler) {
    return new ThermalBitmapBuilder.Factory(application, features, picasso, thumbor, mainScheduler);
  }
}
