package com.squareup.ui.main;

import com.squareup.container.ContainerTreeKey;

/** Times a transaction through the screens it passes, from its first screen to its end. */
public interface TransactionMetrics {
  /** Told of each screen the main container goes to. */
  void onScreenChange(ContainerTreeKey screen);

  /** Told when the transaction with this unique key ends (its receipt is done). */
  void endTransaction(String uniqueKey);
}
