package com.squareup.papersignature.analytics;

import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.event.v1.ActionEvent;

/** The tip of one tender was settled from a transaction's detail. */
public class SettledTipsFromTransactionViewEvent extends ActionEvent {
  /** Whether a quick-tip option gave the tip, in words. */
  public final String quickTipOption;
  public final boolean hasSearch;

  public SettledTipsFromTransactionViewEvent(String quickTipOption, boolean hasSearch) {
    super(RegisterActionName.SETTLED_TIPS_FROM_TRANSACTION_VIEW);
    this.quickTipOption = quickTipOption;
    this.hasSearch = hasSearch;
  }
}
