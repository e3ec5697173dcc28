/*
 * Catalog void reason view over a VoidReason message, with a name and an ordinal that fall back to
 * defaults, plus a factory that builds one under a given id.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.VoidReason;
import com.squareup.api.sync.ObjectWrapper;

import shadow.com.squareup.wire.Wire;

public final class CatalogVoidReason extends CatalogObject<VoidReason> {
  public static CatalogVoidReason createForTest(String id, String name, int ordinal) {
    // The reason's id is copied from the wrapper created with the given id, so both match.
    ObjectWrapper.Builder wrapper = CatalogObjectType.VOID_REASON.createWrapper(id);
    VoidReason reason = new VoidReason.Builder()
        .id(wrapper.object_id.id)
        .name(name)
        .ordinal(ordinal)
        .build();
    wrapper.void_reason(reason);
    return new CatalogVoidReason(wrapper.build());
  }

  public CatalogVoidReason(ObjectWrapper objectWrapper) {
    super(objectWrapper);
  }

  public String getName() {
    return Wire.get(object().name, "");
  }

  public int getOrdinal() {
    return Wire.get(object().ordinal, VoidReason.DEFAULT_ORDINAL);
  }
}
