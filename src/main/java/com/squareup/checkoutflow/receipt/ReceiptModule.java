/*
 * Binds ReceiptWorkflow to RealReceiptWorkflow and adds ReceiptScreenViewFactory to the
 * ForBuyer-qualified set of WorkflowViewFactory.
 */
package com.squareup.checkoutflow.receipt;

import com.squareup.ui.buyer.ForBuyer;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoSet;

import shadow.com.squareup.workflow.WorkflowViewFactory;

@Module
public abstract class ReceiptModule {

  @Binds abstract ReceiptWorkflow provideReceiptWorkflow(RealReceiptWorkflow realReceiptWorkflow);

  /**
   * The ForBuyer qualifier keeps this entry out of the unqualified WorkflowViewFactory set.
   */
  @Binds @IntoSet @ForBuyer abstract WorkflowViewFactory bindReceiptIntoBuyer(
      ReceiptScreenViewFactory receiptScreenViewFactory
  );
}
