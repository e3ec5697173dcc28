/*
 * Dagger bindings that resolve the pay-other interfaces to their Real implementations and add the
 * pay-other view factory to the unqualified set of WorkflowViewFactory.
 */
package com.squareup.checkoutflow.payother;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoSet;

import shadow.com.squareup.workflow.WorkflowViewFactory;

@Module
public abstract class PayOtherModule {

  /**
   * The set entry goes through PayOtherViewFactory, so it receives whatever the binding below
   * resolves to, which is RealPayOtherViewFactory.
   */
  @Binds @IntoSet abstract WorkflowViewFactory bindPayOtherViewFactoryIntoMainActivity(
      PayOtherViewFactory payOtherViewFactory
  );

  @Binds abstract PayOtherViewFactory providePayOtherViewFactory(
      RealPayOtherViewFactory realPayOtherViewFactory
  );

  @Binds abstract PayOtherWorkflow providePayOtherWorkflow(RealPayOtherWorkflow realPayOtherWorkflow);

  @Binds abstract PayOtherTenderCompleter providePayOtherTenderCompleter(
      RealPayOtherTenderCompleter realPayOtherTenderCompleter);
}
