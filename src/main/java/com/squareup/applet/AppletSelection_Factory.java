/*
 * Dagger factory for AppletSelection. get builds a new instance on each call, with Applets taken
 * from the provider at that moment; newInstance builds one directly from a given Applets.
 */
package com.squareup.applet;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppletSelection_Factory implements Factory<AppletSelection> {
  private final Provider<Applets> appletsProvider;

  public AppletSelection_Factory(Provider<Applets> appletsProvider) {
    this.appletsProvider = appletsProvider;
  }

 @Override
 public AppletSelection get() {
  AppletSelection instance = new AppletSelection(appletsProvider.get());
  return instance;
 }

  public static AppletSelection_Factory create(Provider<Applets> appletsProvider) {
    return new AppletSelection_Factory(appletsProvider);
  }

  public static AppletSelection newInstance(Applets applets) {
    return new AppletSelection(applets);
  }
}
