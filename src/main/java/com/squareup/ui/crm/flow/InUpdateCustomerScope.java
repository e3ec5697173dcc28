package com.squareup.ui.crm.flow;

import com.squareup.ui.main.RegisterTreeKey;

/**
 * Base of the screens shown inside an {@link UpdateCustomerScope}. Subclasses write
 * {@link #updateCustomerScope} to their parcel and read it back in their creators.
 */
public abstract class InUpdateCustomerScope extends RegisterTreeKey {
  protected final UpdateCustomerScope updateCustomerScope;

  protected InUpdateCustomerScope(UpdateCustomerScope updateCustomerScope) {
    this.updateCustomerScope = updateCustomerScope;
  }

  @Override public final RegisterTreeKey getParentKey() {
    return updateCustomerScope;
  }
}
