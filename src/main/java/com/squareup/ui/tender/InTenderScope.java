/*
 * Base key for screens nested under TenderScope.INSTANCE. Subclasses cannot change the parent.
 */
package com.squareup.ui.tender;

import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.ui.seller.EnablesCardSwipes;

public abstract class InTenderScope extends RegisterTreeKey implements EnablesCardSwipes {

  @Override public final Object getParentKey() {
    return TenderScope.INSTANCE;
  }
}
