/*
 * Wraps a catalog object as a modifier list and rejects, at construction, any object that lacks
 * modifier list data.
 */
package com.squareup.shared.catalog.connectv2.models;

import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObject;
import com.squareup.shared.catalog.utils.PreconditionUtils;

public final class CatalogConnectV2ModifierList extends CatalogConnectV2Object {
  public CatalogConnectV2ModifierList(CatalogObject backingObject) {
    super(backingObject);
    PreconditionUtils.nonNull(backingObject.modifier_list_data, "Modifier list data");
  }
}
