/*
 * Scrolling counterpart of BuyerActionBarLayout, also placed in the BUYER_RIGHT spot. It forwards
 * the same BuyerActionBarHost calls to the BuyerActionBar found after inflation. It can also
 * consume back presses through an optional handler that callers set.
 */
package com.squareup.ui.buyer.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.squareup.container.spot.Spot;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.buyer.BuyerSpots;
import com.squareup.util.Views;

import rx.functions.Action0;

@Deprecated public class BuyerActionBarScrollLayout extends ScrollView implements BuyerActionBarHost {
  protected BuyerActionBar buyerActionBar;
  /**
   * Null means back presses are not handled here.
   */
  private Action0 backPressedHandler = null;

  public BuyerActionBarScrollLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Stretches the scrolled content to at least the viewport height.
    setFillViewport(true);
  }

  public void setBackPressedHandler(Action0 action) {
    backPressedHandler = action;
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Looked up after inflation; the forwarding methods below depend on this field being set.
    buyerActionBar = Views.findById(this, R.id.buyer_action_bar);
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

  /**
   * When a handler is set, runs it and returns true to consume the press; otherwise returns false
   * so the press is handled elsewhere.
   */
  @Override public boolean onBackPressed() {
    if (backPressedHandler != null) {
      backPressedHandler.call();
      return true;
    }

    return false;
  }
}
