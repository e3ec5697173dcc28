/*
 * Holds a payment's unique key and cancel reason. When the queue runs the task, it maps the reason
 * onto the payment service's VoidType and asks that service to cancel by the key, handing over the
 * queue's callback. The service field is transient, so it is not written out with the task and has
 * to be set by inject() before execute() runs, including after the task is read back from storage.
 */
package com.squareup.queue;

import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.protos.client.bills.CancelBillRequest;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import com.squareup.server.payment.PaymentService;
import com.squareup.server.payment.VoidType;

import javax.inject.Inject;

/** Voids a card payment of the old payments API, named by its unique key, and says why. */
public class Cancel implements CancelTask {
  private static final long serialVersionUID = 0L;

  private final String uniqueKey;
  private final CancelBillRequest.CancelBillType reason;

  /**
   * Null until inject() passes this task to the component, and filled again after each read from
   * storage; execute() needs it set first.
   */
  @Inject transient PaymentService paymentService;

  public Cancel(String uniqueKey, CancelBillRequest.CancelBillType reason) {
    this.uniqueKey = uniqueKey;
    this.reason = reason;
  }

  public String getUniqueKey() {
    return uniqueKey;
  }

  public CancelBillRequest.CancelBillType getReason() {
    return reason;
  }

  /**
   * Null, and any reason without its own case, become OTHER. For example,
   * CANCEL_BILL_READER_INITIATED gives READER_INITIATED, and
   * CANCEL_BILL_CLIENT_INITIATED_APP_TERMINATION gives APP_TERMINATION.
   */
  private static VoidType voidType(CancelBillRequest.CancelBillType reason) {
    if (reason == null) return VoidType.OTHER;
    switch (reason) {
      case CANCEL_BILL_HUMAN_INITIATED:
        return VoidType.HUMAN_INITIATED;
      case CANCEL_BILL_CLIENT_INITIATED_TIMEOUT:
        return VoidType.CLIENT_INITIATED_TIMEOUT;
      case CANCEL_BILL_READER_INITIATED:
        return VoidType.READER_INITIATED;
      case CANCEL_BILL_CLIENT_INITIATED_APP_TERMINATION:
        return VoidType.APP_TERMINATION;
      default:
        return VoidType.OTHER;
    }
  }

  /**
   * The reason is mapped on every run rather than stored, so only the key and the proto reason
   * travel with the task.
   */
  @Override public void execute(SquareCallback<SimpleResponse> callback) {
    paymentService.cancelByUniqueKey(uniqueKey, voidType(reason), callback);
  }

  @Override public void logEnqueued(TransactionLedgerManager transactionLedgerManager) {
    transactionLedgerManager.logCancelEnqueued(this);
  }

  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    return this;
  }

  @Override public String toString() {
    return "Cancel{uniqueKey='" + uniqueKey + "', reason=" + reason + '}';
  }
}
