package com.squareup.shared.pricing.engine.catalog.models;

import java.math.BigDecimal;
import java.util.List;

// A {@link ProductSetFacade} represents a set of products.
public interface ProductSetFacade {

  /**
   * The ID of this {@link ProductSetFacade}.
   */
  String getId();

  /**
   * Get the minimum number of products in this set.
   */
  BigDecimal getQuantityMin();

  /**
   * Get the exact number of products in this set.
   */
  BigDecimal getQuantityExact();

  /**
   * Get the raw count of products in this set.
   */
  BigDecimal getQuantity();

  /**
   * How many products in this set are required to create a match? See
   * {@link ProductSetFacade#isGreedy()} for details on requirement.
   */
  BigDecimal getEffectiveMin();

  /**
   * How many products in this set should be applied to create a match?
   */
  BigDecimal getEffectiveMax();

  /**
   * Whether the match is greedy.
   */
  boolean isGreedy();

  /**
   * If true, the match rule must apply exactly the number of products required. No extra
   * products can be attached to this rule.
   */
  boolean isExact();

  /**
   * If true, the match rule must apply at least the number of products required. Any extra
   * products can be applied to this rule.
   */
  boolean isMin();

  /**
   * Returns flag to indicate if we should apply the rule to all the items. If true then the rule
   * will apply to all items, if false then the rule will fallback to other logic to determine the
   * items it will apply to.
   */
  boolean getFlagAllProducts();

  /**
   * Returns true only if the "products all" field exists.
   */
  boolean hasProductsAll();

  /**
   * Returns true only if the "products any" field exists.
   */
  boolean hasProductsAny();

  /**
   * Returns the id's of the Objects described by the Product Set. Note that this list may contain
   * id's for multiple object types.
   */
  public List<ObjectIdFacade> getProducts();

  /**
   * Returns the list of objects of which all must match for the Product Set to apply.
   */
  List<ObjectIdFacade> getProductsAll();

  /**
   * Returns the list of objects of which any may match for the Product Set to apply.
   */
  List<ObjectIdFacade> getProductsAny();
}
