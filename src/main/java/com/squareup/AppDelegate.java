/*
 * Contract for the application-wide delegate: logging, login state, the logged-in scope and
 * components, and the process start uptime. Its Locator fetches the delegate as a system service
 * from the app context, keyed by the interface's fully qualified class name.
 */
package com.squareup;

import com.squareup.log.OhSnapLogger;

import shadow.com.squareup.mortar.AppContextWrapper;
import shadow.mortar.MortarScope;

public interface AppDelegate {

  OhSnapLogger getOhSnapLogger();

  boolean isLoggedIn();

  MortarScope getLoggedInMortarScope();

  long getProcessStartupUptime();

  <T> T getLoggedInComponent(Class<T> componentType);

  class Locator {
    static boolean isAppDelegateService(String name) {
      return AppDelegate.class.getName().equals(name);
    }

    public static <T extends AppDelegate> T getAppDelegate() {
      //noinspection ResourceType
      return (T) AppContextWrapper.appContext().getSystemService(AppDelegate.class.getName());
    }
  }
}
