/*
 * Wraps a synced PricingRule message as a catalog object and exposes its fields through getters.
 * When a field is unset, the getters return an empty string for text, or the PricingRule DEFAULT_
 * constants for enums and the application limit. Product set, discount and time period references
 * are stored as ObjectIds and read back as plain id strings. getRelations turns the discount and
 * validity references into catalog graph edges. The nested Builder edits an ObjectWrapper builder
 * and a PricingRule builder side by side and joins them only in build(), so setters can be called
 * in any order before that.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.PricingRule;
import com.squareup.api.items.PricingRule.ApplicationMode;
import com.squareup.api.items.PricingRule.DiscountTargetScope;
import com.squareup.api.items.PricingRule.ExcludeStrategy;
import com.squareup.api.items.PricingRule.Stackable;
import com.squareup.api.items.Type;
import com.squareup.api.sync.ObjectId;
import com.squareup.api.sync.ObjectWrapper;
import com.squareup.shared.ical.rrule.RecurrenceRuleConverter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import shadow.com.squareup.wire.Wire;

import static com.squareup.api.items.PricingRule.DEFAULT_APPLICATION_MODE;
import static com.squareup.api.items.PricingRule.DEFAULT_DISCOUNT_TARGET_SCOPE;
import static com.squareup.api.items.PricingRule.DEFAULT_MAX_APPLICATIONS_PER_ATTACHMENT;
import static com.squareup.api.items.PricingRule.DEFAULT_STACKABLE;

public final class CatalogPricingRule extends CatalogObject<PricingRule> {

  public CatalogPricingRule(ObjectWrapper objectWrapper) {
    super(objectWrapper);
  }

  /**
   * Builds the edges in insertion order: the discount edge first, only when a discount id is set,
   * then the time period edge, which is always present even when validity is empty. The discount
   * edge's referent type comes from the stored ObjectId's own type rather than being fixed to
   * DISCOUNT.
   */
  @Override public Map<CatalogRelation, List<String>> getRelations() {
    Map<CatalogRelation, List<String>> relations = new LinkedHashMap<>();
    if (getDiscountObject() != null) {
      relations.put(new CatalogRelation(Type.PRICING_RULE, getDiscountObject().type.type),
          Collections.singletonList(getDiscountId()));
    }
    relations.put(new CatalogRelation(Type.PRICING_RULE, Type.TIME_PERIOD),
        getValidity());
    return Collections.unmodifiableMap(relations);
  }

  @Override public List<Type> getReferentTypes() {
    return Arrays.asList(Type.TIME_PERIOD, Type.DISCOUNT);
  }

  @Override public String getSortText() {
    return getName();
  }

  public String getName() {
    return Wire.get(object().name, "");
  }

  /**
   * Unwraps each validity ObjectId to its id string in stored order; an unset list yields an empty
   * list, and the result is a new ArrayList the caller may change.
   */
  public List<String> getValidity() {
    List<ObjectId> validity = Wire.get(object().validity, Collections.<ObjectId>emptyList());
    List<String> validityIds = new ArrayList<>(validity.size());
    for (ObjectId id : validity) {
      validityIds.add(id.id);
    }
    return validityIds;
  }

  public String getMatchProductSetId() {
    return object().match_products.id;
  }

  /**
   * Falls back to the match product set when no apply set is stored: match A with no apply set
   * returns A, while match A plus apply B returns B.
   */
  public String getApplyOrMatchProductSetId() {
    return object().apply_products == null ? getMatchProductSetId() : object().apply_products.id;
  }

  /**
   * Unlike getApplyOrMatchProductSetId, this returns null when no apply set is stored.
   */
  public String getApplyProductSetId() {
    return object().apply_products == null ? null : object().apply_products.id;
  }

  public String getExcludeProductSetId() {
    return object().exclude_products == null ? null : object().exclude_products.id;
  }

  public ExcludeStrategy getExcludeStrategy() {
    return Wire.get(object().exclude_strategy, PricingRule.DEFAULT_EXCLUDE_STRATEGY);
  }

  private ObjectId getDiscountObject() {
    return object().discount_id;
  }

  public String getDiscountId() {
    return object().discount_id == null ? null : object().discount_id.id;
  }

  public String getValidFrom() {
    return Wire.get(object().valid_from, "");
  }

  /**
   * An unset valid_from reads as an empty string, which makes this return null; otherwise
   * RecurrenceRuleConverter.parseDateTime parses the string in the given time zone.
   */
  public Date validFrom(TimeZone timeZone) {
    String validFrom = getValidFrom();
    return validFrom == null || validFrom.isEmpty() ? null :
        RecurrenceRuleConverter.parseDateTime(validFrom, timeZone);
  }

  public String getValidUntil() {
    return Wire.get(object().valid_until, "");
  }

  /**
   * Same as validFrom: an empty or unset valid_until gives null, otherwise it is parsed in
   * timeZone.
   */
  public Date validUntil(TimeZone timeZone) {
    String validUntil = getValidUntil();
    return validUntil == null || validUntil.isEmpty() ? null :
        RecurrenceRuleConverter.parseDateTime(validUntil, timeZone);
  }

  public Stackable getStackable() {
    return Wire.get(object().stackable, DEFAULT_STACKABLE);
  }

  public ApplicationMode getApplicationMode() {
    return Wire.get(object().application_mode, DEFAULT_APPLICATION_MODE);
  }

  public DiscountTargetScope getDiscountTargetScope() {
    return Wire.get(object().discount_target_scope, DEFAULT_DISCOUNT_TARGET_SCOPE);
  }

  /**
   * The result is a primitive int, so an unset field becomes
   * DEFAULT_MAX_APPLICATIONS_PER_ATTACHMENT, never null.
   */
  public int getMaxApplicationsPerAttachment() {
    return Wire.get(object().max_applications_per_attachment, DEFAULT_MAX_APPLICATIONS_PER_ATTACHMENT);
  }

  @Override public String toString() {
    return String.format(
        "%s{id=%s, name=%s, match_product_set=%s, apply_product_set=%s, exclude_product_set=%s, "
            + "discount=%s}",
        getClass().getSimpleName(), getId(), getName(),
        object().match_products == null ? null : object().match_products.id,
        getApplyProductSetId(),
        getExcludeProductSetId(), getDiscountId());
  }

  public static final class Builder {

    private final ObjectWrapper.Builder wrapper;
    private final PricingRule.Builder pricingRule;

    /**
     * Creates a fresh PRICING_RULE wrapper and copies its object id into the rule, so the wrapper
     * and the message carry the same id.
     */
    public Builder() {
      wrapper = CatalogObjectType.PRICING_RULE.createWrapper();
      pricingRule = new PricingRule.Builder().id(wrapper.object_id.id);
    }

    /**
     * Starts from the existing object's wrapper and its pricing_rule message, so unchanged fields,
     * including the id, carry over.
     */
    public Builder(CatalogPricingRule copyFrom) {
      wrapper = copyFrom.getBackingObject().newBuilder();
      pricingRule = wrapper.pricing_rule.newBuilder();
    }

    public Builder setName(String name) {
      pricingRule.name(name);
      return this;
    }

    /**
     * Setting to null will clear the validity field.
     */
    public Builder setValidity(List<String> newValue) {
      if (newValue == null) {
        pricingRule.validity(null);
        return this;
      }

      // Each id string is wrapped as a TIME_PERIOD ObjectId, keeping the list order.
      List<ObjectId> idList = new ArrayList<>(newValue.size());
      for (String id : newValue) {
        idList.add(CatalogObjectType.TIME_PERIOD.wrapId(id));
      }
      pricingRule.validity(idList);
      return this;
    }

    /**
     * A null id clears match_products; any other id is stored as a PRODUCT_SET ObjectId.
     * setApplyProducts and setExcludeProducts follow the same rule.
     */
    public Builder setMatchProducts(String matchProductsId) {
      if (matchProductsId == null) {
        pricingRule.match_products(null);
        return this;
      }
      pricingRule.match_products(CatalogObjectType.PRODUCT_SET.wrapId(matchProductsId));
      return this;
    }

    public Builder setApplyProducts(String applyProductsId) {
      if (applyProductsId == null) {
        pricingRule.apply_products(null);
        return this;
      }
      pricingRule.apply_products(CatalogObjectType.PRODUCT_SET.wrapId(applyProductsId));
      return this;
    }

    public Builder setExcludeProducts(String excludeProductsId) {
      if (excludeProductsId == null) {
        pricingRule.exclude_products(null);
        return this;
      }
      pricingRule.exclude_products(CatalogObjectType.PRODUCT_SET.wrapId(excludeProductsId));
      return this;
    }

    /**
     * A null id clears the discount, which also drops the discount edge from getRelations;
     * otherwise the id is wrapped as a DISCOUNT ObjectId.
     */
    public Builder setDiscount(String discountId) {
      if (discountId == null) {
        pricingRule.discount_id(null);
        return this;
      }
      pricingRule.discount_id(CatalogObjectType.DISCOUNT.wrapId(discountId));
      return this;
    }

    /**
     * The string is stored without parsing; validFrom and validUntil parse it later against a time
     * zone.
     */
    public Builder setValidFrom(String newValue) {
      pricingRule.valid_from(newValue);
      return this;
    }

    public Builder setValidUntil(String newValue) {
      pricingRule.valid_until(newValue);
      return this;
    }

    public Builder setStackable(Stackable newValue) {
      pricingRule.stackable(newValue);
      return this;
    }

    public Builder setApplicationMode(ApplicationMode newValue) {
      pricingRule.application_mode(newValue);
      return this;
    }

    public Builder setDiscountTargetSccope(DiscountTargetScope discountTargetScope) {
      pricingRule.discount_target_scope(discountTargetScope);
      return this;
    }

    public Builder setMaxApplicationsPerAttachment(int newValue) {
      pricingRule.max_applications_per_attachment(newValue);
      return this;
    }

    public String getName() {
      return Wire.get(pricingRule.name, "");
    }

    /**
     * An unset validity gives an empty list, not null.
     */
    public List<String> getValidity() {
      List<ObjectId> objectIds = Wire.get(pricingRule.validity,
          Collections.<ObjectId>emptyList());

      List<String> validities = new ArrayList<>(objectIds.size());
      for (ObjectId id : objectIds) {
        validities.add(id.id);
      }

      return validities;
    }

    public String getMatchProducts() {
      return pricingRule.match_products == null ? null : pricingRule.match_products.id;
    }

    public String getApplyProducts() {
      return pricingRule.apply_products == null ? null : pricingRule.apply_products.id;
    }

    public String getExcludeProducts() {
      return pricingRule.exclude_products == null ? null : pricingRule.exclude_products.id;
    }

    public String getDiscountId() {
      return pricingRule.discount_id == null ? null : pricingRule.discount_id.id;
    }

    /**
     * Unlike the object's getters, these return the raw field, so an unset value is null rather
     * than the PricingRule default.
     */
    public Stackable getStackable() {
      return pricingRule.stackable;
    }

    public ApplicationMode getApplicationMode() {
      return pricingRule.application_mode;
    }

    public DiscountTargetScope getDiscountTargetScope() {
      return pricingRule.discount_target_scope;
    }

    /**
     * Sets the id on both the wrapper's object_id and the rule so they stay equal; if the wrapper
     * has no object_id yet, an empty ObjectId is the starting point.
     */
    public Builder setIdForTest(String newId) {
      ObjectId objectId = Wire.get(wrapper.object_id, new ObjectId.Builder().build());
      wrapper.object_id = objectId.newBuilder().id(newId).build();
      pricingRule.id(newId);
      return this;
    }

    /**
     * Writes the current rule into the wrapper before building, so a later build after more setter
     * calls replaces the earlier rule.
     */
    public CatalogPricingRule build() {
      wrapper.pricing_rule(pricingRule.build());
      return new CatalogPricingRule(wrapper.build());
    }
  }
}
