package com.squareup.ui.activity.billhistory;

import android.view.View;

import com.squareup.caller.FailurePopup;
import com.squareup.protos.client.giftcards.GetGiftCardByServerTokenRequest;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.ui.activity.GiftCardByTokenCallPresenter;

import javax.inject.Inject;

/**
 * Checks the balance of a gift card sold on a bill, from its row in the bill's detail; a failed
 * check shows in the failure popup the bill's view lends while it is shown.
 */
public class GiftCardCheckBalanceStarter {
  private final AccountStatusSettings settings;
  private final GiftCardByTokenCallPresenter giftCardByTokenCallPresenter;

  @Inject public GiftCardCheckBalanceStarter(AccountStatusSettings settings,
      GiftCardByTokenCallPresenter giftCardByTokenCallPresenter) {
    this.settings = settings;
    this.giftCardByTokenCallPresenter = giftCardByTokenCallPresenter;
  }

  /** A merchant who can't take gift cards gets no balance check. */
  public void requestGiftCardBalance(View view, String giftCardServerToken) {
    if (!settings.getGiftCardSettings().canUseGiftCards()) return;
    giftCardByTokenCallPresenter.fetch(new GetGiftCardByServerTokenRequest.Builder()
        .gift_card_server_token(giftCardServerToken)
        .build());
  }

  public void takeView(FailurePopup failurePopup) {
    giftCardByTokenCallPresenter.takeView(failurePopup);
  }

  public void dropView(FailurePopup failurePopup) {
    giftCardByTokenCallPresenter.dropView(failurePopup);
  }
}
