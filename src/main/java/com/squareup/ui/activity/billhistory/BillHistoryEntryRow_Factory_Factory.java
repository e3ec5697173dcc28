/*
 * Dagger factory for the row's Factory: each get() builds a new one, while create() hands out one
 * shared factory instance.
 */
package com.squareup.ui.activity.billhistory;

import dagger.internal.Factory;

public final class BillHistoryEntryRow_Factory_Factory
    implements Factory<BillHistoryEntryRow.Factory> {
  @Override
  public BillHistoryEntryRow.Factory get() {
    return newInstance();
  }

  public static BillHistoryEntryRow_Factory_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BillHistoryEntryRow.Factory newInstance() {
    return new BillHistoryEntryRow.Factory();
  }

  /**
   * The JVM initializes this holder class only on the first create() call, so the shared instance
   * is built lazily and only once.
   */
  private static final class InstanceHolder {
    private static final BillHistoryEntryRow_Factory_Factory INSTANCE =
        new BillHistoryEntryRow_Factory_Factory();
  }
}
