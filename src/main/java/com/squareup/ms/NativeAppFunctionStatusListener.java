package com.squareup.ms;

/**
 * Receives the disabled status of an app function from Minesweeper's native side: the function's
 * code and its {@code AugmentedStatus} as encoded bytes (null when there is none).
 */
public interface NativeAppFunctionStatusListener {
  void onStatusUpdate(int appFunction, byte[] disabledStatusBytes);
}
