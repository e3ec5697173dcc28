package com.squareup.cogs;

import com.squareup.shared.catalog.models.CatalogObject;
import com.squareup.shared.catalog.models.CatalogObjectType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Posted when catalog objects changed, by a sync or a local edit. A sync applied in several
 * batches does not list its objects: {@link #hasMultipleUpdateBatches()} is true, and listeners
 * treat every type as changed.
 */
public final class CatalogUpdateEvent {
  private final Collection<? extends CatalogObject<?>> updated;
  private final Collection<? extends CatalogObject<?>> deleted;
  private final boolean hasMultipleUpdateBatches;
  private final Set<CatalogObjectType> typesInEvent = new HashSet<>();

  public CatalogUpdateEvent(Collection<? extends CatalogObject<?>> updated,
      Collection<? extends CatalogObject<?>> deleted, boolean hasMultipleUpdateBatches) {
    this.hasMultipleUpdateBatches = hasMultipleUpdateBatches;
    this.updated = updated == null || hasMultipleUpdateBatches
        ? Collections.<CatalogObject<?>>emptyList() : updated;
    this.deleted = deleted == null || hasMultipleUpdateBatches
        ? Collections.<CatalogObject<?>>emptyList() : deleted;
    for (CatalogObject<?> object : this.updated) {
      typesInEvent.add(object.getType());
    }
    for (CatalogObject<?> object : this.deleted) {
      typesInEvent.add(object.getType());
    }
  }

  public CatalogUpdateEvent(boolean hasMultipleUpdateBatches) {
    this(null, null, hasMultipleUpdateBatches);
  }

  public boolean hasMultipleUpdateBatches() {
    return hasMultipleUpdateBatches;
  }

  public Collection<? extends CatalogObject<?>> getUpdated() {
    return updated;
  }

  public Collection<? extends CatalogObject<?>> getDeleted() {
    return deleted;
  }

  /** Whether an object of one of the types changed (always, for several batches). */
  public boolean hasOneOf(CatalogObjectType... types) {
    if (hasMultipleUpdateBatches) {
      return true;
    }
    for (CatalogObjectType type : types) {
      if (typesInEvent.contains(type)) {
        return true;
      }
    }
    return false;
  }
}
