/*
 * Dagger Factory that builds a ChooseGroupsInternalViewFactory from a
 * ChooseGroupsLayoutRunner.Factory held behind a Provider. get() asks the provider afresh on each
 * call and hands the value to newInstance, so every call returns a new view factory.
 */
package com.squareup.crm.groups.choose;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseGroupsInternalViewFactory_Factory implements Factory<ChooseGroupsInternalViewFactory> {
  private final Provider<ChooseGroupsLayoutRunner.Factory> layoutRunnerFactoryProvider;

  public ChooseGroupsInternalViewFactory_Factory(
      Provider<ChooseGroupsLayoutRunner.Factory> layoutRunnerFactoryProvider) {
    this.layoutRunnerFactoryProvider = layoutRunnerFactoryProvider;
  }

  @Override
  public ChooseGroupsInternalViewFactory get() {
    // This factory never caches, so any scoping comes only from the provider it wraps.
    return newInstance(layoutRunnerFactoryProvider.get());
  }

  public static ChooseGroupsInternalViewFactory_Factory create(
      Provider<ChooseGroupsLayoutRunner.Factory> layoutRunnerFactoryProvider) {
    return new ChooseGroupsInternalViewFactory_Factory(layoutRunnerFactoryProvider);
  }

  public static ChooseGroupsInternalViewFactory newInstance(
      ChooseGroupsLayoutRunner.Factory layoutRunnerFactory) {
    return new ChooseGroupsInternalViewFactory(layoutRunnerFactory);
  }
}
