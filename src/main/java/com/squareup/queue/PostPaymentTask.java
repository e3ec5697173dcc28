/*
 * Base for tasks that run after a payment and need its server id. execute looks up the id, queues
 * the follow-up task that the subclass builds in taskFor, and reports to the callback whether it
 * was queued. The id comes from billOrPaymentId if set, otherwise from lastCapturePaymentId for
 * CARD payments and from lastLocalPaymentServerId for every other type.
 */
package com.squareup.queue;

import com.squareup.PaymentType;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.queue.retrofit.RetrofitTask;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import com.squareup.settings.LastLocalPaymentServerId;
import com.squareup.settings.LocalSetting;
import com.squareup.util.Strings;

import javax.inject.Inject;

import shadow.timber.log.Timber;

public abstract class PostPaymentTask implements LoggedInTransactionTask {
  private static final long serialVersionUID = 0L;

  @Inject transient RetrofitQueue taskQueue;

  @LastLocalPaymentServerId @Inject transient LocalSetting<String> lastLocalPaymentServerId;
  @Deprecated @Inject transient LocalSetting<String> lastCapturePaymentId;

  @Deprecated
  protected final PaymentType paymentType = PaymentType.BILL2;
  @Deprecated
  protected final String billOrPaymentId = null;
  @Deprecated
  protected final String customerId = null;

  @Override public void execute(SquareCallback<SimpleResponse> callback) {
    String id = billOrPaymentId;
    // With paymentType BILL2, getPaymentType returns BILL2, which is not CARD, so the id is read
    // from lastLocalPaymentServerId.
    if (id == null) {
      if (getPaymentType() == PaymentType.CARD) {
        id = lastCapturePaymentId.get();
      } else {
        id = lastLocalPaymentServerId.get();
      }
    }

    boolean accepted = true;
    // A blank id, such as the empty value OtherTenderTask stores before its request, skips the
    // follow-up instead of queuing it with an unusable id.
    if (Strings.isBlank(id)) {
      Timber.d("Missing payment ID! Skipping %s.", this);
      accepted = false;
    } else {
      taskQueue.add(taskFor(id));
    }
    // The callback is called in both cases and reports false only when the follow-up was skipped.
    // The queued task runs later, apart from this call.
    callback.call(new SimpleResponse(accepted));
  }

  protected abstract RetrofitTask taskFor(String id);

  /** Falls back to CASH when no payment type is set. */
  @Deprecated protected PaymentType getPaymentType() {
    return paymentType == null
        ? PaymentType.CASH // Makes execute read lastLocalPaymentServerId
        : paymentType;
  }
}
