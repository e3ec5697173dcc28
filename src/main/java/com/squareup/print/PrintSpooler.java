/*
 * Schedules print jobs and cash-drawer opens onto hardware printers, using each printer only while
 * it is claimed through the hardware printer executor. Each enqueue changes the job queue on the
 * queue executor and gets back the head job of every target. doCheckQueues then runs on the main
 * thread: it tries pending drawer opens first and then routes each head job to a printer. When
 * work on a printer finishes, the completion step releases the claim, records the outcome in the
 * queue and calls checkQueues again. That loop repeats until nothing more can run, with the
 * in-flight id set and the drawer id set shared across these steps.
 */
package com.squareup.print;

import android.graphics.Bitmap;

import com.squareup.analytics.Analytics;
import com.squareup.print.PrintJob.PrintAttempt;
import com.squareup.print.PrintTargetRouter.RouteResult;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.thread.executor.MainThread;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Pair;

import shadow.timber.log.Timber;

import static com.squareup.print.HardwarePrinter.HardwareInfo.NO_PRINTER;

/**
 * Spools print jobs. It coordinates concurrent calls for hardware printer resources, and
 * serializes and sequences print tasks to each Target.
 */
public class PrintSpooler {
  /**
   * Copy-on-write, because enqueue notifications run on the queue executor while adding and
   * removing may happen on other threads.
   */
  private final List<PrintJobStatusListener> statusListeners = new CopyOnWriteArrayList<>();
  private final List<PrinterActivityListener> printerActivityListeners =
      Collections.synchronizedList(new LinkedList<PrinterActivityListener>());

  /**
   * Ids of printers with a pending drawer open. Because this is a set, asking twice for the same
   * printer before it opens gives a single open. An id leaves the set only when its open completes
   * or when the tracker no longer knows the printer.
   */
  final Set<String> hardwarePrintersToOpenCashDrawers = new HashSet<>();
  /**
   * Ids of jobs whose print or queue update is under way. The queue keeps returning the same head
   * job for a target until that job's outcome is recorded, so without this set every checkQueues
   * pass in between would start the same job again.
   */
  final Set<String> inFlightPrintJobIds = new HashSet<>();

  private final HardwarePrinterTracker hardwarePrinterTrackerForCashDrawers;
  private final PrintQueueExecutor queueExecutor;
  private final HardwarePrinterExecutor hardwarePrinterExecutor;
  private final PayloadRenderer printRenderer;
  private final PrintTargetRouter printTargetRouter;
  private final Analytics analytics;
  private final BlockedPrinterLogRunner blockedPrinterLogRunner;
  private final MainThread mainThread;

  PrintSpooler(PayloadRenderer payloadRenderer,
      PrintTargetRouter printTargetRouter,
      HardwarePrinterTracker hardwarePrinterTrackerForCashDrawers,
      PrintQueueExecutor queueExecutor,
      HardwarePrinterExecutor hardwarePrinterExecutor,
      Analytics analytics,
      BlockedPrinterLogRunner blockedPrinterLogRunner,
      MainThread mainThread) {
    this.hardwarePrinterTrackerForCashDrawers = hardwarePrinterTrackerForCashDrawers;
    this.queueExecutor = queueExecutor;
    this.hardwarePrinterExecutor = hardwarePrinterExecutor;
    this.printRenderer = payloadRenderer;
    this.printTargetRouter = printTargetRouter;
    this.analytics = analytics;
    this.blockedPrinterLogRunner = blockedPrinterLogRunner;
    this.mainThread = mainThread;
  }

  public interface PrinterActivityListener {
    void onPrinterActive(HardwarePrinter hardwarePrinter, boolean isPrinting);
  }

  public interface PrintJobStatusListener {
    void onPrintJobEnqueued(PrintJob printJob);

    // Executes on the main thread. Careful with what you do here.
    void onPrintJobAttempted(PrintJob printJob);
  }

  public void addPrintJobStatusListener(PrintJobStatusListener listener) {
    statusListeners.add(listener);
  }

  public void removePrintJobStatusListener(PrintJobStatusListener listener) {
    statusListeners.remove(listener);
  }

