package com.squareup.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;

import com.squareup.analytics.Analytics;
import com.squareup.logging.RemoteLog;
import com.squareup.print.util.RasterDocument;
import com.squareup.print.util.StarBitmap;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.util.Preconditions;
import com.squareup.util.Strings;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import shadow.com.starmicronics.stario.StarIOPort;
import shadow.com.starmicronics.stario.StarIOPortException;
import shadow.com.starmicronics.stario.StarPrinterStatus;
import shadow.com.starmicronics.starioextension.ICommandBuilder;
import shadow.com.starmicronics.starioextension.StarIoExt;
import shadow.timber.log.Timber;

/**
 * A Star Micronics printer, talked to through the StarIO port API.
 */
public class StarMicronicsPrinter extends HardwarePrinter {

  protected static final String MANUFACTURER = "Star";

  private static final String STAR_TIMEOUT_EXCEPTION_MESSAGE =
      "There was no response of the printer within the timeout period.";

  private static final String STAR_PRINTER_OFFLINE_EXCEPTION_MESSAGE = "Printer is off line";

  private static final String GENERIC_STAR_ERROR_MESSAGE = "Generic Star printing failure";

  private static final byte[] OPEN_CASH_DRAWERS_BYTES = new byte[] {0x07, 0x1A};

  // Printer is considered blocked (and attempts to reset via releasePort) if a printing operation
  // exceeds this time.
  private static final long PRINTER_BLOCKED_TIMEOUT_MS = TimeUnit.SECONDS.toMillis(60);

  private static final int DEFAULT_PRINTER_COMMAND_TIMEOUT_MS =
      (int) TimeUnit.SECONDS.toMillis(15);

  private static final int PRINTER_STATUS_TIMEOUT_MS = (int) TimeUnit.SECONDS.toMillis(30);

  // No delay on first call, then 1, 3, 5, 8, 10 seconds
  private static final int[] GET_PORT_RETRY_DELAYS_MS = new int[] {
      (int) TimeUnit.SECONDS.toMillis(1), //
      (int) TimeUnit.SECONDS.toMillis(3), //
      (int) TimeUnit.SECONDS.toMillis(5), //
      (int) TimeUnit.SECONDS.toMillis(8), //
      (int) TimeUnit.SECONDS.toMillis(10), //
      0 //
  };

  public static class Factory {
    Analytics analytics;
    MainThread handler;

    @Inject
    public Factory(Analytics analytics, MainThread handler) {
      this.analytics = analytics;
      this.handler = handler;
    }

    public StarMicronicsPrinter create(
        String macAddress,
        String modelName,
        ConnectionType type,
        String deviceName,
        String portName,
        Context context
    ) {
      return new StarMicronicsPrinter(
          macAddress,
          modelName,
          type,
          deviceName,
          portName,
          context,
          analytics,
          handler);
    }
  }

  private final Context context;
  private final String starPortName;
  private final Analytics analytics;
  private final MainThread handler;

  public StarMicronicsPrinter(
      String macAddress,
      String modelName,
      ConnectionType type,
      String deviceName,
      String portName,
      Context context,
      Analytics analytics,
      MainThread handler
  ) {
    super(
        macAddress,
        getCleanModelName(modelName),
        type,
        StarMicronicsPrinters.modelSupportsRasterMode(modelName),
        StarMicronicsPrinters.modelSupportsTextMode(modelName),
        deviceName,
        getPrinterInfo(modelName));
    this.context = context;
    this.starPortName = portName;
    this.analytics = analytics;
    this.handler = handler;
  }

  @Override public TextFormatter getTextFormatter() {
    return new ThreeInchStarMicronicsTextFormatter();
  }

  @Override public void performOpenCashDrawer() {
    sendCommandsToPrinter(context, starPortName, false, OPEN_CASH_DRAWERS_BYTES);
  }

  @Override protected PrintJob.PrintAttempt performPrint(Bitmap bitmap) {
    byte[][] rawData = StarMicronicsPrinters.useStarExtensionLib(getHardwareInfo().model)
        ? getPrintableBytesWithStarLib(bitmap)
        : getPrintableBytes(bitmap);

    return sendCommandsToPrinter(context, starPortName, true, rawData);
  }

  @Override protected PrintJob.PrintAttempt performPrint(String receiptText) {
    final byte[] rawData = receiptText.getBytes(Strings.US_ASCII);

    return sendCommandsToPrinter(context, starPortName, true, rawData);
  }

