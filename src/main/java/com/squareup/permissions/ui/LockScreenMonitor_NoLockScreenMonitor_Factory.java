/*
 * Dagger factory that builds a new LockScreenMonitor.NoLockScreenMonitor on each get() with no
 * dependencies, while create() returns one shared factory.
 */
package com.squareup.permissions.ui;

import dagger.internal.Factory;

public final class LockScreenMonitor_NoLockScreenMonitor_Factory
    implements Factory<LockScreenMonitor.NoLockScreenMonitor> {
  @Override
  public LockScreenMonitor.NoLockScreenMonitor get() {
    return newInstance();
  }

  public static LockScreenMonitor_NoLockScreenMonitor_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LockScreenMonitor.NoLockScreenMonitor newInstance() {
    return new LockScreenMonitor.NoLockScreenMonitor();
  }

  /**
   * The nested holder class builds the shared factory only when create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final LockScreenMonitor_NoLockScreenMonitor_Factory INSTANCE =
        new LockScreenMonitor_NoLockScreenMonitor_Factory();
  }
}
