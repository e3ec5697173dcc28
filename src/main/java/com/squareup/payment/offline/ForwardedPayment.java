/*
 * Wraps one queued offline payment so it can be shown in bill history. It holds either a legacy
 * capture paired with a PaymentResult, or a complete bill paired with a BillProcessingResult, and
 * the constructor rejects any mixed pairing. Every public query is passed to a helper that is
 * built on first use and chosen by whether a capture is present. Applying a status result never
 * changes an instance: withResult builds a new ForwardedPayment that keeps the same display record
 * and carries the new result.
 */
package com.squareup.payment.offline;

import com.squareup.activity.BillHistoryHelper;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.BillHistoryId;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.client.store_and_forward.bills.BillProcessingResult;
import com.squareup.protos.queuebert.model.PaymentResult;
import com.squareup.protos.queuebert.model.PaymentStatus;
import com.squareup.queue.Capture;
import com.squareup.queue.PendingPayment;
import com.squareup.queue.bills.CompleteBill;
import com.squareup.transactionhistory.pending.StoreAndForwardState;
import com.squareup.util.Res;
import com.squareup.util.Strings;

import shadow.com.squareup.wire.Wire;
import shadow.timber.log.Timber;

/**
 * A lightweight wrapper that enables a {@link PendingPayment} to be displayed.
 *
 * Holds the corresponding {@link Capture} or {@link CompleteBill} and a store-and-forward
 * payment result.
 */
public class ForwardedPayment implements PendingPayment {

  /**
   * A non-null value marks this as a legacy payment (see isV1Payment), and it is then the only
   * display record.
   */
  @Deprecated
  public final Capture captureForDisplay;
  public final CompleteBill completeBillForDisplay;
  @Deprecated
  public final PaymentResult paymentResult;
  public final BillProcessingResult billProcessingResult;

  /**
   * Gson skips transient fields, so after a wrapper is read back from storage this is null and
   * getHelper rebuilds it from the final fields.
   */
  private transient Helper helper;

  private ForwardedPayment(Capture captureForDisplay,
      CompleteBill completeBillForDisplay,
      PaymentResult paymentResult,
      BillProcessingResult billProcessingResult) {
    // Only copies stripped of PII are retained.
    this.captureForDisplay =
        captureForDisplay == null ? null : captureForDisplay.secureCopyWithoutPIIForStoreAndForwardPayments();
    // Both display fields hold the PII-stripped copies, and the checks below test these copies. A
    // null argument therefore stays null and never trips a check.
    this.completeBillForDisplay =
        completeBillForDisplay == null ? null : completeBillForDisplay.secureCopyWithoutPIIForStoreAndForwardPayments();
    this.paymentResult = paymentResult;
    this.billProcessingResult = billProcessingResult;
    // The invariant is that at most one display record is present, a capture goes only with
    // paymentResult, and a bill goes only with billProcessingResult.
    if (this.captureForDisplay != null && this.completeBillForDisplay != null) {
      throw new IllegalStateException("Can't have both captureForDisplay and completeBillForDisplay");
    }
    if (this.captureForDisplay != null && this.billProcessingResult != null) {
      throw new IllegalStateException("Can't have billProcessingResult with captureForDisplay");
    }
    if (this.completeBillForDisplay != null && this.paymentResult != null) {
      throw new IllegalStateException("Can't have paymentResult with completeBillForDisplay");
    }
  }

  private boolean isV1Payment() {
    return this.captureForDisplay != null;
  }

  /**
   * The method is synchronized so that concurrent first calls share one helper. When no capture is
   * present the bills helper is chosen, even if completeBillForDisplay is also null.
   */
  private synchronized Helper getHelper() {
    if (helper == null) {
      if (isV1Payment()) {
        this.helper = new LegacyPaymentHelper(captureForDisplay, paymentResult);
      } else {
        this.helper = new BillsApiHelper(completeBillForDisplay, billProcessingResult);
      }
    }
    return helper;
  }

  static ForwardedPayment fromStoredPaymentCapture(Capture capture, String uniqueKey) {
    // The payment starts UNPROCESSED, so isPending is true, and the given key is what getUniqueKey
    // returns later.
    PaymentResult result = new PaymentResult.Builder()
        .unique_key(uniqueKey)
        .status(PaymentStatus.UNPROCESSED)
        .build();
    return new ForwardedPayment(capture, null, result, null);
  }

