/*
 * Analytics action event logged under SETTLED_TIPS_FROM_BATCH_VIEW. The constructor copies the
 * search flag, the tip counts and the sort field into public final fields, each set once.
 */
package com.squareup.papersignature.analytics;

import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.event.v1.ActionEvent;

/** The tips of several tenders were settled at once from the bulk settle list. */
public class SettledTipsFromBatchViewEvent extends ActionEvent {
  public final boolean hasSearch;
  /**
   * The counts are kept as the caller passes them. Nothing here checks that they add up or that
   * they are non-negative.
   */
  public final int numTendersWithTips;
  public final int numTendersWithoutTips;
  public final int numDefaultTips;
  public final int numEditedTips;
  public final int numQuickTips;
  public final String sortField;

  public SettledTipsFromBatchViewEvent(boolean hasSearch, int numTendersWithTips,
      int numTendersWithoutTips, int numDefaultTips, int numEditedTips, int numQuickTips,
      String sortField) {
    super(RegisterActionName.SETTLED_TIPS_FROM_BATCH_VIEW);
    this.hasSearch = hasSearch;
    this.numTendersWithTips = numTendersWithTips;
    this.numTendersWithoutTips = numTendersWithoutTips;
    this.numDefaultTips = numDefaultTips;
    this.numEditedTips = numEditedTips;
    this.numQuickTips = numQuickTips;
    this.sortField = sortField;
  }
}
