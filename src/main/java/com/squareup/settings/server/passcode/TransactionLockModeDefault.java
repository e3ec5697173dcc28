package com.squareup.settings.server.passcode;

import javax.inject.Inject;

/** Does the register lock after each sale by default, per build configs? */
public interface TransactionLockModeDefault {
  /** Used while the account status gives no lock mode of its own. */
  boolean value();

  class DoNotLockAfterEachSale implements TransactionLockModeDefault {
    @Inject DoNotLockAfterEachSale() {
    }

    @Override public boolean value() {
      return false;
    }
  }
}
