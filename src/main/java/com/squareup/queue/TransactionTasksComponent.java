/*
 * Declares the injection points offered for transaction tasks. Each inject overload fills the
 * members of one task type, and the last method hands out the queue service's logged-in
 * dependencies. Overloads are picked by the argument's static type, so a task must be passed as
 * its own class; a supertype such as RetrofitTask matches no overload.
 */
package com.squareup.queue;

import com.squareup.queue.bills.AddAndCaptureTendersTask;
import com.squareup.queue.bills.AddTendersAndCompleteBillTask;
import com.squareup.queue.bills.CancelBill;
import com.squareup.queue.bills.CaptureTendersTask;
import com.squareup.queue.bills.CompleteBill;
import com.squareup.queue.bills.RemoveTendersTask;
import com.squareup.queue.crm.AttachContactPostPaymentTask;
import com.squareup.queue.crm.AttachContactTask;

/**
 * Injects the transaction tasks that are read back from the queues while a merchant is logged in.
 */
public interface TransactionTasksComponent {
  /**
   * A new task type queued while logged in needs its own overload here, or it cannot be injected
   * through this component.
   */
  void inject(DeclineReceipt task);

  void inject(EmailReceipt task);

  void inject(EmailReceiptById task);

  void inject(SkipReceipt task);

  void inject(SmsReceipt task);

  void inject(SmsReceiptById task);

  void inject(Sign task);

  void inject(EnqueueDeclineReceipt task);

  void inject(EnqueueEmailReceipt task);

  void inject(EnqueueEmailReceiptById task);

  void inject(EnqueueSkipReceipt task);

  void inject(EnqueueSmsReceipt task);

  void inject(EnqueueSmsReceiptById task);

  void inject(AttachContactTask task);

  void inject(AttachContactPostPaymentTask task);

  void inject(CompleteBill task);

  void inject(CancelBill task);

  void inject(AddTendersAndCompleteBillTask task);

  void inject(AddAndCaptureTendersTask task);

  void inject(CaptureTendersTask task);

  void inject(RemoveTendersTask task);

  void inject(Cancel task);

  void inject(com.squareup.queue.loyalty.MissedLoyaltyOpportunityTask task);

  void inject(com.squareup.queue.bills.CashBillTask task);

  void inject(com.squareup.queue.bills.OtherTenderBillTask task);

  void inject(com.squareup.queue.bills.NoSaleBillTask task);

  void inject(Capture task);

  void inject(Itemize task);

  void inject(UploadFailure.ForCapture task);

  void inject(UploadFailure.ForSettle task);

  void inject(Cash task);

  void inject(OtherTenderTask task);

  /**
   * Exposes the queues and task watcher the queue service needs while logged in.
   */
  QueueService.LoggedInDependencies queueServiceLoggedInDependencies();
}
