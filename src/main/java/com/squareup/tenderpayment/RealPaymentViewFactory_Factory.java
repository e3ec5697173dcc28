/*
 * Builds RealPaymentViewFactory objects for Dagger from eight providers, most of which supply
 * coordinator or layout-runner factories rather than finished screens. The constructor or create()
 * stores the providers; get() resolves each one and feeds the eight values to newInstance(), which
 * passes them in the same order to the RealPaymentViewFactory constructor. The provider fields are
 * final and set once, so one factory can be asked for many instances, each built from whatever the
 * providers return at that call.
 */
package com.squareup.tenderpayment;

import com.squareup.buyercheckout.BuyerCartCoordinator;
import com.squareup.buyercheckout.PaymentPromptCoordinator;
import com.squareup.checkoutflow.selecttender.SelectTenderViewFactory;
import com.squareup.tenderpayment.sellercashreceived.SoloSellerCashReceivedLayoutRunner;
import com.squareup.tenderpayment.separatetender.SeparateCustomEvenCoordinator;
import com.squareup.tenderpayment.separatetender.SeparateTenderCoordinator;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

import shadow.com.squareup.workflow.WorkflowViewFactory;

/**
 * Holds only providers, so creating it resolves nothing; the cost of obtaining the screen
 * factories is paid on each get().
 */
public final class RealPaymentViewFactory_Factory implements Factory<RealPaymentViewFactory> {
  private final Provider<SelectMethodCoordinator.Factory> selectMethodFactoryProvider;

  private final Provider<SoloSellerCashReceivedLayoutRunner.Factory>
      soloSellerCashReceivedLayoutRunnerFactoryProvider;

  private final Provider<BuyerCartCoordinator.Factory> buyerCartFactoryProvider;

  /**
   * Supplies a PaymentPromptCoordinator.Factory despite the field's name; newInstance() receives
   * the value as paymentPromptCoordinatorFactory.
   */
  private final Provider<PaymentPromptCoordinator.Factory> paymentPromptCoordinatorProvider;

  private final Provider<SeparateTenderCoordinator.Factory> separateTenderFactoryProvider;

  private final Provider<SeparateCustomEvenCoordinator.Factory> separateCustomEvenFactoryProvider;

  /**
   * Resolves to a whole set of WorkflowViewFactory objects as one value; this class passes the set
   * on as returned and never reads its members.
   */
  private final Provider<Set<WorkflowViewFactory>> viewFactoriesProvider;

  private final Provider<SelectTenderViewFactory> selectTenderViewFactoryProvider;

  /**
   * Only assigns the fields; no provider is called here, so any resolution error surfaces later,
   * in get().
   */
  public RealPaymentViewFactory_Factory(
      Provider<SelectMethodCoordinator.Factory> selectMethodFactoryProvider,
      Provider<SoloSellerCashReceivedLayoutRunner.Factory>
          soloSellerCashReceivedLayoutRunnerFactoryProvider,
      Provider<BuyerCartCoordinator.Factory> buyerCartFactoryProvider,
      Provider<PaymentPromptCoordinator.Factory> paymentPromptCoordinatorProvider,
      Provider<SeparateTenderCoordinator.Factory> separateTenderFactoryProvider,
      Provider<SeparateCustomEvenCoordinator.Factory> separateCustomEvenFactoryProvider,
      Provider<Set<WorkflowViewFactory>> viewFactoriesProvider,
      Provider<SelectTenderViewFactory> selectTenderViewFactoryProvider) {
    this.selectMethodFactoryProvider = selectMethodFactoryProvider;
    this.soloSellerCashReceivedLayoutRunnerFactoryProvider = soloSellerCashReceivedLayoutRunnerFactoryProvider;
    this.buyerCartFactoryProvider = buyerCartFactoryProvider;
    this.paymentPromptCoordinatorProvider = paymentPromptCoordinatorProvider;
    this.separateTenderFactoryProvider = separateTenderFactoryProvider;
    this.separateCustomEvenFactoryProvider = separateCustomEvenFactoryProvider;
    this.viewFactoriesProvider = viewFactoriesProvider;
    this.selectTenderViewFactoryProvider = selectTenderViewFactoryProvider;
  }

  @Override
  public RealPaymentViewFactory get() {
    // Eight provider calls, made in field order; the values are not checked before they reach
    // newInstance().
    return newInstance(
        selectMethodFactoryProvider.get(),
        soloSellerCashReceivedLayoutRunnerFactoryProvider.get(),
        buyerCartFactoryProvider.get(),
        paymentPromptCoordinatorProvider.get(),
        separateTenderFactoryProvider.get(),
        separateCustomEvenFactoryProvider.get(),
        viewFactoriesProvider.get(),
        selectTenderViewFactoryProvider.get());
  }

  /**
   * Static form of the constructor with the same parameter order and no extra work.
   */
  public static RealPaymentViewFactory_Factory create(
      Provider<SelectMethodCoordinator.Factory> selectMethodFactoryProvider,
      Provider<SoloSellerCashReceivedLayoutRunner.Factory>
          soloSellerCashReceivedLayoutRunnerFactoryProvider,
      Provider<BuyerCartCoordinator.Factory> buyerCartFactoryProvider,
      Provider<PaymentPromptCoordinator.Factory> paymentPromptCoordinatorProvider,
      Provider<SeparateTenderCoordinator.Factory> separateTenderFactoryProvider,
      Provider<SeparateCustomEvenCoordinator.Factory> separateCustomEvenFactoryProvider,
      Provider<Set<WorkflowViewFactory>> viewFactoriesProvider,
      Provider<SelectTenderViewFactory> selectTenderViewFactoryProvider) {
    return new RealPaymentViewFactory_Factory(
        selectMethodFactoryProvider,
        soloSellerCashReceivedLayoutRunnerFactoryProvider,
        buyerCartFactoryProvider,
        paymentPromptCoordinatorProvider,
        separateTenderFactoryProvider,
        separateCustomEvenFactoryProvider,
        viewFactoriesProvider,
        selectTenderViewFactoryProvider);
  }

  /**
   * Lets a caller that already holds the eight objects build the view factory directly; each of
   * the eight parameter types differs, so a swapped argument fails to compile rather than wiring
   * the wrong factory.
   */
  public static RealPaymentViewFactory newInstance(
      SelectMethodCoordinator.Factory selectMethodFactory,
      SoloSellerCashReceivedLayoutRunner.Factory soloSellerCashReceivedLayoutRunnerFactory,
      BuyerCartCoordinator.Factory buyerCartFactory,
      PaymentPromptCoordinator.Factory paymentPromptCoordinatorFactory,
      SeparateTenderCoordinator.Factory separateTenderFactory,
      SeparateCustomEvenCoordinator.Factory separateCustomEvenFactory,
      Set<WorkflowViewFactory> viewFactories,
      SelectTenderViewFactory selectTenderViewFactory) {
    // The arguments keep the exact order of the parameters, which matches the field order used in
    // get().
    return new RealPaymentViewFactory(
        selectMethodFactory,
        soloSellerCashReceivedLayoutRunnerFactory,
        buyerCartFactory,
        paymentPromptCoordinatorFactory,
        separateTenderFactory,
        separateCustomEvenFactory,
        viewFactories,
        selectTenderViewFactory);
  }
}
