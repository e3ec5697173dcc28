/*
 * Dagger factory for ReaderSdkMainWorkflowParentScopeFinder, which is built with no arguments. The
 * factory is shared through a holder class, but each get() builds a new finder.
 */
package com.squareup.ui.main;

import dagger.internal.Factory;

public final class ReaderSdkMainWorkflowParentScopeFinder_Factory implements Factory<ReaderSdkMainWorkflowParentScopeFinder> {
  @Override
  public ReaderSdkMainWorkflowParentScopeFinder get() {
    return newInstance();
  }

  public static ReaderSdkMainWorkflowParentScopeFinder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReaderSdkMainWorkflowParentScopeFinder newInstance() {
    return new ReaderSdkMainWorkflowParentScopeFinder();
  }

  private static final class InstanceHolder {
    private static final ReaderSdkMainWorkflowParentScopeFinder_Factory INSTANCE = new ReaderSdkMainWorkflowParentScopeFinder_Factory();
  }
}
