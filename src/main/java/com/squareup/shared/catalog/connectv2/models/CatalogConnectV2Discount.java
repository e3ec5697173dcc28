/*
 * Wraps a catalog object as a discount, refusing construction when its discount data is missing so
 * later reads can assume it is set.
 */
package com.squareup.shared.catalog.connectv2.models;

import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObject;
import com.squareup.shared.catalog.utils.PreconditionUtils;

public final class CatalogConnectV2Discount extends CatalogConnectV2Object {

  public CatalogConnectV2Discount(CatalogObject backingObject) {
    super(backingObject);
    PreconditionUtils.nonNull(backingObject.discount_data, "Discount data");
  }
}
