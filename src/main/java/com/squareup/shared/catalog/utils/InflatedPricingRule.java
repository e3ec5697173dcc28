package com.squareup.shared.catalog.utils;

import com.squareup.api.items.Type;
import com.squareup.api.sync.ObjectId;
import com.squareup.shared.catalog.Catalog;
import com.squareup.shared.catalog.CatalogKeyManifest;
import com.squareup.shared.catalog.models.CatalogItemCategory;
import com.squareup.shared.catalog.models.CatalogObject;
import com.squareup.shared.catalog.models.CatalogPricingRule;
import com.squareup.shared.catalog.models.CatalogProductSet;
import com.squareup.shared.catalog.models.CatalogTimePeriod;
import com.squareup.shared.i18n.Key;
import com.squareup.shared.i18n.LocalizedListHelper;
import com.squareup.shared.i18n.LocalizedStringBuilder;
import com.squareup.shared.i18n.Localizer;
import com.squareup.shared.ical.rrule.RecurrenceRule;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.TimeZone;

public class InflatedPricingRule {
    private final CatalogPricingRule pricingRule;
    private final List<CatalogTimePeriod> periods;
    private final TimeZone timeZone;
    private final CatalogProductSet matchProductSet;
    private final List<CatalogProductSet> matchProductSets;
    private final CatalogProductSet applyProductSet;
    private final List<CatalogProductSet> applyProductSets;
    private final CatalogProductSet excludeProductSet;
    private final List<CatalogProductSet> excludeProductSets;
    private final List<CatalogProductSet> filteredMatchProductSets;
    private String localizedDescription = null;

    public InflatedPricingRule(CatalogPricingRule pricingRule, List<CatalogTimePeriod> periods,
                               CatalogProductSet matchProductSet, CatalogProductSet applyProductSet,
                               CatalogProductSet excludeProductSet,
                               List<CatalogProductSet> matchProductSets,
                               List<CatalogProductSet> applyProductSets,
                               List<CatalogProductSet> excludeProductSets,
                               TimeZone timeZone) {
        this.pricingRule = pricingRule;

        // Time Periods hold the schedule of valid times that the rule's validity dates
        // further constrain.
        this.periods = periods;
        this.timeZone = timeZone;

        this.matchProductSet = matchProductSet;
        this.matchProductSets = matchProductSets;

        this.applyProductSet = applyProductSet;
        this.applyProductSets = applyProductSets;

        this.excludeProductSet = excludeProductSet;
        this.excludeProductSets = excludeProductSets;
        // This must run last, because it reads matchProductSets and excludeProductSets, which are
        // assigned above.
        this.filteredMatchProductSets = getFilteredMatchProductSets();
    }

    public CatalogProductSet getMatchProductSet() {
        return matchProductSet;
    }

    public CatalogProductSet getApplyProductSet() {
        return applyProductSet;
    }

    public CatalogProductSet getExcludeProductSet() {
        return excludeProductSet;
    }

    public Collection<CatalogTimePeriod> getPeriods() {
        return periods;
    }

    /**
     * This will compare the exclude products list against the match
     * list and will remove any overlapping products (by id.)
     */
    private List<CatalogProductSet> getFilteredMatchProductSets() {
        if (excludeProductSets == null || matchProductSets == null) {
            // One or both are null, there is nothing to clear
            return matchProductSets;
        }

        Set<String> excludeIds = new HashSet<>();
        for (CatalogProductSet exclude : excludeProductSets) {
            excludeIds.add(exclude.getId());
        }

        List<CatalogProductSet> filteredSets = new ArrayList<>();
        for (CatalogProductSet match : matchProductSets) {
            if (excludeIds.contains(match.getId())) {
                // Skip adding it
                continue;
            }
            filteredSets.add(match);
        }

        return filteredSets;
    }

