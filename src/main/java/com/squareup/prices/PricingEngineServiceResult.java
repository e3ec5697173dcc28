/*
 * Holds the outcome of one pricing-engine run for an order: the order, the existing discounts to
 * remove, catalog discounts by id, per-itemization application blocks and whole-purchase blocks.
 * The constructor is private, so instances come only from the nested Builder. Getters return the
 * stored references directly, without copies.
 */
package com.squareup.prices;

import com.squareup.checkout.Discount;
import com.squareup.payment.Order;
import com.squareup.shared.catalog.models.CatalogDiscount;
import com.squareup.shared.pricing.engine.rules.ApplicationBlock;
import com.squareup.shared.pricing.engine.rules.ApplicationWholeBlock;
import com.squareup.shared.pricing.models.ClientServerIds;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class PricingEngineServiceResult {

  private final Order order;
  /**
   * Amount discounts already on the order whose catalog ids the engine applied; the controller
   * removes them before applying blocks.
   */
  private final Set<Discount> cartDiscountsToRemove;
  /**
   * Keyed by catalog id; empty when the engine applied no discounts.
   */
  private final Map<String, CatalogDiscount> catalogDiscounts;
  /**
   * Application blocks grouped by ClientServerIds key.
   */
  private final Map<ClientServerIds, List<ApplicationBlock>> blocks;
  private final List<ApplicationWholeBlock> wholeBlocks;

  private PricingEngineServiceResult(
      Order order,
      Set<Discount> cartDiscountsToRemove,
      Map<String, CatalogDiscount> catalogDiscounts,
      Map<ClientServerIds, List<ApplicationBlock>> blocks,
      List<ApplicationWholeBlock> wholeBlocks) {
    this.order = order;
    this.cartDiscountsToRemove = cartDiscountsToRemove;
    this.catalogDiscounts = catalogDiscounts;
    this.blocks = blocks;
    this.wholeBlocks = wholeBlocks;
  }

  public Order getOrder() {
    return order;
  }

  public Set<Discount> getCartDiscountsToRemove() {
    return cartDiscountsToRemove;
  }

  public Map<String, CatalogDiscount> getCatalogDiscounts() {
    return catalogDiscounts;
  }

  public Map<ClientServerIds, List<ApplicationBlock>> getBlocks() {
    return blocks;
  }

  public List<ApplicationWholeBlock> getWholeBlocks() {
    return wholeBlocks;
  }

  /**
   * Mutable builder whose setters return itself for chaining and may be called in any order; a
   * field that is never set stays null in the built result, since build checks nothing.
   */
  public static class Builder {

    private Order order;
    private Set<Discount> cartDiscountsToRemove;
    private Map<String, CatalogDiscount> catalogDiscounts;
    private Map<ClientServerIds, List<ApplicationBlock>> blocks;
    private List<ApplicationWholeBlock> wholeBlocks;

    public PricingEngineServiceResult.Builder setOrder(Order order) {
      this.order = order;
      return this;
    }

    public PricingEngineServiceResult.Builder setCartDiscountsToRemove(Set<Discount> cartDiscountsToRemove) {
      this.cartDiscountsToRemove = cartDiscountsToRemove;
      return this;
    }

    public PricingEngineServiceResult.Builder setCatalogDiscounts(Map<String, CatalogDiscount> catalogDiscounts) {
      this.catalogDiscounts = catalogDiscounts;
      return this;
    }

    public PricingEngineServiceResult.Builder setBlocks(Map<ClientServerIds, List<ApplicationBlock>> blocks) {
      this.blocks = blocks;
      return this;
    }

    public PricingEngineServiceResult.Builder setWholeBlocks(List<ApplicationWholeBlock> wholeBlocks) {
      this.wholeBlocks = wholeBlocks;
      return this;
    }

    /**
     * Each call makes a new result from the builder's current values, so later setter calls do not
     * change results already built.
     */
    public PricingEngineServiceResult build() {
      return new PricingEngineServiceResult(order, cartDiscountsToRemove, catalogDiscounts, blocks, wholeBlocks);
    }

  }
}
