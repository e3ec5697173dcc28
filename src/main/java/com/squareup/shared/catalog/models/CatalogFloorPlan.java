/*
 * Wraps a synced floor plan, exposing its name, size and ordinal, each falling back to an empty
 * string or the FloorPlan default when unset.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.FloorPlan;
import com.squareup.api.sync.ObjectWrapper;

import shadow.com.squareup.wire.Wire;

public class CatalogFloorPlan extends CatalogObject<FloorPlan> {

  protected CatalogFloorPlan(ObjectWrapper backingObject) {
    super(backingObject);
  }

  public String getName() {
    return Wire.get(object().name, "");
  }

  public int getHeight() {
    return Wire.get(object().height, FloorPlan.DEFAULT_HEIGHT);
  }

  public int getWidth() {
    return Wire.get(object().width, FloorPlan.DEFAULT_WIDTH);
  }

  public int getOrdinal() {
    return Wire.get(object().ordinal, FloorPlan.DEFAULT_ORDINAL);
  }
}
