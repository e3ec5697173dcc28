package com.squareup.shared.catalog.models;

import com.squareup.api.items.Placeholder;
import com.squareup.api.sync.ObjectWrapper;

/** Read-only view of a catalog Placeholder: a tile that stands for a kind of entry. */
public final class CatalogPlaceholder extends CatalogObject<Placeholder> {
  public CatalogPlaceholder(ObjectWrapper wrapper) {
    super(wrapper);
  }
}
