package com.squareup.ui.crm.flow;

import com.squareup.ui.main.RegisterTreeKey;

/**
 * Base of the screens shown inside a {@link CrmScope}. Subclasses write {@link #crmPath} to their
 * parcel and read it back in their creators.
 */
public abstract class InCrmScope extends RegisterTreeKey {
  protected final RegisterTreeKey crmPath;

  protected InCrmScope(RegisterTreeKey crmPath) {
    this.crmPath = crmPath;
  }

  @Override public final RegisterTreeKey getParentKey() {
    return crmPath;
  }
}
