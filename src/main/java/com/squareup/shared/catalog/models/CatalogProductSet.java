package com.squareup.shared.catalog.models;

import com.squareup.api.items.ProductSet;
import com.squareup.api.sync.ObjectId;
import com.squareup.api.sync.ObjectWrapper;

import java.math.BigDecimal;
import java.util.List;

import shadow.com.squareup.wire.Wire;

import static com.squareup.shared.catalog.utils.PreconditionUtils.checkState;

/**
 * A representation of product sets for use in the Catalog, formed as a composition of
 * 1) A list of product IDs, either in products_any (any of them may be matched) or in
 * products_all (all of them must be matched); a set can not have both
 * 2) A quantity, specified as either a minimum, maximum, or exact value
 * 3) A flag indicating whether all products in the scope must be matched
 *
 * A product set with no quantity set greedily matches a single instance.
 */
public final class CatalogProductSet extends CatalogObject<ProductSet> {

  /**
   * Getters assume the quantity invariants enforced by the Builder: exact excludes min and max,
   * and any and all lists are not both non-empty.
   */
  public CatalogProductSet(ObjectWrapper objectWrapper) {
    super(objectWrapper);
  }

  @Override public String getSortText() {
    return getName();
  }

  public String getName() {
    return Wire.get(object().name, "");
  }

  /**
   * Returns the min qty associated with the product set
   * @return the minimum quantity, else the exact quantity, or null if neither is set
   */
  public BigDecimal getEffectiveMin() {
    // For example, quantity_exact 3 with no min gives 3; quantity_min 2 gives 2 whatever exact
    // holds.
    return object().quantity_min != null ? new BigDecimal(object().quantity_min) :
        object().quantity_exact != null ? new BigDecimal(object().quantity_exact) : null;
  }


  /**
   * Returns the max qty associated with the product set
   * @return the maximum quantity, else the exact quantity, or null if neither is set
   */
  public BigDecimal getEffectiveMax() {
    return object().quantity_max != null ? new BigDecimal(object().quantity_max) :
        object().quantity_exact != null ? new BigDecimal(object().quantity_exact) : null;
  }

  public BigDecimal getQuantityExact() {
    // With no quantity at all the set matches one item, so this yields 1; if only min or max is
    // set, quantity_exact is null and this throws.
    return isGreedy() ? BigDecimal.ONE : new BigDecimal(object().quantity_exact);
  }

  public BigDecimal getQuantityMin() {
    // Throws NullPointerException when quantity_min is unset; check isMin first.
    return new BigDecimal(object().quantity_min);
  }

  public BigDecimal getQuantityMax() {
    // Throws NullPointerException when quantity_max is unset; check isMax first.
    return new BigDecimal(object().quantity_max);
  }

  /**
   * Returns the quantity scope defined by this product set
   * @return the minimum quantity if set, otherwise the exact quantity
   */
  public BigDecimal getQuantity() {
    // A max-only set falls through to getQuantityExact and throws, since exact is null there.
    return isMin() ? getQuantityMin() : getQuantityExact();
  }

  /**
   * Returns if this product set matches to one 'greedy' instance
   * @return true if this product set greedily matches to one instance of products that it flags,
   * false otherwise
   */
  public boolean isGreedy() {
    return object().quantity_min == null && object().quantity_max == null
        && object().quantity_exact == null;
  }

  /**
   * Returns if this product set matches to at least min amount of items
   * @return true if this product set matches to a min amount of items, false otherwise
   */
  public boolean isMin() {
    return object().quantity_min != null;
  }

  /**
   * Returns if this product set matches to at most max amount of items
   * @return true if this product set matches to a max amount of items, false otherwise
   */
  public boolean isMax() {
    return object().quantity_max != null;
  }

  /**
   * Returns if this product set matches to exact amount of items
   * @return true if this product set has neither a min nor a max value, false otherwise
   */
  public boolean isExact() {
    // Also true for greedy sets, which have no exact value; getQuantityExact covers that case by
    // returning 1.
    return !isMin() && !isMax();
  }

  /**
   * Returns if this product set is ranged or not
   * @return true if this product set has a min and max value
   */
  public boolean isRange() {
    return isMin() && isMax();
  }

  /**
   * Returns if this product set applies to all or some products in the scope
   * @return true to apply to all products in the scope, or false otherwise
   */
  public boolean getAllProducts() {
    return Wire.get(object().all_products, false);
  }

  /**
   * Returns the products in this product set that may be matched individually
   * @return the products_any list of this product set
   */
  public List<ObjectId> getProductsAny() {
    return object().products_any;
  }

  /**
   * Returns the products in this product set that must all be matched
   * @return the products_all list of this product set
   */
  public List<ObjectId> getProductsAll() {
    return object().products_all;
  }

  /**
   * Returns the product objectIds associated with this product set, regardless of products_any or
   * products_all key configuration.
   * @return products_all if it is non-empty, otherwise products_any
   */
  public List<ObjectId> getProducts() {
    // Either list may be null; if products_all is empty this returns products_any even when that
    // is null.
    return hasProductsAll() ? this.getProductsAll() : this.getProductsAny();
  }

  /**
   * Returns if this product set is scoped by any membership
   * @return true if products_any is non-empty, false otherwise
   */
  public boolean hasProductsAny() {
    return getProductsAny() != null && !getProductsAny().isEmpty();
  }

