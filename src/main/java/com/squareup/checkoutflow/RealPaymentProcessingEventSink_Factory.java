/*
 * Dagger factory for RealPaymentProcessingEventSink, which needs no dependencies. Each get() call
 * builds a new sink rather than reusing an earlier one.
 */
package com.squareup.checkoutflow;

import dagger.internal.Factory;

public final class RealPaymentProcessingEventSink_Factory implements Factory<RealPaymentProcessingEventSink> {
  public RealPaymentProcessingEventSink_Factory() {
  }

  @Override
  public RealPaymentProcessingEventSink get() {
    return newInstance();
  }

  public static RealPaymentProcessingEventSink_Factory create() {
    return new RealPaymentProcessingEventSink_Factory();
  }

  public static RealPaymentProcessingEventSink newInstance() {
    return new RealPaymentProcessingEventSink();
  }
}
