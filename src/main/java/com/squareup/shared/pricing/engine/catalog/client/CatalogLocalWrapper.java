/*
 * Adapts a local catalog to the engine's CatalogFacade.Local by loading catalog model objects and
 * wrapping each in its matching facade wrapper. Each lookup queries catalogLocal directly and
 * builds a new map or set per call, so nothing is cached between calls. findActivePricingRules
 * chains two queries: it gets rule ids from the pricing rule lookup synthetic table for the
 * interval, loads those rules, and keeps only the automatic ones.
 */
package com.squareup.shared.pricing.engine.catalog.client;

import com.squareup.shared.catalog.Catalog;
import com.squareup.shared.catalog.models.CatalogDiscount;
import com.squareup.shared.catalog.models.CatalogPricingRule;
import com.squareup.shared.catalog.models.CatalogProductSet;
import com.squareup.shared.catalog.models.CatalogTimePeriod;
import com.squareup.shared.catalog.synthetictables.PricingRuleLookupTableReader;
import com.squareup.shared.pricing.engine.catalog.CatalogFacade;
import com.squareup.shared.pricing.engine.catalog.models.DiscountFacade;
import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;
import com.squareup.shared.pricing.engine.catalog.models.ProductSetFacade;
import com.squareup.shared.pricing.engine.catalog.models.TimePeriodFacade;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Provides client access to {@link CatalogFacade.Local}.
 * <p> All catalog access is executed by the caller and blocks the caller.</p>
 */
public class CatalogLocalWrapper implements CatalogFacade.Local {
    /**
     * The local catalog that every lookup reads from; it is set once in the constructor and never
     * reassigned here.
     */
    private Catalog.Local catalogLocal;

    public CatalogLocalWrapper(Catalog.Local catalogLocal) {
        this.catalogLocal = catalogLocal;
    }

    @Override
    public Set<PricingRuleFacade> findActivePricingRules(TimeZone timeZone, Date intervalStart,
            Date intervalEnd) {
        // Rule ids come from the pricing rule lookup synthetic table rather than a scan of every
        // rule, so only rules that the table lists as active for the interval in the given time
        // zone get loaded.
        PricingRuleLookupTableReader reader =
                catalogLocal.getSyntheticTableReader(PricingRuleLookupTableReader.class);
        // Turns the reader's result into a set, which drops duplicate ids before the object
        // lookup.
        Set<String> ruleIds =
                new HashSet<>(reader.activeRuleIdsForRange(timeZone, intervalStart, intervalEnd));
        Map<String, CatalogPricingRule> aRules =
                catalogLocal.findObjectsByIds(CatalogPricingRule.class, ruleIds);
        Set<PricingRuleFacade> automaticRules = new HashSet<>();
        // Only rules whose application mode maps to AUTOMATIC are kept, even though the table
        // lists every loaded rule as active. The result is a HashSet with no defined order.
        for (CatalogPricingRule rule : aRules.values()) {
            PricingRuleWrapper pricingRuleWrapper = new PricingRuleWrapper(rule);
            if (pricingRuleWrapper.getApplicationMode() == PricingRuleFacade.ApplicationMode.AUTOMATIC) {
                automaticRules.add(pricingRuleWrapper);
            }
        }
        return automaticRules;
    }

    @Override
    public Map<String, ProductSetFacade> readAllProductSets() {
        List<CatalogProductSet> catalogProductSets = catalogLocal.readAllProductSets();
        // LinkedHashMap keeps the order of the catalog's list. If two product sets shared an id,
        // the later value would replace the earlier one, and the key would keep its first
        // position.
        Map<String, ProductSetFacade> productSets = new LinkedHashMap<>();
        for (CatalogProductSet productSet : catalogProductSets) {
            ProductSetFacade productSetFacade = new ProductSetWrapper(productSet);
            productSets.put(productSet.getId(), productSetFacade);
        }
        return productSets;
    }

    @Override
    public Map<String, DiscountFacade> findDiscountsByIds(Set<String> ids) {
        Map<String, CatalogDiscount> discounts = catalogLocal.findObjectsByIds(
                CatalogDiscount.class, ids);
        // Keys come from the catalog's result map, not from ids, so the returned map holds only
        // what findObjectsByIds returned, each value wrapped in a DiscountWrapper.
        Map<String, DiscountFacade> discountFacadeMap = new HashMap<>();
        for (Map.Entry<String, CatalogDiscount> entry : discounts.entrySet()) {
            DiscountFacade discountFacade = new DiscountWrapper(entry.getValue());
            discountFacadeMap.put(entry.getKey(), discountFacade);
        }

        return discountFacadeMap;
    }

    @Override
    public Map<String, PricingRuleFacade> findPricingRulesByIds(Set<String> ids) {
        Map<String, CatalogPricingRule> rules = catalogLocal.findObjectsByIds(
                CatalogPricingRule.class, ids);
        // Wraps every rule found without filtering on application mode, unlike
        // findActivePricingRules.
        Map<String, PricingRuleFacade> pricingRuleFacadeMap = new HashMap<>();

        for (Map.Entry<String, CatalogPricingRule> entry : rules.entrySet()) {
            PricingRuleFacade pricingRuleFacade = new PricingRuleWrapper(entry.getValue());
            pricingRuleFacadeMap.put(entry.getKey(), pricingRuleFacade);
        }

        return pricingRuleFacadeMap;
    }

    @Override
    public Map<String, ProductSetFacade> findProductSetsByIds(Set<String> ids) {
        Map<String, CatalogProductSet> productSets = catalogLocal.findObjectsByIds(
                CatalogProductSet.class, ids);
        // Keys are handled as in findDiscountsByIds, and each product set is wrapped so that its
        // id lists are converted on each getter call.
        Map<String, ProductSetFacade> productSetInterfaceMap = new HashMap<>();
        for (Map.Entry<String, CatalogProductSet> entry : productSets.entrySet()) {
            ProductSetFacade productSetFacade = new ProductSetWrapper(entry.getValue());
            productSetInterfaceMap.put(entry.getKey(), productSetFacade);
        }

        return productSetInterfaceMap;
    }

    @Override
    public Map<String, TimePeriodFacade> findTimePeriodsByIds(Set<String> ids) {
        Map<String, CatalogTimePeriod> timePeriods = catalogLocal.findObjectsByIds(
                CatalogTimePeriod.class, ids);
        // Each value is a TimePeriodWrapper, so activeAt checks on the result delegate to the
        // catalog time period.
        Map<String, TimePeriodFacade> timePeriodWrapperMap = new HashMap<>();
        for (Map.Entry<String, CatalogTimePeriod> entry : timePeriods.entrySet()) {
            TimePeriodFacade timePeriodWrapper = new TimePeriodWrapper(entry.getValue());
            timePeriodWrapperMap.put(entry.getKey(), timePeriodWrapper);
        }

        return timePeriodWrapperMap;
    }


}
