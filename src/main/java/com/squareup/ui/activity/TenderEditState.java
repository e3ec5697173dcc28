package com.squareup.ui.activity;

import com.squareup.billhistory.model.TenderHistory;

/**
 * A card tender that waits for its tip while the seller edits it: the tender as edited so far and
 * whether a quick-tip option gave any of its tip.
 */
public class TenderEditState {
  public TenderHistory tenderHistory;
  public boolean wasQuickTipUsed;

  public TenderEditState(TenderHistory tenderHistory) {
    this.tenderHistory = tenderHistory;
  }
}
