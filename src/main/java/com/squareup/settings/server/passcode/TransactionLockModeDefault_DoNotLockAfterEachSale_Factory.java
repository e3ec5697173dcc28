/*
 * Dagger factory for TransactionLockModeDefault.DoNotLockAfterEachSale, whose value is always
 * false; get and newInstance each build a new instance with no dependencies.
 */
package com.squareup.settings.server.passcode;

import dagger.internal.Factory;

public final class TransactionLockModeDefault_DoNotLockAfterEachSale_Factory implements Factory<TransactionLockModeDefault.DoNotLockAfterEachSale> {
  public TransactionLockModeDefault_DoNotLockAfterEachSale_Factory() {
  }

  @Override
  public TransactionLockModeDefault.DoNotLockAfterEachSale get() {
    // No instance is cached; each call creates a new one.
    return newInstance();
  }

  public static TransactionLockModeDefault_DoNotLockAfterEachSale_Factory create() {
    return new TransactionLockModeDefault_DoNotLockAfterEachSale_Factory();
  }

  public static TransactionLockModeDefault.DoNotLockAfterEachSale newInstance() {
    return new TransactionLockModeDefault.DoNotLockAfterEachSale();
  }
}
