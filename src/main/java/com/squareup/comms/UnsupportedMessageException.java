package com.squareup.comms;

/** Thrown by a message handler that does not take the message it was given. */
public class UnsupportedMessageException extends RuntimeException {
  public UnsupportedMessageException(String message) {
    super(message);
  }
}
