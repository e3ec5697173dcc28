/*
 * Reports print job lifecycle events to analytics, acting as a status listener for PrintSpooler.
 * An enqueue logs one event. An attempt is sorted by the latest attempt's result: a failure logs a
 * failure event, and a success goes through logSuccessfulAttempt, which picks an event by payload
 * type.
 */
package com.squareup.print;

import com.squareup.analytics.Analytics;
import com.squareup.print.payload.ReceiptPayload;
import com.squareup.print.payload.StubPayload;
import com.squareup.print.payload.TicketPayload;

import javax.inject.Inject;

/* Logs enqueued print jobs and print attempts to analytics, choosing the success event
 * by the print job payload type. */
public class RegisterPrintStatusLogger implements PrintSpooler.PrintJobStatusListener {

  private final Analytics analytics;

  @Inject public RegisterPrintStatusLogger(Analytics analytics) {
    this.analytics = analytics;
  }

  @Override public void onPrintJobEnqueued(PrintJob printJob) {
    analytics.logEvent(PrintStatusEventKt.forPrintEnqueued(printJob));
  }

  @Override public void onPrintJobAttempted(PrintJob printJob) {
    // Only the most recent attempt is inspected, and any result other than SUCCESS is logged as a
    // failure, so earlier failures on a job that later succeeds do not change the event logged.
    if (printJob.getLatestPrintAttempt().result == PrintJob.PrintAttempt.Result.SUCCESS) {
      logSuccessfulAttempt(printJob);
    } else {
      analytics.logEvent(PrintStatusEventKt.forPrintFailed(printJob));
    }
  }

  private void logSuccessfulAttempt(PrintJob printJob) {
    PrintablePayload payload = printJob.getPayload();

    if (payload instanceof ReceiptPayload) {
      ReceiptPayload.ReceiptType receiptType = ((ReceiptPayload) payload).getReceiptType();
      switch (receiptType) {
        case AUTH_SLIP:
          analytics.logEvent(PrinterStationEvent.forAuthSlipPrinted(printJob));
          return;
        case AUTH_SLIP_COPY:
          analytics.logEvent(PrinterStationEvent.forAuthSlipCopyPrinted(printJob));
          return;
        case ITEMIZED_RECEIPT:
          analytics.logEvent(PrinterStationEvent.forReceiptPrinted(printJob));
          return;
        default:
          // A receipt type outside the three handled cases throws instead of logging, so a new
          // ReceiptType value needs its own case here.
          throw new IllegalStateException("Unexpected receiptType: " + receiptType);
      }
    }

    if (payload instanceof TicketPayload) {
      if (((TicketPayload) payload).isVoidTicket()) {
        analytics.logEvent(PrinterStationEvent.forVoidTicketPrinted(printJob));
      } else {
        analytics.logEvent(PrinterStationEvent.forTicketPrinted(printJob));
      }
      return;
    }

    // A successful job whose payload is not a receipt, ticket or stub logs nothing.
    if (payload instanceof StubPayload) {
      analytics.logEvent(PrinterStationEvent.forStubPrinted(printJob));
    }
  }
}
