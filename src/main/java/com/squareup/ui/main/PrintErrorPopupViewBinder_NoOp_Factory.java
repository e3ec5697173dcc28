/*
 * Supplies PrintErrorPopupViewBinder.NoOp objects, which need no dependencies. create returns one
 * shared factory because the factory holds no state, and each get() delegates to newInstance for a
 * new NoOp.
 */
package com.squareup.ui.main;

import dagger.internal.Factory;

public final class PrintErrorPopupViewBinder_NoOp_Factory implements Factory<PrintErrorPopupViewBinder.NoOp> {
  private static final PrintErrorPopupViewBinder_NoOp_Factory INSTANCE = new PrintErrorPopupViewBinder_NoOp_Factory();

  @Override
  public PrintErrorPopupViewBinder.NoOp get() {
    return newInstance();
  }

  public static PrintErrorPopupViewBinder_NoOp_Factory create() {
    return INSTANCE;
  }

  public static PrintErrorPopupViewBinder.NoOp newInstance() {
    return new PrintErrorPopupViewBinder.NoOp();
  }
}
