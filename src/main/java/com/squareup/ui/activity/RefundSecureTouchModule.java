/*
 * Dagger bindings for secure touch in the issue-refund flow: the workflow runner is the real
 * implementation, and workflow results are relayed to IssueRefundScopeRunner, so the refund flow
 * receives them; accessibility bindings come from the included module.
 */
package com.squareup.ui.activity;

import com.squareup.securetouch.RealSecureTouchWorkflowRunner;
import com.squareup.securetouch.SecureTouchWorkflowResultRelay;
import com.squareup.securetouch.SecureTouchWorkflowRunner;
import com.squareup.securetouch.accessibility.SecureTouchAccessibilityModule;

import dagger.Binds;

/**
 * Special SecureTouchWorkflowRunner module for Issue Refund Flow
 */
@dagger.Module(includes = SecureTouchAccessibilityModule.class)
abstract class RefundSecureTouchModule {
  @Binds
  abstract SecureTouchWorkflowRunner provideSecureTouchWorkflowRunner(
      RealSecureTouchWorkflowRunner runner);

  @Binds
  abstract SecureTouchWorkflowResultRelay provideSecureTouchWorkflowResultRelay(
      IssueRefundScopeRunner issueRefundScopeRunner);
}
