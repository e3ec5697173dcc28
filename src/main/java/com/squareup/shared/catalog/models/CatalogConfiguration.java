package com.squareup.shared.catalog.models;

import com.squareup.api.items.Configuration;
import com.squareup.api.items.PageLayout;
import com.squareup.api.sync.ObjectWrapper;

import shadow.com.squareup.wire.Wire;

public final class CatalogConfiguration extends CatalogObject<Configuration> {
  /**
   * Only the id of the given configuration is kept; its current layout is replaced by the one
   * chosen from eligibleAgeUp.
   */
  public static CatalogConfiguration from(CatalogConfiguration configuration, boolean eligibleAgeUp) {
    return from(configuration.getId(), eligibleAgeUp);
  }

  /**
   * Create a CatalogConfiguration instance.
   *
   * @param id of item to use to create the configuration
   * @param eligibleAgeUp true for a 3x9 text tile layout, false for a 5x5 image tile layout
   * @return the new instance
   */
  public static CatalogConfiguration from(String id, boolean eligibleAgeUp) {
    ObjectWrapper wrapper = new ObjectWrapper.Builder()
        .object_id(CatalogObjectType.TILE_APPEARANCE.wrapId(id))
        .configuration(new Configuration.Builder()
            .page_layout(eligibleAgeUp ? PageLayout.TEXT_TILES_3X9 : PageLayout.IMAGE_TILES_5X5)
            .id(id)
            .build())
        .build();
    return new CatalogConfiguration(wrapper);
  }

  /**
   * Decode a catalog configuration from a byte array.
   * @param bytes to decode
   * @return configuration
   */
  public static CatalogConfiguration fromByteArray(byte[] bytes) {
    // The cast throws if the bytes decode to another catalog type.
    return (CatalogConfiguration) CatalogObjectType.Adapter.objectFromByteArray(bytes);
  }

  public CatalogConfiguration(ObjectWrapper backingObject) {
    super(backingObject);
  }

  public PageLayout getPageLayout() {
    // An unset layout reads as the 5x5 image layout, the same layout as from(id, false).
    return Wire.get(object().page_layout, PageLayout.IMAGE_TILES_5X5);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof CatalogConfiguration)) {
      return false;
    }
    // Equality and hash use only the page layout, so configurations with different ids but the
    // same layout compare equal.
    return ((CatalogConfiguration) o).getPageLayout().equals(this.getPageLayout());
  }

  @Override
  public int hashCode() {
    return this.getPageLayout().hashCode();
  }
}
