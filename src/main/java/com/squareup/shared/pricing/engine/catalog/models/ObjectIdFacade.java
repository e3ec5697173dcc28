package com.squareup.shared.pricing.engine.catalog.models;

/**
 * This wrapper class lets you define an object and object type.
 */
public interface ObjectIdFacade {

  /**
   * The default (empty) ID.
   */
  String DEFAULT_ID = "";

  /**
   * The catalog object kinds an ID may refer to; a product set's entries may mix several of these
   * kinds.
   */
  enum Type {
    DISCOUNT,

    ITEM,
    ITEM_VARIATION,
    MENU_CATEGORY,
    PRICING_RULE,
    PRODUCT_SET,
    TIME_PERIOD
  }

  /**
   * @return this {@link ObjectIdFacade}'s ID.
   */
  String getId();

  /**
   * @return this {@link ObjectIdFacade}'s {@link Type}.
   */
  Type getType();
}