  private PrintJob.PrintAttempt sendCommandsToPrinter(Context context, String starPortName,
      boolean useCheckedBlock, byte[]... bytes) {
    AndroidMainThreadEnforcer.checkNotMainThread("Don't talk to printer from main thread, you "
        + "naughty person.");
    LogRunner logRunner = new LogRunner();
    StarGetPortResult result = getPort(starPortName, context, logRunner);

    if (result.port == null) {
      Timber.d("Port is null, returning early " + starPortName);
      handler.cancel(logRunner);
      return new PrintJob.PrintAttempt(PrintJob.PrintAttempt.Result.PRINTER_BUSY_FAILURE,
          getHardwareInfo(), result.attempts, result.totalTimeMs, null, null);
    } else {
      logRunner.setStarIoPort(result.port);
    }

    SystemClock.sleep(100);
    final SendBytesResult sendBytesResult = sendRawBytesToPort(result.port, useCheckedBlock,
        logRunner, bytes);
    try {
      StarIOPort.releasePort(result.port);
    } catch (StarIOPortException e) {
      logRunner.appendLog("Failed to release port " + result.port + " " + e.getMessage());
      Timber.d("Failed to release port: " + result.port + " " + e.getMessage());
    }
    Timber.d("Send commands to printer result: %s", sendBytesResult.toString());
    final PrintJob.PrintAttempt.Result attemptResult = classifyResult(sendBytesResult);
    handler.cancel(logRunner);
    return new PrintJob.PrintAttempt(attemptResult, getHardwareInfo(), result.attempts,
        result.totalTimeMs, sendBytesResult.errorMessage, sendBytesResult.toString());
  }

  private byte[][] getPrintableBytesWithStarLib(Bitmap bitmap) {
    ICommandBuilder builder = StarIoExt.createCommandBuilder(
        StarIoExt.Emulation.StarPRNT);

    builder.beginDocument();

    builder.appendBitmap(bitmap, false);

    builder.appendCutPaper(ICommandBuilder.CutPaperAction.FullCutWithFeed);

    builder.endDocument();

    return new byte[][] { builder.getCommands() };
  }

  /**
   * Converts bitmap to StarBitmap raster data wrapped in raster document commands.
   */
  @Deprecated
  private byte[][] getPrintableBytes(Bitmap bitmap) {
    RasterDocument document = new RasterDocument(RasterDocument.RasSpeed.MEDIUM,
        RasterDocument.RasPageEndMode.FEED_AND_FULL_CUT,
        RasterDocument.RasPageEndMode.FEED_AND_FULL_CUT,
        RasterDocument.RasTopMargin.STANDARD, 0, 0, 0);
    StarBitmap starbitmap = new StarBitmap(bitmap, getPrinterInfo().dotsPerLine);
    return new byte[][] {
        document.beginDocumentCommandData(),
        starbitmap.getImageRasterDataForPrinting(),
        "\u001b*rY10\u0000".getBytes(Strings.US_ASCII),
        document.endDocumentCommandData()
    };
  }

  // Attempts to send commands to a Star Micronics printer.
  private static SendBytesResult sendRawBytesToPort(StarIOPort port, boolean usedCheckedBlock,
      LogRunner logRunner, byte[]... bytes) {
    Preconditions.nonNull(port, "port must not be null!");
    long start = SystemClock.elapsedRealtime();
    SendBytesResult result = new SendBytesResult();
    result.usedCheckedBlock = usedCheckedBlock;

    try {
      logRunner.appendLog("sendRawBytesToPort: retrieveStatus 1");
      StarPrinterStatus status = port.retreiveStatus();

      // Don't even bother writing to the port if the printer is offline, just return early
      if (status.offline) {
        result.offline = true;
        result.status = status;
        return result;
      }

      if (usedCheckedBlock) {
        logRunner.appendLog("sendRawBytesToPort: beginCheckedBlock");
        port.beginCheckedBlock();
        result.beginCheckedBlockTime = SystemClock.elapsedRealtime() - start;
      }

      for (byte[] thisByteArray : bytes) {
        port.writePort(thisByteArray, 0, thisByteArray.length);
      }

      result.writeToPortTime = SystemClock.elapsedRealtime() - start;

      if (usedCheckedBlock) {
        logRunner.appendLog("sendRawBytesToPort: endCheckedBlock");
        result.status = port.endCheckedBlock();
        result.endCheckedBlockTime = SystemClock.elapsedRealtime() - start;
      } else {
        logRunner.appendLog("sendRawBytesToPort: retrieveStatus 2");
        result.status = port.retreiveStatus();
      }
    } catch (NullPointerException e) {
      RemoteLog.w(e);
      Timber.d(e);
      result.errorMessage = GENERIC_STAR_ERROR_MESSAGE;
      result.exceptionTime = SystemClock.elapsedRealtime() - start;
    } catch (StarIOPortException e) {
      Timber.d(e);
      result.errorMessage = e.getMessage();
      result.exceptionTime = SystemClock.elapsedRealtime() - start;
      // Replace a blank error message with a generic one, and flag known exception messages.
      if (Strings.isBlank(result.errorMessage)) {
        result.errorMessage = GENERIC_STAR_ERROR_MESSAGE;
      } else if (STAR_TIMEOUT_EXCEPTION_MESSAGE.equals(result.errorMessage)) {
        result.timedOut = true;
      } else if (STAR_PRINTER_OFFLINE_EXCEPTION_MESSAGE.equals(result.errorMessage)) {
        result.offline = true;
      }
    }
    result.finishTime = SystemClock.elapsedRealtime() - start;
    return result;
  }