  public void addPrinterActivityListener(PrinterActivityListener listener) {
    printerActivityListeners.add(listener);
  }

  public void removePrinterActivityListener(PrinterActivityListener listener) {
    printerActivityListeners.remove(listener);
  }

  /**
   * Enqueue hardware printers for opening cash drawers. The drawers will be opened as soon as
   * possible.
   *
   * @param hardwarePrinters The list of opaque HardwarePrinter objects.
   */
  public void enqueuePriorityOpenCashDrawersFor(final Iterable<HardwarePrinter> hardwarePrinters) {
    // Moves to the main thread because checkQueues asserts it, and doCheckQueues iterates this
    // same set there.
    mainThread.execute(() -> {
      for (HardwarePrinter hardwarePrinter : hardwarePrinters) {
        hardwarePrintersToOpenCashDrawers.add(hardwarePrinter.getId());
      }

      checkQueues();
    });
  }

  public void enqueueForPrint(final PrintTarget target, final PrintablePayload payload,
      String source, String currentSessionId) {
    // Create job from the payload and enqueue it.
    final PrintJob job = new PrintJob(target, payload, source, false, currentSessionId);
    // The first lambda runs against the queue and returns each target's head job, which is handed
    // to doCheckQueues. Listeners hear of the job before it enters the queue.
    queueExecutor.execute(queue -> {
      Timber.d("[enqueueForPrint] Enqueuing job id %s to target %s.", job.getJobId(),
          job.getTargetId());
      notifyPrintJobEnqueued(job);
      queue.enqueueNewJob(job);

      return queue.retrieveHeadPrintJobPerPrintTarget();
    }, result -> doCheckQueues(result.get()));
  }

  public void enqueueForTestPrint(final HardwarePrinter hardwarePrinter,
      final PrintablePayload payload, String source, String currentSessionId) {
    // Create job from the payload and enqueue it.
    final PrintJob job = new PrintJob(new PrintTarget() {
      @Override public String getId() {
        return hardwarePrinter.getId();
      }

      @Override public String getName() {
        return TEST_JOB_TARGET_NAME;
      }
    }, payload, source, true, currentSessionId);

    queueExecutor.execute(queue -> {
      Timber.d("[enqueueForTestPrint] Enqueuing job id %s to printer %s.", job.getJobId(),
          job.getTargetId());
      notifyPrintJobEnqueued(job);
      queue.enqueueNewJob(job);

      return queue.retrieveHeadPrintJobPerPrintTarget();
    }, result -> doCheckQueues(result.get()));
  }

  public void enqueueForReprint(final PrintJob printJob) {
    // Reuses the same PrintJob object, so its attempt count and latest attempt carry over from
    // earlier tries.
    queueExecutor.execute((PrintJobQueue queue) -> {
      Timber.d("[PrintSpooler_reenqueueForPrint] Reenqueuing job id %s to target %s.",
          printJob.getJobId(), printJob.getTargetId());
      notifyPrintJobEnqueued(printJob);
      queue.reenqueueFailedJob(printJob);
      return queue.retrieveHeadPrintJobPerPrintTarget();
    }, result -> doCheckQueues(result.get()));
  }

  public void getFailedPrintJobs(PrintCallback<LinkedHashMap<String, PrintJob>> callback) {
    queueExecutor.execute(PrintJobQueue::retrieveAllFailedPrintJobs, callback);
  }

  public void purgeFailedJobs(Collection<PrintJob> failedPrintJobs, String reason) {
    // Only changes the queue; no pass over the queues follows, so nothing new is started.
    queueExecutor.execute((PrintJobQueue queue) -> queue.removeFailedJobs(failedPrintJobs, reason));
  }

  public void enqueueDumpQueueToLog() {
    // The result callback only logs a snapshot of every job and does not start printing.
    queueExecutor.execute(PrintJobQueue::retrieveAllPrintJobs, result -> {
      List<PrintJob> queue = result.get();
      Timber.d("[Dump_START] %d Jobs", queue.size());
      for (PrintJob pj : queue) {
        Timber.d("[Dump] %s", pj.generateStatusDebugText());
      }
      Timber.d("[DumpToLog_END]");
    });
  }

