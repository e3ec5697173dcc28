package com.squareup.ui.activity;

import com.squareup.ui.main.RegisterTreeKey;

/** Base of the screens shown inside one refund's {@link IssueRefundScope}, their one parent. */
public abstract class InIssueRefundScope extends RegisterTreeKey {
  protected final IssueRefundScope parentKey;

  protected InIssueRefundScope(IssueRefundScope parentKey) {
    this.parentKey = parentKey;
  }

  @Override public final IssueRefundScope getParentKey() {
    return parentKey;
  }
}