    /**
     * Returns instance of Date representing the absolute earliest
     * when the promotion begins.
     *
     * Null means it has no fixed start date.
     */
    public Date startsAt() {
        Date schedulesStartDate = null;
        for (CatalogTimePeriod period : periods) {
            Date startsAt = period.startsAt(timeZone);
            if (null == startsAt) {
                schedulesStartDate = null;
                break;
            }
            if (null == schedulesStartDate || schedulesStartDate.after(startsAt)) {
                schedulesStartDate = startsAt;
            }
        }

        Date ruleStartsAt = pricingRule.validFrom(timeZone);
        if (ruleStartsAt != null && (schedulesStartDate == null || ruleStartsAt.after(schedulesStartDate))) {
            return ruleStartsAt;
        }
        return schedulesStartDate;
    }

    /**
     * Returns instance of Date representing the absolute latest
     * when the promotion occurs.
     *
     * Null means never ends.
     */
    public Date endsAt() {
        Date schedulesEndDate = null;
        for (CatalogTimePeriod period : periods) {
            Date endsAt = period.endsAt(timeZone);
            if (null == endsAt) {
                schedulesEndDate = null;
                break;
            }
            if (null == schedulesEndDate || endsAt.after(schedulesEndDate)) {
                schedulesEndDate = endsAt;
            }
        }

        Date ruleEndsAt = pricingRule.validUntil(timeZone);
        if (ruleEndsAt != null && (schedulesEndDate == null || schedulesEndDate.after(ruleEndsAt))) {
            return ruleEndsAt;
        }
        return schedulesEndDate;
    }

    /**
     * Returns instance of Iterator providing valid discount rule periods in order, starting from
     * earliest.
     */
    public Iterator<ActivePeriod> activeAt() {
        return new TimePeriodSetIterator(timeZone, this);
    }

    /**
     * Return all ObjectIds with the passed-in type from all match CatalogProductSets
     */
    public Set<ObjectId> getObjectsOfType(Type type) {
        return getObjectsOfTypeFromSet(type, matchProductSets);
    }

    /**
     * Return all ObjectIds with the passed-in type from all match CatalogProductSets but don't
     * include the ObjectIds present in exclude CatalogProductSets
     */
    public Set<ObjectId> getObjectsOfTypeWithoutExcludes(Type type) {
        return getObjectsOfTypeFromSet(type, filteredMatchProductSets);
    }

    /**
     * Return all ObjectIds with the passed-in type from all exclude CatalogProductSets
     */
    public Set<ObjectId> getExcludeObjectsOfType(Type type) {
        return getObjectsOfTypeFromSet(type, excludeProductSets);
    }

    /**
     * A null collection gives an empty, writable set, so callers can add to the result.
     */
    private Set<ObjectId> getObjectsOfTypeFromSet(Type type, Collection<CatalogProductSet> collection) {
        Set<ObjectId> objectIds = new HashSet<>();
        if (collection == null) {
            // return the empty set if there are no productsets
            return objectIds;
        }
        for (CatalogProductSet productSet : collection) {
            for (ObjectId objectId : productSet.getProducts()) {
                if (objectId.type.type == type) {
                    objectIds.add(objectId);
                }
            }
        }
        return objectIds;
    }

    public Set<ObjectId> getFlattenedMatchProducts() {
        return getFlattenedProductsFromSet(matchProductSets);
    }

    public Set<ObjectId> getFlattenedMatchProductsWithoutExcludes() {
        return getFlattenedProductsFromSet(filteredMatchProductSets);
    }

    public Set<ObjectId> getFlattenedExcludeProducts() {
        return getFlattenedProductsFromSet(excludeProductSets);
    }

    /**
     * Merges items, categories and variations. Product sets and other types nested as products are
     * left out.
     */
    public Set<ObjectId> getFlattenedProductsFromSet(Collection<CatalogProductSet> collection) {
        Set<ObjectId> products = getObjectsOfTypeFromSet(Type.ITEM, collection);
        products.addAll(getObjectsOfTypeFromSet(Type.MENU_CATEGORY, collection));
        products.addAll(getObjectsOfTypeFromSet(Type.ITEM_VARIATION, collection));
        return products;
    }

