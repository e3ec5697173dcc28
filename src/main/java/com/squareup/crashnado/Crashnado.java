package com.squareup.crashnado;

/** The handler of native crashes, installed once the native library is loaded. */
public interface Crashnado {
  /** Installs the native crash handler, then runs {@code onInstalled}. */
  void install(Runnable onInstalled);

  /** Prepares the signal stack of the calling thread, before it runs native code. */
  void prepareStack();

  /** For tools that run the native code without crash reporting: installs nothing. */
  final class ToolsCrashnado implements Crashnado {
    @Override public void install(Runnable onInstalled) {
      onInstalled.run();
    }

    @Override public void prepareStack() {
    }
  }
}
