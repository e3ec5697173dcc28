/*
 * Dagger factory for RealPaymentCompletionMonitor. It has no holder class: create() returns a new
 * factory on each call, and each get() returns a new monitor.
 */
package com.squareup.ui.main;

import dagger.internal.Factory;

public final class RealPaymentCompletionMonitor_Factory implements Factory<RealPaymentCompletionMonitor> {
  public RealPaymentCompletionMonitor_Factory() {
  }

  @Override
  public RealPaymentCompletionMonitor get() {
    return newInstance();
  }

  public static RealPaymentCompletionMonitor_Factory create() {
    return new RealPaymentCompletionMonitor_Factory();
  }

  public static RealPaymentCompletionMonitor newInstance() {
    return new RealPaymentCompletionMonitor();
  }
}
