/*
 * Declares two constants, CONNECTED and NOT_CONNECTED, for a binary connection state.
 */
package com.squareup.internet;

public enum InternetState {
  CONNECTED, NOT_CONNECTED;
}
