/*
 * Builds TenderPaymentState.Factory objects for Dagger from ten providers. They supply starters
 * for the select-method and buyer-checkout workflows, a PayOtherStarter, a reactor and renderer
 * pair for solo seller cash received, a pair for separate tender, a SelectTenderWorkflow, feature
 * flags and a coroutine dispatcher. Nothing is fetched when this class is created. get() resolves
 * all ten providers, and newInstance passes them in order to the TenderPaymentState.Factory
 * constructor. The product is the same type that TenderPaymentReactor_Factory takes as its
 * stateFactory input.
 */
package com.squareup.tenderpayment;

import com.squareup.buyercheckout.BuyerCheckoutScreenWorkflowStarter;
import com.squareup.checkoutflow.selecttender.SelectTenderWorkflow;
import com.squareup.settings.server.Features;
import com.squareup.tenderpayment.sellercashreceived.SoloSellerCashReceivedReactor;
import com.squareup.tenderpayment.sellercashreceived.SoloSellerCashReceivedRenderer;
import com.squareup.tenderpayment.separatetender.SeparateTenderReactor;
import com.squareup.tenderpayment.separatetender.SeparateTenderRenderer;

import dagger.internal.Factory;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class TenderPaymentState_Factory_Factory implements Factory<TenderPaymentState.Factory> {
  private final Provider<SelectMethodScreenWorkflow.Starter> selectMethodWorkflowStarterProvider;

  private final Provider<BuyerCheckoutScreenWorkflowStarter> buyerCheckoutWorkflowStarterProvider;

  private final Provider<PayOtherStarter> payOtherStarterProvider;

  /**
   * The fields named as launchers hold reactor types. sellerQuickCashLauncherProvider supplies a
   * SoloSellerCashReceivedReactor, and separateTenderLauncherProvider supplies a
   * SeparateTenderReactor. Each is followed by the provider of its matching renderer.
   */
  private final Provider<SoloSellerCashReceivedReactor> sellerQuickCashLauncherProvider;

  private final Provider<SoloSellerCashReceivedRenderer> sellerQuickCashRendererProvider;

  private final Provider<SeparateTenderReactor> separateTenderLauncherProvider;

  private final Provider<SeparateTenderRenderer> separateTenderRendererProvider;

  private final Provider<SelectTenderWorkflow> selectTenderWorkflowProvider;

  private final Provider<Features> featuresProvider;

  /**
   * Any CoroutineDispatcher binding satisfies this type. Nothing here checks which dispatcher
   * arrives, so that depends entirely on the binding.
   */
  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public TenderPaymentState_Factory_Factory(
      Provider<SelectMethodScreenWorkflow.Starter> selectMethodWorkflowStarterProvider,
      Provider<BuyerCheckoutScreenWorkflowStarter> buyerCheckoutWorkflowStarterProvider,
      Provider<PayOtherStarter> payOtherStarterProvider,
      Provider<SoloSellerCashReceivedReactor> sellerQuickCashLauncherProvider,
      Provider<SoloSellerCashReceivedRenderer> sellerQuickCashRendererProvider,
      Provider<SeparateTenderReactor> separateTenderLauncherProvider,
      Provider<SeparateTenderRenderer> separateTenderRendererProvider,
      Provider<SelectTenderWorkflow> selectTenderWorkflowProvider,
      Provider<Features> featuresProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.selectMethodWorkflowStarterProvider = selectMethodWorkflowStarterProvider;
    this.buyerCheckoutWorkflowStarterProvider = buyerCheckoutWorkflowStarterProvider;
    this.payOtherStarterProvider = payOtherStarterProvider;
    this.sellerQuickCashLauncherProvider = sellerQuickCashLauncherProvider;
    this.sellerQuickCashRendererProvider = sellerQuickCashRendererProvider;
    this.separateTenderLauncherProvider = separateTenderLauncherProvider;
    this.separateTenderRendererProvider = separateTenderRendererProvider;
    this.selectTenderWorkflowProvider = selectTenderWorkflowProvider;
    this.featuresProvider = featuresProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public TenderPaymentState.Factory get() {
    // Each call resolves all ten providers and yields a new TenderPaymentState.Factory. The
    // dependencies inside it may still be shared if their providers return the same instances.
    return newInstance(selectMethodWorkflowStarterProvider.get(), buyerCheckoutWorkflowStarterProvider.get(), payOtherStarterProvider.get(), sellerQuickCashLauncherProvider.get(), sellerQuickCashRendererProvider.get(), separateTenderLauncherProvider.get(), separateTenderRendererProvider.get(), selectTenderWorkflowProvider.get(), featuresProvider.get(), mainDispatcherProvider.get());
  }

  public static TenderPaymentState_Factory_Factory create(
      Provider<SelectMethodScreenWorkflow.Starter> selectMethodWorkflowStarterProvider,
      Provider<BuyerCheckoutScreenWorkflowStarter> buyerCheckoutWorkflowStarterProvider,
      Provider<PayOtherStarter> payOtherStarterProvider,
      Provider<SoloSellerCashReceivedReactor> sellerQuickCashLauncherProvider,
      Provider<SoloSellerCashReceivedRenderer> sellerQuickCashRendererProvider,
      Provider<SeparateTenderReactor> separateTenderLauncherProvider,
      Provider<SeparateTenderRenderer> separateTenderRendererProvider,
      Provider<SelectTenderWorkflow> selectTenderWorkflowProvider,
      Provider<Features> featuresProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new TenderPaymentState_Factory_Factory(selectMethodWorkflowStarterProvider, buyerCheckoutWorkflowStarterProvider, payOtherStarterProvider, sellerQuickCashLauncherProvider, sellerQuickCashRendererProvider, separateTenderLauncherProvider, separateTenderRendererProvider, selectTenderWorkflowProvider, featuresProvider, mainDispatcherProvider);
  }

  /**
   * The reactor and renderer arguments come in pairs, cash received first and separate tender
   * second, matching the constructor order. Callers holding resolved values can use this without
   * providers.
   */
  public static TenderPaymentState.Factory newInstance(
      SelectMethodScreenWorkflow.Starter selectMethodWorkflowStarter,
      BuyerCheckoutScreenWorkflowStarter buyerCheckoutWorkflowStarter,
      PayOtherStarter payOtherStarter,
      SoloSellerCashReceivedReactor sellerQuickCashLauncher,
      SoloSellerCashReceivedRenderer sellerQuickCashRenderer,
      SeparateTenderReactor separateTenderLauncher,
      SeparateTenderRenderer separateTenderRenderer,
      SelectTenderWorkflow selectTenderWorkflow, Features features,
      CoroutineDispatcher mainDispatcher) {
    return new TenderPaymentState.Factory(selectMethodWorkflowStarter, buyerCheckoutWorkflowStarter, payOtherStarter, sellerQuickCashLauncher, sellerQuickCashRenderer, separateTenderLauncher, separateTenderRenderer, selectTenderWorkflow, features, mainDispatcher);
  }
}
