/*
 * Dagger module that binds each checkout flow interface to its Real or Default implementation and
 * includes SelectTenderModule's bindings, so injecting CheckoutWorkflow,
 * CheckoutflowConfigFactory, PaymentProcessingEventSink or TenderPaymentScreenWorkflowStarter
 * yields the matching concrete class.
 */
package com.squareup.checkoutflow

import com.squareup.checkoutflow.selecttender.SelectTenderModule
import com.squareup.tenderpayment.RealTenderPaymentWorkflowStarter
import com.squareup.tenderpayment.TenderPaymentScreenWorkflowStarter
import dagger.Binds
import dagger.Module

@Module(includes = [SelectTenderModule::class])
abstract class CheckoutflowModule {
  @Binds
  abstract fun provideCheckoutflowWorkflowStarter(
      workflow: RealCheckoutWorkflow
  ): CheckoutWorkflow

  @Binds
  abstract fun provideCheckoutflowConfigFactory(
      sink: DefaultCheckoutflowConfigFactory
  ): CheckoutflowConfigFactory

  @Binds
  abstract fun providePaymentProcessingEventSink(
    eventSink: RealPaymentProcessingEventSink
  ): PaymentProcessingEventSink

  @Binds
  abstract fun provideTenderPaymentScreenWorkflowStarter(
    starter: RealTenderPaymentWorkflowStarter
  ): TenderPaymentScreenWorkflowStarter
}
