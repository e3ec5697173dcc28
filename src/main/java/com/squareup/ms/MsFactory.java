package com.squareup.ms;

/**
 * Starts Minesweeper once its native library is loaded, and hands out the {@link Minesweeper} to
 * use: a stand-in until the native side has called back, then the real one.
 */
public interface MsFactory {
  /** True once {@link #initialize()} has been asked for. */
  boolean isInitialized();

  Minesweeper getMinesweeper();

  void initialize();
}