    /**
     * Complex products and all-products rules get fixed wording. Otherwise categories, items and
     * variations are counted from the unfiltered match sets and joined as a list of up to three
     * parts.
     */
    private String itemsDescription(Catalog.Local modifierSetRunner, Localizer localizer) {
        if (hasComplexProducts()) {
            return localizer.string(CatalogKeyManifest.SPECIFIED_PRODUCTS).format();
        } else if (matchesAllProducts()) {
            return localizer.string(CatalogKeyManifest.ALL_ITEMS).format();
        }

        Set<ObjectId> categories = getObjectsOfType(Type.MENU_CATEGORY);
        Set<ObjectId> items = getObjectsOfType(Type.ITEM);
        Set<ObjectId> itemVariations = getObjectsOfType(Type.ITEM_VARIATION);

        LocalizedListHelper listHelper = LocalizedListHelper.list(localizer,
                LocalizedListHelper.Rule.exactly(1, LocalizedListHelper.AS_IS),
                LocalizedListHelper.Rule.exactly(2, CatalogKeyManifest.LIST_TWO),
                LocalizedListHelper.Rule.exactly(3, CatalogKeyManifest.LIST_THREE));

        if (!categories.isEmpty()) {
            if (modifierSetRunner == null) {
                // Without a Local only the number of categories can be described.
                LocalizedStringBuilder catBuilder = categories.size() == 1 ?
                    localizer.string(CatalogKeyManifest.CATEGORY_ONE) :
                    localizer.string(CatalogKeyManifest.CATEGORIES_MANY)
                            .putInt("num_categories", categories.size());

                String categoryList = catBuilder.format();
                listHelper.put(categoryList);
            } else {
                // If we have a Local then we can load up the category names for the discount list
                // as long as there are only a few categories.
                LocalizedListHelper catListHelper = LocalizedListHelper.list(localizer,
                    LocalizedListHelper.Rule.exactly(1, LocalizedListHelper.AS_IS),
                    LocalizedListHelper.Rule.exactly(2, CatalogKeyManifest.LIST_TWO),
                    LocalizedListHelper.Rule.orMore(3, CatalogKeyManifest.CATEGORIES_MANY));

                Set<String> categoryIds = new HashSet<>();
                for (ObjectId category : categories) {
                    categoryIds.add(category.id);
                }

                // Names are listed in the order of the returned map's values, and ids the Local
                // does not find are silently left out. Every object found is cast to
                // CatalogItemCategory.
                Map<String, CatalogObject> catalogObjects = modifierSetRunner.findObjectsByIds(categoryIds);

                for (CatalogObject object : catalogObjects.values()) {
                    CatalogItemCategory itemCategory = (CatalogItemCategory) object;
                    catListHelper.put(itemCategory.getName());
                }

                listHelper.put(catListHelper.format());
            }
        }

        if (!items.isEmpty()) {
            LocalizedStringBuilder itemBuilder = items.size() == 1 ?
                    localizer.string(CatalogKeyManifest.ITEM_ONE) :
                    localizer.string(CatalogKeyManifest.ITEMS_PLURAL).putInt("num_items", items.size());

            String itemList = itemBuilder.format();
            listHelper.put(itemList);
        }

        if (!itemVariations.isEmpty()) {
            LocalizedStringBuilder variationBuilder = itemVariations.size() == 1 ?
                    localizer.string(CatalogKeyManifest.VARIATION_ONE) :
                    localizer.string(CatalogKeyManifest.VARIATIONS_PLURAL)
                            .putInt("num_variations", itemVariations.size());
            String variationList = variationBuilder.format();
            listHelper.put(variationList);
        }

        return listHelper.format();
    }

