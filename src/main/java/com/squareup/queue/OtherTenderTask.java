/*
 * Holds one queued payment taken with an OtherTenderType tender and replays it against
 * PaymentService. The constructor fixes all sale data. execute builds an OtherTenderMessage
 * through createMessage and sends it. On a response it records the returned payment id and receipt
 * number in LocalTenderCache and lastLocalPaymentServerId, then passes the response on. asBill
 * turns the same data into a BillHistory, and secureCopyWithoutPIIForLogs yields a copy with the
 * free-text notes masked. The transient collaborators are skipped by serialization, so inject must
 * fill them before execute runs.
 */
package com.squareup.queue;

import com.squareup.billhistory.Bills;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.BillHistoryId;
import com.squareup.billhistory.model.OtherTenderHistory;
import com.squareup.payment.OrderTaskHelper;
import com.squareup.print.LocalTenderCache;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.common.Money;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import com.squareup.server.account.protos.OtherTenderType;
import com.squareup.server.payment.AdjusterMessages;
import com.squareup.server.payment.AdjustmentMessage;
import com.squareup.server.payment.CreatePaymentResponse;
import com.squareup.server.payment.ItemModel;
import com.squareup.server.payment.ItemizationMessage;
import com.squareup.server.payment.OtherTenderMessage;
import com.squareup.server.payment.PaymentService;
import com.squareup.settings.LastLocalPaymentServerId;
import com.squareup.settings.LocalSetting;
import com.squareup.tickets.Tickets;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;
import com.squareup.util.Times;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

@Deprecated
public class OtherTenderTask implements LocalPaymentRetrofitTask {
  private static final long serialVersionUID = 0L;

  /**
   * Java serialization skips transient fields, so after a task is restored these stay null until
   * inject supplies them again.
   */
  @Inject transient RetrofitQueue taskQueue;
  @Inject transient PaymentService paymentService;
  @LastLocalPaymentServerId @Inject transient LocalSetting<String> lastLocalPaymentServerId;
  @Inject transient LocalTenderCache localTenderCache;
  @Inject transient Tickets tickets;

  public final OtherTenderType tenderType;
  public final String tenderNote;
  public final Money tipMoney;
  public final String receiptNote;
  public final Money totalMoney;
  public final Money taxMoney;
  /**
   * Never null once a constructor has run: a null argument becomes an empty list, so
   * createMessage, toString and asBill use it without checks.
   */
  public final List<AdjustmentMessage> adjustmentList;
  public final List<ItemizationMessage> itemizationList;
  public final String uuid;
  public final long time;
  /**
   * Passed to the message as given and may be null; the masked log copy always sets it to null.
   */
  private final List<ItemModel> itemsModel;
  public final String ticketId;

  @Override
  public String getUuid() {
    return uuid;
  }

  @Override
  public long getTime() {
    return time;
  }

  @Override
  public Money getTotal() {
    return totalMoney;
  }

  @Override
  public List<ItemizationMessage> getItemizations() {
    return itemizationList;
  }

  @Override
  public List<AdjustmentMessage> getAdjustments() {
    return adjustmentList;
  }

  /**
   * uuid must be non-blank, or Preconditions.nonBlank rejects it. tipMoney may be null, but
   * createMessage and toString read totalMoney and taxMoney without checks, so both must be set.
   */
  OtherTenderTask(OtherTenderType tenderType, String tenderNote, String receiptNote,
      Money totalMoney, Money taxMoney, List<AdjustmentMessage> adjustmentList,
      List<ItemizationMessage> itemizationList, String uuid, long time, Money tipMoney,
      List<ItemModel> itemsModel, String ticketId) {
    this.tenderType = tenderType;
    this.tenderNote = tenderNote;
    this.tipMoney = tipMoney;
    this.receiptNote = receiptNote;
    this.totalMoney = totalMoney;
    this.taxMoney = taxMoney;
    this.adjustmentList = adjustmentList == null ? Collections.<AdjustmentMessage>emptyList()
        : adjustmentList;
    this.itemizationList = itemizationList == null ? Collections.<ItemizationMessage>emptyList()
        : itemizationList;
    // uuid serves as the bill history id and as the key passed to localTenderCache.setLast, so it
    // must not be blank.
    this.uuid = Preconditions.nonBlank(uuid, "uuid");
    this.time = time;

    this.itemsModel = itemsModel;

    this.ticketId = ticketId;
  }

