package com.squareup.print;

/**
 * Gives one task at a time exclusive use of a hardware printer. Claims and releases happen on the
 * main thread.
 */
public interface HardwarePrinterExecutor {
  boolean isHardwarePrinterClaimed(HardwarePrinter hardwarePrinter);

  /**
   * Claims the printer, runs {@code task} off the main thread, then runs {@code afterTask} on the
   * main thread whether or not the task threw. {@code afterTask} is expected to release the printer.
   */
  void claimHardwarePrinterAndExecute(HardwarePrinter hardwarePrinter, Runnable task,
      Runnable afterTask);

  void releaseHardwarePrinter(HardwarePrinter hardwarePrinter);
}
