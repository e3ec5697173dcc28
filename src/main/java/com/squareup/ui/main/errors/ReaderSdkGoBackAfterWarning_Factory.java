/*
 * Builds ReaderSdkGoBackAfterWarning from eight providers. Seven are read when get() runs. The
 * Flow provider is instead wrapped by DoubleCheck.lazy, so Flow is looked up only on first use and
 * the same Flow is then reused by that handler. create and newInstance mirror the constructor and
 * the handler's constructor, in the same argument order.
 */
package com.squareup.ui.main.errors;

import com.squareup.api.ApiAddCardOnFileController;
import com.squareup.api.ApiReaderSettingsController;
import com.squareup.api.ApiTransactionState;
import com.squareup.checkoutflow.PaymentProcessingEventSink;
import com.squareup.payment.Transaction;
import com.squareup.ui.main.ReaderStatusMonitor;
import com.squareup.ui.tender.TenderStarter;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class ReaderSdkGoBackAfterWarning_Factory
    implements Factory<ReaderSdkGoBackAfterWarning> {
  /**
   * Each provider field matches one handler constructor parameter, in the same position.
   */
  private final Provider<ApiAddCardOnFileController> apiAddCardOnFileControllerProvider;

  private final Provider<ApiTransactionState> apiTransactionStateProvider;

  private final Provider<Transaction> transactionProvider;

  private final Provider<TenderStarter> tenderStarterProvider;

  private final Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider;

  private final Provider<ReaderStatusMonitor> readerStatusMonitorProvider;

  /**
   * Kept as a plain Provider. The Lazy is made from it inside get(), so each handler built gets
   * its own lazy holder.
   */
  private final Provider<Flow> flowProvider;

  private final Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider;

  /**
   * Only stores the providers; none is read here.
   */
  public ReaderSdkGoBackAfterWarning_Factory(
      Provider<ApiAddCardOnFileController> apiAddCardOnFileControllerProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<Transaction> transactionProvider, Provider<TenderStarter> tenderStarterProvider,
      Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider,
      Provider<ReaderStatusMonitor> readerStatusMonitorProvider, Provider<Flow> flowProvider,
      Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider) {
    this.apiAddCardOnFileControllerProvider = apiAddCardOnFileControllerProvider;
    this.apiTransactionStateProvider = apiTransactionStateProvider;
    this.transactionProvider = transactionProvider;
    this.tenderStarterProvider = tenderStarterProvider;
    this.apiReaderSettingsControllerProvider = apiReaderSettingsControllerProvider;
    this.readerStatusMonitorProvider = readerStatusMonitorProvider;
    this.flowProvider = flowProvider;
    this.paymentProcessingEventSinkProvider = paymentProcessingEventSinkProvider;
  }

  @Override
  public ReaderSdkGoBackAfterWarning get() {
    // Reads providers left to right. DoubleCheck.lazy reads nothing yet, so a Flow that cannot be
    // supplied at build time does not stop the handler from being made.
    return newInstance(apiAddCardOnFileControllerProvider.get(), apiTransactionStateProvider.get(),
        transactionProvider.get(), tenderStarterProvider.get(),
        apiReaderSettingsControllerProvider.get(), readerStatusMonitorProvider.get(),
        DoubleCheck.lazy(flowProvider), paymentProcessingEventSinkProvider.get());
  }

  /**
   * Equivalent to the constructor, with the same eight providers in the same order.
   */
  public static ReaderSdkGoBackAfterWarning_Factory create(
      Provider<ApiAddCardOnFileController> apiAddCardOnFileControllerProvider,
      Provider<ApiTransactionState> apiTransactionStateProvider,
      Provider<Transaction> transactionProvider, Provider<TenderStarter> tenderStarterProvider,
      Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider,
      Provider<ReaderStatusMonitor> readerStatusMonitorProvider, Provider<Flow> flowProvider,
      Provider<PaymentProcessingEventSink> paymentProcessingEventSinkProvider) {
    return new ReaderSdkGoBackAfterWarning_Factory(apiAddCardOnFileControllerProvider,
        apiTransactionStateProvider, transactionProvider, tenderStarterProvider,
        apiReaderSettingsControllerProvider, readerStatusMonitorProvider, flowProvider,
        paymentProcessingEventSinkProvider);
  }

  /**
   * Expects Flow already wrapped as a Lazy, matching the handler constructor. A caller holding a
   * plain Flow must wrap it first.
   */
  public static ReaderSdkGoBackAfterWarning newInstance(
      ApiAddCardOnFileController apiAddCardOnFileController,
      ApiTransactionState apiTransactionState, Transaction transaction,
      TenderStarter tenderStarter, ApiReaderSettingsController apiReaderSettingsController,
      ReaderStatusMonitor readerStatusMonitor, Lazy<Flow> flow,
      PaymentProcessingEventSink paymentProcessingEventSink) {
    return new ReaderSdkGoBackAfterWarning(apiAddCardOnFileController, apiTransactionState,
        transaction, tenderStarter, apiReaderSettingsController, readerStatusMonitor, flow,
        paymentProcessingEventSink);
  }
}