  private static StarGetPortResult getPort(String portName, Context context, LogRunner logRunner) {
    StarIOPort port = null;
    long start = SystemClock.elapsedRealtime();
    int attemptNumber = 1;
    for (int delay : GET_PORT_RETRY_DELAYS_MS) {
      try {
        logRunner.appendLog("getPort: getPort " + portName);
        port = StarIOPort.getPort(portName, "", DEFAULT_PRINTER_COMMAND_TIMEOUT_MS, context);
        logRunner.appendLog("getPort: setEndCheckedBlockTimeoutMillis");
        port.setEndCheckedBlockTimeoutMillis(PRINTER_STATUS_TIMEOUT_MS);

        return new StarGetPortResult(port, attemptNumber,
            SystemClock.elapsedRealtime() - start);
      } catch (StarIOPortException e) {
        Timber.d(e);
      }
      SystemClock.sleep(delay);
      attemptNumber++;
    }
    return new StarGetPortResult(port, attemptNumber - 1,
        SystemClock.elapsedRealtime() - start);
  }

  private static PrintJob.PrintAttempt.Result classifyResult(SendBytesResult sendBytesResult) {
    if (sendBytesResult.timedOut) {
      return PrintJob.PrintAttempt.Result.UNRELIABLE_FAILURE;
    }

    // The status should never be null unless the call was timed-out (and even then, it should be
    // populated). If we get a null status, that's unexpected, so mark it as unreliable.
    final StarPrinterStatus status = sendBytesResult.status;
    if (status == null) {
      return PrintJob.PrintAttempt.Result.UNRELIABLE_FAILURE;
    }

    // These statuses are considered a "reliable failure".
    if (status.cutterError) {
      return PrintJob.PrintAttempt.Result.PRINTER_CUTTER_ERROR;
    }
    if (status.presenterPaperJamError) {
      return PrintJob.PrintAttempt.Result.PRINTER_PAPER_JAM_ERROR;
    }
    if (status.receiveBufferOverflow) {
      return PrintJob.PrintAttempt.Result.PRINTER_RECEIVE_BUFFER_OVERFLOW_ERROR;
    }
    if (status.coverOpen) {
      return PrintJob.PrintAttempt.Result.PRINTER_COVER_OPEN;
    }
    if (status.receiptPaperEmpty) {
      return PrintJob.PrintAttempt.Result.PRINTER_PAPER_EMPTY;
    }
    if (status.offline) {
      return PrintJob.PrintAttempt.Result.PRINTER_OFFLINE_ERROR;
    }
    if (status.mechError || status.headThermistorError || status.headUpError) {
      return PrintJob.PrintAttempt.Result.PRINTER_MECH_ERROR;
    }
    if (status.unrecoverableError) {
      return PrintJob.PrintAttempt.Result.PRINTER_UNRECOVERABLE_ERROR;
    }

    // There was no exception thrown -- we assume the print job printed successfully.
    if (sendBytesResult.errorMessage == null) {
      return PrintJob.PrintAttempt.Result.SUCCESS;
    }

    // At this point we don't have any more information.
    return PrintJob.PrintAttempt.Result.UNRELIABLE_FAILURE;
  }

  private static class StarGetPortResult {
    final StarIOPort port;
    final int attempts;
    final long totalTimeMs;

    StarGetPortResult(StarIOPort port, int attempts, long totalTimeMs) {
      this.port = port;
      this.attempts = attempts;
      this.totalTimeMs = totalTimeMs;
    }
  }

