/*
 * Dagger factory for SoftInputPresenter. get() takes a Device from the provider on each call and
 * passes it to newInstance, so each call builds a new presenter; create only wraps the provider.
 */
package com.squareup.ui;

import com.squareup.util.Device;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SoftInputPresenter_Factory implements Factory<SoftInputPresenter> {
  private final Provider<Device> deviceProvider;

  public SoftInputPresenter_Factory(Provider<Device> deviceProvider) {
    this.deviceProvider = deviceProvider;
  }

  @Override
  public SoftInputPresenter get() {
    return newInstance(deviceProvider.get());
  }

  public static SoftInputPresenter_Factory create(Provider<Device> deviceProvider) {
    return new SoftInputPresenter_Factory(deviceProvider);
  }

  public static SoftInputPresenter newInstance(Device device) {
    return new SoftInputPresenter(device);
  }
}
