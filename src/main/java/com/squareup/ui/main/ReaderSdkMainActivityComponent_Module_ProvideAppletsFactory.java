/*
 * Dagger Factory that supplies Applets by calling
 * ReaderSdkMainActivityComponent.Module.provideApplets(); it holds no state, so one shared
 * instance serves every caller.
 */
package com.squareup.ui.main;

import com.squareup.applet.Applets;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderSdkMainActivityComponent_Module_ProvideAppletsFactory implements Factory<Applets> {
  @Override
  public Applets get() {
    return provideApplets();
  }

  public static ReaderSdkMainActivityComponent_Module_ProvideAppletsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Applets provideApplets() {
    // A null from the module method fails here with NullPointerException and this message, because
    // the method is not marked @Nullable.
    return Preconditions.checkNotNull(ReaderSdkMainActivityComponent.Module.provideApplets(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ReaderSdkMainActivityComponent_Module_ProvideAppletsFactory INSTANCE = new ReaderSdkMainActivityComponent_Module_ProvideAppletsFactory();
  }
}
