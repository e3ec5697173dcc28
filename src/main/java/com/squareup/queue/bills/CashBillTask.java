/*
 * Deprecated local bill task for a single cash tender. It passes Tender.Type.CASH and the cart
 * data up to LocalBillTask. It keeps only the amount the buyer handed over and the change given
 * back, and both values feed the bill-history entry and the tender method. The constructor is
 * private, so createForTesting is the only way to build one.
 */
package com.squareup.queue.bills;

import com.squareup.billhistory.model.CashTenderHistory;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.CashTender;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.Money;
import com.squareup.queue.TransactionTasksComponent;
import com.squareup.server.payment.AdjustmentMessage;
import com.squareup.server.payment.ItemizationMessage;

import java.util.Date;
import java.util.List;

@Deprecated
public class CashBillTask extends LocalBillTask {
  /**
   * Fixes the serialization id, so editing members does not by itself change it.
   */
  private static final long serialVersionUID = 0L;

  private final Money tendered;
  private final Money change;

  public static CashBillTask createForTesting(String uuid,
      String clientId,
      long occurredAtMs,
      Money total,
      Money tendered,
      Money change,
      List<AdjustmentMessage> adjustments,
      List<ItemizationMessage> itemizations,
      String note,
      Cart cart,
      String ticketId,
      String merchantToken,
      String merchantDomain) {
    return new CashBillTask(uuid, clientId, occurredAtMs, total, tendered, change, adjustments,
        itemizations, note, cart, ticketId, merchantToken, merchantDomain);
  }

  private CashBillTask(String uuid,
      String clientId,
      long occurredAtMs,
      Money total,
      Money tendered,
      Money change,
      List<AdjustmentMessage> adjustments,
      List<ItemizationMessage> itemizations,
      String note,
      Cart cart,
      String ticketId,
      String merchantToken,
      String merchantDomain) {

    // The tender type is always cash. The tendered and change amounts are kept only in this class.
    super(Tender.Type.CASH, uuid, clientId, occurredAtMs, total, null, itemizations, adjustments,
      note, cart, ticketId, merchantToken, merchantDomain);
    this.tendered = tendered;
    this.change = change;
  }

  /**
   * The history entry uses the bill uuid as its id and the total as its amount, then adds tendered
   * and change exactly as given. Nothing here checks that tendered minus change equals the total.
   */
  @Override protected TenderHistory asTenderHistory(Date date) {
    return new CashTenderHistory.Builder()
        .id(getBillUuid())
        .amount(getTotal())
        .timestamp(date)
        .tenderedAmount(tendered)
        .changeAmount(change)
        .build();
  }

  /**
   * Builds a single cash tender method whose buyer_tendered_money and change_back_money are the
   * stored amounts, with no further calculation.
   */
  @Override protected Tender.Method getSingleTenderMethod() {
    return new Tender.Method.Builder().cash_tender(new CashTender.Builder()
        .amounts(new CashTender.Amounts.Builder().buyer_tendered_money(tendered)
            .change_back_money(change).build())
        .build()).build();
  }

  public Money getTendered() {
    return tendered;
  }

  public Money getChange() {
    return change;
  }

  @Override public void inject(TransactionTasksComponent transactionTasksComponent) {
    transactionTasksComponent.inject(this);
  }
}
