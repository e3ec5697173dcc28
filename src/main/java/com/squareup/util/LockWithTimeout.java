package com.squareup.util;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * A lock that a holder releases with {@link #unlock()}, or that frees itself for the next waiter
 * once the timeout has passed.
 */
public final class LockWithTimeout {
  private final Semaphore semaphore = new Semaphore(1);
  private final long timeoutMillis;

  public LockWithTimeout(long timeoutMillis) {
    this.timeoutMillis = timeoutMillis;
  }

  /** Waits until the lock is free or the timeout passes; true when it was taken. */
  public boolean lock() throws InterruptedException {
    return semaphore.tryAcquire(timeoutMillis, TimeUnit.MILLISECONDS);
  }

  public void unlock() {
    if (semaphore.availablePermits() == 0) semaphore.release();
  }
}
