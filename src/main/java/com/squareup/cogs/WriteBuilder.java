/*
 * A catalog task built in steps: update and delete append to two lists and return this for
 * chaining. perform passes both lists to Catalog.Local.write in one call and returns null, since
 * the task has no result.
 */
package com.squareup.cogs;

import com.squareup.shared.catalog.Catalog;
import com.squareup.shared.catalog.CatalogTask;
import com.squareup.shared.catalog.models.CatalogObject;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Collects the objects to write and delete; performed as one write to the local catalog. */
public final class WriteBuilder implements CatalogTask<Void> {
  private final List<CatalogObject<?>> updates = new ArrayList<>();
  private final List<CatalogObject<?>> deletes = new ArrayList<>();

  /**
   * Appends without deduplication, so an object added twice is passed twice, and each later
   * perform writes everything accumulated so far.
   */
  public WriteBuilder update(Collection<? extends CatalogObject<?>> objects) {
    updates.addAll(objects);
    return this;
  }

  public WriteBuilder delete(Collection<? extends CatalogObject<?>> objects) {
    deletes.addAll(objects);
    return this;
  }

  @Override public Void perform(Catalog.Local local) {
    local.write(updates, deletes);
    return null;
  }
}
