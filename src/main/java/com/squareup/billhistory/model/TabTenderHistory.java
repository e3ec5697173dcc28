package com.squareup.billhistory.model;

import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.Money;
import java.util.Date;

/** The tender of a bill paid from a customer's open tab: it names the tab's customer. */
public class TabTenderHistory extends TenderHistory {
  public final String customerName;

  public TabTenderHistory(String id, IdPair billId, Money tip, Money amount,
      Tender.State tenderState, Date timestamp, String customerName) {
    super(id, billId, tip, Type.TAB, amount, tenderState, timestamp);
    this.customerName = customerName;
  }
}
