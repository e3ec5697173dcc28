/*
 * Declares the fixed set of localized keys that the shared catalog code uses for schedule, list
 * and pricing-rule text. A key with token names has text that fills in each named token, and a key
 * with none is fixed text. Every member is a static constant created once when the class loads.
 * The private constructor blocks instances, so callers only read the fields.
 */
package com.squareup.shared.catalog;

import com.squareup.shared.i18n.Key;
import com.squareup.shared.i18n.KeyManifest;

/**
 * The localized strings of the shared catalog code. Each key names its Android string resource
 * (strings_catalog.xml) and the tokens that its text fills in.
 */
public final class CatalogKeyManifest extends KeyManifest {
  /**
   * Joins two phrases. The token names first and second have to match the placeholders in the
   * string resource, so renaming a token here means renaming it in the resource too.
   */
  public static final Key LIST_TWO = new Key("list_two", "ListTwo", "first", "second");

  /**
   * Its two tokens are named for a days-of-week phrase and a time-range phrase, the kinds of text
   * that the keys below produce.
   */
  public static final Key SCHEDULE =
      new Key("schedule", "Schedule", "days_of_the_week", "time_range");
  /**
   * Takes only a count, unlike SCHEDULE, so this text names no days or times.
   */
  public static final Key SCHEDULE_MANY = new Key("schedule_many", "ScheduleMany", "count");
  /**
   * Has no tokens, so the resource text is used as it stands.
   */
  public static final Key SCHEDULE_DAYS_OF_WEEK_DAILY =
      new Key("schedule_days_of_week_daily", "ScheduleDaysOfWeekDaily");
  public static final Key SCHEDULE_DAYS_OF_WEEK_WEEKDAYS =
      new Key("schedule_days_of_week_weekdays", "ScheduleDaysOfWeekWeekdays");
  /**
   * Takes a count in place of listing the days.
   */
  public static final Key SCHEDULE_DAYS_OF_WEEK_MANY =
      new Key("schedule_days_of_week_many", "ScheduleDaysOfWeekMany", "count");
  public static final Key SCHEDULE_TIME_RANGE =
      new Key("schedule_time_range", "ScheduleTimeRange", "start_time", "end_time");
  /**
   * Has the same two tokens as SCHEDULE_TIME_RANGE, so either key can be formatted with the same
   * values.
   */
  public static final Key SCHEDULE_TIME_RANGE_NEXT_DAY =
      new Key("schedule_time_range_next_day", "ScheduleTimeRangeNextDay", "start_time", "end_time");

  /**
   * One key for each weekday, none of them with tokens.
   */
  public static final Key SUNDAYS = new Key("sundays", "Sundays");
  public static final Key MONDAYS = new Key("mondays", "Mondays");
  public static final Key TUESDAYS = new Key("tuesdays", "Tuesdays");
  public static final Key WEDNESDAYS = new Key("wednesdays", "Wednesdays");
  public static final Key THURSDAYS = new Key("thursdays", "Thursdays");
  public static final Key FRIDAYS = new Key("fridays", "Fridays");
  public static final Key SATURDAYS = new Key("saturdays", "Saturdays");

  // Pricing rule descriptions (InflatedPricingRule, DiscountBundle).
  public static final Key LIST_THREE =
      new Key("list_three", "ListThree", "first", "second", "third");
  /**
   * Takes a single count token, named count as in SCHEDULE_MANY.
   */
  public static final Key RULES_MANY =
      new Key("rules_many", "RulesMany", "count");
  public static final Key SPECIFIED_PRODUCTS =
      new Key("specified_products", "SpecifiedProducts");
  public static final Key ALL_ITEMS =
      new Key("all_items", "AllItems");
  public static final Key CATEGORY_ONE =
      new Key("category_one", "CategoryOne");
  /**
   * The plural keys name their token after what is counted (num_categories, num_items,
   * num_variations), not count, so callers have to pass the matching name.
   */
  public static final Key CATEGORIES_MANY =
      new Key("categories_many", "CategoriesMany", "num_categories");
  public static final Key ITEM_ONE =
      new Key("item_one", "ItemOne");
  public static final Key ITEMS_PLURAL =
      new Key("items_plural", "ItemsPlural", "num_items");
  public static final Key VARIATION_ONE =
      new Key("variation_one", "VariationOne");
  public static final Key VARIATIONS_PLURAL =
      new Key("variations_plural", "VariationsPlural", "num_variations");
  /**
   * The start and end labels each take one time token, and the past forms use the same token name
   * as their present forms.
   */
  public static final Key STARTS_AT_LABEL =
      new Key("starts_at_label", "StartsAtLabel", "start_time");
  public static final Key STARTED_AT_LABEL =
      new Key("started_at_label", "StartedAtLabel", "start_time");
  public static final Key ENDS_AT_LABEL =
      new Key("ends_at_label", "EndsAtLabel", "end_time");
  public static final Key ENDED_AT_LABEL =
      new Key("ended_at_label", "EndedAtLabel", "end_time");
  public static final Key SPECIFIED_TIMES =
      new Key("specified_times", "SpecifiedTimes");
  /**
   * The three description keys differ in their tokens. The medium key with items takes
   * items_description and a combined schedules_or_date_range. The medium key without items takes
   * schedules and date_range. The long key takes all three of schedules, date_range and
   * items_description.
   */
  public static final Key PRICING_RULE_DESCRIPTION_MEDIUM_WITH_ITEMS =
      new Key("pricing_rule_description_medium_with_items", "PricingRuleDescriptionMediumWithItems", "items_description", "schedules_or_date_range");
  public static final Key PRICING_RULE_DESCRIPTION_LONG =
      new Key("pricing_rule_description_long", "PricingRuleDescriptionLong", "schedules", "date_range", "items_description");
  public static final Key PRICING_RULE_DESCRIPTION_MEDIUM_WITHOUT_ITEMS =
      new Key("pricing_rule_description_medium_without_items", "PricingRuleDescriptionMediumWithoutItems", "schedules", "date_range");
  /**
   * In the buy and apply quantity phrases, the _ONE, ANY and plain APPLY_ITEMS forms are fixed
   * text, and the _MANY forms take num_items.
   */
  public static final Key BUY_ITEMS_EXACT_ONE =
      new Key("buy_items_exact_one", "BuyItemsExactOne");
  public static final Key BUY_ITEMS_EXACT_MANY =
      new Key("buy_items_exact_many", "BuyItemsExactMany", "num_items");
  public static final Key BUY_ITEMS_ANY =
      new Key("buy_items_any", "BuyItemsAny");
  public static final Key BUY_ITEMS_MIN_ONE =
      new Key("buy_items_min_one", "BuyItemsMinOne");
  public static final Key BUY_ITEMS_MIN_MANY =
      new Key("buy_items_min_many", "BuyItemsMinMany", "num_items");
  public static final Key APPLY_ITEMS_EXACT_ONE =
      new Key("apply_items_exact_one", "ApplyItemsExactOne");
  public static final Key APPLY_ITEMS_EXACT_MANY =
      new Key("apply_items_exact_many", "ApplyItemsExactMany", "num_items");
  /**
   * The only quantity key with two counts: min_num_items and max_num_items.
   */
  public static final Key APPLY_ITEMS_RANGE =
      new Key("apply_items_range", "ApplyItemsRange", "min_num_items", "max_num_items");
  public static final Key APPLY_ITEMS =
      new Key("apply_items", "ApplyItems");

  /**
   * Private, so the manifest is used only through its static keys.
   */
  private CatalogKeyManifest() {
  }
}
