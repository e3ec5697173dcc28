/*
 * Keeps the settle button in step with the scheduler's count of tenders awaiting a tip. It listens
 * while a view is loaded, pushes the last seen count into the view, and on click sets the bulk
 * settle screen in Flow.
 */
package com.squareup.ui.activity;

import android.os.Bundle;
import com.squareup.papersignature.TendersAwaitingTipCountScheduler;
import javax.inject.Inject;
import shadow.flow.Flow;
import shadow.mortar.ViewPresenter;

/**
 * The history's "Settle Tips" button: shown while card tenders await their tip, with how many;
 * it opens bulk settle.
 */
public class BulkSettleButtonPresenter extends ViewPresenter<BulkSettleButton>
    implements TendersAwaitingTipCountScheduler.OnTenderCountUpdatedListener {
  private final TendersAwaitingTipCountScheduler tipCountScheduler;
  private final Flow flow;

  @Inject BulkSettleButtonPresenter(TendersAwaitingTipCountScheduler tipCountScheduler,
      Flow flow) {
    this.tipCountScheduler = tipCountScheduler;
    this.flow = flow;
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    tipCountScheduler.addOnTenderCountUpdatedListener(this);
    // Pushes the current count at once instead of waiting for the scheduler's next update.
    onTenderCountUpdated();
  }

  @Override public void dropView(BulkSettleButton view) {
    tipCountScheduler.removeOnTenderCountUpdatedListener(this);
    super.dropView(view);
  }

  @Override public void onTenderCountUpdated() {
    // hasView guards calls that arrive while no view is taken.
    if (hasView()) getView().setCount(tipCountScheduler.getLastSeenTenderCount());
  }

  /** Asks the server for the count again. */
  void refresh() {
    tipCountScheduler.requestImmediateUpdate();
  }

  void onClicked() {
    flow.set(BulkSettleScreen.INSTANCE);
  }
}
