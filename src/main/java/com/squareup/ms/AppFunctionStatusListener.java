package com.squareup.ms;

import com.squareup.protos.client.flipper.AugmentedStatus;

/**
 * Listens for Minesweeper-disabled updates in the mobile app.
 *
 * @see Ms#addStatusListener(NativeAppFunctionStatusListener)
 */
public interface AppFunctionStatusListener {

  /**
   * When called, parse the {@code augmentedStatus} value to present a reason for why
   * Minesweeper result is incorrect.
   */
  void onStatusUpdate(AppFunction appFunction, AugmentedStatus augmentedStatus);

  /**
   * When called, the {@code appFunction} the app attempted to enable was not recognized.
   */
  void onStatusUpdateInvalidAppFunction(int appFunction);

  /**
   * When called, the status data couldn't be decoded.
   */
  void onStatusUpdateInvalidData(String message, Throwable e);
}
