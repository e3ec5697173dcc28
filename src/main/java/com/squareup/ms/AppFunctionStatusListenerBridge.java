/*
 * Adapts the native status callback, which delivers an integer function code and raw protobuf
 * bytes, into typed calls on a wrapped AppFunctionStatusListener. Unknown codes go only to
 * onStatusUpdateInvalidAppFunction; known codes have their bytes decoded into an AugmentedStatus
 * before onStatusUpdate is called.
 */
package com.squareup.ms;

import com.squareup.protos.client.flipper.AugmentedStatus;

import java.io.IOException;

/**
 * A listener suitable for passing to Minesweeper's JNI bridge.
 *
 * This class does nothing but parse the protobuf and pass along to the real listener.
 */
public class AppFunctionStatusListenerBridge implements NativeAppFunctionStatusListener {
  private final AppFunctionStatusListener appFunctionStatusListener;

  public AppFunctionStatusListenerBridge(AppFunctionStatusListener appFunctionStatusListener) {
    this.appFunctionStatusListener = appFunctionStatusListener;
  }

  @Override public void onStatusUpdate(int i, byte[] disabledStatusBytes) {
    AppFunction appFunction = AppFunction.fromInteger(i);
    // Unmatched codes stop here, so their bytes are never decoded.
    if (AppFunction.VALUE_NOT_SUPPORTED.equals(appFunction)) {
      appFunctionStatusListener.onStatusUpdateInvalidAppFunction(i);
      return;
    }

    // The status is null when the bytes were null or could not be decoded; onStatusUpdate still
    // runs in both cases.
    AugmentedStatus disabledStatus = decodeOrWarn(disabledStatusBytes);

    appFunctionStatusListener.onStatusUpdate(appFunction, disabledStatus);
  }

  private AugmentedStatus decodeOrWarn(byte[] disabledStatusBytes) {
    AugmentedStatus disabledStatus = null;
    try {
      if (disabledStatusBytes != null) {
        disabledStatus = AugmentedStatus.ADAPTER.decode(disabledStatusBytes);
      }
    } catch (IOException e) {
      // The IOException is reported to the listener and swallowed, leaving the result null.
      appFunctionStatusListener.onStatusUpdateInvalidData(e.getMessage(), e);
    }
    return disabledStatus;
  }
}