  public void checkQueues() {
    // Callers must be on the main thread. The head jobs are looked up on the queue executor and
    // handed to doCheckQueues. Every finished drawer open and every queue update calls this again.
    AndroidMainThreadEnforcer.checkMainThread();

    queueExecutor.execute(PrintJobQueue::retrieveHeadPrintJobPerPrintTarget,
        result -> doCheckQueues(result.get()));
  }

  private void doCheckQueues(Map<String, PrintJob> jobsForTarget) {
    AndroidMainThreadEnforcer.checkMainThread();

    Timber.d("[checkQueues_cash] Drawers to attempt to open: %d",
        hardwarePrintersToOpenCashDrawers.size());
    // Drawer opens are tried before print jobs in each pass, so they get the first chance at a
    // free printer.
    for (Iterator<String> iterator = hardwarePrintersToOpenCashDrawers.iterator();
        iterator.hasNext(); ) {
      String cashDrawer = iterator.next();
      final HardwarePrinter targetPrinter =
          hardwarePrinterTrackerForCashDrawers.getHardwarePrinter(cashDrawer);
      if (targetPrinter != null) {
        attemptToOpenCashDrawer(targetPrinter);
      } else {
        // If the target printer is no longer known while an open was pending,
        // then drop the cash drawer job.
        Timber.d("[checkQueues_cash] Drawer %s not found, dropping open job.", cashDrawer);
        // Removing through the iterator is required here; removing from the set directly during
        // the loop would throw ConcurrentModificationException.
        iterator.remove();
      }
    }

    Timber.d("[checkQueues_Jobs] Jobs to attempt to print: %d", jobsForTarget.size());
    // Each key is a target id and each value is that target's head job. For example, two targets
    // with queued jobs lead to two print attempts in one pass.
    for (Entry<String, PrintJob> job : jobsForTarget.entrySet()) {
      attemptToPrint(job.getKey(), job.getValue());
    }
  }

  void attemptToOpenCashDrawer(HardwarePrinter targetPrinter) {
    AndroidMainThreadEnforcer.checkMainThread();

    String hardwarePrinterId = targetPrinter.getId();

    // A busy printer leaves its id in the set, so the drawer is tried again on a later pass, such
    // as the one started when the current claim's work finishes.
    if (hardwarePrinterExecutor.isHardwarePrinterClaimed(targetPrinter)) {
      Timber.d("[%s] HardwarePrinter %s is occupied, skipping opening drawer for now.",
          "attemptToOpenCashDrawer", hardwarePrinterId);
      return;
    }

    performOpenCashDrawer(targetPrinter);
  }

  void performOpenCashDrawer(HardwarePrinter targetPrinter) {
    AndroidMainThreadEnforcer.checkMainThread();

    final String hardwarePrinterId = targetPrinter.getId();

    // The first lambda opens the drawer while the printer is claimed. The second clears the
    // pending id, releases the claim and starts a new pass, so jobs waiting on that printer can go
    // ahead.
    hardwarePrinterExecutor.claimHardwarePrinterAndExecute(targetPrinter, () -> {
      targetPrinter.performOpenCashDrawer();

      Timber.d("[PrintSpooler_openCashDrawer] Drawer opened for HardwarePrinter %s",
          hardwarePrinterId);
    }, () -> {
      hardwarePrintersToOpenCashDrawers.remove(hardwarePrinterId);
      hardwarePrinterExecutor.releaseHardwarePrinter(targetPrinter);
      checkQueues();
    });
  }

