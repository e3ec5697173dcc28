/*
 * Dagger Factory for the nested ChooseGroupsLayoutRunner.Factory class, built around a
 * RecyclerFactory that is fetched from the injected Provider each time get() runs.
 */
package com.squareup.crm.groups.choose;

import com.squareup.recycler.RecyclerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChooseGroupsLayoutRunner_Factory_Factory implements
    Factory<ChooseGroupsLayoutRunner.Factory> {
  private final Provider<RecyclerFactory> recyclerFactoryProvider;

  public ChooseGroupsLayoutRunner_Factory_Factory(
      Provider<RecyclerFactory> recyclerFactoryProvider) {
    this.recyclerFactoryProvider = recyclerFactoryProvider;
  }

  @Override
  public ChooseGroupsLayoutRunner.Factory get() {
    return newInstance(recyclerFactoryProvider.get());
  }

  public static ChooseGroupsLayoutRunner_Factory_Factory create(
      Provider<RecyclerFactory> recyclerFactoryProvider) {
    return new ChooseGroupsLayoutRunner_Factory_Factory(recyclerFactoryProvider);
  }

  /**
   * Static entry point that bypasses the provider, letting a caller that already holds a
   * RecyclerFactory build the nested factory directly.
   */
  public static ChooseGroupsLayoutRunner.Factory newInstance(RecyclerFactory recyclerFactory) {
    return new ChooseGroupsLayoutRunner.Factory(recyclerFactory);
  }
}
