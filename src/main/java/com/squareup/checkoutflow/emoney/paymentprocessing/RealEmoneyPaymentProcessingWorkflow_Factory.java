/*
 * Assembles RealEmoneyPaymentProcessingWorkflow objects for Dagger from nine providers. create()
 * or the constructor captures the providers without resolving any of them. get() then resolves
 * each one in turn and passes the nine values, in a fixed order, to newInstance, which calls the
 * workflow's constructor.
 */
package com.squareup.checkoutflow.emoney.paymentprocessing;

import com.squareup.cardreader.dipper.ReaderIssueScreenRequestSink;
import com.squareup.checkoutflow.datamodels.payment.DanglingAuth;
import com.squareup.checkoutflow.emoney.EmoneyIconFactory;
import com.squareup.checkoutflow.emoney.miryo.EmoneyMiryoWorkflow;
import com.squareup.receiving.FailureMessageFactory;
import com.squareup.tmn.EmoneyAnalyticsLogger;
import com.squareup.tmn.TmnObservablesHelper;
import com.squareup.tmn.TmnStarterWorkflow;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealEmoneyPaymentProcessingWorkflow_Factory implements Factory<RealEmoneyPaymentProcessingWorkflow> {
  private final Provider<TmnStarterWorkflow> starterWorkflowProvider;

  /**
   * The miryo workflow is requested as the EmoneyMiryoWorkflow type, not RealEmoneyMiryoWorkflow,
   * so this factory passes on whichever implementation is bound to that type.
   */
  private final Provider<EmoneyMiryoWorkflow> miryoWorkflowProvider;

  private final Provider<TmnObservablesHelper> observablesHelperProvider;

  private final Provider<FailureMessageFactory> failureMessageFactoryProvider;

  private final Provider<EmoneyAddTenderProcessor> addTenderProcessorProvider;

  private final Provider<EmoneyAnalyticsLogger> analyticsLoggerProvider;

  private final Provider<ReaderIssueScreenRequestSink> readerIssueSinkProvider;

  private final Provider<DanglingAuth> danglingAuthProvider;

  private final Provider<EmoneyIconFactory> iconFactoryProvider;

  /**
   * Fields are assigned one to one and no provider is called here, so building this factory does
   * not create any of the dependency objects.
   */
  public RealEmoneyPaymentProcessingWorkflow_Factory(
      Provider<TmnStarterWorkflow> starterWorkflowProvider,
      Provider<EmoneyMiryoWorkflow> miryoWorkflowProvider,
      Provider<TmnObservablesHelper> observablesHelperProvider,
      Provider<FailureMessageFactory> failureMessageFactoryProvider,
      Provider<EmoneyAddTenderProcessor> addTenderProcessorProvider,
      Provider<EmoneyAnalyticsLogger> analyticsLoggerProvider,
      Provider<ReaderIssueScreenRequestSink> readerIssueSinkProvider,
      Provider<DanglingAuth> danglingAuthProvider, Provider<EmoneyIconFactory> iconFactoryProvider) {
    this.starterWorkflowProvider = starterWorkflowProvider;
    this.miryoWorkflowProvider = miryoWorkflowProvider;
    this.observablesHelperProvider = observablesHelperProvider;
    this.failureMessageFactoryProvider = failureMessageFactoryProvider;
    this.addTenderProcessorProvider = addTenderProcessorProvider;
    this.analyticsLoggerProvider = analyticsLoggerProvider;
    this.readerIssueSinkProvider = readerIssueSinkProvider;
    this.danglingAuthProvider = danglingAuthProvider;
    this.iconFactoryProvider = iconFactoryProvider;
  }

  /**
   * Returns a new workflow on every call. The providers are resolved left to right, in the same
   * order as the constructor parameters. Each call resolves all nine again, so objects are shared
   * between workflows only when the providers themselves reuse them.
   */
  @Override
  public RealEmoneyPaymentProcessingWorkflow get() {
    return newInstance(starterWorkflowProvider.get(), miryoWorkflowProvider.get(), observablesHelperProvider.get(), failureMessageFactoryProvider.get(), addTenderProcessorProvider.get(), analyticsLoggerProvider.get(), readerIssueSinkProvider.get(), danglingAuthProvider.get(), iconFactoryProvider.get());
  }

  /**
   * Static entry point that wraps the providers without resolving them and forwards them to the
   * constructor.
   */
  public static RealEmoneyPaymentProcessingWorkflow_Factory create(
      Provider<TmnStarterWorkflow> starterWorkflowProvider,
      Provider<EmoneyMiryoWorkflow> miryoWorkflowProvider,
      Provider<TmnObservablesHelper> observablesHelperProvider,
      Provider<FailureMessageFactory> failureMessageFactoryProvider,
      Provider<EmoneyAddTenderProcessor> addTenderProcessorProvider,
      Provider<EmoneyAnalyticsLogger> analyticsLoggerProvider,
      Provider<ReaderIssueScreenRequestSink> readerIssueSinkProvider,
      Provider<DanglingAuth> danglingAuthProvider, Provider<EmoneyIconFactory> iconFactoryProvider) {
    return new RealEmoneyPaymentProcessingWorkflow_Factory(starterWorkflowProvider, miryoWorkflowProvider, observablesHelperProvider, failureMessageFactoryProvider, addTenderProcessorProvider, analyticsLoggerProvider, readerIssueSinkProvider, danglingAuthProvider, iconFactoryProvider);
  }

  /**
   * Values are handed to the workflow constructor by position in the order shown. Any change to
   * that constructor's parameters must be mirrored here, in get(), in create() and in this
   * factory's constructor.
   */
  public static RealEmoneyPaymentProcessingWorkflow newInstance(
      TmnStarterWorkflow starterWorkflow, EmoneyMiryoWorkflow miryoWorkflow,
      TmnObservablesHelper observablesHelper, FailureMessageFactory failureMessageFactory,
      EmoneyAddTenderProcessor addTenderProcessor, EmoneyAnalyticsLogger analyticsLogger,
      ReaderIssueScreenRequestSink readerIssueSink, DanglingAuth danglingAuth,
      EmoneyIconFactory iconFactory) {
    return new RealEmoneyPaymentProcessingWorkflow(starterWorkflow, miryoWorkflow, observablesHelper, failureMessageFactory, addTenderProcessor, analyticsLogger, readerIssueSink, danglingAuth, iconFactory);
  }
}
