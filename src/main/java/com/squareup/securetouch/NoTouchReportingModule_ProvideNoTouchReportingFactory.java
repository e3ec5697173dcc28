/*
 * Supplies TouchReporting to the dependency graph with the NoTouchReporting.INSTANCE that its
 * module returns. One shared factory from InstanceHolder serves every create().
 */
package com.squareup.securetouch;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Calls NoTouchReportingModule.provideNoTouchReporting on every get(); scoping, if any, belongs to the component.
 */
public final class NoTouchReportingModule_ProvideNoTouchReportingFactory implements Factory<TouchReporting> {
  @Override
  public TouchReporting get() {
    return provideNoTouchReporting();
  }

  public static NoTouchReportingModule_ProvideNoTouchReportingFactory create() {
    // The holder class is built by the JVM the first time create runs.
    return InstanceHolder.INSTANCE;
  }

  public static TouchReporting provideNoTouchReporting() {
    // A null from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(NoTouchReportingModule.provideNoTouchReporting(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final NoTouchReportingModule_ProvideNoTouchReportingFactory INSTANCE = new NoTouchReportingModule_ProvideNoTouchReportingFactory();
  }
}
