package com.squareup.ui.activity;

import android.os.Bundle;

import com.squareup.activity.AbstractActivityCardPresenter;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.util.Res;

import java.util.List;

import shadow.mortar.ViewPresenter;

/**
 * Lists the tenders of the bill shown, for the seller to pick the one a receipt, gift receipt or
 * refund is for; the pick goes to the flow that shows the bill.
 */
abstract class SelectTenderPresenter<V extends SelectTenderView> extends ViewPresenter<V> {
  final AbstractActivityCardPresenter.Runner runner;
  final Res res;

  SelectTenderPresenter(AbstractActivityCardPresenter.Runner runner, Res res) {
    this.runner = runner;
    this.res = res;
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    getView().showTenders(tenders());
  }

  /** The tenders offered, in the bill's order. */
  List<TenderHistory> tenders() {
    return runner.getBill().getTenders();
  }

  abstract void onTenderSelected(TenderHistory tender);
}
