/*
 * Wraps a synced dining-option record, exposing its name and ordinal with defaults for unset
 * fields and comparing instances by id, name and ordinal.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.DiningOption;
import com.squareup.api.sync.ObjectWrapper;
import com.squareup.shared.catalog.utils.ObjectUtils;

import shadow.com.squareup.wire.Wire;

public final class CatalogDiningOption extends CatalogObject<DiningOption> {

  /**
   * Builds a test instance whose record id is copied from the wrapper's object id, so both ids
   * agree.
   */
  public static CatalogDiningOption createForTest(String id, String name, int ordinal) {
    ObjectWrapper.Builder wrapper = CatalogObjectType.DINING_OPTION.createWrapper(id);
    return new CatalogDiningOption(wrapper
        .dining_option(new DiningOption.Builder()
            .name(name)
            .id(wrapper.object_id.id)
            .ordinal(ordinal)
            .build())
        .build());
  }

  public CatalogDiningOption(ObjectWrapper backingObject) {
    super(backingObject);
  }

  @Override public String getMerchantCatalogObjectToken() {
    // Yields null when the record has no catalog object reference.
    return object().catalog_object_reference == null ? null
        : object().catalog_object_reference.catalog_object_token;
  }

  public String getName() {
    return Wire.get(object().name, "");
  }

  public int getOrdinal() {
    return Wire.get(object().ordinal, DiningOption.DEFAULT_ORDINAL);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof CatalogDiningOption)) {
      return false;
    }

    CatalogDiningOption other = (CatalogDiningOption) o;

    // equals and hashCode use the same three values, and an unset name reads as "", so unset and
    // empty names compare equal.
    return getId().equals(other.getId())
        && getName().equals(other.getName())
        && getOrdinal() == other.getOrdinal();
  }

  @Override
  public int hashCode() {
    return ObjectUtils.hashCode(getId(), getName(), getOrdinal());
  }
}
