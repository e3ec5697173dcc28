/*
 * Holds one request to print a single payload to a single target, plus the record of attempts made
 * to print it. The constructor copies the target's id and name out of the PrintTarget, keeps the
 * payload and title, and gives the job a fresh random UUID that alone defines its identity for
 * equals and hashCode. Callers record each try in two separate calls: incrementPrintAttempts bumps
 * the count, and setPrintAttempt stores the outcome that isReprint and the debug text later read.
 * PrintAttempt is the immutable outcome of one try.
 */
package com.squareup.print;

import com.squareup.util.Objects;
import com.squareup.util.Preconditions;

import java.util.Locale;
import java.util.UUID;

/**
 * One of these represents one "print this payload to this target".
 *
 * One print job may have multiple print attempts.
 */
public final class PrintJob {
  /**
   * Public and final, so callers read it directly instead of through a getter.
   */
  public final boolean forTestPrint;
  final String sourceIdentifier;
  final String printTargetName;
  private final String jobUuid;
  private final String title;
  private final String printTargetId;
  private final PrintablePayload printablePayload;
  private static final int INITIAL_PRINT_ATTEMPTS_COUNT = 0;
  private int printAttemptsCount = INITIAL_PRINT_ATTEMPTS_COUNT;
  /**
   * Every new job starts from the shared NOT_YET_ATTEMPTED sentinel rather than null, so isReprint
   * and generateStatusDebugText can read result without a null check.
   */
  private PrintAttempt latestPrintAttempt = PrintAttempt.NOT_YET_ATTEMPTED;

  public PrintJob(
      PrintTarget printTarget,
      PrintablePayload printablePayload,
      String title,
      boolean forTestPrint,
      String sourceIdentifier
  ) {
    // The target goes through Preconditions.nonNull before getId is read, and the next line reuses
    // the same reference for the name.
    this.printTargetId = Preconditions.nonNull(printTarget, "target").getId();
    this.printTargetName = printTarget.getName();
    this.printablePayload = Preconditions.nonNull(printablePayload, "printablePayload");
    this.title = Preconditions.nonNull(title, "title");
    this.forTestPrint = forTestPrint;
    // Unlike target, payload and title, sourceIdentifier gets no nonNull check and may be stored
    // as null.
    this.sourceIdentifier = sourceIdentifier;
    // A new random UUID per construction, so two jobs built from the same target, payload and
    // title are still unequal.
    this.jobUuid = UUID.randomUUID().toString();
  }

  public String getJobId() {
    return jobUuid;
  }

  public String getTitle() {
    return title;
  }

  public
  int getPrintAttemptsCount() {
    return printAttemptsCount;
  }

  public PrintAttempt getLatestPrintAttempt() {
    return latestPrintAttempt;
  }

  public String getTargetId() {
    return printTargetId;
  }

  public String getSourceIdentifier() {
    return sourceIdentifier;
  }

  PrintablePayload getPayload() {
    return printablePayload;
  }

  /**
   * This only replaces the latest outcome; it leaves the count alone, which changes only through
   * incrementPrintAttempts.
   */
  public void setPrintAttempt(PrintAttempt latestPrintAttempt) {
    this.latestPrintAttempt = Preconditions.nonNull(latestPrintAttempt, "latestPrintAttempt");
  }

  /**
   * Returns the count after the increment, so the first call on a new job returns 1.
   */
  int incrementPrintAttempts() {
    this.printAttemptsCount += 1;
    return printAttemptsCount;
  }

  boolean isReprint() {
    // True once any stored attempt has a result other than NOT_YET_ATTEMPTED; a job whose only
    // stored attempt carries NOT_YET_ATTEMPTED still counts as a first print.
    return latestPrintAttempt.result != PrintAttempt.Result.NOT_YET_ATTEMPTED;
  }

  String generateStatusDebugText() {
    // Locale.US keeps number formatting the same on every device; after two tries ending busy the
    // tail reads " | Attempt count: 2 | Latest result: PRINTER_BUSY_FAILURE".
    return String.format(
        Locale.US,
        "PrintJob %s “%s” %s for target %s."
            + " | Attempt count: %d"
            + " | Latest result: %s",
        printablePayload.getClass().getSimpleName(),
        title,
        jobUuid,
        printTargetId,
        printAttemptsCount,
        latestPrintAttempt.result);
  }

