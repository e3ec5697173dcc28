/*
 * Records one cash sale as a queued task and, when run, sends it to the payment service as a
 * CashMessage built from its amounts, adjustments, itemizations, note, uuid and time. Injected
 * members must be set through inject before execute runs. On a response, execute stores the
 * receipt number and server payment id locally, links any ticket to the new payment, then forwards
 * the response to the caller's callback. Adjustments and itemizations are either held as lists or
 * kept as JSON strings and decoded on first access, and asBill turns the same data into a
 * BillHistory.
 */
package com.squareup.queue;

import com.squareup.RegisterGsonProvider;
import com.squareup.billhistory.Bills;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.BillHistoryId;
import com.squareup.billhistory.model.CashTenderHistory;
import com.squareup.money.MoneyBuilder;
import com.squareup.payment.OrderTaskHelper;
import com.squareup.print.LocalTenderCache;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.server.SimpleResponse;
import com.squareup.server.SquareCallback;
import com.squareup.server.payment.AdjusterMessages;
import com.squareup.server.payment.AdjustmentMessage;
import com.squareup.server.payment.CashMessage;
import com.squareup.server.payment.CreatePaymentResponse;
import com.squareup.server.payment.ItemModel;
import com.squareup.server.payment.ItemizationMessage;
import com.squareup.server.payment.PaymentService;
import com.squareup.settings.LastLocalPaymentServerId;
import com.squareup.settings.LocalSetting;
import com.squareup.tickets.Tickets;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;
import com.squareup.util.Strings;
import com.squareup.util.Times;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Legacy queued task that records a cash payment with the server.
 */
@Deprecated
public class Cash implements LocalPaymentRetrofitTask {
  private static final long serialVersionUID = 0L;

  private final Money changeMoney;
  private final String receiptNote;
  private final Money tenderedMoney;
  private final Money totalMoney;
  private final Money taxMoney;
  /**
   * Null until first read when the task holds JSON in adjustments; getAdjustments then caches the
   * decoded list here, which is why it is not final.
   */
  private List<AdjustmentMessage> adjustmentList;
  private List<ItemizationMessage> itemizationList;
  private String uuid;
  private final long time;
  private final List<ItemModel> itemsModel;
  /**
   * JSON form of the adjustment list, read by getAdjustments only while adjustmentList is null;
   * instances from the package-private constructor hold null here.
   */
  private final String adjustments;
  private final String itemizations;
  /**
   * Initialized to null here, which no constructor can change; each getter passes one of these,
   * with the Money field of the same role, to launderMoney.
   */
  private final com.squareup.Money change = null;
  private final com.squareup.Money tax = null;
  private final com.squareup.Money total = null;
  private final com.squareup.Money tendered = null;
  private String ticketId;

  @Inject transient PaymentService paymentService;
  @Inject transient RetrofitQueue taskQueue;
  @Inject transient LocalTenderCache localTenderCache;
  /**
   * Holds the server id of the latest payment; execute blanks it before sending and sets it once a
   * response arrives.
   */
  @Inject transient @LastLocalPaymentServerId LocalSetting<String> lastLocalPaymentServerId;
  @Inject transient Tickets tickets;

  /**
   * Null lists become empty lists, so getAdjustments and getItemizations return them directly and
   * never read the JSON fields, which are passed as null.
   */
  Cash(Money change, String receiptNote, Money tendered, Money total, Money tax,
      List<AdjustmentMessage> adjustmentList, List<ItemizationMessage> itemizationList, String uuid,
      long time, List<ItemModel> itemsModel, String ticketId) {
    this(change, receiptNote, tendered, total, tax,
        adjustmentList == null ? Collections.<AdjustmentMessage>emptyList() : adjustmentList,
        itemizationList == null ? Collections.<ItemizationMessage>emptyList() : itemizationList,
        uuid, time, itemsModel, null, null, ticketId);
  }

