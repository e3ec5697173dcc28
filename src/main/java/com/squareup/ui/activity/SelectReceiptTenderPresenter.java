package com.squareup.ui.activity;

import com.squareup.activity.AbstractActivityCardPresenter;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.util.Res;

import javax.inject.Inject;

/** The tender picked is the one the receipt is sent for. */
public class SelectReceiptTenderPresenter extends SelectTenderPresenter<SelectReceiptTenderView> {
  @Inject SelectReceiptTenderPresenter(AbstractActivityCardPresenter.Runner runner, Res res) {
    super(runner, res);
  }

  @Override void onTenderSelected(TenderHistory tender) {
    runner.showIssueReceiptScreen(tender.id);
  }
}
