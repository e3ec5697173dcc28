/*
 * Models a bill completion waiting in the queue. It keeps the CompleteBillRequest sent to the
 * server plus the itemizations, adjustments, tenders and earlier payments, and answers id, time
 * and total from that request. Its service, ledger and dangling-auth fields are injected after
 * construction. asBill and asBillBuilder turn the pending task into a BillHistory, matching each
 * tender to its completion amounts by client id, so the history can show the bill before the
 * server has it.
 */
package com.squareup.queue.bills;

import com.squareup.billhistory.Bills;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.BillHistoryId;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.checkoutflow.datamodels.payment.DanglingAuth;
import com.squareup.payment.DanglingPayment;
import com.squareup.payment.OrderTaskHelper;
import com.squareup.payment.ledger.TransactionLedgerManager;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.CompleteBillRequest;
import com.squareup.protos.client.bills.CompleteTender;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.Money;
import com.squareup.server.bills.BillCreationService;
import com.squareup.server.payment.AdjustmentMessage;
import com.squareup.server.payment.ItemizationMessage;
import com.squareup.util.Percentage;
import com.squareup.util.Res;
import com.squareup.util.Times;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * A queued task that completes a bill on the server: the bill's tenders with their tips and
 * totals, its cart, and what the history shows of it until the server has it.
 */
public abstract class AbstractCompleteBillTask extends BillTask {
  /**
   * Source of the bill id, completion time, total, cart and per-tender amounts below, so its
   * bill_id_pair, dates.completed_at, cart.amounts and tender list are read without null checks.
   */
  protected final CompleteBillRequest request;
  private final List<ItemizationMessage> itemizations;
  private final List<AdjustmentMessage> adjustments;
  private final List<Tender> tenders;
  /** The API client the bill is taken for (see {@code ApiClientId}). */
  protected final String clientId;
  /** What earlier payments on the bill paid, or null. */
  private final Money amountPaidOnBill;

  /**
   * Transient, so these are not part of the stored task; they stay null until member injection
   * runs.
   */
  @Inject transient BillCreationService service;
  @Inject transient TransactionLedgerManager transactionLedgerManager;
  @DanglingPayment @Inject transient DanglingAuth danglingAuth;

  protected AbstractCompleteBillTask(CompleteBillRequest request,
      List<ItemizationMessage> itemizations, List<AdjustmentMessage> adjustments,
      List<Tender> tenders, String ticketId, String clientId, Money amountPaidOnBill) {
    super(ticketId);
    this.request = request;
    this.itemizations = itemizations;
    this.adjustments = adjustments;
    this.tenders = tenders;
    this.clientId = clientId;
    this.amountPaidOnBill = amountPaidOnBill;
  }

  @Override public IdPair getBillId() {
    return request.bill_id_pair;
  }

  /** The bill's client id. */
  public String getClientId() {
    // Unlike the clientId field, this is the client half of the bill id, not the API client.
    return request.bill_id_pair.client_id;
  }

  public CompleteBillRequest getCompleteBillRequest() {
    return request;
  }

  public List<Tender> getTenders() {
    return tenders;
  }

  public Money getAmountPaidOnBill() {
    return amountPaidOnBill;
  }

  @Override public long getTime() {
    // Parses the ISO 8601 completion string on every call; asBillBuilder uses this value as the
    // history's completion date.
    return Times.tryParseIso8601Date(request.dates.completed_at.date_string).getTime();
  }

  @Override public Money getTotal() {
    return request.cart.amounts.total_money;
  }

  @Override public List<ItemizationMessage> getItemizations() {
    return itemizations;
  }

  @Override public List<AdjustmentMessage> getAdjustments() {
    return adjustments;
  }

  public void logEnqueued(TransactionLedgerManager transactionLedgerManager) {
    transactionLedgerManager.logCompleteBillEnqueued(request);
  }

  /** The bill as the history shows it while it waits in the queue. */
  @Override public BillHistory asBill(Res res) {
    return asBillBuilder(res, BillHistoryId.forBillIdPair(request.bill_id_pair)).build();
  }

  /** The history's bill of this task under the given id (a forwarded bill's server id). */
  public BillHistory.Builder asBillBuilder(Res res, BillHistoryId billHistoryId) {
    List<TenderHistory> tenderHistories = new ArrayList<>();
    for (Tender tender : tenders) {
      // Null when the request has no CompleteTender for this tender.
      CompleteTender.Amounts amounts = amountsOf(tender);
      // With null amounts the tender history gets null tip, total and percentage, and
      // Percentage.fromString runs only when a percentage string exists.
      tenderHistories.add(TenderHistory.fromTender(tender, billHistoryId.getId(),
          amounts == null ? null : amounts.tip_money,
          amounts == null ? null : amounts.total_charged_money,
          amounts == null || amounts.tip_percentage == null ? null
              : Percentage.fromString(amounts.tip_percentage)));
    }
    Date completedAt = new Date(getTime());
    // The bill-level tip comes from the cart's amounts, not from summing tender tips, and the cart
    // is also set on the builder.
    return new BillHistory.Builder(billHistoryId, tenderHistories,
        OrderTaskHelper.orderSnapshotForTask(this), request.cart.amounts.tip_money, completedAt,
        Bills.createBillNoteFromCart(request.cart, res), null, true)
        .setCart(request.cart);
  }

  /**
   * Does a linear scan for each tender, and the first completion whose tender client id matches
   * wins. Example: with tenders A and B and a completion for A only, A gets A's amounts and B gets
   * null.
   */
  private CompleteTender.Amounts amountsOf(Tender tender) {
    for (CompleteTender completeTender : request.tender) {
      if (completeTender.tender_id_pair.client_id.equals(tender.tender_id_pair.client_id)) {
        return completeTender.amounts;
      }
    }
    return null;
  }
}
