package com.squareup.shared.pricing.engine;

import com.squareup.shared.catalog.CatalogCallback;
import com.squareup.shared.pricing.engine.catalog.CatalogFacade;
import com.squareup.shared.pricing.engine.search.ItemizationDetails;

import java.util.List;
import java.util.Set;
import java.util.TimeZone;

/**
 * Prices a cart against pricing rules and reports the result through a catalog callback; the
 * blacklist kept by the implementation is shared by every call until cleared.
 */
public interface PricingEngine {

  /**
   * Same as the overload with applied codes, passing an empty set of codes.
   */
  void applyRules(TimeZone merchantTimeZone, CatalogFacade catalogFacade,
                  List<ItemizationDetails> itemizations,
                  CatalogCallback<PricingEngineResult> callback);

  /**
   * @param appliedCodes codes that are already applied to the cart; they are passed on to the rule set loader.
   */
  void applyRules(TimeZone merchantTimeZone, CatalogFacade catalogFacade,
                  List<ItemizationDetails> lineItems,
                  Set<String> appliedCodes,
                  CatalogCallback<PricingEngineResult> callback);

  /**
   * Prevent the pricing engine from assessing discounts for an itemization.
   * To use:
   *   1) call blacklist(discountID, itemizationClientID, itemizationServerID) to blacklist discounts
   *   2) call clearBlacklist() to reinitialize the blacklist
   */
  void blacklist(String discountID, String itemizationClientID, String itemizationServerID);

  /**
   * Reinitialize the discount blacklist map.
   */
  void clearBlacklist();

}
