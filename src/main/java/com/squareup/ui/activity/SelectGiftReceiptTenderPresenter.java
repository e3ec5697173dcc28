package com.squareup.ui.activity;

import com.squareup.activity.AbstractActivityCardPresenter;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.util.Res;

import javax.inject.Inject;

/** The tender picked is the one the gift receipt is printed for. */
public class SelectGiftReceiptTenderPresenter
    extends SelectTenderPresenter<SelectGiftReceiptTenderView> {
  @Inject SelectGiftReceiptTenderPresenter(AbstractActivityCardPresenter.Runner runner, Res res) {
    super(runner, res);
  }

  @Override void onTenderSelected(TenderHistory tender) {
    runner.printGiftReceiptForSelectedTender(tender.id);
  }
}
