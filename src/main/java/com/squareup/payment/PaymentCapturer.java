/*
 * Captures the transaction's current payment and records the outcome. It first settles the order's
 * ticket name and saves the grand total for a buyer disconnect, then asks the Payment to capture.
 * On success it stops auto capture and sets the persisted completed-capture flag. A receipt
 * accuracy event is logged whether capture returns true or false, but not if capture throws.
 */
package com.squareup.payment;

import com.squareup.autocapture.AutoCaptureControl;
import com.squareup.print.PrinterStations;
import com.squareup.print.TicketAutoIdentifiers;
import com.squareup.settings.LocalSetting;
import com.squareup.util.Strings;

import java.security.InvalidKeyException;

import javax.inject.Inject;

/**
 * Captures the current payment of the transaction.
 */
public class PaymentCapturer {
  private final AutoCaptureControl autoCaptureControl;
  private final LocalSetting<Boolean> completedCapture;
  private final PaymentAccuracyLogger paymentAccuracyLogger;
  private final PrinterStations printerStations;
  private final TicketAutoIdentifiers ticketAutoIdentifiers;
  private final Transaction transaction;

  @Inject
  PaymentCapturer(Transaction transaction,
      PrinterStations printerStations,
      AutoCaptureControl autoCaptureControl,
      TicketAutoIdentifiers ticketAutoIdentifiers,
      LocalSetting<Boolean> completedCapture,
      PaymentAccuracyLogger paymentAccuracyLogger) {
    this.transaction = transaction;
    this.printerStations = printerStations;
    this.autoCaptureControl = autoCaptureControl;
    this.ticketAutoIdentifiers = ticketAutoIdentifiers;
    this.completedCapture = completedCapture;
    this.paymentAccuracyLogger = paymentAccuracyLogger;
  }

  public void capture(boolean authorizationRequired) throws InvalidKeyException {
    // The ticket name is replaced only when the transaction has no non-blank display name and
    // auto-numbering is on; otherwise any pending identifier request is left running.
    if (Strings.isBlank(transaction.getDisplayName())
        && printerStations.isTicketAutoNumberingEnabled()) {
      // Cancel any pending ticket ID request, and use the default order name as the ticket name.
      ticketAutoIdentifiers.cancelTicketIdentifierRequest();
      transaction.setOrderTicketName(transaction.getDefaultOrderName());
    }
    // Runs after the naming step, so a default name set just above is already in place when the
    // ticket name is updated.
    transaction.ensurePaymentOrderTicketNameUpToDate();
    // Saved for display in case the buyer disconnects.
    transaction.saveGrandTotalToDisplayOnBuyerDisconnect();
    Payment payment = transaction.requirePayment();
    // A false result leaves auto capture running and the completed-capture flag unchanged. An
    // InvalidKeyException from the payment propagates and skips every remaining step, including
    // the receipt event.
    if (payment.capture(authorizationRequired)) {
      // The payment is captured, so auto capture can stop.
      autoCaptureControl.stop();
      completedCapture.set(true);
    }

    paymentAccuracyLogger.logReceiptAccuracyEvent(payment);
  }
}
