package com.squareup.payment.offline;

import android.view.View;

import com.squareup.caller.ProgressPopup;

import javax.inject.Inject;

import shadow.com.squareup.mortar.PopupPresenter;
import shadow.mortar.Presenter;
import shadow.mortar.bundler.BundleService;

/**
 * Taken by the main activity's root view while it shows; {@link #showsProgress} holds the
 * store-and-forward progress popup shown while stored payments are being queued.
 */
public class EnqueueStoredPaymentRunner extends Presenter<View> {
  public final PopupPresenter<ProgressPopup.Progress, Void> showsProgress =
      new PopupPresenter<ProgressPopup.Progress, Void>() {
        @Override protected void onPopupResult(Void result) {
        }
      };

  @Inject public EnqueueStoredPaymentRunner() {
  }

  @Override protected BundleService extractBundleService(View view) {
    return BundleService.getBundleService(view.getContext());
  }
}
