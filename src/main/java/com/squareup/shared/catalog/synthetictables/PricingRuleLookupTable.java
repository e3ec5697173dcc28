package com.squareup.shared.catalog.synthetictables;

import com.squareup.shared.catalog.DeletedCatalogObjects;
import com.squareup.shared.catalog.HasQuery;
import com.squareup.shared.catalog.SqliteCatalogStore;
import com.squareup.shared.catalog.UpdatedCatalogObjects;
import com.squareup.shared.catalog.models.CatalogPricingRule;
import com.squareup.shared.catalog.models.CatalogRelation;
import com.squareup.shared.catalog.models.CatalogTimePeriod;
import com.squareup.shared.catalog.utils.InflatedPricingRule;
import com.squareup.shared.catalog.utils.PhraseLite;
import com.squareup.shared.sql.SQLDatabase;
import com.squareup.shared.sql.SQLStatementBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/**
 * Stores "active pricing rule" windows, so we can do fast lookups for what might potentially be
 * relevant given an absolute time window and a time zone.
 */
public class PricingRuleLookupTable implements SyntheticTable {

  public enum Query implements HasQuery {
    /**
     * Each pricing rule has at most one row. A null start or end means the window is unbounded on
     * that side; both bounds are epoch milliseconds.
     */
    CREATE(PhraseLite.from("CREATE TABLE {table} "
        + "({pricing_rule_id} TEXT NOT NULL, "
        + "{starts_at} INTEGER, "
        + "{ends_at} INTEGER, "
        + "PRIMARY KEY ({pricing_rule_id}))")
        .put("table", NAME)
        .put("pricing_rule_id", COLUMN_PRICING_RULE_ID)
        .put("starts_at", COLUMN_STARTS_AT_MS)
        .put("ends_at", COLUMN_ENDS_AT_MS)
        .format()
        .toString()),
    CREATE_STARTS_AT_INDEX(PhraseLite.from("CREATE INDEX {idx} ON {table} ({starts_at})")
        .put("idx", "index_" + NAME + "_on_" + COLUMN_STARTS_AT_MS)
        .put("table", NAME)
        .put("starts_at", COLUMN_STARTS_AT_MS)
        .format()
        .toString()),
    CREATE_ENDS_AT_INDEX(PhraseLite.from("CREATE INDEX {idx} ON {table} ({ends_at})")
        .put("idx", "index_" + NAME + "_on_" + COLUMN_ENDS_AT_MS)
        .put("table", NAME)
        .put("ends_at", COLUMN_ENDS_AT_MS)
        .format()
        .toString()),
    /**
     * Replaces the whole row on a repeated rule id, so re-applying a rule overwrites its previous
     * window.
     */
    INSERT_OR_REPLACE(PhraseLite.from("INSERT OR REPLACE INTO {table} "
        + "({pricing_rule_id}, {starts_at}, {ends_at}) "
        + "VALUES (?, ?, ?)")
        .put("table", NAME)
        .put("pricing_rule_id", COLUMN_PRICING_RULE_ID)
        .put("starts_at", COLUMN_STARTS_AT_MS)
        .put("ends_at", COLUMN_ENDS_AT_MS)
        .format()
        .toString()),
    DELETE_BY_PRICING_RULE_ID(PhraseLite.from("DELETE FROM {table} WHERE {pricing_rule_id} = ?")
        .put("table", NAME)
        .put("pricing_rule_id", COLUMN_PRICING_RULE_ID)
        .format()
        .toString());

    private final String query;

    Query(String query) {
      this.query = query;
    }

    @Override public String getQuery() {
      return query;
    }
  }

  static final String NAME = "pricing_rule_lookup";

  static final String COLUMN_PRICING_RULE_ID = "pricing_rule_id";
  /**
   * Stored as UTC epoch milliseconds.
   */
  static final String COLUMN_STARTS_AT_MS = "starts_at";
  /**
   * Stored as UTC epoch milliseconds.
   */
  static final String COLUMN_ENDS_AT_MS = "ends_at";

  private static final long VERSION = 1;

  /**
   * Time zone used to inflate pricing rules, so the start and end dates are stored as UTC epoch
   * milliseconds.
   */
  private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

  @Override public void create(SQLDatabase database) {
    database.execSQL(Query.CREATE.getQuery());
    database.execSQL(Query.CREATE_STARTS_AT_INDEX.getQuery());
    database.execSQL(Query.CREATE_ENDS_AT_INDEX.getQuery());
  }

