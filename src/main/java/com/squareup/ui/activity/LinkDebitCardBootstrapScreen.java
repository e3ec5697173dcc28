/*
 * Bootstraps debit-card linking from the activity area. Its parent key places a new
 * LinkDebitCardScope under ActivityAppletScope, and registration starts the workflow with the
 * argument stored at construction.
 */
package com.squareup.ui.activity;

import com.squareup.container.BootstrapTreeKey;
import com.squareup.debitcard.LinkDebitCardScope;
import com.squareup.debitcard.LinkDebitCardWorkflowRunner;
import com.squareup.debitcard.LinkDebitCardWorkflowStartArg;

import shadow.flow.Direction;
import shadow.mortar.MortarScope;

/**
 * Create a {@link LinkDebitCardScope}. Starts the {@link LinkDebitCardWorkflowRunner}
 * workflow when registered.
 */
class LinkDebitCardBootstrapScreen extends BootstrapTreeKey {
  private LinkDebitCardWorkflowStartArg linkDebitCardWorkflowStartArg;

  LinkDebitCardBootstrapScreen(LinkDebitCardWorkflowStartArg linkDebitCardWorkflowStartArg) {
    this.linkDebitCardWorkflowStartArg = linkDebitCardWorkflowStartArg;
  }

  /**
   * Returns a new scope object on each call, always parented by ActivityAppletScope.INSTANCE.
   */
  @Override public Object getParentKey() {
    return new LinkDebitCardScope(ActivityAppletScope.INSTANCE);
  }

  @Override public void doRegister(MortarScope parentScope) {
    LinkDebitCardWorkflowRunner.startNewWorkflow(parentScope, linkDebitCardWorkflowStartArg);
  }

  @Override public Direction getDirectionOverride() {
    // Returning null means this key overrides no direction.
    return null;
  }
}
