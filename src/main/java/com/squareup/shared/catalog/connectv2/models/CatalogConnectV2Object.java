/*
 * Base for catalog models that wrap a connect v2 catalog object. It builds the model key from the
 * object's type, looked up through the catalog registry, together with the object's id. It answers
 * version, serialisation, equality and location availability from the wrapped object.
 */
package com.squareup.shared.catalog.connectv2.models;

import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObject;
import com.squareup.shared.catalog.utils.PreconditionUtils;

import java.util.List;

import shadow.com.squareup.wire.Wire;

/** Base for model objects backed by a connect v2 {@link CatalogObject}. */
public abstract class CatalogConnectV2Object extends ModelObject<CatalogConnectV2ObjectType> {
  protected final CatalogObject backingObject;

  /**
   * This form builds the key from a given type's stable identifier and sets no backing object.
   */
  protected CatalogConnectV2Object(CatalogConnectV2ObjectType type, String id) {
    super(new ModelObjectKey<CatalogConnectV2ObjectType>((CatalogConnectV2ObjectType)
        CatalogModelObjectRegistry.INSTANCE.typeFromRaw(type.getStableIdentifier()), id));
    backingObject = null;
  }

  protected CatalogConnectV2Object(CatalogObject backingObject) {
    // The key's type is the registry's lookup of the object's type value, cast to the connect v2
    // type.
    super(new ModelObjectKey<CatalogConnectV2ObjectType>((CatalogConnectV2ObjectType)
        CatalogModelObjectRegistry.INSTANCE.typeFromRaw(
            backingObject.type.getValue()),
        backingObject.id));
    this.backingObject = PreconditionUtils.nonNull(backingObject, "backing object");
  }

  public CatalogObject getBackingObject() {
    return backingObject;
  }

  public long getVersion() {
    // An unset version reads as CatalogObject's default version.
    return Wire.get(backingObject.version, CatalogObject.DEFAULT_VERSION);
  }

  @Override
  public byte[] toByteArray() {
    return backingObject.encode();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    CatalogConnectV2Object that = (CatalogConnectV2Object) o;
    // Equality depends only on the exact class and the wrapped proto, so two wrappers around equal
    // objects are equal.
    return getBackingObject().equals(that.getBackingObject());
  }

  public boolean isAvailableAtLocation(String locationId) {
    // When the object is present everywhere, only the absent list can exclude a location;
    // otherwise only ids in the present list count, e.g. all-locations true with absent [L2] gives
    // true for L1 and false for L2.
    if (presentAtAllLocations()) {
      return !locationsAbsentAt().contains(locationId);
    } else {
      return locationsAvailableAt().contains(locationId);
    }
  }

  public boolean presentAtAllLocations() {
    return Wire.get(backingObject.present_at_all_locations, CatalogObject.DEFAULT_PRESENT_AT_ALL_LOCATIONS);
  }

  public List<String> locationsAvailableAt() {
    return backingObject.present_at_location_ids;
  }

  public List<String> locationsAbsentAt() {
    return backingObject.absent_at_location_ids;
  }
}
