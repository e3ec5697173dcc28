package com.squareup.ui;

import android.app.Activity;

import javax.inject.Inject;

import shadow.mortar.Presenter;
import shadow.mortar.bundler.BundleService;

/**
 * Holds the main activity whose window shows the status bar, from its create to its destroy, for
 * the status bar's presenters.
 */
public class StatusBarHelper extends Presenter<Activity> {
  @Inject public StatusBarHelper() {
  }

  @Override protected BundleService extractBundleService(Activity activity) {
    return BundleService.getBundleService(activity);
  }
}
