package com.squareup.shared.catalog.models;

import com.squareup.api.items.ItemImage;
import com.squareup.api.sync.ObjectId;
import com.squareup.api.sync.ObjectWrapper;

import shadow.com.squareup.wire.Wire;

/**
 * An ItemImage associated to a {@link CatalogItem}.
 */
public final class CatalogItemImage extends CatalogObject<ItemImage> {

  @Override
  public String getMerchantCatalogObjectToken() {
    // Returns null when no catalog object reference exists.
    return object().catalog_object_reference == null ? null : object().catalog_object_reference.catalog_object_token;
  }

  /**
   * @return A non-null URL to this {@link CatalogItemImage}.
   */
  public String getUrl() {
    // An unset url reads as "", never null.
    return Wire.get(object().url, "");
  }

  public Builder builder() {
    // Returns a builder seeded with this image's wrapper.
    return new Builder(this);
  }

  protected CatalogItemImage(ObjectWrapper backingObject) {
    super(backingObject);
  }

  public static final class Builder {
    private final ObjectWrapper.Builder wrapper;
    private final ItemImage.Builder image;

    /**
     * The image id is copied from the new wrapper so both ids match.
     */
    public Builder() {
      wrapper = CatalogObjectType.ITEM_IMAGE.createWrapper();
      image = new ItemImage.Builder().id(wrapper.object_id.id);
    }

    public Builder(CatalogItemImage existing) {
      wrapper = existing.getBackingObject().newBuilder();
      image = existing.object().newBuilder();
    }

    /**
     * Updates the url of this {@link com.squareup.shared.catalog.models.CatalogItemImage}.
     *
     * @param url A new {@link String} URL possibly null and not yet validated.
     */
    public Builder setUrl(String url) {
      image.url(url);
      return this;
    }

    public Builder setIdForTest(String id) {
      // Creates an ObjectId if none exists, then sets the wrapper and image ids together.
      ObjectId objectId = Wire.get(wrapper.object_id, new ObjectId.Builder().build());
      wrapper.object_id = objectId.newBuilder().id(id).build();
      image.id(id);
      return this;
    }

    public CatalogItemImage build() {
      // Replaces the wrapper's item_image with the current builder state.
      wrapper.item_image(image.build());
      return new CatalogItemImage(wrapper.build());
    }
  }
}