  @Override public void applyUpdates(
      SQLDatabase database, UpdatedCatalogObjects updates,
      boolean markup, boolean fullResyc) {
    // The full-resync and markup flags are ignored; each rule's window is rebuilt from its current
    // time periods.
    applyUpdates(
        database,
        new HashSet<>(updates.updatedPricingRulesById.values()),
        updates.updatedTimePeriodsById,
        Collections.emptySet());
  }

  @Override public void applyDeletes(SQLDatabase database, DeletedCatalogObjects deletes) {
    for (String id : deletes.deletedPricingRuleIds) {
      SQLStatementBuilder.forStatement(database, Query.DELETE_BY_PRICING_RULE_ID.getQuery())
          .bindString(id)
          .execute();
    }
    // Deleting a time period changes the window of every rule that refers to it, so those rules
    // are recomputed rather than removed.
    if (!deletes.deletedTimePeriodIds.isEmpty()) {
      applyUpdates(
          database,
          Collections.emptySet(),
          Collections.emptyMap(),
          deletes.deletedTimePeriodIds);
    }
  }

  private void applyUpdates(
      SQLDatabase database, Set<CatalogPricingRule> rawUpdatedRules,
      Map<String, CatalogTimePeriod> updatedPeriods, Set<String> deletedPeriods) {

    List<String> updatedPeriodIds = new ArrayList<>(updatedPeriods.keySet());
    Set<CatalogPricingRule> updatedRules = new HashSet<>(rawUpdatedRules);

    // Deleted period ids are included so that rules referring to them are found and recomputed
    // below.
    updatedPeriodIds.addAll(deletedPeriods);

    // Take "updatedRules" and update with rules that might refer to any updated or deleted time
    // period.
    updatedRules.addAll(SqliteCatalogStore.findReferrers(
        database,
        CatalogRelation.REF_RULE_TIME_PERIOD,
        updatedPeriodIds
    ));

    // Get all validity IDs for all updated rules, except for ones that got deleted.
    Set<String> allValidityIds = new HashSet<>();
    for (CatalogPricingRule updatedRule : updatedRules) {
      allValidityIds.addAll(updatedRule.getValidity());
    }
    // Deleted periods are not read from the database, since they must not contribute to any
    // window.
    allValidityIds.removeAll(deletedPeriods);
    // Read out the non-deleted validity IDs. We previously filtered out the deleted ones.
    Map<String, CatalogTimePeriod> periodsById =
        SqliteCatalogStore.readByIds(database, CatalogTimePeriod.class, allValidityIds);

    // For each updated rule, find all the validity IDs for that rule, "inflate" them and update the
    // lookup table accordingly.
    for (CatalogPricingRule updatedRule : updatedRules) {
      List<String> validityIds = updatedRule.getValidity();
      List<CatalogTimePeriod> periods = new ArrayList<>(validityIds.size());

      // For each validity ID, first see if the periods map contains updated versions. If not, fall
      // back to the ones read into "periodsById".
      for (String periodId : validityIds) {
        if (deletedPeriods.contains(periodId)) {
          continue;
        }
        // Updated periods take priority over stored ones because this batch may not be written to
        // the catalog yet.
        CatalogTimePeriod period = updatedPeriods.get(periodId);
        if (period == null) {
          period = periodsById.get(periodId);
        }
        // A validity id that resolves to no period is skipped rather than failing the whole
        // update.
        if (null != period) {
          periods.add(period);
        }
      }

      // Inflated in UTC so stored bounds are time-zone independent; the reader applies the
      // caller's zone offset at query time.
      InflatedPricingRule inflatedRule =
          new InflatedPricingRule(updatedRule, periods, null, null, null, null, null, null, UTC);
      Date startsAt = inflatedRule.startsAt();
      Date endsAt = inflatedRule.endsAt();
      SQLStatementBuilder.forStatement(database, Query.INSERT_OR_REPLACE.getQuery())
          .bindString(updatedRule.getId())
          .bindLong(startsAt != null ? startsAt.getTime() : null)
          .bindLong(endsAt != null ? endsAt.getTime() : null)
          .execute();
    }
  }

  @Override public String tableName() {
    return NAME;
  }

  @Override public long tableVersion() {
    return VERSION;
  }
}