  // Builds a task in the legacy form, with adjustments and itemizations stored as JSON.
  static Cash legacyForTesting(Money change, String receiptNote, Money tendered, Money total,
      Money tax, List<AdjustmentMessage> adjustmentList, List<ItemizationMessage> itemizationList,
      String uuid, long time) {
    // Lists go in as null and the JSON as strings, so the getters take their decode path;
    // itemsModel and ticketId stay null.
    return new Cash(change, receiptNote, tendered, total, tax, null, null, uuid, time, null,
        RegisterGsonProvider.gson().toJson(adjustmentList),
        RegisterGsonProvider.gson().toJson(itemizationList), null);
  }

  private Cash(Money changeMoney, String receiptNote, Money tenderedMoney, Money totalMoney,
      Money taxMoney, List<AdjustmentMessage> adjustmentList,
      List<ItemizationMessage> itemizationList, String uuid, long time,
      List<ItemModel> itemsModel, String adjustments, String itemizations, String ticketId) {
    this.changeMoney = changeMoney;
    this.receiptNote = receiptNote;
    this.tenderedMoney = tenderedMoney;
    this.totalMoney = totalMoney;
    this.taxMoney = taxMoney;
    this.adjustmentList = adjustmentList;
    this.itemizationList = itemizationList;
    // Rejects a blank uuid, so every task has an id for getUuid, the local tender cache and the
    // bill id.
    this.uuid = Preconditions.nonBlank(uuid, "uuid");
    this.time = time;
    this.itemsModel = itemsModel;
    this.adjustments = adjustments;
    this.itemizations = itemizations;
    this.ticketId = ticketId;
  }

  @Override public String getUuid() {
    return uuid;
  }

  @Override public Money getTotal() {
    return com.squareup.Money.launderMoney(totalMoney, total);
  }

  public Date getTimestamp() {
    return new Date(time);
  }

  public Money getTax() {
    Money money = com.squareup.Money.launderMoney(taxMoney, tax);
    // Falls back to zero in USD, not in the tendered currency, when launderMoney returns null.
    return money == null ? MoneyBuilder.of(0, CurrencyCode.USD) : money;
  }

  @Override public List<AdjustmentMessage> getAdjustments() {
    if (adjustmentList == null) {
      // A blank or null JSON string yields an empty list; otherwise Gson decodes it with the list
      // type from Itemize. Either way the result is cached, so decoding happens at most once per
      // instance.
      adjustmentList = Strings.isBlank(adjustments) ? Collections.<AdjustmentMessage>emptyList()
          : RegisterGsonProvider.gson().fromJson(adjustments, Itemize.adjustmentListType());
    }
    return adjustmentList;
  }

  @Override public List<ItemizationMessage> getItemizations() {
    if (itemizationList == null) {
      itemizationList = Strings.isBlank(itemizations) ? Collections.<ItemizationMessage>emptyList()
          : RegisterGsonProvider.gson().fromJson(itemizations, Itemize.itemizationListType());
    }
    return itemizationList;
  }

  public Money getChange() {
    return com.squareup.Money.launderMoney(changeMoney, change);
  }

  public String getReceiptNote() {
    return receiptNote;
  }

  public Money getSwedishRounding() {
    // Returns the amount of the first adjustment whose type is "swedish_rounding"; for example,
    // adjustments [discount, swedish_rounding of 2] give 2, and a list without one gives zero in
    // the tendered currency.
    for (AdjustmentMessage adjustment : getAdjustments()) {
      if (adjustment.type.equals("swedish_rounding")) {
        return adjustment.amount_money;
      }
    }
    return MoneyBuilder.of(0, getTendered().currency_code);
  }

  public Money getTendered() {
    return com.squareup.Money.launderMoney(tenderedMoney, tendered);
  }

  @Override public long getTime() {
    return this.time;
  }

