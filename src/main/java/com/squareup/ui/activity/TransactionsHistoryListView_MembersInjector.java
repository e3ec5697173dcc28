/*
 * Fills in the three @Inject fields of TransactionsHistoryListView from stored providers.
 * injectMembers calls each provider once per call, in the order presenter, device, features, and
 * passes the results to static setters. The setters write the package-private fields directly and
 * can also be called on their own to set a single field.
 */
package com.squareup.ui.activity;

import com.squareup.settings.server.Features;
import com.squareup.util.Device;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TransactionsHistoryListView_MembersInjector
    implements MembersInjector<TransactionsHistoryListView> {
  private final Provider<TransactionsHistoryListPresenter> presenterProvider;

  private final Provider<Device> deviceProvider;

  private final Provider<Features> featuresProvider;

  public TransactionsHistoryListView_MembersInjector(
      Provider<TransactionsHistoryListPresenter> presenterProvider,
      Provider<Device> deviceProvider,
      Provider<Features> featuresProvider) {
    this.presenterProvider = presenterProvider;
    this.deviceProvider = deviceProvider;
    this.featuresProvider = featuresProvider;
  }

  /**
   * Static counterpart to the constructor; both only store the providers without resolving them.
   */
  public static MembersInjector<TransactionsHistoryListView> create(
      Provider<TransactionsHistoryListPresenter> presenterProvider,
      Provider<Device> deviceProvider,
      Provider<Features> featuresProvider) {
    return new TransactionsHistoryListView_MembersInjector(
        presenterProvider, deviceProvider, featuresProvider);
  }

  @Override
  public void injectMembers(TransactionsHistoryListView instance) {
    // Each call to injectMembers resolves fresh values from the providers, so injecting a view
    // twice may give it different instances, depending on how the providers are scoped.
    injectPresenter(instance, presenterProvider.get());
    injectDevice(instance, deviceProvider.get());
    injectFeatures(instance, featuresProvider.get());
  }

  public static void injectPresenter(
      TransactionsHistoryListView instance,
      TransactionsHistoryListPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectDevice(TransactionsHistoryListView instance, Device device) {
    instance.device = device;
  }

  public static void injectFeatures(TransactionsHistoryListView instance, Features features) {
    instance.features = features;
  }
}
