package com.squareup.accessibility.pin.impl;

/**
 * The accessible PIN tutorial's pages. The tutorial runs as a workflow
 * ({@link RealAccessiblePinTutorialWorkflow}, its step and done coordinators), so what stays here
 * is the {@link Component} the scopes that can show it (the EMV payment, the refund) extend.
 */
public final class AccessiblePinTutorialViewPager {
  private AccessiblePinTutorialViewPager() {
  }

  /** Extended by the components of the scopes the tutorial is shown in. */
  public interface Component {
  }
}
