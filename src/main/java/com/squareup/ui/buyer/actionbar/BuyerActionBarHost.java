package com.squareup.ui.buyer.actionbar;

import com.squareup.container.spot.HasSpot;
import com.squareup.debounce.DebouncedOnClickListener;

import shadow.com.squareup.workflow.ui.HandlesBack;

/**
 * A buyer screen's view that carries a {@link BuyerActionBar} and passes these calls on to it.
 */
public interface BuyerActionBarHost extends HasSpot, HandlesBack {
  void setTotal(CharSequence total);

  void setSubtitle(CharSequence subtitle);

  void setCallToAction(CharSequence callToAction);

  void setTicketName(String ticketName);

  void setOnUpClicked(DebouncedOnClickListener listener);

  void hideUpButton();

  void showUpAsBack();
}
