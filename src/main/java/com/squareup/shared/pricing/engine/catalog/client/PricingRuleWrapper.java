/*
 * Presents a catalog pricing rule to the engine through PricingRuleFacade. Ids, names and validity
 * strings pass straight through, and each catalog enum is converted into the facade enum constant
 * of the same name.
 */
package com.squareup.shared.pricing.engine.catalog.client;

import com.squareup.shared.catalog.models.CatalogPricingRule;
import com.squareup.shared.pricing.engine.catalog.models.PricingRuleFacade;

import java.util.List;

/**
 * Provides client access of PricingRule through the {@link PricingRuleFacade}.
 */
public class PricingRuleWrapper implements PricingRuleFacade {

    /**
     * The wrapped rule. Nothing is copied or cached, so every getter delegates to it.
     */
    private CatalogPricingRule rule;

    public PricingRuleWrapper(CatalogPricingRule rule){
        this.rule = rule;
    }

    @Override
    public String getApplyOrMatchProductSetId() {
        return rule.getApplyOrMatchProductSetId();
    }

    @Override
    public String getApplyProductSetId() {
        return rule.getApplyProductSetId();
    }

    @Override
    public String getDiscountId() {
        return rule.getDiscountId();
    }

    @Override
    public String getExcludeProductSetId() {
        return rule.getExcludeProductSetId();
    }

    @Override
    public String getId() {
        return rule.getId();
    }

    @Override
    public String getMatchProductSetId() {
        return rule.getMatchProductSetId();
    }

    @Override
    public String getName() {
        return rule.getName();
    }

    @Override
    public Stackable getStackable() {
        // The enum is converted by name, so a catalog value with no matching Stackable constant
        // makes valueOf throw IllegalArgumentException. The same holds for the exclude strategy,
        // application mode and discount target scope getters.
        return Stackable.valueOf(rule.getStackable().name());
    }

    @Override
    public String getValidFrom() {
        return rule.getValidFrom();
    }

    @Override
    public List<String> getValidity() {
        return rule.getValidity();
    }

    @Override
    public String getValidUntil() {
        return rule.getValidUntil();
    }

    @Override
    public ExcludeStrategy getExcludeStrategy() {
        return ExcludeStrategy.valueOf(rule.getExcludeStrategy().name());
    }

    @Override
    public ApplicationMode getApplicationMode() {
        // CatalogLocalWrapper.findActivePricingRules compares this result with AUTOMATIC to decide
        // which active rules it returns.
        return ApplicationMode.valueOf(rule.getApplicationMode().name());
    }

    @Override
    public DiscountTargetScope getDiscountTargetScope() {
        return DiscountTargetScope.valueOf(rule.getDiscountTargetScope().name());
    }

    @Override
    public int getMaxApplicationsPerAttachment() {
        return rule.getMaxApplicationsPerAttachment();
    }
}
