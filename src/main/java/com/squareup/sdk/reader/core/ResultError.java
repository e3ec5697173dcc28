package com.squareup.sdk.reader.core;

/** An error of a reader SDK call: its public code, the message for the user and the debug details. */
public final class ResultError<C> {
  private final C code;
  private final String message;
  private final String debugCode;
  private final String debugMessage;

  public ResultError(C code, String message, String debugCode, String debugMessage) {
    this.code = code;
    this.message = message;
    this.debugCode = debugCode;
    this.debugMessage = debugMessage;
  }

  public C getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public String getDebugCode() {
    return debugCode;
  }

  public String getDebugMessage() {
    return debugMessage;
  }

  @Override public String toString() {
    return code + " " + debugCode + ": " + debugMessage;
  }
}
