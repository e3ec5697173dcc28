package com.squareup.ui.activity.billhistory;

import android.view.View;

import com.squareup.caller.FailurePopup;

/**
 * Checks the balance of a gift card sold on a bill, from its row in the bill's detail; a failed
 * check shows in the failure popup the bill's view lends while it is shown.
 */
public interface GiftCardCheckBalanceStarter {
  void requestGiftCardBalance(View view, String giftCardServerToken);

  void takeView(FailurePopup failurePopup);

  void dropView(FailurePopup failurePopup);
}