    /**
     * Combines the weekly schedules of all periods, in period order.
     */
    public WeeklySchedule schedule() {
        WeeklySchedule schedule = new WeeklySchedule();

        for (CatalogTimePeriod period : periods) {
            schedule.addSchedule(period.getSchedule(timeZone));
        }

        return schedule;
    }

    /**
     * Picks one label relative to the current time: a future start shows "starts", and otherwise
     * the end date decides between "ends" and "ended". With no start and no end, the result is an
     * empty string, and the description treats that as absent.
     */
    private String dateRangeDescription(Localizer localizer) {
        Date startDate = pricingRule.validFrom(timeZone);
        Date now = new Date();
        // A future start wins even when an end date exists, so only the start is shown.
        if (startDate != null && startDate.after(now)) {
            return localizer.string(CatalogKeyManifest.STARTS_AT_LABEL)
                    .put("start_time",
                            localizer.dateTime(TimeUtils.asIso8601(startDate),
                                    Localizer.DateTimeType.SHORT_DATE))
                    .format();
        } else {
            Date endDate = pricingRule.validUntil(timeZone);
            if (endDate == null) {
                if (startDate == null) {
                    // No date range
                    return "";
                }
                return localizer.string(CatalogKeyManifest.STARTED_AT_LABEL)
                        .put("start_time",
                                localizer.dateTime(TimeUtils.asIso8601(startDate),
                                        Localizer.DateTimeType.SHORT_DATE))
                        .format();
            }
            if (endDate.after(now)) {
                return localizer.string(CatalogKeyManifest.ENDS_AT_LABEL)
                        .put("end_time",
                                localizer.dateTime(TimeUtils.asIso8601(endDate),
                                        Localizer.DateTimeType.SHORT_DATE))
                        .format();
            }
            return localizer.string(CatalogKeyManifest.ENDED_AT_LABEL)
                    .put("end_time",
                            localizer.dateTime(TimeUtils.asIso8601(endDate),
                                    Localizer.DateTimeType.SHORT_DATE))
                    .format();
        }
    }

    /**
     * Gets a localized string describing the schedule this pricing rule is
     * active. The returned string is "timeless" meaning the instance will correctly
     * describe rules such as "Every Monday" or "Every Day" and not "September 2nd"
     *
     * @param localizer The locale to use when describing the current rule, should usually be present.
     * @return A string like "Wednesdays 7pm to 8pm, Dec 5 2015 - Jan 4 2016" or "Every Day 8am to 10am"
     */
    public String localizedDescription(Localizer localizer) {
        return localizedDescription(null, localizer);
    }

