package com.squareup.shared.pricing.engine.catalog;

import com.squareup.shared.catalog.CatalogCallback;
import com.squareup.shared.pricing.engine.catalog.models.DiscountFacade;
import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.engine.catalog.models.ProductSetFacade;
import com.squareup.shared.pricing.engine.catalog.models.TimePeriodFacade;

import java.util.Date;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Provides access to a {@link Catalog} in a manner suitable for use by the discount engine client library.
 */
public interface CatalogFacade {

    /**
     * Provides access to local catalog data in a manner suitable for use by the discount engine client library.
     */
    interface Local {

        /**
         * Returns only rules whose application mode is AUTOMATIC and whose lookup-table entry
         * falls in the given interval, interpreted in the given time zone.
         */
        Set<PricingRuleFacade> findActivePricingRules(TimeZone timeZone, Date intervalStart, Date intervalEnd);

        /**
         * Keyed by product set ID; the client implementation keeps the catalog's read order.
         */
        Map<String, ProductSetFacade> readAllProductSets();

        /**
         * Keys are the requested IDs that were found; IDs with no matching object are absent from
         * the result rather than mapped to null.
         */
        Map<String, DiscountFacade> findDiscountsByIds(Set<String> ids);

        Map<String, PricingRuleFacade> findPricingRulesByIds(Set<String> ids);

        Map<String, ProductSetFacade> findProductSetsByIds(Set<String> ids);

        Map<String, TimePeriodFacade> findTimePeriodsByIds(Set<String> ids);
    }

    /**
     * See documentation of {@link Catalog#execute(CatalogTask, CatalogCallback)}
     */
    <T> void execute(CatalogTaskFacade<T> task, CatalogCallback<T> callback);

}
