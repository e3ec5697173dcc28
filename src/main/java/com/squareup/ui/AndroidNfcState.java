package com.squareup.ui;

import android.app.Activity;
import android.nfc.NfcAdapter;

import javax.inject.Inject;

import shadow.mortar.Presenter;
import shadow.mortar.bundler.BundleService;

/**
 * Whether the phone's own NFC is on, read through the activity the main activity hands it while
 * it is shown.
 */
public class AndroidNfcState extends Presenter<Activity> {

  @Inject public AndroidNfcState() {
  }

  @Override protected BundleService extractBundleService(Activity activity) {
    return BundleService.getBundleService(activity);
  }

  /** Without an activity, or on a phone without NFC, it is off. */
  public boolean isEnabled() {
    if (!hasView()) return false;
    NfcAdapter adapter = NfcAdapter.getDefaultAdapter(getView());
    return adapter != null && adapter.isEnabled();
  }
}