  static ForwardedPayment fromStoredPaymentCompleteBill(CompleteBill completeBill) {
    // The bill's own id becomes bill_or_payment_id, so getBillId later goes through forBillIdPair
    // rather than forBill.
    BillProcessingResult result = new BillProcessingResult.Builder()
        .bill_or_payment_id(completeBill.getBillId())
        .status(BillProcessingResult.Status.UNPROCESSED)
        .build();
    return new ForwardedPayment(null, completeBill, null, result);
  }

  public ForwardedPayment withResult(PaymentResult newPaymentResult) {
    // Only a legacy payment accepts this. For a bills payment the helper throws
    // IllegalStateException.
    return getHelper().withResult(newPaymentResult);
  }

  public ForwardedPayment withResult(BillProcessingResult newResult) {
    // A legacy payment converts this result into a PaymentResult before applying it.
    return getHelper().withResult(newResult);
  }

  public boolean isPending() {
    return getHelper().isPending();
  }

  public BillHistoryId getBillId() {
    return getHelper().getBillId();
  }

  @Override public BillHistory asBill(Res res) {
    return getHelper().asBill(res);
  }

  public String getUniqueKey() {
    return getHelper().getUniqueKey();
  }

  /**
   * There is one implementation per payment kind, and each reads only its own pair of fields.
   */
  private interface Helper {
    boolean isPending();
    BillHistoryId getBillId();
    BillHistory asBill(Res res);
    String getUniqueKey();
    ForwardedPayment withResult(PaymentResult newPaymentResult);
    ForwardedPayment withResult(BillProcessingResult newResult);
  }

  private static class BillsApiHelper implements Helper {
    private final CompleteBill completeBillForDisplay;
    private final BillProcessingResult billProcessingResult;

    BillsApiHelper(CompleteBill completeBillForDisplay,
        BillProcessingResult billProcessingResult) {
      this.completeBillForDisplay = completeBillForDisplay;
      this.billProcessingResult = billProcessingResult;
    }

    @Override public boolean isPending() {
      // A missing result counts as pending. Otherwise only UNPROCESSED and PROCESSING are pending,
      // and COMPLETED, FAILED or any other status means the payment has finished.
      if (billProcessingResult == null) {
        return true;
      }
      return billProcessingResult.status == BillProcessingResult.Status.UNPROCESSED
          || billProcessingResult.status == BillProcessingResult.Status.PROCESSING;
    }

    @Override public BillHistoryId getBillId() {
      // The server's id pair from the result is preferred. The bill's own id is used only when no
      // result exists yet.
      if (billProcessingResult != null) {
        return BillHistoryId.forBillIdPair(billProcessingResult.bill_or_payment_id);
      } else {
        return BillHistoryId.forBill(completeBillForDisplay.getBillId());
      }
    }

    @Override public BillHistory asBill(Res res) {
      BillHistory.Builder billBuilder =
          completeBillForDisplay.asBillBuilder(res, getBillId())
              .setStoreAndForward(StoreAndForwardState.FORWARDED);

      if (billProcessingResult != null) {
        // Wire.get substitutes STATUS_UNKNOWN for a null status. Only COMPLETED and FAILED
        // override the payment state, and every other status keeps whatever state the builder
        // already set.
        switch (Wire.get(this.billProcessingResult.status, BillProcessingResult.Status.STATUS_UNKNOWN)) {
          case COMPLETED:
            billBuilder.setPaymentState(Tender.State.SETTLED);
            break;
          case FAILED:
            billBuilder.setPaymentState(Tender.State.LOST);
            break;
        }
      }
      return billBuilder.build();
    }

    @Override public String getUniqueKey() {
      // The key is null when there is no result, and a null key leaves the payment out of
      // ForwardedPaymentManager's status queries.
      return billProcessingResult != null ? billProcessingResult.bill_or_payment_id.client_id : null;
    }

    @Override
    public ForwardedPayment withResult(PaymentResult newPaymentResult) {
      throw new IllegalStateException("Can't add a PaymentResult to a non-V1 payment");
    }

    @Override
    public ForwardedPayment withResult(BillProcessingResult newResult) {
      // This logs the current result, not newResult, so an existing result with a status is
      // required here.
      Timber.d("Bill %s now in state %s", this.billProcessingResult.bill_or_payment_id,
          this.billProcessingResult.status.name());
      return new ForwardedPayment(null, completeBillForDisplay, null, newResult);
    }
  }

