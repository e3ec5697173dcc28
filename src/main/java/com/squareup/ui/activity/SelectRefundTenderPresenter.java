/*
 * Presents the refund tender card. It narrows the bill's tenders to those not in the LOST state
 * and, when one is picked, asks the runner to show the start-refund screen for that tender's id.
 */
package com.squareup.ui.activity;

import com.squareup.activity.AbstractActivityCardPresenter;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.protos.client.bills.Tender;
import com.squareup.util.Clock;
import com.squareup.util.Res;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/** The tender picked is the one the refund goes back to; a lost tender is not offered. */
public class SelectRefundTenderPresenter extends SelectTenderPresenter<SelectRefundTenderView> {
  @Inject SelectRefundTenderPresenter(AbstractActivityCardPresenter.Runner runner, Clock clock,
      Res res) {
    super(runner, res);
  }

  @Override List<TenderHistory> tenders() {
    // Builds a new list on each call and keeps the base order. For example, tenders A, B (LOST), C
    // give A, C, and an empty base list gives an empty list.
    List<TenderHistory> refundable = new ArrayList<>();
    for (TenderHistory tender : super.tenders()) {
      if (tender.tenderState != Tender.State.LOST) refundable.add(tender);
    }
    return refundable;
  }

  @Override void onTenderSelected(TenderHistory tender) {
    runner.showStartRefundScreen(tender.id);
  }
}