  private static class SendBytesResult {
    StarPrinterStatus status;
    String errorMessage;
    boolean offline;
    long beginCheckedBlockTime = -1;
    long writeToPortTime = -1;
    long endCheckedBlockTime = -1;
    long finishTime = -1;
    long exceptionTime = -1;
    boolean timedOut;
    boolean usedCheckedBlock;

    @Override public String toString() {
      return "SendBytesResult{"
          + "errorMessage='"
          + errorMessage
          + '\''
          + ", offline="
          + offline
          + ", beginCheckedBlockTime="
          + beginCheckedBlockTime
          + ", writeToPortTime="
          + writeToPortTime
          + ", endCheckedBlockTime="
          + endCheckedBlockTime
          + ", finishTime="
          + finishTime
          + ", exceptionTime="
          + exceptionTime
          + ", timedOut="
          + timedOut
          + ", usedCheckedBlock="
          + usedCheckedBlock
          + ", status="
          + statusToString(status)
          + '}';
    }

    private static String statusToString(StarPrinterStatus status) {
      return status == null ? "null"
          : "StarPrinterStatus{"
              + "coverOpen=" + status.coverOpen
              + ", offline=" + status.offline
              + ", compulsionSwitch=" + status.compulsionSwitch
              + ", overTemp=" + status.overTemp
              + ", unrecoverableError=" + status.unrecoverableError
              + ", cutterError=" + status.cutterError
              + ", mechError=" + status.mechError
              + ", headThermistorError=" + status.headThermistorError
              + ", receiveBufferOverflow=" + status.receiveBufferOverflow
              + ", pageModeCmdError=" + status.pageModeCmdError
              + ", blackMarkError=" + status.blackMarkError
              + ", presenterPaperJamError=" + status.presenterPaperJamError
              + ", headUpError=" + status.headUpError
              + ", voltageError=" + status.voltageError
              + ", receiptBlackMarkDetection=" + status.receiptBlackMarkDetection
              + ", receiptPaperEmpty=" + status.receiptPaperEmpty
              + ", receiptPaperNearEmptyInner=" + status.receiptPaperNearEmptyInner
              + ", receiptPaperNearEmptyOuter=" + status.receiptPaperNearEmptyOuter
              + ", presenterPaperPresent=" + status.presenterPaperPresent
              + ", peelerPaperPresent=" + status.peelerPaperPresent
              + ", stackerFull=" + status.stackerFull
              + ", slipTOF=" + status.slipTOF
              + ", slipCOF=" + status.slipCOF
              + ", slipBOF=" + status.slipBOF
              + ", validationPaperPresent=" + status.validationPaperPresent
              + ", slipPaperPresent=" + status.slipPaperPresent
              + ", etbAvailable=" + status.etbAvailable
              + '}';
    }
  }

  private class LogRunner implements Runnable {
    private final StringBuilder batchedLogs = new StringBuilder();
    private StarIOPort starIOPort = null;

    private void setStarIoPort(StarIOPort starIOPort) {
      this.starIOPort = starIOPort;
    }

    private void appendLog(String logMessage) {
      synchronized (batchedLogs) {
        batchedLogs.append(logMessage).append(" || ");
      }
      refreshRunner();
    }

    private void refreshRunner() {
      handler.cancel(this);
      handler.executeDelayed(this, PRINTER_BLOCKED_TIMEOUT_MS);
    }

    @Override public void run() {
      // Releasing the port may block, so it is done on a separate thread.
      if (starIOPort != null) {
        new Thread(() -> {
          Timber.d("Attempting to unblock printer at " + starIOPort.getPortName());
          try {
            StarIOPort.releasePort(starIOPort);
          } catch (Exception e) {
            Timber.d("Exception while attempting to unblock printer: " + e);
          }
        }).start();
      }

      String logs;
      synchronized (batchedLogs) {
        logs = batchedLogs.toString();
      }
      Timber.d("Star Micronics Printer blocked:\n" + logs);
      analytics.logEvent(
          PrinterEventKt.forPrinterBlocked(getHardwareInfo(),
              logs));
    }
  }

  private static PrinterInfo getPrinterInfo(String rawModelName) {
    StarMicronicsPrinters.PaperWidth paperWidth =
        StarMicronicsPrinters.modelPaperWidth(rawModelName);
    return new PrinterInfo(paperWidth.getDotsPerLine(), paperWidth.getDotsPerInch());
  }

  /**
   * Returns everything up to the first space character, taken as the printer model name.
   */
  static String getCleanModelName(String rawModelName) {
    return rawModelName.split(" ")[0];
  }
}
