/*
 * Creates SoloSellerCashReceivedReactor instances for Dagger, each constructed with the Scheduler
 * returned by mainSchedulerProvider.
 */
package com.squareup.tenderpayment.sellercashreceived;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class SoloSellerCashReceivedReactor_Factory implements Factory<SoloSellerCashReceivedReactor> {
  private final Provider<Scheduler> mainSchedulerProvider;

  public SoloSellerCashReceivedReactor_Factory(Provider<Scheduler> mainSchedulerProvider) {
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public SoloSellerCashReceivedReactor get() {
    // The scheduler is fetched on every call rather than cached, so each reactor uses whatever
    // instance the provider returns at that time. newInstance skips the provider and takes the
    // scheduler directly.
    return new SoloSellerCashReceivedReactor(mainSchedulerProvider.get());
  }

  public static SoloSellerCashReceivedReactor_Factory create(
      Provider<Scheduler> mainSchedulerProvider) {
    return new SoloSellerCashReceivedReactor_Factory(mainSchedulerProvider);
  }

  public static SoloSellerCashReceivedReactor newInstance(Scheduler mainScheduler) {
    return new SoloSellerCashReceivedReactor(mainScheduler);
  }
}
