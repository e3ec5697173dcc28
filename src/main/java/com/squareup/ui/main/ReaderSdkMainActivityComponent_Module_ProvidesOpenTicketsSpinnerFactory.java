/*
 * Dagger factory for the UnsyncedOpenTicketsSpinner from ReaderSdkMainActivityComponent.Module's
 * providesOpenTicketsSpinner. It is stateless and shared through a lazily loaded holder class, and
 * get() delegates to the module method on each call.
 */
package com.squareup.ui.main;

import com.squareup.opentickets.UnsyncedOpenTicketsSpinner;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReaderSdkMainActivityComponent_Module_ProvidesOpenTicketsSpinnerFactory implements Factory<UnsyncedOpenTicketsSpinner> {
  @Override
  public UnsyncedOpenTicketsSpinner get() {
    return providesOpenTicketsSpinner();
  }

  public static ReaderSdkMainActivityComponent_Module_ProvidesOpenTicketsSpinnerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * The module method must not return null; if it does, checkNotNull throws a NullPointerException
   * with this message.
   */
  public static UnsyncedOpenTicketsSpinner providesOpenTicketsSpinner() {
    return Preconditions.checkNotNull(ReaderSdkMainActivityComponent.Module.providesOpenTicketsSpinner(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ReaderSdkMainActivityComponent_Module_ProvidesOpenTicketsSpinnerFactory INSTANCE = new ReaderSdkMainActivityComponent_Module_ProvidesOpenTicketsSpinnerFactory();
  }
}