    /**
     * Gets a localized string describing the schedule this pricing rule is
     * active. The returned string is "timeless" meaning the instance will correctly
     * describe rules such as "Every Monday" or "Every Day" and not "September 2nd"
     *
     * @param modifierLocal If present this local will load pertinent catalog information can be
     *                used to populate some items such as category names for product sets.
     * @param localizer The locale to use when describing the current rule, should usually be present.
     * @return A string like "Wednesdays 7pm to 8pm, Dec 5 2015 - Jan 4 2016" or "Every Day 8am to 10am"
     */
    public String localizedDescription(Catalog.Local modifierLocal, Localizer localizer) {
        if (localizedDescription != null) {
            return localizedDescription;
        }
        boolean skipCache = modifierLocal == null;
        String description;
        String weeklySchedules = hasComplexSchedule() ?
                localizer.string(CatalogKeyManifest.SPECIFIED_TIMES).format() :
                schedule().toLocalizedString(localizer);
        String dateRange = dateRangeDescription(localizer);
        String items = itemsDescription(modifierLocal, localizer);

        // Each part may be empty. Items take priority, then the schedule and the date range are
        // combined by whichever template fits the parts that are present. If all parts are empty,
        // the result is an empty string.
        if (StringUtils.isEmpty(weeklySchedules) &&
                StringUtils.isEmpty(dateRange) &&
                StringUtils.isEmpty(items)) {
            description = "";
            cacheDescription(skipCache, description);

        } else if (!StringUtils.isEmpty(items)) {
            // Items list is present
            if (StringUtils.isEmpty(weeklySchedules) ||
                    StringUtils.isEmpty(dateRange)) {

                LocalizedStringBuilder partialDescriptionBuilder =
                        localizer.string(CatalogKeyManifest.PRICING_RULE_DESCRIPTION_MEDIUM_WITH_ITEMS)
                        .put("items_description", items);

                if (!StringUtils.isEmpty(weeklySchedules)) {
                    description = partialDescriptionBuilder
                            .put("schedules_or_date_range", weeklySchedules)
                            .format();
                    cacheDescription(skipCache, description);
                } else
                if (!StringUtils.isEmpty(dateRange)) {
                    description = partialDescriptionBuilder
                            .put("schedules_or_date_range", dateRange)
                            .format();
                    cacheDescription(skipCache, description);
                } else {
                    // Just the item description
                    description = items;
                    cacheDescription(skipCache, description);
                }
            } else {
                description = localizer.string(CatalogKeyManifest.PRICING_RULE_DESCRIPTION_LONG)
                        .put("schedules", weeklySchedules)
                        .put("date_range", dateRange)
                        .put("items_description", items)
                        .format();
                cacheDescription(skipCache, description);
            }
        } else if (!StringUtils.isEmpty(weeklySchedules) &&
                !StringUtils.isEmpty(dateRange)) {
            description = localizer.string(CatalogKeyManifest.PRICING_RULE_DESCRIPTION_MEDIUM_WITHOUT_ITEMS)
                    .put("schedules", weeklySchedules)
                    .put("date_range", dateRange)
                    .format();
            cacheDescription(skipCache, description);
        } else {
            if (!StringUtils.isEmpty(weeklySchedules)) {
                description = weeklySchedules;
                cacheDescription(skipCache, description);
            } else {
                description = dateRange;
                cacheDescription(skipCache, description);
            }
        }
        return description;
    }

    private String cacheDescription(boolean skipCache, String description) {
        if (skipCache) {
            return description;
        }
        localizedDescription = description;
        return localizedDescription;
    }

    /**
     * True only for exactly one match set that is flagged as covering all products. A null or
     * empty list gives false.
     */
    public boolean matchesAllProducts() {
        if (matchProductSets == null || matchProductSets.isEmpty()) {
            return false;
        }
        if (matchProductSets.size() > 1) {
            // Only show all items if there isn't more than 1.
            return false;
        }
        return matchProductSets.iterator().next().getAllProducts();
    }

