/*
 * Represents a no-sale entry as a local bill task. The constructor fixes the tender type to
 * NO_SALE and the total to zero in the given currency. The two overrides turn the task into a
 * NoSaleTenderHistory record and into a Tender.Method that carries an empty NoSaleTender.
 */
package com.squareup.queue.bills;

import com.squareup.billhistory.model.NoSaleTenderHistory;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.money.MoneyBuilder;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.NoSaleTender;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.queue.TransactionTasksComponent;

import java.util.Date;

@Deprecated
public class NoSaleBillTask extends LocalBillTask {
  private static final long serialVersionUID = 0L;

  private NoSaleBillTask(String billUuid,
                         String requestToken,
                         long createdAt,
                         CurrencyCode currencyCode,
                         String clientId,
                         Cart cart,
                         String employeeToken,
                         String locationId,
                         String merchantToken) {
    // The three nulls fill the tip, itemization and adjustment slots, since a no-sale has none of
    // them.
    super(Tender.Type.NO_SALE, billUuid, requestToken, createdAt, MoneyBuilder.of(0, currencyCode),
        null, null, null, clientId, cart, employeeToken, locationId, merchantToken);
  }

  @Override protected TenderHistory asTenderHistory(Date timestamp) {
    return new NoSaleTenderHistory.Builder()
        .id(getBillUuid())
        .amount(getTotal())
        .timestamp(timestamp)
        .build();
  }

  @Override protected Tender.Method getSingleTenderMethod() {
    return new Tender.Method.Builder()
        .no_sale_tender(new NoSaleTender.Builder().build())
        .build();
  }

  /**
   * Passing this with static type NoSaleBillTask picks the component's overload for this class, so
   * the no-sale injector runs rather than one for the parent type.
   */
  @Override public void inject(TransactionTasksComponent component) {
    component.inject(this);
  }
}
