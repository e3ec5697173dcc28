/*
 * Dagger bindings for the e-money checkout: each e-money workflow interface is mapped to its Real
 * implementation, and EmoneyViewFactory and the e-money tender option factory are added to
 * multibound sets.
 */
package com.squareup.checkoutflow.emoney;

import com.squareup.checkoutflow.emoney.brandselection.EmoneyBrandSelectionWorkflow;
import com.squareup.checkoutflow.emoney.brandselection.RealEmoneyBrandSelectionWorkflow;
import com.squareup.checkoutflow.emoney.checkbalance.EmoneyCheckBalanceWorkflow;
import com.squareup.checkoutflow.emoney.checkbalance.RealEmoneyCheckBalanceWorkflow;
import com.squareup.checkoutflow.emoney.miryo.EmoneyMiryoWorkflow;
import com.squareup.checkoutflow.emoney.miryo.RealEmoneyMiryoWorkflow;
import com.squareup.checkoutflow.emoney.paymentprocessing.EmoneyPaymentProcessingWorkflow;
import com.squareup.checkoutflow.emoney.paymentprocessing.RealEmoneyPaymentProcessingWorkflow;
import com.squareup.checkoutflow.selecttender.tenderoption.TenderOptionFactory;
import com.squareup.ui.buyer.ForBuyer;

import dagger.Binds;
import dagger.multibindings.IntoSet;

import shadow.com.squareup.workflow.WorkflowViewFactory;

@dagger.Module
public abstract class EmoneyWorkflowModule {
  /**
   * EmoneyViewFactory goes into two separate sets: the one qualified with ForBuyer here and the
   * unqualified WorkflowViewFactory set below, so consumers of both sets receive views for e-money
   * screens.
   */
  @ForBuyer
  @Binds
  @IntoSet
  abstract WorkflowViewFactory bindEmoneyIntoBuyer(EmoneyViewFactory realEmoneyViewFactory);

  @Binds abstract EmoneyBrandSelectionWorkflow provideEmoneyBrandSelectionWorkflow(
      RealEmoneyBrandSelectionWorkflow realEmoneyBrandSelectionWorkflow);

  @Binds abstract EmoneyCheckBalanceWorkflow provideEmoneyCheckBalanceWorkflow(
      RealEmoneyCheckBalanceWorkflow realEmoneyCheckBalanceWorkflow);

  @Binds abstract EmoneyWorkflow provideEmoneyWorkflow(
      RealEmoneyWorkflow realEmoneyWorkflow);

  @Binds abstract EmoneyPaymentProcessingWorkflow provideEmoneyPaymentProcessingWorkflow(
      RealEmoneyPaymentProcessingWorkflow realEmoneyPaymentProcessingWorkflow);

  /**
   * The tender option set takes the EmoneyTenderOptionFactory interface, which the last binding
   * maps to RealEmoneyTenderOptionFactory, so changing that binding also changes this set entry.
   */
  @Binds @IntoSet abstract TenderOptionFactory bindEmoneyIntoCheckoutflowTenderOptionFactories(
      EmoneyTenderOptionFactory emoneyTenderOptionFactory);

  @Binds @IntoSet abstract WorkflowViewFactory bindEmoneyIntoMainActivity(
      EmoneyViewFactory emoneyViewFactory);

  @Binds abstract EmoneyMiryoWorkflow provideEmoneyMiryoWorkflow(
      RealEmoneyMiryoWorkflow workflow);

  @Binds abstract EmoneyTenderOptionFactory provideEmoneyTenderOptionFactory(
      RealEmoneyTenderOptionFactory factory);
}
