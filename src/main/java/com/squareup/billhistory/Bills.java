package com.squareup.billhistory;

import com.squareup.billhistory.model.TenderHistory;
import com.squareup.protos.client.bills.Tender;
import java.util.List;

/** Helpers for bills read back into the history. */
public final class Bills {
  private Bills() {
  }

  /**
   * A bill waits for a merchant tip while any of its tenders does; else it takes the state its
   * tenders share, or unknown when they differ or there are none.
   */
  public static Tender.State calculatePaymentState(List<TenderHistory> tenders) {
    Tender.State state = null;
    for (TenderHistory tender : tenders) {
      if (tender.tenderState == Tender.State.AWAITING_MERCHANT_TIP) {
        return Tender.State.AWAITING_MERCHANT_TIP;
      }
      state = state == null || state == tender.tenderState ? tender.tenderState
          : Tender.State.UNKNOWN_STATE;
    }
    return state == null ? Tender.State.UNKNOWN_STATE : state;
  }
}