    /**
     * A schedule counts as simple only if every recurring period is DAILY or WEEKLY, has its week
     * starting on Monday, an interval of 1, and no count, BY* lists or exception dates. Periods
     * with no recurrence rule do not make the schedule complex.
     */
    public boolean hasComplexSchedule() {
        for (CatalogTimePeriod period : periods) {
            RecurrenceRule rule = period.recurrenceRule(timeZone);
            if (rule == null) {
                continue;
            }
            RecurrenceRule.Frequency frequency = rule.getFrequency();
            if (frequency != RecurrenceRule.Frequency.DAILY &&
                    frequency != RecurrenceRule.Frequency.WEEKLY) {
                return true;
            }
            if (rule.getWkst() != RecurrenceRule.WeekDay.MO) {
                return true;
            }
            if (rule.getInterval() > 1) {
                return true;
            }

            Integer count = rule.getCount();

            if (count != null && count > 0) {
                return true;
            }

            if (rule.getByMonthDay() != null && !rule.getByMonthDay().isEmpty()) {
                return true;
            }

            if (rule.getByYearDay() != null && !rule.getByYearDay().isEmpty()) {
                return true;
            }

            if (rule.getByWeekNo() != null && !rule.getByWeekNo().isEmpty()) {
                return true;
            }

            if (rule.getByMonth() != null && !rule.getByMonth().isEmpty()) {
                return true;
            }

            if (rule.getBySetPos() != null && !rule.getBySetPos().isEmpty()) {
                return true;
            }

            if (rule.getExDates() != null && !rule.getExDates().isEmpty()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Decides whether the match/apply/exclude sets can be shown as plain counts. Any apply set
     * makes them complex. With only an exclude set, the description stays simple only for "exactly
     * 1 of each of 2 products" built from two child sets that do not themselves contain product
     * sets.
     */
    public boolean hasComplexProducts() {
        if (matchProductSet == null) {
            // There is no match set, we can describe it easily
            return false;
        }
        if (excludeProductSet == null && applyProductSet == null) {
            // There are no apply constraints, the match products properly
            // describe the constraints.
            return false;
        }
        if (applyProductSet != null) {
            return true;
        }

        if (matchProductSet.hasProductsAll() &&
                matchProductSet.getProductsAll().size() == 2 &&
                matchProductSet.getQuantityExact() != null &&
                matchProductSet.getQuantityExact().compareTo(BigDecimal.ONE) == 0) {
            // This is a match set like "BUY 1 APPLES and 1 BANANAS" which can be described easily.
            // But if either product is actually a product set then it is complex.
            if (matchProductSets.size() != 2) {
                // There are more or less than two sets which makes the description less easy to write
                return true;
            }

            CatalogProductSet productSet = matchProductSets.get(0);
            CatalogProductSet productSet1 = matchProductSets.get(1);

            if (anyProductSets(productSet.getProducts()) || anyProductSets(productSet1.getProducts())) {
                // One of the sets is actually a product set which makes this just complex enough that
                // we should show complex product copy.
                return true;
            }
            // This is an acceptable match, not complex to describe
            return false;
        }

        return true;
    }

    /**
     * Find out if any object id is of type PRODUCT_SET
     */
    private boolean anyProductSets(List<ObjectId> objectIds) {
        if (objectIds == null) {
            return false;
        }
        for (ObjectId objectId : objectIds) {
            if (objectId.type.type == Type.PRODUCT_SET) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generate the "Buy" portion of a discount description such as "Buy 1 Drink"
     */
    public String matchDescription(Localizer localizer) {
        LocalizedStringBuilder description = null;
        if (excludeProductSets != null && !excludeProductSets.isEmpty()) {
            // We are describing "buy 1 x get y discount for y. " where the buy
            // 1 x is what we are describing here, taken from the exact quantity
            // of the first exclude product set.
            CatalogProductSet excludeProductSet = excludeProductSets.iterator().next();
            description = quantityLocalizedStringBuilder(localizer, excludeProductSet.getQuantityExact(),
                    CatalogKeyManifest.BUY_ITEMS_EXACT_ONE, CatalogKeyManifest.BUY_ITEMS_EXACT_MANY);
        } else if (matchProductSets != null && !matchProductSets.isEmpty()) {
            CatalogProductSet matchProductSet = matchProductSets.iterator().next();
            if (matchProductSet.isGreedy() || matchProductSet.getAllProducts()) {
                // Buy any item, or all of the items or their variations
                description = localizer.string(CatalogKeyManifest.BUY_ITEMS_ANY);
            } else if (matchProductSet.isExact()) {
                description = quantityLocalizedStringBuilder(localizer, matchProductSet.getQuantityExact(),
                        CatalogKeyManifest.BUY_ITEMS_EXACT_ONE, CatalogKeyManifest.BUY_ITEMS_EXACT_MANY);
            } else if (!matchProductSet.isRange() && matchProductSet.isMin()) {
                description = quantityLocalizedStringBuilder(localizer, matchProductSet.getQuantityMin(),
                        CatalogKeyManifest.BUY_ITEMS_MIN_ONE, CatalogKeyManifest.BUY_ITEMS_MIN_MANY);
            }
        }

        if (description == null) {
            return null;
        }

        return description.format();
    }

    /**
     * Generate the "Discount" portion of a discount description such as "a Drink"
     * apply to the resulting discount.
     */
    public String applyDescription(Localizer localizer) {
        LocalizedStringBuilder description = null;
        if (excludeProductSets != null && !excludeProductSets.isEmpty()) {
            // We are describing "buy 1 x get y discount for y. " where the y is what
            // we are describing here.
            if (filteredMatchProductSets != null && !filteredMatchProductSets.isEmpty()) {
                CatalogProductSet catalogProductSet = filteredMatchProductSets.iterator().next();
                if (catalogProductSet.isExact()) {
                    description = quantityLocalizedStringBuilder(localizer, catalogProductSet.getQuantityExact(),
                    CatalogKeyManifest.APPLY_ITEMS_EXACT_ONE, CatalogKeyManifest.APPLY_ITEMS_EXACT_MANY);
                } else if (catalogProductSet.isRange()) {
                    if (catalogProductSet.getQuantityMin().equals(catalogProductSet.getQuantityMax())) {
                        description = quantityLocalizedStringBuilder(localizer, catalogProductSet.getQuantityMax(),
                                CatalogKeyManifest.APPLY_ITEMS_EXACT_ONE, CatalogKeyManifest.APPLY_ITEMS_EXACT_MANY);
                    } else {
                        description = localizer.string(CatalogKeyManifest.APPLY_ITEMS_RANGE)
                                .put("min_num_items", catalogProductSet.getQuantityMin().toString())
                                .put("max_num_items", catalogProductSet.getQuantityMax().toString());
                    }
                }
            }
        } else if (matchProductSets != null && !matchProductSets.isEmpty()) {
            CatalogProductSet matchProductSet = matchProductSets.iterator().next();
            // Any or all products gives no apply text, so the result is null.
            if (matchProductSet.isGreedy() || matchProductSet.getAllProducts()) {
                // No apply description when any or all items match.
            } else {
                description = localizer.string(CatalogKeyManifest.APPLY_ITEMS);
            }
        }

        if (description == null) {
            return null;
        }

        return description.format();
    }

    /**
     * The singular key is used only when the quantity numerically equals 1. compareTo ignores
     * scale, so 1.00 also counts as one. Any other value is inserted as its decimal string. The
     * quantity must not be null.
     */
    private static LocalizedStringBuilder quantityLocalizedStringBuilder(Localizer localizer,
                                                                         BigDecimal qty,
                                                                         Key singleMessage,
                                                                         Key pluralMessage) {
        LocalizedStringBuilder result;
        if (qty.compareTo(BigDecimal.ONE) == 0) {
            result = localizer.string(singleMessage);
        } else {
            result = localizer.string(pluralMessage).put("num_items", qty.toString());
        }
        return result;
    }

    /**
     * A concrete active window: a start instant and a length in milliseconds, after clipping to
     * the rule's validity dates.
     */
    public static class ActivePeriod {
        private Date startsAt;
        private long durationMs;

        public ActivePeriod(Date startsAt, long durationMs) {
            this.startsAt = startsAt;
            this.durationMs = durationMs;
        }

        public Date getStartsAt() {
            return startsAt;
        }

        public void setStartsAt(Date startsAt) {
            this.startsAt = startsAt;
        }

        public long getDuration() {
            return durationMs;
        }

        public void setDuration(long durationMs) {
            this.durationMs = durationMs;
        }
    }

    /** Iterator which returns promotion periods in a stream of potentially overlapping periods */
    private static class TimePeriodSetIterator implements Iterator<ActivePeriod> {
        private Iterator<Date>[] iterators;
        private ActivePeriod[] nextPeriods;
        private long[] durations;
        private Date ruleValidFrom;
        private Date ruleValidUntil;

        /**
         * Each time period gets one iterator slot and one lookahead slot at the same index. Every
         * slot is primed right away, so hasNext() is correct before the first next() call. With no
         * periods, the iterator is empty from the start.
         */
        TimePeriodSetIterator(TimeZone timeZone, InflatedPricingRule pricingRule) {
            Collection<CatalogTimePeriod> periods = pricingRule.getPeriods();

            iterators = new Iterator[periods.size()];
            nextPeriods = new ActivePeriod[periods.size()];
            durations = new long[periods.size()];

            ruleValidFrom = pricingRule.pricingRule.validFrom(timeZone);
            ruleValidUntil = pricingRule.pricingRule.validUntil(timeZone);

            int i = 0;
            for (CatalogTimePeriod period : periods) {
                iterators[i] = period.getDates(timeZone);
                durations[i] = period.getDurationMillis();
                pullNext(i, durations[i]);
                ++i;
            }
        }

        /**
         * A slot becomes null only once its stream has nothing left inside the rule window, so
         * true here means next() will return a period.
         */
        @Override
        public boolean hasNext() {
            for (ActivePeriod next : nextPeriods) {
                if (next != null) {
                    return true;
                }
            }

            return false;
        }

        /**
         * Merges the per-period streams by returning the earliest pending start among the slots.
         * Ties keep the lower index, because only a strictly earlier start replaces the current
         * choice. Only the chosen slot is refilled, and it is refilled before returning.
         */
        @Override
        public ActivePeriod next() {
            Integer next = null;
            for (int i = 0; i < nextPeriods.length; ++i) {
                if (nextPeriods[i] != null) {
                    if (next == null) {
                        next = i;
                    } else if (nextPeriods[i].getStartsAt().before(nextPeriods[next].getStartsAt())) {
                        next = i;
                    }
                }
            }

            if (next == null) {
                throw new NoSuchElementException();
            }
            final ActivePeriod active = nextPeriods[next];
            // The refill uses the schedule's own duration, not the returned period's, which may
            // already have been clipped by pullNext.
            pullNext(next, durations[next]);
            return active;
        }

        /**
         * Advances one schedule's date iterator to its next usable occurrence and clips it to the
         * rule's validity window. Occurrences ending at or before validFrom are skipped. The first
         * one ending after validUntil is cut short at validUntil, or leaves the slot null if it
         * starts at or after validUntil. Either way, that is the last value this slot receives.
         * Example: an occurrence at 09:00 lasting 2h with validUntil 10:00 becomes 09:00 for 1h.
         */
        private void pullNext(int index, long durationMs) {
            while (iterators[index].hasNext()) {
                Date next = iterators[index].next();
                Date endDate = new Date(next.getTime() + durationMs);
                // If the period ends after the end of the rule, truncate it or stop.
                if (ruleValidUntil != null && ruleValidUntil.before(endDate)) {
                    if (ruleValidUntil.after(next)) {
                        nextPeriods[index] = new ActivePeriod(next, ruleValidUntil.getTime() - next.getTime());
                    } else {
                        nextPeriods[index] = null;
                    }
                    return;
                }
                // An occurrence that straddles validFrom is moved to start at validFrom and keeps
                // only the remaining time. Example: 08:00 for 2h with validFrom 09:00 becomes
                // 09:00 for 1h.
                if (ruleValidFrom != null && !next.after(ruleValidFrom)) {
                    if (!endDate.after(ruleValidFrom)) {
                        // Keep looping rather than returning, so the slot is not left empty while
                        // later occurrences may still fall inside the window.
                        continue; // this period ends before the start of the rule
                    }
                    nextPeriods[index] = new ActivePeriod(ruleValidFrom,
                            endDate.getTime() - ruleValidFrom.getTime());
                    return;
                }
                nextPeriods[index] = new ActivePeriod(next, durationMs);
                return;
            }
            // The iterator set has been exhausted
            nextPeriods[index] = null;
        }
    }
}
