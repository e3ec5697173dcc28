package com.squareup.util;

import android.app.Activity;

import javax.inject.Inject;

import shadow.timber.log.Timber;

/** Opens pages from the main activity while it is there, in the embedded or an outside browser. */
public class PosBrowserLauncher implements BrowserLauncher {
  private Activity activity;

  @Inject public PosBrowserLauncher() {
  }

  @Override public void launchBrowser(String url) {
    if (activity == null) {
      Timber.w("No activity to open %s from", url);
      return;
    }
    RegisterIntents.internalLaunchBrowser(activity, url);
  }

  @Override public void takeActivity(Activity activity) {
    this.activity = activity;
  }

  /** Only the activity that was taken is dropped, so a newer one's arrival is not undone. */
  @Override public void dropActivity(Activity activity) {
    if (this.activity == activity) this.activity = null;
  }
}
