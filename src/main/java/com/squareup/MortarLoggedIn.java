/*
 * Static shortcuts that fetch the logged-in Mortar scope and components through the app delegate
 * found by AppDelegate.Locator.
 */
package com.squareup;

import shadow.mortar.MortarScope;

public class MortarLoggedIn {
  public static MortarScope getLoggedInScope() {
    return AppDelegate.Locator.getAppDelegate().getLoggedInMortarScope();
  }

  public static <T> T getLoggedInComponent(Class<T> cls) {
    return AppDelegate.Locator.getAppDelegate().getLoggedInComponent(cls);
  }
}
