package com.squareup.util;

import android.app.Activity;

/** Opens a web page in a browser from the activity that is showing. */
public interface BrowserLauncher {
  void launchBrowser(String url);

  /** The activity to launch from, until it is dropped. */
  void takeActivity(Activity activity);

  void dropActivity(Activity activity);
}
