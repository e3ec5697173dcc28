/*
 * Wraps a synced floor-plan tile that places one catalog object on a floor plan with a size,
 * position and rotation, and reports both references as relations.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.FloorPlanTile;
import com.squareup.api.items.Point;
import com.squareup.api.items.Type;
import com.squareup.api.sync.ObjectId;
import com.squareup.api.sync.ObjectWrapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shadow.com.squareup.wire.Wire;

public class CatalogFloorPlanTile extends CatalogObject<FloorPlanTile> {

  protected CatalogFloorPlanTile(ObjectWrapper backingObject) {
    super(backingObject);
  }

  public ObjectId getFloorPlan() {
    return object().floor_plan;
  }

  public ObjectId getObject() {
    return object().object;
  }

  public Type getObjectType() {
    // Requires the tile's object and its type to be set; getRelations and getReferentTypes rely on
    // this too.
    return object().object.type.type;
  }

  public int getHeight() {
    return Wire.get(object().height, FloorPlanTile.DEFAULT_HEIGHT);
  }

  public int getWidth() {
    return Wire.get(object().width, FloorPlanTile.DEFAULT_WIDTH);
  }

  public Point getPosition() {
    return object().position;
  }

  public int getRotationAngle() {
    return Wire.get(object().rotation_angle, FloorPlanTile.DEFAULT_ROTATION_ANGLE);
  }

  @Override
  public Map<CatalogRelation, List<String>> getRelations() {
    Map<CatalogRelation, List<String>> relations = new LinkedHashMap<>();

    // Two relations, in this order: tile to its placed object, keyed by that object's type, then
    // tile to its floor plan. The map is returned read-only.
    relations.put(new CatalogRelation(Type.FLOOR_PLAN_TILE, getObjectType()),
        Collections.singletonList(getObject().id));
    relations.put(CatalogRelation.REF_FLOOR_PLAN_TILE_FLOOR_PLAN,
        Collections.singletonList(getFloorPlan().id));

    return Collections.unmodifiableMap(relations);
  }

  @Override
  public List<Type> getReferentTypes() {
    return Arrays.asList(Type.FLOOR_PLAN, getObjectType());
  }
}