  private static class LegacyPaymentHelper implements Helper {
    private final Capture captureForDisplay;
    private final PaymentResult paymentResult;

    LegacyPaymentHelper(Capture captureForDisplay, PaymentResult paymentResult) {
      this.captureForDisplay = captureForDisplay;
      this.paymentResult = paymentResult;
    }
    /**
     * AUTHORIZE_SUCCESS still counts as pending because the capture has not succeeded yet. Only
     * the remaining statuses end the payment.
     */
    @Override public boolean isPending() {
      if (paymentResult == null) {
        return true;
      }
      PaymentStatus status = paymentResult.status;
      return status == PaymentStatus.UNPROCESSED
          || status == PaymentStatus.AUTHORIZE_PENDING
          || status == PaymentStatus.AUTHORIZE_SUCCESS;
    }

    @Override public BillHistoryId getBillId() {
      // A non-blank server payment_id wins. Otherwise the capture's authorization id identifies
      // the payment, as it does for results converted from bills, which never set payment_id.
      if (paymentResult != null && !Strings.isBlank(paymentResult.payment_id)) {
        return BillHistoryId.forPayment(paymentResult.payment_id);
      } else {
        return BillHistoryId.forPayment(captureForDisplay.getAuthorizationId());
      }
    }

    @Override public BillHistory asBill(Res res) {
      // The pending flag is computed from paymentResult and passed along so the capture builder
      // can reflect it.
      BillHistory.Builder billBuilder =
          BillHistoryHelper.asCaptureBuilder(getBillId(), captureForDisplay, res, isPending())
              .setStoreAndForward(StoreAndForwardState.FORWARDED);

      if (paymentResult != null) {
        // Any error title and message are copied whenever a result exists, whatever its status.
        billBuilder.setError(paymentResult.error_title, paymentResult.error_message);
        // CAPTURE_SUCCESS settles the payment, and either failure marks it LOST. Every other
        // status leaves the builder's state unchanged.
        PaymentStatus status = Wire.get(paymentResult.status, PaymentStatus.UNKNOWN_PAYMENT_STATUS);
        switch (status) {
          case CAPTURE_SUCCESS:
            billBuilder.setPaymentState(Tender.State.SETTLED);
            break;
          case AUTHORIZE_FAILURE:
          case CAPTURE_FAILURE:
            billBuilder.setPaymentState(Tender.State.LOST);
            break;
        }
      }
      return billBuilder.build();
    }

    @Override public String getUniqueKey() {
      return paymentResult != null ? paymentResult.unique_key : null;
    }

    @Override
    public ForwardedPayment withResult(PaymentResult newPaymentResult) {
      // newPaymentResult and its status must both be non-null, because name() is called on the
      // status.
      Timber.d("Payment %s now in state %s", newPaymentResult.unique_key, newPaymentResult.status.name());
      return new ForwardedPayment(captureForDisplay, null, newPaymentResult, null);
    }

    @Override
    public ForwardedPayment withResult(BillProcessingResult newResult) {
      return withResult(asPaymentResult(newResult));
    }

    private PaymentResult asPaymentResult(BillProcessingResult billProcessingResult) {
      // Only the key and the mapped status are carried over. For example, a PROCESSING bill result
      // becomes an AUTHORIZE_PENDING result with no payment_id, so the payment stays pending.
      return new PaymentResult.Builder()
          .unique_key(billProcessingResult.bill_or_payment_id.client_id)
          .status(asPaymentStatus(billProcessingResult.status))
          .build();
    }

    private PaymentStatus asPaymentStatus(BillProcessingResult.Status status) {
      // COMPLETED maps to CAPTURE_SUCCESS (settled) and FAILED maps to AUTHORIZE_FAILURE (lost). A
      // null, unknown or UNPROCESSED status falls to UNPROCESSED, which keeps the payment pending.
      switch (Wire.get(status, BillProcessingResult.Status.STATUS_UNKNOWN)) {
        case PROCESSING:
          return PaymentStatus.AUTHORIZE_PENDING;
        case COMPLETED:
          return PaymentStatus.CAPTURE_SUCCESS;
        case FAILED:
          return PaymentStatus.AUTHORIZE_FAILURE;
        default:
          return PaymentStatus.UNPROCESSED;
      }
    }

  }
}