  /**
   * Returns if this product set is scoped by all membership
   * @return true if products_all is non-empty, false otherwise
   */
  public boolean hasProductsAll() {
    return getProductsAll() != null && !getProductsAll().isEmpty();
  }

  @Override
  public String toString() {
    return String.format("%s{id=%s, name=%s}", getClass().getSimpleName(), getId(), getName());
  }

  public static final class Builder {

    private final ObjectWrapper.Builder wrapper;
    private final ProductSet.Builder productSet;

    public Builder() {
      wrapper = CatalogObjectType.PRODUCT_SET.createWrapper();
      productSet = new ProductSet.Builder().id(wrapper.object_id.id);
    }

    public Builder(CatalogProductSet copyFrom) {
      wrapper = copyFrom.getBackingObject().newBuilder();
      productSet = wrapper.product_set.newBuilder();
    }

    public Builder setName(String name) {
      productSet.name(name);
      return this;
    }

    /**
     * Sets the quantity scoping for this product set
     * @param value a positive number of items, or null to disable
     * @return a builder instance for chaining
     */
    public Builder setQuantityExact(Integer value) {
      // Each check passes for null, so clearing a value is always allowed regardless of the other
      // fields.
      checkState(value == null || getQuantityMin() == null, "Product set can not have both "
          + "quantityMin and quantityExact");
      checkState(value == null || getQuantityMax() == null, "Product set can not have both "
          + "quantityMax and quantityExact");
      // Zero and negatives are rejected; one is the smallest accepted quantity.
      checkState(value == null || value > 0, "quantityExact must be greater than 0");

      productSet.quantity_exact(value);
      return this;
    }

    /**
     * Sets the quantity min restriction, setting null to disable
     * @param value a positive number of items
     * @return a builder instance for chaining
     */
    public Builder setQuantityMin(Integer value) {
      checkState(value == null || getQuantityExact() == null, "Product set can not have both "
          + "quantityMin and quantityExact");
      checkState(value == null || value > 0, "quantityMin must be greater than 0");
      // Max must be strictly greater, so min 3 with max 3 fails; use exact for that.
      checkState(getQuantityMax() == null || value == null ||
          (getQuantityMax() > value), "quantityMax must be greater than quantityMin");

      productSet.quantity_min(value);
      return this;
    }

    /**
     * Sets the quantity max restriction, setting null to disable
     * @param value a positive number of items
     * @return a builder instance for chaining
     */
    public Builder setQuantityMax(Integer value) {
      checkState(value == null || getQuantityExact() == null, "Product set can not have both "
          + "quantityMax and quantityExact");
      checkState(value == null || value > 0, "quantityMax must be greater than 0");
      // Max must be strictly greater than min, matching the check in setQuantityMin.
      checkState(getQuantityMin() == null || value == null ||
          (value > getQuantityMin()), "quantityMax must be greater than quantityMin");

      productSet.quantity_max(value);
      return this;
    }

    /**
     * Defines the at least 1 membership scoping rule, setting productIds to null or
     * empty to disable
     * @param productIds the product IDs scoping the product set
     * @return a builder instance for chaining
     */
    public Builder setProductsAny(List<ObjectId> productIds) {
      // A null or empty list may always be set, which lets the caller clear one list before
      // filling the other.
      checkState(productIds == null || productIds.isEmpty() || getProductsAll() == null
          || getProductsAll().isEmpty(), "Product set can not have both productsAny "
          + "and productsAll");

      // The list is stored as given, not copied.
      productSet.products_any = productIds;
      return this;
    }

    /**
     * Defines the match-all membership scoping rule, setting productIds to null or empty
     * to disable.
     * @param productIds the product IDs scoping the product set
     * @return a builder instance for chaining
     */
    public Builder setProductsAll(List<ObjectId> productIds) {
      checkState(productIds == null || productIds.isEmpty() || getProductsAny() == null
          || getProductsAny().isEmpty(), "Product set can not have both productsAny "
          + "and productsAll");

      productSet.products_all = productIds;
      return this;
    }

    /**
     * Sets if this product set requires that all products must be matched to be included.
     * @param allProducts true if the product set must match all products in the scope, false
     * otherwise
     * @return a builder instance for chaining
     */
    public Builder setAllProducts(boolean allProducts) {
      productSet.all_products(allProducts);
      return this;
    }

    public String getName() {
      return Wire.get(productSet.name, "");
    }

    public Integer getQuantityExact() {
      return Wire.get(productSet.quantity_exact, null);
    }

    public Integer getQuantityMin() {
      return Wire.get(productSet.quantity_min, null);
    }

    public Integer getQuantityMax() {
      return Wire.get(productSet.quantity_max, null);
    }

    public List<ObjectId> getProductsAny() {
      return Wire.get(productSet.products_any, null);
    }

    public List<ObjectId> getProductsAll() {
      return Wire.get(productSet.products_all, null);
    }

    public Builder setIdForTest(String newId) {
      ObjectId objectId = Wire.get(wrapper.object_id, new ObjectId.Builder().build());
      wrapper.object_id = objectId.newBuilder().id(newId).build();
      productSet.id(newId);
      return this;
    }

    public CatalogProductSet build() {
      // The product set is placed in the wrapper only at build time.
      wrapper.product_set(productSet.build());
      return new CatalogProductSet(wrapper.build());
    }
  }
}
