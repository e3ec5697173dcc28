package com.squareup.shared.catalog;

import com.squareup.api.items.Item;
import com.squareup.shared.catalog.utils.StringUtils;
import com.squareup.shared.sql.SQLCursor;
import com.squareup.shared.sql.SQLDatabase;

import java.util.Arrays;
import java.util.List;

/**
 * Utils used by other catalog classes to assist with queries.
 */
public class Queries {

  private static final String ITEM_TYPES = "%item_types%";

  /**
   * Given a cursor over a select of COUNT(), get the integer result.
   */
  public static int intFromCountCursor(SQLCursor cursor) {
    try {
      // An empty result counts as zero. The cursor is always closed, even if reading it fails.
      if (cursor.moveToFirst()) {
        return cursor.getInt(0);
      }
      return 0;
    } finally {
      cursor.close();
    }
  }

  /**
   * Zero-pads the ordinal so that lexicographical sorting matches numeric order, placing "2"
   * before "10".
   */
  public static String fixedLengthOrdinal(int ordinal) {
    // The return string should be 8 digits long
    return String.format("%08d", ordinal);
  }

  /**
   * Creates a comma separated group of N question marks, to be used with SQLDatabase's
   * prepared statements 'where (COL IN (?, ?))' queries.
   */
  public static String groupPlaceholder(int variableCount) {
    String[] group = new String[variableCount];
    Arrays.fill(group, "?");
    // A count of 3 gives "?,?,?".
    return StringUtils.join(group, ",", 0, group.length);
  }

  public static SQLCursor rawQueryWithItemTypes(
      SQLDatabase database,
      String query,
      List<Item.Type> queryItemTypes,
      String... queryParams) {
    String[] params = buildParamsWithItemTypes(queryItemTypes, queryParams);
    String placeholder = Queries.groupPlaceholder(queryItemTypes.size());
    // Every occurrence of the marker is replaced by one "?" for each item type. An empty type list
    // gives an empty group, so the IN clause has nothing in it.
    return database.rawQuery(query.replace(ITEM_TYPES, placeholder), params);
  }

  public static String[] buildParamsWithItemTypes(
      List<Item.Type> queryItemTypes,
      String... queryParams) {
    // Caller parameters come first and item-type values follow, so the query's own placeholders
    // must come before the item-type placeholder. For example, two params and one item type give
    // three slots.
    String[] params = new String[queryItemTypes.size()
        + (queryParams == null ? 0 : queryParams.length)];
    int pos = 0;
    if (queryParams != null) {
      for (String queryParam : queryParams) {
        params[pos] = queryParam;
        pos++;
      }
    }
    for (Item.Type itemType : queryItemTypes) {
      params[pos] = Integer.toString(itemType.getValue());
      pos++;
    }
    return params;
  }
}
