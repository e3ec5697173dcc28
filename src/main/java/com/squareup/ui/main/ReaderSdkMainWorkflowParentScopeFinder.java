/*
 * Tells the checkout workflow to open its scope under TenderScope.INSTANCE, whatever screen is
 * current.
 */
package com.squareup.ui.main;

import com.squareup.ui.tender.TenderScope;

import javax.inject.Inject;

public class ReaderSdkMainWorkflowParentScopeFinder implements CheckoutWorkflowRunner.CheckoutScopeParentProvider {

  @Inject ReaderSdkMainWorkflowParentScopeFinder() {
  }

  @Override public RegisterTreeKey getCheckoutScopeParent() {
    return TenderScope.INSTANCE;
  }
}
