/*
 * Wraps a measurement-unit catalog proto and offers a Builder to create or edit one. Which public
 * Builder constructor is used decides the unit's kind: custom, area, length, volume, weight or
 * time. Each of these constructors first runs the private no-argument one to set the type and
 * create empty builders, then stores a MeasurementUnit holding only that kind. Precision and id
 * are set separately, and a custom unit can later be renamed or given a new abbreviation.
 * fromByteArray decodes serialized bytes through the shared registry and wraps the result as this
 * type.
 */
package com.squareup.shared.catalog.connectv2.models;

import com.squareup.protos.connect.v2.common.MeasurementUnit;
import com.squareup.protos.connect.v2.common.MeasurementUnit.Area;
import com.squareup.protos.connect.v2.common.MeasurementUnit.Custom;
import com.squareup.protos.connect.v2.common.MeasurementUnit.Length;
import com.squareup.protos.connect.v2.common.MeasurementUnit.Time;
import com.squareup.protos.connect.v2.common.MeasurementUnit.Volume;
import com.squareup.protos.connect.v2.common.MeasurementUnit.Weight;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObject;
import com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogObjectType;
import com.squareup.shared.catalog.utils.PreconditionUtils;

import java.io.IOException;

import shadow.com.squareup.wire.Wire;

/**
 * Wraps objects parsed from the connect v2 CatalogMeasurementUnit.
 */
public final class CatalogMeasurementUnit extends CatalogConnectV2Object {

  public CatalogMeasurementUnit(CatalogObject backingObject) {
    super(backingObject);
    PreconditionUtils.nonNull(backingObject.measurement_unit_data, "Measurement unit data");
  }

  /**
   * An unset precision reads as the proto's DEFAULT_PRECISION.
   */
  public int getPrecision() {
    return Wire.get(backingObject.measurement_unit_data.precision,
        com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogMeasurementUnit.DEFAULT_PRECISION);
  }

  public String getId() {
    return backingObject.id;
  }

  /**
   * Returns the proto as stored and puts no default in its place, so this is null if the data has
   * no unit.
   */
  public MeasurementUnit getMeasurementUnit() {
    return backingObject.measurement_unit_data.measurement_unit;
  }

  /**
   * The registry dispatches on the encoded type, and the result's backing proto is wrapped again
   * here. Bytes of another catalog type therefore reach the measurement_unit_data check in this
   * class's constructor. Decoding failures surface as IOException.
   */
  public static CatalogMeasurementUnit fromByteArray(byte[] bytes) throws IOException {
    CatalogConnectV2Object model =
        (CatalogConnectV2Object) CatalogModelObjectRegistry.INSTANCE.parse(bytes);
    return new CatalogMeasurementUnit(model.getBackingObject());
  }

  /**
   * A Builder that exposes methods for creating a new {@link CatalogMeasurementUnit}.
   */
  public static class Builder {
    private CatalogObject.Builder backingObject;
    private com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogMeasurementUnit.Builder measurementUnit;

    /**
     * Private, so callers must choose a unit kind; each public constructor except the copy
     * constructor starts here.
     */
    private Builder() {
      backingObject = new CatalogObject.Builder().type(CatalogObjectType.MEASUREMENT_UNIT);
      measurementUnit =
          new com.squareup.protos.connect.v2.merchant_catalog.resources.CatalogMeasurementUnit.Builder();
    }

    /**
     * Creates a custom unit.
     */
    public Builder(String name, String abbreviation) {
      this();
      measurementUnit.measurement_unit(new MeasurementUnit.Builder()
          .custom_unit(
              new Custom.Builder()
                  .name(name)
                  .abbreviation(abbreviation)
                  .build()
          )
          .build()
      );
    }

    /**
     * Creates an area unit.
     */
    public Builder(Area areaUnit) {
      this();
      measurementUnit.measurement_unit(new MeasurementUnit.Builder()
          .area_unit(areaUnit)
          .build()
      );
    }

    /**
     * Creates a length unit.
     */
    public Builder(Length lengthUnit) {
      this();
      measurementUnit.measurement_unit(new MeasurementUnit.Builder()
          .length_unit(lengthUnit)
          .build()
      );
    }

    /**
     * Creates a volume unit.
     */
    public Builder(Volume volumeUnit) {
      this();
      measurementUnit.measurement_unit(new MeasurementUnit.Builder()
          .volume_unit(volumeUnit)
          .build()
      );
    }

    /**
     * Creates a weight unit.
     */
    public Builder(Weight weightUnit) {
      this();
      measurementUnit.measurement_unit(new MeasurementUnit.Builder()
          .weight_unit(weightUnit)
          .build()
      );
    }

    /**
     * Creates a time unit.
     */
    public Builder(Time timeUnit) {
      this();
      measurementUnit.measurement_unit(new MeasurementUnit.Builder()
          .time_unit(timeUnit)
          .build()
      );
    }

    /**
     * Copy constructor for a persisted unit. It skips this() because both builders come from the
     * existing proto, and build() replaces the old unit data in the outer copy.
     */
    public Builder(CatalogMeasurementUnit catalogMeasurementUnit) {
      this.backingObject = catalogMeasurementUnit.backingObject.newBuilder();
      this.measurementUnit =
          catalogMeasurementUnit.backingObject.measurement_unit_data.newBuilder();
    }

    public Builder setId(String id) {
      backingObject.id(id);
      return this;
    }

    public Builder setPrecision(int precision) {
      measurementUnit.precision(precision);
      return this;
    }

    /**
     * Sets a new name for the unit.
     * The unit must be a custom unit.
     */
    public Builder setCustomUnitName(String customUnitName) {
      // Wire messages are immutable, so the unit and its custom part are rebuilt with the new name
      // instead of being edited in place; the abbreviation is kept.
      MeasurementUnit unit = measurementUnit.measurement_unit;
      Custom customUnit = unit.custom_unit;
      // Only custom units carry a name or an abbreviation, so a unit of any other kind is checked
      // here before anything changes.
      PreconditionUtils.nonNull(customUnit,
          "When setting a name to a CatalogMeasurementUnit, the unit must be a custom unit");
      measurementUnit.measurement_unit(unit.newBuilder()
          .custom_unit(customUnit.newBuilder().name(customUnitName).build())
          .build());
      return this;
    }

    /**
     * Sets a new abbreviation for the unit.
     * The unit must be a custom unit.
     */
    public Builder setCustomUnitAbbreviation(String customUnitAbbreviation) {
      // Rebuilds the unit the same way as setCustomUnitName, changing only the abbreviation and
      // keeping the name.
      MeasurementUnit unit = measurementUnit.measurement_unit;
      Custom customUnit = unit.custom_unit;
      PreconditionUtils.nonNull(customUnit, "When setting an abbreviation to a"
          + " CatalogMeasurementUnit, the unit must be a custom unit");
      measurementUnit.measurement_unit(unit.newBuilder()
          .custom_unit(customUnit.newBuilder()
              .abbreviation(customUnitAbbreviation)
              .build())
          .build());
      return this;
    }

    /**
     * Builds a new {@link CatalogMeasurementUnit}
     */
    public CatalogMeasurementUnit build() {
      // Joins the outer object with the built unit data; the setters above may run in any order
      // before this.
      CatalogObject backingObject = this.backingObject
          .measurement_unit_data(measurementUnit.build())
          .build();
      return new CatalogMeasurementUnit(backingObject);
    }
  }
}
