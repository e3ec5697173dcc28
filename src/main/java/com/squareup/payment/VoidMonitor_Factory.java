/*
 * Hands out a new VoidMonitor on every get(), since newInstance() builds one with the no-argument
 * constructor and keeps none.
 */
package com.squareup.payment;

import dagger.internal.Factory;

public final class VoidMonitor_Factory implements Factory<VoidMonitor> {
  public VoidMonitor_Factory() {
  }

  @Override
  public VoidMonitor get() {
    return newInstance();
  }

  public static VoidMonitor_Factory create() {
    return new VoidMonitor_Factory();
  }

  public static VoidMonitor newInstance() {
    return new VoidMonitor();
  }
}
