/*
 * Dagger factory for HeadsetStateInitializer, whose constructor is package-private, so this class
 * in the same package builds it. get() resolves a HeadsetStateDispatcher and a Features from their
 * providers on each call and constructs a new initializer; create() wraps the two providers and
 * newInstance() builds directly from ready values.
 */
package com.squareup.cardreader.dipper;

import com.squareup.cardreader.HeadsetStateDispatcher;
import com.squareup.settings.server.Features;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HeadsetStateInitializer_Factory implements Factory<HeadsetStateInitializer> {
  private final Provider<HeadsetStateDispatcher> headsetStateDispatcherProvider;

  private final Provider<Features> featuresProvider;

  public HeadsetStateInitializer_Factory(
      Provider<HeadsetStateDispatcher> headsetStateDispatcherProvider,
      Provider<Features> featuresProvider) {
    this.headsetStateDispatcherProvider = headsetStateDispatcherProvider;
    this.featuresProvider = featuresProvider;
  }

  @Override
  public HeadsetStateInitializer get() {
    // The dispatcher is resolved before features, matching the constructor's parameter order.
    return newInstance(headsetStateDispatcherProvider.get(), featuresProvider.get());
  }

  public static HeadsetStateInitializer_Factory create(
      Provider<HeadsetStateDispatcher> headsetStateDispatcherProvider,
      Provider<Features> featuresProvider) {
    return new HeadsetStateInitializer_Factory(headsetStateDispatcherProvider, featuresProvider);
  }

  public static HeadsetStateInitializer newInstance(
      HeadsetStateDispatcher headsetStateDispatcher, Features features) {
    return new HeadsetStateInitializer(headsetStateDispatcher, features);
  }
}
