/*
 * Runs one task at a time per printer. The claim is taken on the main thread, the task runs on the
 * executor, and afterTask is then posted back to the main thread. The set of claimed ids is
 * touched only on the main thread, which the enforcer checks on each call. A claim lasts until
 * releaseHardwarePrinter is called; nothing in this class releases it.
 */
package com.squareup.print;

import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.thread.executor.MainThread;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

import shadow.timber.log.Timber;

/** Runs printer tasks on a background executor and keeps the set of claimed printers. */
public class RegisterHardwarePrinterExecutor implements HardwarePrinterExecutor {
  private final Executor executor;
  private final MainThread mainThread;
  /** Ids of the claimed printers; main thread only. */
  private final Set<String> claimedPrinterIds = new HashSet<>();

  public RegisterHardwarePrinterExecutor(Executor executor, MainThread mainThread) {
    this.executor = executor;
    this.mainThread = mainThread;
  }

  @Override public boolean isHardwarePrinterClaimed(HardwarePrinter hardwarePrinter) {
    AndroidMainThreadEnforcer.checkMainThread();
    return claimedPrinterIds.contains(hardwarePrinter.getId());
  }

  @Override public void claimHardwarePrinterAndExecute(HardwarePrinter hardwarePrinter,
      Runnable task, Runnable afterTask) {
    AndroidMainThreadEnforcer.checkMainThread();
    // A second claim on a printer that is still claimed throws instead of running two tasks on one
    // printer.
    if (!claimedPrinterIds.add(hardwarePrinter.getId())) {
      throw new IllegalStateException("HardwarePrinter already claimed: " + hardwarePrinter.getId());
    }
    executor.execute(() -> {
      try {
        task.run();
      } catch (RuntimeException e) {
        Timber.w(e, "Task failed on HardwarePrinter %s", hardwarePrinter.getId());
      } finally {
        // In finally, afterTask is posted to the main thread after success, after a logged
        // failure, or when another Throwable escapes the task.
        mainThread.execute(afterTask);
      }
    });
  }

  @Override public void releaseHardwarePrinter(HardwarePrinter hardwarePrinter) {
    AndroidMainThreadEnforcer.checkMainThread();
    claimedPrinterIds.remove(hardwarePrinter.getId());
  }
}
