/*
 * Immutable holder that pairs a page membership with the catalog object it shows and an optional
 * price.
 */
package com.squareup.shared.catalog.models;

import com.squareup.protos.common.Money;

public final class Tile {
  public final CatalogItemPageMembership pageMembership;
  public final Money price;
  public final CatalogObject<?> object;

  public Tile(CatalogItemPageMembership pageMembership, CatalogObject<?> object) {
    // The price is null when a tile is built without one.
    this(pageMembership, object, null);
  }

  public Tile(CatalogItemPageMembership pageMembership, CatalogObject<?> object, Money price) {
    this.pageMembership = pageMembership;
    this.object = object;
    this.price = price;
  }
}
