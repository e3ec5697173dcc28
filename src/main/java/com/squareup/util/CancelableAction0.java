/*
 * Runs wrapped Rx actions only while their round is enabled, and lets a shutdown stop new actions
 * and wait for running ones. wrap captures the current enabled flag. call checks that flag and
 * registers with the shared Phaser, then deregisters in a finally block.
 * disableAndAwaitTermination clears the flag, arrives for the Phaser's initial party, and waits
 * for the phase to advance once every registered action has deregistered. enableNewActions must
 * follow a disable: it installs a fresh flag, while actions wrapped earlier keep the cleared one
 * and never run.
 */
package com.squareup.util;

import android.os.SystemClock;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Phaser;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.functions.Action0;

/** An {@link Action0} wrapper that doesn't run its delegate once actions have been disabled. */
public class CancelableAction0 implements Action0 {
  private static final Object enableDisableLock = new Object();
  /**
   * Volatile because enableNewActions swaps in a new object that wrap reads without a lock.
   */
  private static volatile AtomicBoolean rxActionsEnabled = new AtomicBoolean(true);
  /**
   * The one initial party belongs to the disabling caller.
   */
  private static final Phaser phaser = new Phaser(1);

  private final long createdAt = SystemClock.uptimeMillis();

  private static final Map<CancelableAction0, Thread> actionsInProgress = new ConcurrentHashMap<>();

  private final Action0 delegate;
  private final AtomicBoolean enabled;
  /**
   * Set on the running thread; the timeout report subtracts createdAt from it to get the queue
   * wait.
   */
  private long startedRunningAt;

  private CancelableAction0(Action0 delegate, AtomicBoolean enabled) {
    this.delegate = delegate;
    this.enabled = enabled;
  }

  @Override public void call() {
    // Synchronize because we don't want to register an action after actions
    // have been disabled.
    synchronized (phaser) {
      if (!enabled.get()) return;
      phaser.register();
    }

    try {
      actionsInProgress.put(this, Thread.currentThread());
      startedRunningAt = SystemClock.uptimeMillis();
      delegate.call();
    } finally {
      actionsInProgress.remove(this);
      // In finally, so a delegate that throws still deregisters and cannot stall a waiting
      // disable.
      phaser.arriveAndDeregister();
    }
  }

  /**
   * Prevents new actions from starting and blocks until all running actions
   * complete.
   */
  public static void disableAndAwaitTermination(long timeout, TimeUnit unit) {
    synchronized (enableDisableLock) {
      Preconditions.checkState(rxActionsEnabled.get(), "Already disabled.");
      synchronized (phaser) {
        // Clearing under the phaser lock means each call either registered before this point, and
        // is waited for, or sees false and skips its delegate.
        rxActionsEnabled.set(false);
      }
      try {
        // Using arrive rather than arriveAndDeregister keeps the initial party for the next round.
        // With two actions running there are three parties: this arrive counts one, and the phase
        // advances when both actions deregister.
        phaser.awaitAdvanceInterruptibly(phaser.arrive(), timeout, unit);
      } catch (InterruptedException e) {
        Thread.interrupted();
        throw new RuntimeException("Actions did not terminate before interrupted.", e);
      } catch (TimeoutException e) {
        // After an interrupt or a timeout the flag stays false, so enableNewActions is still
        // needed before another disable.
        long now = SystemClock.uptimeMillis();
        Exception c = null;
        for (Map.Entry<CancelableAction0, Thread> actionInProgress : actionsInProgress.entrySet()) {
          CancelableAction0 action = actionInProgress.getKey();
          Thread thread = actionInProgress.getValue();
          StackTraceElement[] stackTrace = thread.getStackTrace();
          long runningFor = now - action.startedRunningAt;
          long waited = action.startedRunningAt - action.createdAt;
          String message =
              "Action " + action.delegate + " started after " + waited + "ms" + " and running for " + runningFor +
                  "ms on thread [" + thread.getName() + "]";
          // Each hung action wraps the previous one as its cause, carrying its thread's current
          // stack. If A is seen before B, B's exception has A's as its cause.
          c = c != null ? new RuntimeException(message, c) : new RuntimeException(message);
          c.setStackTrace(stackTrace);
        }
        throw new RuntimeException(
            "Actions did not terminate before timeout. Each cause shows where each action was hanging", c);
      }
    }
  }

  /** Allows new actions to start again after they were disabled. */
  public static void enableNewActions() {
    synchronized (enableDisableLock) {
      Preconditions.checkState(!rxActionsEnabled.get(), "Already enabled.");
      rxActionsEnabled = new AtomicBoolean(true);
    }
  }

  /**
   * Wraps the action so that it doesn't run once the current round of
   * actions has been disabled.
   */
  public static Action0 wrap(Action0 delegate) {
    // Binds the flag of the current round, so actions wrapped before a disable stay off even after
    // enableNewActions.
    return new CancelableAction0(delegate, rxActionsEnabled);
  }
}
