/*
 * Wraps a catalog proto as a tax, passing tax_data to PreconditionUtils.nonNull on construction;
 * it adds no accessors.
 */
package com.squareup.shared.catalog.connectv2.models;

import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObject;
import com.squareup.shared.catalog.utils.PreconditionUtils;

public final class CatalogConnectV2Tax extends CatalogConnectV2Object {
  public CatalogConnectV2Tax(CatalogObject backingObject) {
    super(backingObject);
    PreconditionUtils.nonNull(backingObject.tax_data, "Tax data");
  }
}
