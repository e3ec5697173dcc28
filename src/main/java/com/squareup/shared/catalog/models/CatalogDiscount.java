/*
 * Wraps a synced discount record, reading fields with defaults for unset values and converting
 * amounts between the dinero money format and the common Money type through Dineros. Changed
 * copies come from updateOrSame or the nested Builder. The test factories all end in one private
 * factory that fills a wrapper created for the discount type. Search uses normalized keywords of
 * the name, and sorting uses the name.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.Discount;
import com.squareup.api.sync.ObjectId;
import com.squareup.api.sync.ObjectWrapper;
import com.squareup.protos.common.Money;
import com.squareup.shared.catalog.utils.Dineros;
import com.squareup.shared.catalog.utils.ObjectUtils;
import com.squareup.shared.catalog.utils.StringUtils;

import java.util.List;

import shadow.com.squareup.wire.Wire;

public final class CatalogDiscount extends CatalogObject<Discount> implements SupportsSearch {
  /**
   * Same as createForTesting with a null id and manual application.
   */
  public static CatalogDiscount create(String name, Discount.DiscountType discountType,
      String percentage, Money amount) {
    return createForTesting(null, name, discountType, percentage, amount);
  }

  public static CatalogDiscount createForTesting(String id, String name,
      Discount.DiscountType discountType, String percentage, Money amount) {
    return createForTesting(id, name, discountType, percentage, amount,
        Discount.ApplicationMethod.MANUALLY_APPLIED);
  }

  public static CatalogDiscount createCompForTesting(String id) {
    return createCompForTesting(id, id);
  }

  /**
   * A comp is a FIXED discount with percentage "100", no amount and the COMP method, so both
   * isComp and isPercentageDiscount hold for it.
   */
  public static CatalogDiscount createCompForTesting(String id, String name) {
    return createForTesting(id, name, Discount.DiscountType.FIXED, "100", null,
        Discount.ApplicationMethod.COMP);
  }

  /**
   * The wrapper gets its object id from createWrapper while the passed discount keeps whatever id
   * it carries.
   */
  public static CatalogDiscount fromDiscountForTesting(Discount discount) {
    ObjectWrapper.Builder wrapper = CatalogObjectType.DISCOUNT.createWrapper();
    wrapper.discount(discount);
    return new CatalogDiscount(wrapper.build());
  }

  private static CatalogDiscount createForTesting(String id, String name,
      Discount.DiscountType discountType, String percentage, Money amount,
      Discount.ApplicationMethod applicationMethod) {
    ObjectWrapper.Builder wrapper = CatalogObjectType.DISCOUNT.createWrapper(id);
    // The discount's id is read back from the wrapper's object id so both ids agree.
    return new CatalogDiscount(wrapper
        .discount(new Discount.Builder()
            .name(name)
            .id(wrapper.object_id.id)
            .discount_type(discountType)
            .percentage(percentage)
            .amount(Dineros.toDineroOrNull(amount))
            .application_method(applicationMethod)
            .build())
        .build());
  }

  public CatalogDiscount(ObjectWrapper backingObject) {
    super(backingObject);
  }

  /**
   * If needed, update the fields of the catalog discount and return a new instance.
   *
   * @param newName new name
   * @param newDiscountType new discount type
   * @param newPercentage new percentage
   * @param newFlatAmount new flat amount
   * @param newModifyTaxBasis new modify tax basis
   * @return new instance or this if no changes are necessary
   */
  public CatalogDiscount updateOrSame(String newName, Discount.DiscountType newDiscountType,
      String newPercentage, Money newFlatAmount, Discount.ModifyTaxBasis newModifyTaxBasis) {
    // Returns this when nothing differs. Name and type are compared by calling equals on the
    // arguments, so both must be non-null. Percentage is compared against the raw field. Amount
    // and tax basis are compared against the defaulting getters, so passing the default tax basis
    // matches an unset one.
    if (newName.equals(getName()) && newDiscountType.equals(getDiscountType()) && ObjectUtils.equal(newPercentage,
        object().percentage)
        && ObjectUtils.equal(newFlatAmount, getAmount())
        && ObjectUtils.equal(newModifyTaxBasis, getModifyTaxBasis())) return this;

    // Starting from the existing builders keeps fields not passed in, such as color, comp ordinal
    // and maximum amount.
    ObjectWrapper.Builder wrapperBuilder = this.getBackingObject().newBuilder();
    Discount.Builder builder = object().newBuilder();
    builder.name(newName);
    builder.discount_type(newDiscountType);
    builder.percentage(newPercentage);
    builder.amount(Dineros.toDineroOrNull(newFlatAmount));
    builder.modify_tax_basis(newModifyTaxBasis);

    return new CatalogDiscount(wrapperBuilder.discount(builder.build()).build());
  }

  @Override public String getMerchantCatalogObjectToken() {
    return object().catalog_object_reference == null ? null
        : object().catalog_object_reference.catalog_object_token;
  }

  public String getName() {
    return Wire.get(object().name, "");
  }

  public String getPercentage() {
    return object().percentage;
  }

  /**
   * True for VARIABLE_PERCENTAGE, or for FIXED with a percentage set; a FIXED discount carrying
   * only an amount is not a percentage discount.
   */
  public boolean isPercentageDiscount() {
    Discount.DiscountType discountType = getDiscountType();
    return discountType == Discount.DiscountType.VARIABLE_PERCENTAGE
        || (discountType == Discount.DiscountType.FIXED && object().percentage != null);
  }

  public boolean isComp() {
    return getApplicationMethod() == Discount.ApplicationMethod.COMP;
  }

  public Money getAmount() {
    com.squareup.protos.common.dinero.Money amount = object().amount;
    return amount == null ? null : Dineros.toMoney(amount);
  }

  public Money getMaximumAmount() {
    com.squareup.protos.common.dinero.Money maximum_amount = object().maximum_amount;
    return maximum_amount == null ? null : Dineros.toMoney(maximum_amount);
  }

  public Discount.ModifyTaxBasis getModifyTaxBasis() {
    return Wire.get(object().modify_tax_basis, Discount.DEFAULT_MODIFY_TAX_BASIS);
  }

  public Discount.DiscountType getDiscountType() {
    return Wire.get(object().discount_type, Discount.DEFAULT_DISCOUNT_TYPE);
  }

  public Discount.ApplicationMethod getApplicationMethod() {
    return Wire.get(object().application_method, Discount.ApplicationMethod.MANUALLY_APPLIED);
  }

  public int getCompOrdinal() {
    return Wire.get(object().comp_ordinal, Discount.DEFAULT_COMP_ORDINAL);
  }

  public String getColor() {
    return Wire.get(object().color, "");
  }

  public boolean getPasscodeRequired() {
    return Wire.get(object().pin_required, Discount.DEFAULT_PIN_REQUIRED);
  }

  /**
   * Every type other than FIXED counts as variable, for example VARIABLE_PERCENTAGE.
   */
  public boolean isVariable() {
    Discount.DiscountType discountType = getDiscountType();
    return discountType != null && discountType != Discount.DiscountType.FIXED;
  }

  @Override public List<String> searchKeywords() {
    // Only the name feeds search keywords; percentage and amount do not.
    return StringUtils.normalizedKeywordsForWordPrefixSearchWithSpecialCharactersIgnored(getName());
  }

  @Override public String getSortText() {
    return getName();
  }

  /**
   * Creates a fresh discount wrapper up front and copies its object id into the discount so both
   * ids agree. Each setter touches only the discount builder until build.
   */
  public static final class Builder {

    private final ObjectWrapper.Builder wrapper = CatalogObjectType.DISCOUNT.createWrapper();
    private final Discount.Builder discount =
        new Discount.Builder().id(wrapper.object_id.id);

    /**
     * Rebuilds the wrapper's object id with the new id while keeping its other object-id fields,
     * falling back to an empty ObjectId, then sets the discount id to match.
     */
    public Builder setIdForTest(String id) {
      final ObjectId oid = Wire.get(wrapper.object_id, new ObjectId.Builder().build());
      wrapper.object_id = oid.newBuilder().id(id).build();
      discount.id(id);
      return this;
    }

    public Builder setName(String name) {
      discount.name(name);
      return this;
    }

    public Builder setPercentage(String percentage) {
      discount.percentage(percentage);
      return this;
    }

    public Builder setAmount(Money amount) {
      discount.amount(Dineros.toDineroOrNull(amount));
      return this;
    }

    public Builder setMaximumAmount(Money maximumAmount) {
      discount.maximum_amount(Dineros.toDineroOrNull(maximumAmount));
      return this;
    }

    public Builder setCompOrdinal(int compOrdinal) {
      discount.comp_ordinal(compOrdinal);
      return this;
    }

    public Builder setApplicationMethod(Discount.ApplicationMethod applicationMethod) {
      discount.application_method(applicationMethod);
      return this;
    }

    public Builder setModifyTaxBasis(Discount.ModifyTaxBasis modifyTaxBasis) {
      discount.modify_tax_basis(modifyTaxBasis);
      return this;
    }

    public Builder setDiscountType(Discount.DiscountType discountType) {
      discount.discount_type(discountType);
      return this;
    }

    public CatalogDiscount build() {
      // Attaches the discount to the same wrapper builder each time, so a later build reuses that
      // wrapper.
      wrapper.discount(this.discount.build());
      return new CatalogDiscount(wrapper.build());
    }
  }
}
