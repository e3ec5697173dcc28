package com.squareup.payment;

import rx.Observable;

/**
 * Provides the current state of a force offline mode setting.
 */
public interface ForcedOfflineModeMonitor {

  /**
   * Emits true if offline mode should be forced on a transaction, false otherwise.
   */
  Observable<Boolean> shouldForceOffline();
}