  @Override public void execute(final SquareCallback<SimpleResponse> callback) {
    // Blanked before the request so that, if no response arrives, the setting does not still hold
    // an earlier payment's id.
    lastLocalPaymentServerId.set("");

    CashMessage message = createMessage();

    paymentService.cash(message, new SquareCallback<CreatePaymentResponse>() {
      @Override public void call(CreatePaymentResponse createPaymentResponse) {
        try {
          final String paymentId = createPaymentResponse.getPaymentId();
          // Runs without checking isSuccessful, storing the receipt number and payment id under
          // this task's uuid.
          localTenderCache.setLast(uuid, createPaymentResponse.receipt_number, paymentId);
          lastLocalPaymentServerId.set(paymentId);

        } finally {
          // The finally block makes sure the ticket link and the forwarded callback happen even if
          // writing the cache or the setting throws; the ticket is linked only to a successful
          // payment, with an IdPair of server payment id and local uuid.
          if (ticketId != null && createPaymentResponse.isSuccessful()) {
            tickets.updateTerminalId(ticketId, new IdPair(createPaymentResponse.getPaymentId(),
                uuid));
          }
          callback.call(createPaymentResponse);
        }
      }

      // The remaining outcomes go straight to the caller's callback without touching the cache,
      // the setting or the ticket.
      @Override public void sessionExpired() {
        callback.sessionExpired();
      }

      @Override public void clientError(CreatePaymentResponse response, int status) {
        callback.clientError(response, status);
      }

      @Override public void serverError(int status) {
        callback.serverError(status);
      }

      @Override public void networkError() {
        callback.networkError();
      }

      @Override public void unexpectedError(Throwable throwable) {
        callback.unexpectedError(throwable);
      }
    });
  }

  public CashMessage createMessage() {
    // Currency comes from the tendered amount and the time is sent as ISO 8601; total, tendered,
    // change and tax go as bare amounts.
    return new CashMessage(getTotal().amount, getTendered().amount, getChange().amount,
        getTax().amount, getAdjustments(), getItemizations(), receiptNote, uuid,
        Times.asIso8601(new Date(time)), getTendered().currency_code.name(), false, itemsModel);
  }

  @Override public BillHistory asBill(Res res) {
    // Raw list holding the single cash tender built below; its amount is the sale total, with
    // tendered and change amounts alongside.
    List cash = new ArrayList<>();
    CashTenderHistory.Builder cashTender = new CashTenderHistory.Builder().id(getUuid())
        .amount(getTotal())
        .timestamp(getTimestamp())
        .tenderedAmount(getTendered())
        .changeAmount(getChange());
    cash.add(cashTender.build());

    // The bill id is derived from this task's uuid, the order snapshot comes from OrderTaskHelper
    // for this task, and the note is built from the itemizations converted to adjuster messages.
    final BillHistory.Builder builder = new BillHistory.Builder(BillHistoryId.forPayment(getUuid()),
        cash, OrderTaskHelper.orderSnapshotForTask(this), null, new Date(getTime()),
        Bills.createBillNote(AdjusterMessages.fromItemizationMessages(getItemizations()), res),
        null, true);
    return builder.build();
  }

  @Override public String toString() {
    // Reads through the getters, so calling toString on a JSON-backed task decodes and caches its
    // lists.
    return "Cash{" +
        "change=" + getChange() +
        ", receiptNote='" + receiptNote + '\'' +
        ", currency=" + getTendered().currency_code +
        ", tendered=" + getTendered() +
        ", total=" + getTotal() +
        ", adjustmentList=" + Arrays.deepToString(getAdjustments().toArray()) +
        ", itemizationList=" + Arrays.deepToString(getItemizations().toArray()) +
        ", uuid='" + uuid + '\'' +
        ", time=" + time +
        '}';
  }

  @Override public String getTicketId() {
    return ticketId;
  }

  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }

  @Override public Object secureCopyWithoutPIIForLogs() {
    return this;
  }
}
