/*
 * Read-only view of a catalog tax (a Fee message inside an ObjectWrapper), plus a Builder that
 * creates or edits taxes. Most getters read one Fee field and fall back to the Fee default or an
 * empty string when the field is unset. Builder keeps a wrapper builder and a Fee builder side by
 * side, and writes the Fee into the wrapper only in build(). The Fee id and the wrapper's object
 * id are kept equal when a tax is created and in setIdForTest.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.CalculationPhase;
import com.squareup.api.items.Fee;
import com.squareup.api.sync.ObjectId;
import com.squareup.api.sync.ObjectWrapper;
import com.squareup.shared.catalog.utils.Percentages;

import shadow.com.squareup.wire.Wire;

public class CatalogTax extends CatalogObject<Fee> {
  public CatalogTax(ObjectWrapper objectWrapper) {
    super(objectWrapper);
  }

  /**
   * Returns null when the tax has no catalog object reference, instead of failing on the nested
   * field.
   */
  @Override public String getMerchantCatalogObjectToken() {
    return object().catalog_object_reference == null ? null : object().catalog_object_reference
        .catalog_object_token;
  }

  public String getName() {
    return Wire.get(object().name, "");
  }

  public boolean isEnabled() {
    return Wire.get(object().enabled, Fee.DEFAULT_ENABLED);
  }

  public boolean appliesForCustomTypes() {
    return Wire.get(object().applies_to_custom_amounts, Fee.DEFAULT_APPLIES_TO_CUSTOM_AMOUNTS);
  }

  /**
   * Reads the same field as appliesForCustomTypes, but an unset value gives false here rather than
   * the Fee default.
   */
  public boolean appliesForCustomTypesOnIOS() {
    return Wire.get(object().applies_to_custom_amounts, false);
  }

  public String getPercentage() {
    return object().percentage;
  }

  /** Returns the ID of the Fee Type this fee is based on. */
  public String getTypeId() {
    return Wire.get(object().fee_type_id, "");
  }

  public boolean isInclusive() {
    // The comparison goes through getInclusionType, so an unset inclusion type counts as inclusive
    // only if Fee.DEFAULT_INCLUSION_TYPE is INCLUSIVE.
    return Fee.InclusionType.INCLUSIVE.equals(getInclusionType());
  }

  public Fee.InclusionType getInclusionType() {
    return Wire.get(object().inclusion_type, Fee.DEFAULT_INCLUSION_TYPE);
  }

  public CalculationPhase getCalculationPhase() {
    return Wire.get(object().calculation_phase, Fee.DEFAULT_CALCULATION_PHASE);
  }

  /**
   * Name first and then id, so taxes sort by name and equal names are ordered by id.
   */
  @Override public String getSortText() {
    return getName() + getId();
  }

  public Builder builder() {
    return new Builder(this);
  }

  public Fee.AdjustmentType getAdjustmentType() {
    return Wire.get(object().adjustment_type, Fee.DEFAULT_ADJUSTMENT_TYPE);
  }

  /**
   * The cast throws ClassCastException if the bytes decode to a catalog object of another type.
   */
  public static CatalogTax fromByteArray(byte[] objectWrapperBytes) {
    return (CatalogTax) CatalogObjectType.Adapter.objectFromByteArray(objectWrapperBytes);
  }

  /**
   * Builds CatalogTax objects, either new ones or modified copies of existing ones.
   *
   * A new builder starts as an enabled tax (AdjustmentType.TAX) computed in
   * CalculationPhase.FEE_TOTAL_PHASE.
   */
  public static final class Builder {
    /**
     * Holds the object id and type; the fee is written into it only in build().
     */
    private final ObjectWrapper.Builder wrapper;
    /**
     * Edited separately from wrapper, so wrapper.fee is stale until build() runs.
     */
    private final Fee.Builder fee;

    /** Factory method: new objects require an object ID and an object type. */
    public Builder() {
      this.wrapper = CatalogObjectType.TAX.createWrapper();
      // The fee id copies the id the new wrapper generated, so the two ids match from the start.
      this.fee = new Fee.Builder()
          .id(wrapper.object_id.id)
          .adjustment_type(Fee.AdjustmentType.TAX)
          .calculation_phase(CalculationPhase.FEE_TOTAL_PHASE)
          .enabled(true);
    }

    /** Factory method: modifies existing objects. Object ID and type are immutable. */
    public Builder(CatalogTax tax) {
      this.wrapper = tax.getBackingObject().newBuilder();
      // Copies the existing fee, which therefore must be non-null in the wrapper being edited.
      this.fee = wrapper.fee.newBuilder();
    }

    public Builder setIdForTest(String id) {
      // If the wrapper has no object id yet, starts from an empty ObjectId so only the id is
      // replaced.
      ObjectId objectId = Wire.get(wrapper.object_id, new ObjectId.Builder().build());
      wrapper.object_id = objectId.newBuilder().id(id).build();
      // Keeps the fee id equal to the wrapper's object id.
      this.fee.id(id);
      return this;
    }

    public Builder setName(String name) {
      fee.name(name);
      return this;
    }

    public String getName() {
      return Wire.get(fee.name, "");
    }

    /** @param percentage must be null or pass {@link Percentages#validatePercentage(String)} */
    public Builder setPercentage(String percentage) {
      // A null value passes without validation and clears the percentage; any other value must
      // match Percentages' format.
      if (percentage != null && !Percentages.validatePercentage(percentage)) {
        throw new IllegalArgumentException(
            String.format("Percentage %s does not match the expected input format.", percentage));
      }
      fee.percentage(percentage);
      return this;
    }

    public String getPercentage() {
      return fee.percentage;
    }

    /**
     * Sets the ID of the Fee Type this fee is based on.
     */
    public Builder setFeeTypeId(String feeTypeId) {
      fee.fee_type_id(feeTypeId);
      return this;
    }

    /**
     * Sets the name of the Fee Type this fee is based on.
     */
    public Builder setFeeTypeName(String feeTypeName) {
      fee.fee_type_name(feeTypeName);
      return this;
    }

    public Builder setCalculationPhase(CalculationPhase calculationPhase) {
      fee.calculation_phase(calculationPhase);
      return this;
    }

    /** Prefer setCalculationPhase(CalculationPhase) */
    public Builder setCalculationPhase(int calculationPhase) {
      // Converts the numeric enum value with CalculationPhase.fromValue before storing it.
      fee.calculation_phase(CalculationPhase.fromValue(calculationPhase));
      return this;
    }

    public Builder setInclusionType(Fee.InclusionType inclusionType) {
      fee.inclusion_type(inclusionType);
      return this;
    }

    public boolean hasInclusionType() {
      // Tells an unset inclusion type apart from one set to the default, which getInclusionType
      // cannot do.
      return fee.inclusion_type != null;
    }

    public Fee.InclusionType getInclusionType() {
      return Wire.get(fee.inclusion_type, Fee.DEFAULT_INCLUSION_TYPE);
    }

    public String getFeeTypeId() {
      return Wire.get(fee.fee_type_id, "");
    }

    public Builder setEnabled(boolean enabled) {
      fee.enabled(enabled);
      return this;
    }

    public boolean isEnabled() {
      return Wire.get(fee.enabled, Fee.DEFAULT_ENABLED);
    }

    public boolean appliesToCustomAmounts() {
      return Wire.get(fee.applies_to_custom_amounts, Fee.DEFAULT_APPLIES_TO_CUSTOM_AMOUNTS);
    }

    public Builder setAppliesToCustomAmounts(boolean appliesToCustomAmounts) {
      fee.applies_to_custom_amounts(appliesToCustomAmounts);
      return this;
    }

    public String getId() {
      // Returns an empty string rather than null when the wrapper has no object id or id.
      return wrapper.object_id != null && wrapper.object_id.id != null ? wrapper.object_id.id : "";
    }

    public CatalogTax build() {
      // Each call stores a fresh Fee built from the current builder state into the wrapper, then
      // wraps the result.
      wrapper.fee(fee.build());
      return new CatalogTax(wrapper.build());
    }
  }
}
