package com.squareup.shared.catalog;

import com.squareup.shared.catalog.models.CatalogObject;

/** An object found through a join object (a membership), which may be missing. */
public final class Related<T extends CatalogObject<?>, J extends CatalogObject<?>> {
  public final T object;
  public final boolean hasJoin;
  public final J join;

  public Related(T object, boolean hasJoin, J join) {
    this.object = object;
    this.hasJoin = hasJoin;
    this.join = join;
  }
}
