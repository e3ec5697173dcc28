package com.squareup.ui.buyer.emv.pinpad;

import android.os.Bundle;
import shadow.mortar.ViewPresenter;

/**
 * Presenter of the line above a PIN pad: the message the buyer reads (enter the PIN, or that the
 * last one was wrong) and one star for each digit typed. The {@link PinPresenter} of the same pad
 * drives it.
 */
public class StarGroupMessagePresenter extends ViewPresenter<StarGroupMessageView> {
  private CharSequence message;
  private int starCount;

  public void setMessage(CharSequence message) {
    this.message = message;
    if (hasView()) getView().setMessage(message);
  }

  public void setStarCount(int starCount) {
    this.starCount = starCount;
    if (hasView()) getView().setStarCount(starCount);
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    getView().setMessage(message);
    getView().setStarCount(starCount);
  }
}
