package com.squareup.print;

/** Told when the spooler starts and ends work on a job, so a job that hangs can be reported. */
public interface BlockedPrinterLogRunner {
  void onJobStarted(PrintJob job);

  void onJobFinished(PrintJob job);
}