  /**
   * Empties lastLocalPaymentServerId before sending, so that until a response arrives, a
   * PostPaymentTask reading that setting finds a blank id and skips its follow-up. The server's
   * answer goes to callback only after the local state has been updated.
   */
  @Override public void execute(final SquareCallback<SimpleResponse> callback) {
    // Avoid possibility of sending stale last Id if request fails.
    lastLocalPaymentServerId.set("");

    OtherTenderMessage otherTenderMessage = createMessage();
    paymentService.otherTender(otherTenderMessage,
        new SquareCallback<CreatePaymentResponse>() {
          // Runs for any response with a body, successful or not, which is why the ticket update
          // checks isSuccessful.
          @Override public void call(CreatePaymentResponse response) {
            try {
              String paymentId = response.getPaymentId();
              // The cache is keyed by this task's uuid and stores the server's receipt number and
              // payment id together.
              localTenderCache.setLast(uuid, response.receipt_number, paymentId);
              lastLocalPaymentServerId.set(paymentId);
            } finally {
              // Ties the open ticket to the server payment id paired with the local uuid. This
              // runs only for a successful response on a task created with a ticketId.
              if (ticketId != null && response.isSuccessful()) {
                tickets.updateTerminalId(ticketId, new IdPair(response.getPaymentId(), uuid));
              }
              callback.call(response);
            }
          }

          // The error callbacks below pass straight through, and on these paths
          // lastLocalPaymentServerId keeps the blank value set before sending.
          @Override public void sessionExpired() {
            callback.sessionExpired();
          }

          @Override
          public void clientError(CreatePaymentResponse response, int httpError) {
            callback.clientError(response, httpError);
          }

          @Override public void serverError(int error) {
            callback.serverError(error);
          }

          @Override public void networkError() {
            callback.networkError();
          }

          @Override
          public void unexpectedError(Throwable cause) {
            callback.unexpectedError(cause);
          }
        });
  }

  /**
   * A missing tip is sent as 0, so with tipMoney null and totalMoney.amount 1500 the message
   * carries total 1500 and tip 0. The time in epoch milliseconds becomes an ISO 8601 string
   * through Times, and the currency is sent as the enum name of totalMoney's currency code.
   */
  public OtherTenderMessage createMessage() {
    long tip = tipMoney != null ? tipMoney.amount : 0L;
    return new OtherTenderMessage(totalMoney.amount, taxMoney.amount, adjustmentList,
        itemizationList, receiptNote, uuid, Times.asIso8601(new Date(time)),
        totalMoney.currency_code.name(), false, tenderType, tenderNote, itemsModel, tip);
  }

  /**
   * Builds a bill with one OtherTenderHistory payment for the full totalMoney. The payment is
   * stamped with the same Date as the bill, and the bill note comes from the itemizations
   * converted to adjusters.
   */
  @Override public BillHistory asBill(Res res) {
    List payments = new ArrayList<>();
    Date date = new Date(time);
    payments.add(new OtherTenderHistory.Builder()
        .id(uuid)
        .amount(totalMoney)
        .timestamp(date)
        .name(tenderType.tender_name)
        .note(tenderNote)
        .tenderType(tenderType.tender_type.intValue())
        .build());
    // The bill id is derived from uuid, so the bill and its single payment share the same
    // identifier.
    return new BillHistory.Builder(BillHistoryId.forPayment(uuid), payments,
        OrderTaskHelper.orderSnapshotForTask(this),
        tipMoney, date,
        Bills.createBillNote(
            AdjusterMessages.fromItemizationMessages(getItemizations()),
            res),
        null, true).build();
  }

  /**
   * Prints tenderNote and receiptNote verbatim, so a log should show the copy from
   * secureCopyWithoutPIIForLogs, where those notes are placeholders.
   */
  @Override public String toString() {
    return "OtherTender{"
        + ", tenderType=" + tenderType.tender_name
        + ", tenderNote=" + tenderNote
        + ", receiptNote='" + receiptNote + '\''
        + ", currency=" + totalMoney.currency_code
        + ", total=" + totalMoney
        + ", tip=" + tipMoney
        + ", adjustmentList=" + Arrays.deepToString(adjustmentList.toArray())
        + ", itemizationList=" + Arrays.deepToString(itemizationList.toArray())
        + ", uuid='" + uuid + '\''
        + ", time=" + time
        + '}';
  }

  /**
   * Masks each note with a fixed placeholder only when one was present, so logs still show whether
   * a note existed without showing its text. itemsModel is dropped. The adjustment and itemization
   * lists are the same list objects as in the source task.
   */
  private OtherTenderTask(OtherTenderTask otherTenderTask) {
    this.tipMoney = otherTenderTask.tipMoney;
    this.tenderType = otherTenderTask.tenderType;
    this.tenderNote = otherTenderTask.tenderNote != null ? "REDACTED_tenderNote" : null;
    this.receiptNote = otherTenderTask.receiptNote != null ? "REDACTED_receiptNote" : null;
    this.totalMoney = otherTenderTask.totalMoney;
    this.taxMoney = otherTenderTask.taxMoney;
    this.adjustmentList = otherTenderTask.adjustmentList;
    this.itemizationList = otherTenderTask.itemizationList;
    this.uuid = otherTenderTask.uuid;
    this.time = otherTenderTask.time;
    this.itemsModel = null;
    this.ticketId = otherTenderTask.ticketId;
  }

  /**
   * QueueDumper calls this for every queued task, so the dump holds this masked copy rather than
   * the live task.
   */
  @Override public Object secureCopyWithoutPIIForLogs() {
    return new OtherTenderTask(this);
  }

  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }

  @Override public String getTicketId() {
    return null;
  }
}
