package com.squareup.catalog;

import com.squareup.api.items.ItemVariation;
import com.squareup.util.Strings;

import java.util.List;

import squareup.items.merchant.CatalogObject;
import squareup.items.merchant.CatalogObjectType;

public class ItemVariationConverter implements CatalogObjectConverter<ItemVariation> {
    // A null unit token sets attributes globally.
    private static final String GLOBAL = null;

    /**
     * Builds a creation request CatalogObject for a new item variation.
     * <p>
     * @param object         The item variation to be created.
     * @param temporaryToken A token that associates this temporary object with the creation
     *                       request's response in order to link client and server IDs.
     * @param unitTokens     The tokens of the units this new object will be enabled at.
     * @param itemToken      The token of the parent item.
     */
    @Override public CatalogObject createCatalogObject(ItemVariation object, String temporaryToken,
            List<String> unitTokens, String itemToken) {
        // The token needs the "#" prefix so the server response can be mapped back to the client
        // id.
        if (temporaryToken == null || !temporaryToken.startsWith("#")) {
            throw new IllegalArgumentException(
                    "The temporaryToken has to be non-null and start with '#'.");
        }
        CatalogObjectBuilder t = new CatalogObjectBuilder(
                new CatalogObject.Builder()
                        .type(CatalogObjectType.ITEM_VARIATION)
                        .token(temporaryToken)
                        .build()
        );

        t.setGlobalValue(CatalogAttributeDefinition.REFERENCED_ITEM_ID,  itemToken);
        setGlobalAttributes(object, t);
        setPrice(object, t, GLOBAL);
        // A new variation is disabled globally and then enabled through per-unit overrides, so it
        // is live only at the given units. An empty list leaves it enabled nowhere.
        t.setGlobalValue(CatalogAttributeDefinition.COGS_ENABLED, false);
        for (String token : unitTokens) {
            t.setUnitOverride(CatalogAttributeDefinition.COGS_ENABLED, token, true);
        }
        return t.build();
    }

    /**
     * Applies an item variation's values to an existing CatalogObject.
     * <p>
     * @param object An ItemVariation proto to save.
     * @param existingObjectBuilder A CatalogObjectBuilder that is used as the base for the
     *                       resultant CatalogObject.
     * @param unitToken      The unit to set the price at, or null to set it globally.
     */
    @Override public CatalogObject updateCatalogObject(ItemVariation object, CatalogObjectBuilder
            existingObjectBuilder, String unitToken) {
        // The given builder is changed in place and is not copied.
        CatalogObjectBuilder t = existingObjectBuilder;
        setGlobalAttributes(object, t);
        setPrice(object, t, unitToken);
        return t.build();
    }

    private void setGlobalAttributes(ItemVariation object, CatalogObjectBuilder t) {
        // A blank string is stored as null so that no empty value is sent.
        t.setGlobalValue(CatalogAttributeDefinition.NAME,
                Strings.isBlank(object.name) ? null : object.name)
                .setGlobalValue(CatalogAttributeDefinition.SKU,
                        Strings.isBlank(object.sku) ? null : object.sku)
                .setGlobalValue(CatalogAttributeDefinition.ORDINAL, object.ordinal)
                .setGlobalValue(CatalogAttributeDefinition.MEASUREMENT_UNIT_TOKEN,
                        Strings.isBlank(object.measurement_unit_token) ? null :
                                object.measurement_unit_token)

                // Appointment Metadata
                .setGlobalValue(CatalogAttributeDefinition.DURATION, object.service_duration)
                .setGlobalValue(CatalogAttributeDefinition.OBS_AVAILABILITY,
                        object.available_on_online_booking_site)
                .setGlobalValue(CatalogAttributeDefinition.PRICE_DESCRIPTION,
                        Strings.isBlank(object.price_description) ? null : object.price_description)
                .setGlobalValue(CatalogAttributeDefinition.TRANSITION_TIME, object.transition_time)
                .setGlobalValue(CatalogAttributeDefinition.NO_SHOW_FEE,
                        null == object.no_show_fee_money ? null : object.no_show_fee_money.cents)
                .setGlobalValue(CatalogAttributeDefinition.NO_SHOW_FEE_CURRENCY,
                        null != object.no_show_fee_money ? object.no_show_fee_money.currency_code
                                .toString() : null);
    }

    private void setPrice(ItemVariation object, CatalogObjectBuilder t, String unitToken) {
        Long amount = object.price == null ? null : object.price.cents;
        String currencyCode = object.price == null ? null : object.price.currency_code.toString();
        // This compares references, so the price is set globally only when unitToken is null.
        // Otherwise pricing type, price and currency become overrides for that unit only.
        if (unitToken == GLOBAL) {
            t.setGlobalValue(CatalogAttributeDefinition.PRICING_TYPE, object.pricing_type)
                    .setGlobalValue(CatalogAttributeDefinition.PRICE, amount)
                    .setGlobalValue(CatalogAttributeDefinition.CURRENCY, currencyCode);

        } else {
            t.setUnitOverride(CatalogAttributeDefinition.PRICING_TYPE, unitToken,
                    object.pricing_type)
                    .setUnitOverride(CatalogAttributeDefinition.PRICE, unitToken, amount)
                    .setUnitOverride(CatalogAttributeDefinition.CURRENCY, unitToken, currencyCode);
        }
    }
}