  @Override
  public String toString() {
    return "PrintJob{" +
        "title='" + title + '\'' +
        ", jobUuid='" + jobUuid + '\'' +
        ", printTargetId='" + printTargetId + '\'' +
        '}';
  }

  /** Equals and hashcode consider only the uuid! */
  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    PrintJob printJob = (PrintJob) o;

    // Only the UUID is compared, so jobs whose attempt counts or latest outcomes differ are still
    // equal when their UUIDs match.
    return Objects.equal(this.jobUuid, printJob.jobUuid);
  }

  @Override
  public int hashCode() {
    // Matches equals by hashing only the UUID, which is never null because the constructor always
    // assigns it.
    return jobUuid.hashCode();
  }

  public static class PrintAttempt {
    public enum Result {
      NOT_YET_ATTEMPTED,
      SUCCESS,
      // The print target the user selected was not resolvable to a real entity.
      TARGET_UNRESOLVABLE,
      TARGET_HAS_NO_PRINTER,
      HARDWARE_PRINTER_NOT_AVAILABLE,
      // A failure occurred that would not have been recovered from by just trying again immediately
      UNRELIABLE_FAILURE,
      //  Failed *only* because the printer was busy.
      //  Can be resolved by retrying the print job later.
      PRINTER_BUSY_FAILURE,
      PRINTER_COVER_OPEN,
      PRINTER_PAPER_EMPTY,
      PRINTER_CUTTER_ERROR,
      PRINTER_MECH_ERROR,
      PRINTER_PAPER_JAM_ERROR,
      PRINTER_RECEIVE_BUFFER_OVERFLOW_ERROR,
      PRINTER_OFFLINE_ERROR,
      PRINTER_UNRECOVERABLE_ERROR,
    }

    /**
     * Built with null hardware info through the two-argument constructor, so its port fields are
     * -1.
     */
    private static final PrintAttempt NOT_YET_ATTEMPTED = new PrintAttempt(Result.NOT_YET_ATTEMPTED, null);
    public final HardwarePrinter.HardwareInfo hardwareInfo;
    public final Result result;
    public final String vendorSpecificResult;
    public final int portAcquisitionAttempts;

    public final long portAcquisitionAccumulatedDurationMs;
    public final String errorMessage;


    /**
     * The only constructor that records port acquisition counts, duration and an error message.
     */
    PrintAttempt(Result result, HardwarePrinter.HardwareInfo hardwareInfo,
        int portAcquisitionAttempts, long portAcquisitionAccumulatedDurationMs,
        String errorMessage, String vendorSpecificResult) {
      this.result = result;
      this.hardwareInfo = hardwareInfo;
      this.portAcquisitionAttempts = portAcquisitionAttempts;
      this.portAcquisitionAccumulatedDurationMs = portAcquisitionAccumulatedDurationMs;
      this.errorMessage = errorMessage;
      this.vendorSpecificResult = vendorSpecificResult;
    }

    public PrintAttempt(
        Result result,
        HardwarePrinter.HardwareInfo hardwareInfo,
        String vendorSpecificResult)
    {
      this.result = result;
      // -1 marks port acquisition figures that were not recorded, keeping them apart from a real
      // count of 0.
      portAcquisitionAttempts = -1;
      portAcquisitionAccumulatedDurationMs = -1L;
      errorMessage = null;
      this.hardwareInfo = hardwareInfo;
      this.vendorSpecificResult = vendorSpecificResult;
    }

    public PrintAttempt(Result result, HardwarePrinter.HardwareInfo hardwareInfo) {
      this.result = result;
      portAcquisitionAttempts = -1;
      portAcquisitionAccumulatedDurationMs = -1L;
      errorMessage = null;
      this.hardwareInfo = hardwareInfo;
      vendorSpecificResult = null;
    }
  }
}
