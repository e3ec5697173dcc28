package com.squareup;

import android.os.HandlerThread;
import javax.inject.Inject;
import javax.inject.Singleton;

/** Checks that work meant for the app's file thread runs there. */
@Singleton
public final class FileThreadEnforcer {
  private final HandlerThread fileThread;

  @Inject public FileThreadEnforcer(HandlerThread fileThread) {
    this.fileThread = fileThread;
  }

  /** @throws IllegalStateException with the message, off the file thread */
  public void enforceOnFileThread(String message) {
    if (Thread.currentThread() != fileThread) {
      throw new IllegalStateException(message);
    }
  }
}
