/*
 * Read-only view of a synced Surcharge message. Name, type, taxable flag and calculation phase
 * fall back to an empty string or the Surcharge defaults when unset, while percentage and auto
 * gratuity settings are returned as stored and may be null.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.CalculationPhase;
import com.squareup.api.items.Surcharge;
import com.squareup.api.sync.ObjectWrapper;

import shadow.com.squareup.wire.Wire;

public final class CatalogSurcharge extends CatalogObject<Surcharge> {

  protected CatalogSurcharge(ObjectWrapper objectWrapper) {
    super(objectWrapper);
  }

  public String getName() {
    return Wire.get(object().name, "");
  }

  public String getPercentage() {
    return object().percentage;
  }

  public Surcharge.Type getSurchargeType() {
    return Wire.get(object().type, Surcharge.DEFAULT_TYPE);
  }

  public Boolean getTaxable() {
    return Wire.get(object().taxable, Surcharge.DEFAULT_TAXABLE);
  }

  public CalculationPhase getCalculationPhase() {
    return Wire.get(object().calculation_phase, Surcharge.DEFAULT_CALCULATION_PHASE);
  }

  public Surcharge.AutoGratuitySettings getautoGratuity() {
    return object().auto_gratuity;
  }

  /**
   * Returns null when the surcharge carries no catalog object reference.
   */
  @Override public String getMerchantCatalogObjectToken() {
    return object().catalog_object_reference == null ? null
        : object().catalog_object_reference.catalog_object_token;
  }
}
