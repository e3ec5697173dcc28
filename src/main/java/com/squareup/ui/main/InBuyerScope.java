package com.squareup.ui.main;

import com.squareup.ui.buyer.BuyerScope;

/**
 * Base of the screens shown inside a {@link BuyerScope}. Subclasses write {@link #buyerPath} to
 * their parcel and read it back in their creators.
 */
public abstract class InBuyerScope extends RegisterTreeKey {
  public final BuyerScope buyerPath;

  protected InBuyerScope(BuyerScope buyerPath) {
    this.buyerPath = buyerPath;
  }

  @Override public final BuyerScope getParentKey() {
    return buyerPath;
  }
}
