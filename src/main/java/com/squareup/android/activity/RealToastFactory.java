/*
 * Shows toasts on whichever Activity the ForegroundActivityProvider reports as being in the
 * foreground. Each method looks the activity up again on every call. When no activity is in the
 * foreground, the showText methods silently do nothing and makeToast returns null.
 */
package com.squareup.android.activity;

import android.app.Activity;
import android.widget.Toast;

import com.squareup.util.ForegroundActivityProvider;
import com.squareup.util.ToastFactory;

import javax.inject.Inject;

class RealToastFactory implements ToastFactory {
  private final ForegroundActivityProvider activityProvider;

  @Inject RealToastFactory(ForegroundActivityProvider activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override public Toast makeToast() {
    Activity activity = activityProvider.getForegroundActivity();
    // With no foreground activity there is nothing to attach the toast to, so callers of makeToast
    // must handle a null Toast.
    if (activity == null) {
      return null;
    }
    return new Toast(activity);
  }

  @Override public void showText(CharSequence text, int duration) {
    Activity activity = activityProvider.getForegroundActivity();
    if (activity == null) {
      return;
    }
    Toast.makeText(activity, text, duration).show();
  }

  @Override public void showText(int resId, int duration) {
    Activity activity = activityProvider.getForegroundActivity();
    if (activity == null) {
      return;
    }
    Toast.makeText(activity, resId, duration).show();
  }
}
