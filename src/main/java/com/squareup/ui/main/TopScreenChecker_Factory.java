/*
 * Lets the injector build TopScreenChecker from a PosContainer provider: create wraps the
 * provider, get reads it, and newInstance calls the constructor. The factory itself caches
 * nothing.
 */
package com.squareup.ui.main;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for TopScreenChecker. Every get() builds a new instance from the current
 * provider value.
 */
public final class TopScreenChecker_Factory implements Factory<TopScreenChecker> {
  private final Provider<PosContainer> containerProvider;

  public TopScreenChecker_Factory(Provider<PosContainer> containerProvider) {
    this.containerProvider = containerProvider;
  }

  @Override
  public TopScreenChecker get() {
    return newInstance(containerProvider.get());
  }

  public static TopScreenChecker_Factory create(Provider<PosContainer> containerProvider) {
    return new TopScreenChecker_Factory(containerProvider);
  }

  /**
   * Takes a ready container and skips the provider entirely.
   */
  public static TopScreenChecker newInstance(PosContainer container) {
    return new TopScreenChecker(container);
  }
}
