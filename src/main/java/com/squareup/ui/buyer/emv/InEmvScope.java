package com.squareup.ui.buyer.emv;

import com.squareup.ui.main.RegisterTreeKey;

/**
 * Base of the screens shown inside an {@link EmvScope}, below the buyer scope. Subclasses write
 * {@link #emvPath} to their parcel and read it back in their creators.
 */
public abstract class InEmvScope extends RegisterTreeKey {
  public final EmvScope emvPath;

  protected InEmvScope(EmvScope emvPath) {
    this.emvPath = emvPath;
  }

  @Override public final EmvScope getParentKey() {
    return emvPath;
  }
}
