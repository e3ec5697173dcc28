/*
 * Dagger factory for the InvoiceShareUrlLauncher that ReaderSdkMainActivityComponent.Module binds.
 * The factory holds no state, so create() hands out one shared instance. Each get() calls the
 * module method again and caches nothing.
 */
package com.squareup.ui.main;

import com.squareup.url.InvoiceShareUrlLauncher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderSdkMainActivityComponent_Module_BindShareUrlLauncherFactory implements Factory<InvoiceShareUrlLauncher> {
  @Override
  public InvoiceShareUrlLauncher get() {
    return bindShareUrlLauncher();
  }

  public static ReaderSdkMainActivityComponent_Module_BindShareUrlLauncherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InvoiceShareUrlLauncher bindShareUrlLauncher() {
    // If the module method returns null, this line throws a NullPointerException with this
    // message, so null is never injected.
    return Preconditions.checkNotNull(ReaderSdkMainActivityComponent.Module.bindShareUrlLauncher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ReaderSdkMainActivityComponent_Module_BindShareUrlLauncherFactory INSTANCE = new ReaderSdkMainActivityComponent_Module_BindShareUrlLauncherFactory();
  }
}
