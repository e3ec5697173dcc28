/*
 * Wraps a catalog object as a category; construction fails when the object has no category data,
 * so callers can rely on it being present.
 */
package com.squareup.shared.catalog.connectv2.models;

import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObject;
import com.squareup.shared.catalog.utils.PreconditionUtils;

/** An immutable category object. */
public final class CatalogConnectV2Category extends CatalogConnectV2Object {
  public CatalogConnectV2Category(CatalogObject backingObject) {
    super(backingObject);
    PreconditionUtils.nonNull(backingObject.category_data, "Category data");
  }
}
