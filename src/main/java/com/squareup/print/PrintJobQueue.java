package com.squareup.print;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The queue of print jobs waiting for their printer stations. */
public interface PrintJobQueue {
  void enqueueNewJob(PrintJob job);

  /** Puts a failed job back at the end of its target's queue. */
  void reenqueueFailedJob(PrintJob job);

  /** The oldest waiting job of each target, keyed by target id. */
  Map<String, PrintJob> retrieveHeadPrintJobPerPrintTarget();

  /** The failed jobs, oldest first, keyed by job id. */
  LinkedHashMap<String, PrintJob> retrieveAllFailedPrintJobs();

  /** Every job, waiting or failed, oldest first. */
  List<PrintJob> retrieveAllPrintJobs();

  void removeSuccessfulJob(String jobId);

  void updateJobAsFailed(PrintJob job);

  void removeFailedJobs(Collection<PrintJob> failedJobs, String reason);

  /** Closes the queue's store at sign-out. */
  void close();
}