  void attemptToPrint(String targetId, PrintJob printJob) {
    Timber.d("[PrintSpooler_attemptToPrint] Job Id: %s.", printJob.getJobId());
    AndroidMainThreadEnforcer.checkMainThread();
    // First check that we have not already triggered a print for this job.
    if (inFlightPrintJobIds.contains(printJob.getJobId())) {
      Timber.d("[PrintSpooler_attemptToPrint_earlyExit] PrintJob %s is already in flight",
          printJob.getJobId());
      return;
    }

    blockedPrinterLogRunner.onJobStarted(printJob);
    // The job is marked in flight before routing, so every path below ends in unlockPrintJob,
    // either directly for a busy printer or through updateQueueAfterPrintAttempt.
    inFlightPrintJobIds.add(printJob.getJobId());

    final Pair<RouteResult, HardwarePrinter> routeResultHardwarePrinterPair =
        printTargetRouter.retrieveHardwarePrinterFromTarget(targetId, printJob.forTestPrint);
    final RouteResult targetRoutingResult = routeResultHardwarePrinterPair.getFirst();
    final HardwarePrinter targetPrinter = routeResultHardwarePrinterPair.getSecond();

    // The count rises before the route is checked, so routing failures and the busy-printer skip
    // each add one attempt too.
    printJob.incrementPrintAttempts();
    Timber.d("[%s] Target %s attempting to print to hardware printer %s with route resolution %s.",
        "PrintSpooler_attemptToPrint", targetId,
        targetPrinter == null ? "(no hardware printer)" : targetPrinter.getId(),
        targetRoutingResult.name());

    // If the Target does not exist, has no associated Hardware Printer, or its printer is
    // unavailable, the print attempt fails right away.
    switch (targetRoutingResult) {
      // Each routing failure records an attempt with NO_PRINTER and goes through
      // updateQueueAfterPrintAttempt. Because the result is not SUCCESS, the job is marked failed,
      // then unlocked, and a new pass starts.
      case TARGET_DOES_NOT_EXIST:
        analytics.logEvent(PrintStatusEventKt.targetDoesNotExistError(
            printJob));
        printJob.setPrintAttempt(
            new PrintAttempt(PrintAttempt.Result.TARGET_UNRESOLVABLE, NO_PRINTER));
        updateQueueAfterPrintAttempt(printJob);
        return;
      case TARGET_HAS_NO_HARDWARE_PRINTER:
        analytics.logEvent(PrintStatusEventKt.targetHasNoHardwarePrinterError(
            printJob));
        printJob.setPrintAttempt(
            new PrintAttempt(PrintAttempt.Result.TARGET_HAS_NO_PRINTER, NO_PRINTER));
        updateQueueAfterPrintAttempt(printJob);
        return;
      case TARGETED_HARDWARE_PRINTER_UNAVAILABLE:
        analytics.logEvent(PrintStatusEventKt.targetHardwarePrinterUnavailableError(
            printJob));
        printJob.setPrintAttempt(
            new PrintAttempt(PrintAttempt.Result.HARDWARE_PRINTER_NOT_AVAILABLE, NO_PRINTER));
        updateQueueAfterPrintAttempt(printJob);
        return;
      case TARGETED_HARDWARE_PRINTER_AVAILABLE:
        // A busy printer leaves the job at its target's head. The job is only unlocked, so the
        // pass started when the printer's current work completes can try it again.
        if (hardwarePrinterExecutor.isHardwarePrinterClaimed(targetPrinter)) {
          Timber.d("[%s] HardwarePrinter %s in use, skipping job %s for now.",
              "PrintSpooler_attemptToPrint_exit", targetPrinter.getId(), printJob.getJobId());
          unlockPrintJob(printJob);
          blockedPrinterLogRunner.onJobFinished(printJob);
          return;
        }
        performPrint(printJob, targetPrinter);
        return;
      default:
        // Reached only by a RouteResult value that has no case above.
        throw new IllegalStateException("Cannot understand RouteResult: " + targetRoutingResult);
    }
  }

