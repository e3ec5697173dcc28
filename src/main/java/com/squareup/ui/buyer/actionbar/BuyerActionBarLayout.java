/*
 * Base vertical layout for buyer screens that hold a BuyerActionBar. It finds the bar by id once
 * inflation finishes, forwards each BuyerActionBarHost call to it, and places itself in the
 * BUYER_RIGHT spot.
 */
package com.squareup.ui.buyer.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.squareup.container.spot.Spot;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.buyer.BuyerSpots;
import com.squareup.util.Views;

public abstract class BuyerActionBarLayout extends LinearLayout implements BuyerActionBarHost {
  protected BuyerActionBar buyerActionBar;

  public BuyerActionBarLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Every forwarding method below uses this field, so they rely on this lookup having run and
    // found the bar.
    buyerActionBar = Views.maybeFindById(this, R.id.buyer_action_bar);
  }

  @Override public Spot getSpot(Context context) {
    return BuyerSpots.BUYER_RIGHT;
  }

  @Override public void setTotal(CharSequence total) {
    buyerActionBar.setTotal(total);
  }

  @Override public void setSubtitle(CharSequence subtitle) {
    buyerActionBar.setSubtitle(subtitle);
  }

  @Override public void setCallToAction(CharSequence callToAction) {
    buyerActionBar.setCallToAction(callToAction);
  }

  /**
   * The String goes to the bar's CharSequence setter, which also enlarges order numbers on
   * tablets.
   */
  @Override public void setTicketName(String ticketName) {
    buyerActionBar.setTicketName(ticketName);
  }

  @Override public void setOnUpClicked(DebouncedOnClickListener listener) {
    buyerActionBar.setOnUpGlyphClicked(listener);
  }

  @Override public void hideUpButton() {
    buyerActionBar.hideUpButton();
  }

  @Override public void showUpAsBack() {
    buyerActionBar.showBackArrow();
  }
}
