package com.squareup.util;

/** A {@link Runnable} whose {@link #runOnce} runs at its first {@link #run} only; later runs do nothing. */
public abstract class RunnableOnce implements Runnable {
  private boolean ran;

  @Override public final void run() {
    if (ran) return;
    ran = true;
    runOnce();
  }

  protected abstract void runOnce();
}
