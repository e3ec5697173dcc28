/*
 * Answers which pricing rules may be active during a time window by querying the pricing rule
 * lookup table. The constructor records that table as its only source, onRegistered stores the
 * database helper, and activeRuleIdsForRange then shifts the window into the target time zone and
 * selects the ids of rules whose stored window overlaps it. activeRuleIdsForRange must not be
 * called before onRegistered.
 */
package com.squareup.shared.catalog.synthetictables;

import com.squareup.shared.catalog.HasQuery;
import com.squareup.shared.catalog.utils.PhraseLite;
import com.squareup.shared.sql.DatabaseHelper;
import com.squareup.shared.sql.SQLCursor;
import com.squareup.shared.sql.SQLDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class PricingRuleLookupTableReader implements SyntheticTableReader {

  public enum Query implements HasQuery {
    /**
     * Overlap test: the rule starts no later than the window's end and ends after the window's
     * start. NULL on either side means unbounded, so a rule with neither bound always matches.
     */
    SEARCH_PRICING_RULES_BY_ACTIVE_DATES(PhraseLite.from("SELECT {pricing_rule_id} "
        + "FROM {pricing_rule_lookup_table} "
        + "WHERE ({starts_at} <= ? OR {starts_at} IS NULL) "
        + "AND ({ends_at} > ? OR {ends_at} IS NULL)")
        .put("pricing_rule_id", PricingRuleLookupTable.COLUMN_PRICING_RULE_ID)
        .put("pricing_rule_lookup_table", PricingRuleLookupTable.NAME)
        .put("starts_at", PricingRuleLookupTable.COLUMN_STARTS_AT_MS)
        .put("ends_at", PricingRuleLookupTable.COLUMN_ENDS_AT_MS)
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

  private final List<SyntheticTable> sourceTables;

  private DatabaseHelper helper;

  public PricingRuleLookupTableReader(PricingRuleLookupTable table) {
    this.sourceTables = Collections.<SyntheticTable>singletonList(table);
  }

  @Override public void onRegistered(DatabaseHelper helper) {
    this.helper = helper;
  }

  @Override public List<SyntheticTable> sourceTables() {
    return sourceTables;
  }

  public List<String> activeRuleIdsForRange(TimeZone timeZone, Date fromDate, Date toDate) {
    SQLDatabase database = helper.getReadableDatabase();
    long fromMs = timeZone
        .getOffset(fromDate.getTime());
    // Adding the zone offset turns the instant into local wall-clock time read as if it were UTC,
    // so it compares with starts/ends stored from inflation in UTC. At a +1h offset, epoch 0
    // becomes 3600000.
    long fromSignedTime =  fromDate.getTime() + fromMs;
    long toMs = timeZone.getOffset(toDate.getTime());

    long toSignedTime =  toDate.getTime() + toMs;
    // A negative end time is treated as unbounded.
    if(toSignedTime<0){
      toSignedTime = Long.MAX_VALUE;
    }
    // Bind order follows the SQL: the first placeholder takes the window end, the second the
    // window start.
    SQLCursor cursor = database.rawQuery(Query.SEARCH_PRICING_RULES_BY_ACTIVE_DATES.getQuery(),
        new String[] { String.valueOf (toSignedTime),String.valueOf(fromSignedTime) });
    try {
      // Each matching row adds its id; the finally block closes the cursor even if reading throws.
      List<String> ids = new ArrayList<>(cursor.getCount());
      int idColumn = cursor.getColumnIndex(PricingRuleLookupTable.COLUMN_PRICING_RULE_ID);
      while (cursor.moveToNext()) {
        ids.add(cursor.getString(idColumn));
      }
      return ids;
    } finally {
      cursor.close();
    }
  }
}
