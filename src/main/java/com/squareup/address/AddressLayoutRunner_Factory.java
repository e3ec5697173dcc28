/*
 * Dagger factory for AddressLayoutRunner that pulls its four dependencies from providers. get()
 * reads each provider once and builds a new runner. create wraps the providers in a factory, and
 * newInstance calls the constructor directly.
 */
package com.squareup.address;

import com.squareup.CountryCode;
import com.squareup.server.address.AddressService;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class AddressLayoutRunner_Factory implements Factory<AddressLayoutRunner> {
  private final Provider<AddressService> addressServiceProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  private final Provider<CountryCode> countryCodeProvider;

  private final Provider<Flow> flowProvider;

  public AddressLayoutRunner_Factory(
      Provider<AddressService> addressServiceProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CountryCode> countryCodeProvider,
      Provider<Flow> flowProvider) {
    this.addressServiceProvider = addressServiceProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.countryCodeProvider = countryCodeProvider;
    this.flowProvider = flowProvider;
  }

  @Override
  public AddressLayoutRunner get() {
    // Each call builds a new runner; nothing is cached here, so any sharing depends on the scope
    // that wraps this factory.
    return newInstance(
        addressServiceProvider.get(),
        mainSchedulerProvider.get(),
        countryCodeProvider.get(),
        flowProvider.get());
  }

  public static AddressLayoutRunner_Factory create(
      Provider<AddressService> addressServiceProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<CountryCode> countryCodeProvider,
      Provider<Flow> flowProvider) {
    return new AddressLayoutRunner_Factory(
        addressServiceProvider,
        mainSchedulerProvider,
        countryCodeProvider,
        flowProvider);
  }

  public static AddressLayoutRunner newInstance(
      AddressService addressService,
      Scheduler mainScheduler,
      CountryCode countryCode,
      Flow flow) {
    return new AddressLayoutRunner(
        addressService, mainScheduler, countryCode, flow);
  }
}
