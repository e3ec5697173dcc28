/*
 * Presents a catalog time period to the engine through TimePeriodFacade, delegating each call to
 * the wrapped object without converting anything.
 */
package com.squareup.shared.pricing.engine.catalog.client;

import com.squareup.shared.catalog.models.CatalogTimePeriod;
import com.squareup.shared.pricing.engine.catalog.models.TimePeriodFacade;

import java.util.Date;
import java.util.TimeZone;

/**
 * Provides client access of CatalogTimePeriod through the {@link TimePeriodFacade}.
 */
public class TimePeriodWrapper implements TimePeriodFacade {

    private final CatalogTimePeriod catalogTimePeriod;

    public TimePeriodWrapper(CatalogTimePeriod catalogTimePeriod){
        this.catalogTimePeriod = catalogTimePeriod;
    }

    @Override
    public boolean activeAt(Date timestamp, TimeZone timeZone) {
        // The catalog time period alone decides whether the period covers the timestamp, and the
        // time zone is passed through as given.
        return catalogTimePeriod.activeAt(timestamp, timeZone);
    }

    @Override
    public String getRRule() {
        return catalogTimePeriod.getRRule();
    }

    @Override
    public String recurrenceRuleValueKey() {
        return catalogTimePeriod.recurrenceRuleValueKey();
    }
}
