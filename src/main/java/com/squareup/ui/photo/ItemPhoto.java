package com.squareup.ui.photo;

import android.net.Uri;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The photo of a catalog item. A photo taken on this device stands in for the item's image until
 * its upload has landed in the catalog.
 */
public final class ItemPhoto {
  private ItemPhoto() {
  }

  @Singleton public static class Factory {
    /** Local photos by item id, kept while their upload is pending. */
    private final Map<String, Uri> overrides = new ConcurrentHashMap<>();

    @Inject public Factory() {
    }

    public void setOverride(String itemId, Uri localUri) {
      overrides.put(itemId, localUri);
    }

    /** The upload landed (or the item is gone): the catalog's image is shown again. */
    public void clearOverride(String itemId) {
      overrides.remove(itemId);
    }

    /** Posted when an item's image was uploaded and has its remote address. */
    public static class ImageUriUpdated {
      public final String itemId;
      public final String uri;

      public ImageUriUpdated(String itemId, String uri) {
        this.itemId = itemId;
        this.uri = uri;
      }
    }
  }
}