  private void performPrint(final PrintJob job, final HardwarePrinter targetPrinter) {
    AndroidMainThreadEnforcer.checkMainThread();

    final String hardwarePrinterId = targetPrinter.getId();

    // Attempting a print requires exclusive access to the hardware printer.
    hardwarePrinterExecutor.claimHardwarePrinterAndExecute(targetPrinter,
        () -> {
          // Activity listeners hear "active" before rendering and "inactive" after the attempt is
          // stored, both from inside the claimed work.
          updateListenersAfterPrinterActivity(targetPrinter, true);

          final PrintAttempt printAttempt;
          // Raster mode wins when a printer supports both modes. The bitmap is rendered from the
          // printer's info, while text mode uses the printer's text formatter. A printer with
          // neither mode throws.
          if (targetPrinter.getHardwareInfo().supportsRasterMode) {
            final Bitmap targetFormattedBitmap =
                printRenderer.renderBitmap(job.getPayload(), targetPrinter.getPrinterInfo(), job);

            printAttempt = targetPrinter.performPrint(targetFormattedBitmap);
          } else if (targetPrinter.getHardwareInfo().supportsTextMode) {
            final String formattedText = printRenderer.renderText(job.getPayload(),
                targetPrinter.getTextFormatter(), job);

            printAttempt = targetPrinter.performPrint(formattedText);
          } else {
            throw new IllegalStateException("Printer does not support bitmap or text modes.");
          }

          Timber.d("[PrintSpooler_performPrint] HardwarePrinter %s printed job %s",
              hardwarePrinterId, job.getJobId());

          job.setPrintAttempt(printAttempt);
          updateListenersAfterPrinterActivity(targetPrinter, false);
        }, () -> {
          // The claim is released before the queue update, so the pass that
          // updateQueueAfterPrintAttempt starts finds this printer free.
          hardwarePrinterExecutor.releaseHardwarePrinter(targetPrinter);
          updateQueueAfterPrintAttempt(job);
        });
  }

  void updateQueueAfterPrintAttempt(final PrintJob job) {
    Timber.d("[updateStatus] %s", job.generateStatusDebugText());
    AndroidMainThreadEnforcer.checkMainThread();

    queueExecutor.execute((PrintJobQueue queue) -> {
      // Only SUCCESS removes the job. Any other result, routing failures included, keeps the job
      // in the queue and marks it failed through updateJobAsFailed.
      if (job.getLatestPrintAttempt().result == PrintAttempt.Result.SUCCESS) {
        Timber.d("[updateStatus] Performing queue work to remove successful %s", job.getJobId());
        queue.removeSuccessfulJob(job.getJobId());
      } else {
        Timber.d("[updateStatus] Performing queue work to remove failed %s", job.getJobId());
        queue.updateJobAsFailed(job);
      }
    }, () -> {
      // Unlocking comes before checkQueues so the next pass does not skip this job's id. Listeners
      // then see the recorded attempt, and checkQueues picks up the next head job.
      unlockPrintJob(job);
      updateListenersAfterQueueUpdated(job);
      blockedPrinterLogRunner.onJobFinished(job);
      checkQueues();
    });
  }

  private void unlockPrintJob(PrintJob job) {
    inFlightPrintJobIds.remove(job.getJobId());
  }

  private void notifyPrintJobEnqueued(PrintJob printJob) {
    Timber.d("[notifyPrintJobEnqueued] Job Id: %s, attempt count: %s", printJob.getJobId(),
        printJob.getPrintAttemptsCount());
    for (PrintJobStatusListener printJobStatusListener : statusListeners) {
      printJobStatusListener.onPrintJobEnqueued(printJob);
    }
  }

  private void updateListenersAfterQueueUpdated(final PrintJob printJob) {
    Timber.d("[updateListeners] Job Id: %s, result: %s", printJob.getJobId(),
        printJob.getLatestPrintAttempt().result);
    AndroidMainThreadEnforcer.checkMainThread();

    for (PrintJobStatusListener printJobStatusListener : statusListeners) {
      printJobStatusListener.onPrintJobAttempted(printJob);
    }
  }

  private void updateListenersAfterPrinterActivity(HardwarePrinter targetPrinter,
      boolean isPrinting) {
    // Holds the list's lock for the whole loop, because a synchronized list guards only single
    // calls and not iteration over it; adds and removes on other threads wait until the loop ends.
    synchronized (printerActivityListeners) {
      Timber.d("[updateListeners] HardwarePrinter %s {active: %s}", targetPrinter.getId(),
          isPrinting);

      for (PrinterActivityListener printerActivityListener : printerActivityListeners) {
        printerActivityListener.onPrinterActive(targetPrinter, isPrinting);
      }
    }
  }

  /**
   * Name returned by the ad hoc target built in enqueueForTestPrint.
   */
  private static final String TEST_JOB_TARGET_NAME = "TestTarget";
  private static final String UNKNOWN_SOURCE = "Unknown";
}
