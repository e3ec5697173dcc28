package com.squareup.ms;

import com.squareup.protos.logging.events.minesweeper.AndroidMinesweeperError;

/**
 * Passes ms_frames between Minesweeper and the server and reports its status.
 */
public interface Minesweeper {
  boolean isInitialized();

  /**
   * Sink for lifecycle messages and initialization failures reported by the Ms wrapper.
   */
  interface MinesweeperLogger {
    void logMinesweeperEvent(String message);

    void onMinesweeperFailureToInitialize(AndroidMinesweeperError.ErrorType errorType,
        Throwable throwable);
  }

  /**
   * Implemented by the side that talks to the server; the minesweeper instance is passed so
   * responses route back to it.
   */
  interface DataListener {
    /**
     * To be called when minesweeper wants to send data to the server.
     *
     * @param minesweeper The minesweeper that needs data passed to the server; caller should
     *     eventually pass the server response (if any) to the
     *     {@link Minesweeper#passDataToMinesweeper(byte[])} method.
     */
    void passDataToServer(byte[] data, Minesweeper minesweeper);
  }

  void onResume();

  void onPause();

  void updateTicketAsync();

  void passDataToMinesweeper(byte[] response);

  void addStatusListener(NativeAppFunctionStatusListener statusListener);

  void removeStatusListener(NativeAppFunctionStatusListener statusListener);
}
