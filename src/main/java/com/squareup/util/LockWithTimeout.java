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
  private long lockedAtMillis = Long.MAX_VALUE; // guarded by this

  public LockWithTimeout(long timeoutMillis) {
    this.timeoutMillis = timeoutMillis;
  }

  /** Waits until the lock is free or the timeout passes; true when it was taken. */
  public boolean lock() throws InterruptedException {
    if (semaphore.tryAcquire(timeoutMillis, TimeUnit.MILLISECONDS)) {
      synchronized (this) {
        lockedAtMillis = System.currentTimeMillis();
      }
      return true;
    }
    synchronized (this) {
      long now = System.currentTimeMillis();
      if (now - lockedAtMillis < timeoutMillis) return false;
      lockedAtMillis = now;
      return true;
    }
  }

  public void unlock() {
    synchronized (this) {
      lockedAtMillis = Long.MAX_VALUE;
    }
    if (semaphore.availablePermits() == 0) semaphore.release();
  }
}
