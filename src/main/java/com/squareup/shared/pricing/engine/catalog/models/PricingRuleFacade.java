package com.squareup.shared.pricing.engine.catalog.models;

import java.util.List;

/**
 * Represents a pricing rule.
 */
public interface PricingRuleFacade {

  /**
   * String constant for the pricing rule name key.
   */
  String name = "blah";

  /**
   * The various application modes that a {@link PricingRuleFacade} may
   * be configured to use.
   */
  enum ApplicationMode {
    /**
     * This rule will be automatically applied to anything in the transaction
     * if its Product excluding criteria does not output a valid Product.
     */
    AUTOMATIC,
    /**
     * This rule is only applied if all of the following conditions are met:
     * - Its Product including criteria outputs a valid product.
     * - Its Product excluding criteria does not output a valid product.
     */
    ATTACHED
  }

  /**
   * Indicates how the pricing rule interacts with other pricing rules in the choosing phase.
   */
  enum Stackable {
    /**
     * Indicates that the cart should consider other based pricing rules given this base
     * pricing rule.
     */
    BASE,
    /**
     * Indicates that this pricing rule should be stacked after other pricing rules are selected.
     */
    STACKABLE,
    /**
     * Indicates that no other pricing rule may be applied given this base pricing rule.
     */
    EXCLUSIVE
  }

  /**
   * The various strategies that a Pricing Rule may use in order to exclude
   * products from consideration.
   */
  enum ExcludeStrategy {
    /**
     * Least expensive.
     */
    LEAST_EXPENSIVE,

    /**
     * Most expensive.
     */
    MOST_EXPENSIVE
  }

  /**
   * The scope of this discount's recipient, whether it is to be applied to
   * a single line item or against the entire unclaimed transaction scope.
   */
  enum DiscountTargetScope {

    /**
     * Indicates that the scope of this pricing rule is to apply to each matching
     * individual line item.
     */
    LINE_ITEM,

    /**
     * Indicates that the scope of this pricing rule is to apply across all matching
     * line items in the unclaimed transaction scope.  If a rule's application's
     * scope doesn't result in sufficient matches to satisfy the rule's need,
     * then the rule is not applied to any line items.  In particular, for an
     * "exact" rule, there must be exactly matching candidates. For a "greedy" rule,
     * it is sufficient to collectively have at least one multiple of that many
     * items available.
     */
    WHOLE_PURCHASE
  }

  /**
   * Uniquely identifies a {@link PricingRuleFacade}.
   */
  String getId();

  /**
   * The ID of the discount that this Pricing Rule takes off an Order.
   */
  String getDiscountId();

  /**
   * The ID for the Product Set (excluded products) for this Pricing Rule.
   * The ID is a Catalog object ID.
   */
  String getExcludeProductSetId();

  /**
   * The ID for the Product Set (matched products) for this Pricing Rule.
   * The ID is a Catalog object ID.
   */
  String getMatchProductSetId();

  /**
   * The ID for the Product Set (products the discount applies to) for this Pricing Rule.
   * The ID is a Catalog object ID.
   */
  String getApplyProductSetId();

  /**
   * The ID for the Product Set (either as an "apply" target or as a "match" source) for this
   * Pricing Rule. The ID is a Catalog object ID.
   */
  String getApplyOrMatchProductSetId();

  /**
   * Maximum number of times this Pricing Rule can be used per one attachment, the domain of
   * which depends on {@link PricingRuleFacade#getApplicationMode()}.
   */
  int getMaxApplicationsPerAttachment();

  /**
   * Set of Time Periods that describe the time validity of the pricing rule.
   */
  List<String> getValidity();

  /**
   * The DateTime at which this pricing rule goes into effect.
   */
  String getValidFrom();

  /**
   * The DateTime at which this pricing rule stops to have effect.
   */
  String getValidUntil();

  /**
   * The application mode.
   */
  ApplicationMode getApplicationMode();

  /**
   * The exclusion strategy.
   */
  ExcludeStrategy getExcludeStrategy();

  /**
   * The name of the rule itself.
   */
  String getName();

  /**
   * The scope of this discount rule.
   */
  DiscountTargetScope getDiscountTargetScope();

  /**
   * The preferences on how a discount may stack with other discounts.
   */
  Stackable getStackable();
}
