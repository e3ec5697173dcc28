/*
 * Builds the SQL that reads the library table and its joined variation and measurement-unit
 * tables, and runs it through a database helper to return cursors or per-group counts. PhraseLite
 * fills the fixed parts of each statement once, when the class loads. Markers such as
 * %word_predicates%, %variation_word_predicates%, %item_types% and %object_types% stay in the text
 * and are replaced on each call with runs of LIKE predicates or placeholder groups. Search methods
 * normalize and escape the user text, turn it into one LIKE predicate per word, and bind arguments
 * in the same order as the ? marks appear. onRegistered must run before any read, since every read
 * takes its database from the stored helper.
 */
package com.squareup.shared.catalog.synthetictables;

import com.squareup.api.items.Item;
import com.squareup.shared.catalog.HasQuery;
import com.squareup.shared.catalog.Queries;
import com.squareup.shared.catalog.models.CatalogObjectType;
import com.squareup.shared.catalog.utils.LanguageUtils;
import com.squareup.shared.catalog.utils.PhraseLite;
import com.squareup.shared.catalog.utils.StringUtils;
import com.squareup.shared.sql.DatabaseHelper;
import com.squareup.shared.sql.SQLCursor;
import com.squareup.shared.sql.SQLDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reader for the Library table
 */

public class LibraryTableReader implements SyntheticTableReader {
  /**
   * Marker that is replaced with the ANDed LIKE predicates on variation_search_words, but only
   * when a search includes variation names.
   */
  private static final String VARIATION_WORD_PREDICATES = "%variation_word_predicates%";

  /**
   * Shared list of twenty columns; the PhraseLite keys map to the real column names, so
   * {variation_count} becomes variations and {adapter_id} becomes _id. The trailing space lets
   * templates append FROM or another column directly. Any reader that fetches columns by position
   * depends on this order, so adding or moving a column shifts every index after it.
   */
  private static final String READ_ALL_SUBJECT_SELECT_STATEMENT = PhraseLite.from(""
      + "SELECT {adapter_id}, {id}, {object_type}, {item_type}, {name}, {image_id}, "
      + "{image_url}, {variation_count}, {price_amt}, {price_cur}, "
      + "{duration}, {discount_percentage}, {discount_type}, {abbrev}, "
      + "{color}, {default_variation}, {search_words}, "
      + "{category_id}, {ordinal}, {naming_method} ")
      .put("adapter_id", "_id")
      .put("id", "object_id")
      .put("object_type", "object_type")
      .put("item_type", "item_type")
      .put("name", "name")
      .put("image_id", "image_id")
      .put("image_url", "image_url")
      .put("variation_count", "variations")
      .put("price_amt", "price_amount")
      .put("price_cur", "price_currency")
      .put("duration", "duration")
      .put("discount_percentage", "discount_percentage")
      .put("discount_type", "discount_type")
      .put("abbrev", "abbreviation")
      .put("color", "color")
      .put("default_variation", "default_variation")
      .put("search_words", "search_words")
      .put("category_id", "category_id")
      .put("ordinal", "ordinal")
      .put("naming_method", "naming_method")
      .format()
      .toString();

  /**
   * Plain select over library without the unit join, so its rows lack the extra blob column that
   * READ_ALL_SUBJECT_INCLUDE_UNIT adds. The category, discount, modifier list and ticket group
   * reads build on it.
   */
  private static final String READ_ALL_SUBJECT =
      PhraseLite.from(""
          + READ_ALL_SUBJECT_SELECT_STATEMENT
          + "FROM {table} ")
          .put("table", "library")
          .format()
          .toString();

  /**
   * Adds connectv2_object_blob as a twenty-first column through a LEFT OUTER JOIN that matches
   * library.measurement_unit_token to connectv2_objects.connectv2_object_id. The outer join keeps
   * rows whose token is null or has no match, and gives them a null blob. The text ends after the
   * ON clause, so templates built on it continue with further joins or a WHERE.
   */
  private static final String READ_ALL_SUBJECT_INCLUDE_UNIT =
      PhraseLite.from(""
          + READ_ALL_SUBJECT_SELECT_STATEMENT
          + ", {measurement_unit_blob} "
          + "FROM {table} "
          + "LEFT OUTER JOIN {connect_objects_table} "
          + "ON {table}.{measurement_unit_token} = {connect_objects_table}.{measurement_unit_id} ")
          .put("table", "library")
          .put("measurement_unit_blob", "connectv2_object_blob")
          .put("connect_objects_table", "connectv2_objects")
          .put("measurement_unit_token", "measurement_unit_token")
          .put("measurement_unit_id", "connectv2_object_id")
          .format()
          .toString();

  /**
   * Item and discount search that also matches variation names. The join to variation_sku_name
   * yields one row per variation, and GROUP BY object_id folds these back into one row per library
   * object. The ? marks bind in this order: two object types, the SKU prefix pattern, the name
   * predicates, the variation predicates, then the item types. Rows with a null item_type pass the
   * item type filter, so the filter narrows only rows that carry an item type.
   */
  private static final String WORD_PREFIX_SEARCH_BY_NAME_AND_VARIATION_NAME_FOR_ITEMS_OR_DISCOUNTS =
      PhraseLite.from(""
        + READ_ALL_SUBJECT_INCLUDE_UNIT
        + "LEFT OUTER JOIN {sku_and_name_table} "
        + "ON {library_item_id} = {item_id} "
        + "WHERE ({object_type} = ? OR {object_type} = ?) AND ("
        + "      {sku} LIKE ? ESCAPE '^' COLLATE NOCASE"
        + "      OR ((%word_predicates%))"
        + "      OR ((%variation_word_predicates%))"
        + " ) AND ("
        + "      {item_type} IS NULL"
        + "    OR"
        + "      ({item_type} IN (%item_types%))) "
        + "GROUP BY {library_item_id} "
        + "ORDER BY {collation_section_index}, {search_words} COLLATE NOCASE")
        .put("search_words", "search_words")
        .put("sku_and_name_table", "variation_sku_name")
        .put("item_id", "item_id")
        .put("library_item_id", "object_id")
        .put("sku", "sku")
        .put("object_type", "object_type")
        .put("collation_section_index", "collation_section_index")
        .put("item_type", "item_type")
        .format()
        .toString();

  /**
   * Same search as the variation-name variant, but it joins variation_lookup and matches only a
   * SKU prefix or search_words. Binding order is two object types, the SKU pattern, the name
   * predicates, then the item types. The double parentheses keep the ANDed word predicates grouped
   * apart from the surrounding OR.
   */
  private static final String WORD_PREFIX_SEARCH_BY_NAME_FOR_ITEMS_OR_DISCOUNTS =
      PhraseLite.from(""
          + READ_ALL_SUBJECT_INCLUDE_UNIT
          + "LEFT OUTER JOIN {sku_table} "
          + "ON {library_item_id} = {item_id} "
          + "WHERE ({object_type} = ? OR {object_type} = ?) AND ("
          + "{sku} LIKE ? ESCAPE '^' COLLATE NOCASE "
          + "OR ((%word_predicates%))) AND ("
          + "     {item_type} IS NULL"
          + "    OR"
          + "      ({item_type} IN (%item_types%))) "
          + "GROUP BY {library_item_id} "
          + "ORDER BY {collation_section_index}, {search_words} COLLATE NOCASE")
          .put("search_words", "search_words")
          .put("sku_table", "variation_lookup")
          .put("item_id", "item_id")
          .put("library_item_id", "object_id")
          .put("sku", "sku")
          .put("object_type", "object_type")
          .put("item_type", "item_type")
          .put("collation_section_index", "collation_section_index")
          .format()
          .toString();

  /**
   * Single-object-type search with variation names, used for ITEM. Unlike the items-or-discounts
   * form, item_type must be in the given list, so rows with a null item_type are excluded. Binding
   * order is object type, SKU pattern, name predicates, variation predicates, then item types.
   */
  private static final String WORD_PREFIX_SEARCH_BY_NAME_AND_VARIATION_NAME_WITH_ITEM_TYPE =
      PhraseLite.from(""
        + READ_ALL_SUBJECT_INCLUDE_UNIT
        + "LEFT OUTER JOIN {sku_and_name_table} "
        + "ON {library_item_id} = {item_id} "
        + "WHERE "
        + "     {object_type} = ? "
        + "     AND ( "
        + "         {sku} LIKE ? ESCAPE '^' COLLATE NOCASE "
        + "         OR ((%word_predicates%)) "
        + "         OR ((%variation_word_predicates%)) "
        + "     ) "
        + "     AND {item_type} IN (%item_types%) "
        + "GROUP BY {library_item_id} "
        + "ORDER BY {collation_section_index}, {search_words} COLLATE NOCASE")
        .put("search_words", "search_words")
        .put("sku_and_name_table", "variation_sku_name")
        .put("item_id", "item_id")
        .put("library_item_id", "object_id")
        .put("sku", "sku")
        .put("object_type", "object_type")
        .put("item_type", "item_type")
        .put("collation_section_index", "collation_section_index")
        .format()
        .toString();

  /**
   * Same as the previous template but without variation names, joining variation_lookup instead.
   * Binding order is object type, SKU pattern, name predicates, then item types.
   */
  private static final String WORD_PREFIX_SEARCH_BY_NAME_WITH_ITEM_TYPE =
      PhraseLite.from(""
          + READ_ALL_SUBJECT_INCLUDE_UNIT
          + "LEFT OUTER JOIN {sku_table} "
          + "ON {library_item_id} = {item_id} "
          + "WHERE "
          + "     {object_type} = ? "
          + "     AND ("
          + "{sku} LIKE ? ESCAPE '^' COLLATE NOCASE OR ((%word_predicates%))) "
          + "     AND {item_type} IN (%item_types%) "
          + "GROUP BY {library_item_id} "
          + "ORDER BY {collation_section_index}, {search_words} COLLATE NOCASE")
          .put("search_words", "search_words")
          .put("sku_table", "variation_lookup")
          .put("item_id", "item_id")
          .put("library_item_id", "object_id")
          .put("sku", "sku")
          .put("object_type", "object_type")
          .put("item_type", "item_type")
          .put("collation_section_index", "collation_section_index")
          .format()
          .toString();

  /**
   * Name-only search used for object types other than ITEM. It has no SKU join, no item type
   * filter and no GROUP BY, since without a join each library row appears once. It binds the
   * object type, then the name predicates.
   */
  private static final String WORD_PREFIX_SEARCH_BY_NAME_WITH_OBJECT_TYPE =
      PhraseLite.from(""
          + READ_ALL_SUBJECT_INCLUDE_UNIT
          + "WHERE {object_type} = ? "
          + "AND (%word_predicates%) "
          + "ORDER BY {collation_section_index}, "
          + "{search_words} COLLATE NOCASE ASC")
          .put("search_words", "search_words")
          .put("object_type", "object_type")
          .put("collation_section_index", "collation_section_index")
          .format()
          .toString();

  /**
   * Items of one category that match by SKU prefix or by name words. The item object type is
   * written into the text rather than bound. Binding order is category id, SKU pattern, name
   * predicates, then item types.
   */
  private static final String WORD_PREFIX_SEARCH_FOR_ITEMS_BY_NAME_IN_CATEGORY =
      PhraseLite.from(""
          + READ_ALL_SUBJECT_INCLUDE_UNIT
          + "LEFT OUTER JOIN {sku_table} "
          + "ON {library_item_id} = {item_id} "
          + "WHERE "
          + "     {category_id} = ? "
          + "     AND ("
          + "{sku} LIKE ? ESCAPE '^' COLLATE NOCASE OR "
          + "((%word_predicates%))) "
          + "     AND {object_type} = '{item}' "
          + "     AND {item_type} IN (%item_types%) "
          + "GROUP BY {library_item_id} "
          + "ORDER BY {collation_section_index}, {search_words} COLLATE NOCASE")
          .put("sku_table", "variation_lookup")
          .put("item_id", "item_id")
          .put("library_item_id", "object_id")
          .put("sku", "sku")
          .put("search_words", "search_words")
          .put("category_id", "category_id")
          .put("object_type", "object_type")
          .put("item_type", "item_type")
          .put("item", LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.ITEM))
          .put("collation_section_index", "collation_section_index")
          .format()
          .toString();

  /**
   * Category search that also matches variation names through variation_sku_name. Binding order is
   * category id, SKU pattern, name predicates, variation predicates, then item types. GROUP BY
   * folds the per-variation join rows into one row per item.
   */
  private static final String WORD_PREFIX_SEARCH_FOR_ITEMS_BY_NAME_AND_VARIATION_NAME_IN_CATEGORY =
      PhraseLite.from(""
          + READ_ALL_SUBJECT_INCLUDE_UNIT
          + "LEFT OUTER JOIN {sku_and_name_table} "
          + "ON {library_item_id} = {item_id} "
          + "WHERE "
          + "     {category_id} = ? "
          + "     AND ( "
          + "        {sku} LIKE ? ESCAPE '^' COLLATE NOCASE "
          + "         OR ((%word_predicates%)) "
          + "         OR ((%variation_word_predicates%)) "
          + "     ) "
          + "     AND {object_type} = '{item}' "
          + "     AND {item_type} IN (%item_types%) "
          + "GROUP BY {library_item_id} "
          + "ORDER BY {collation_section_index}, {search_words} COLLATE NOCASE")
          .put("sku_and_name_table", "variation_sku_name")
          .put("item_id", "item_id")
          .put("library_item_id", "object_id")
          .put("sku", "sku")
          .put("search_words", "search_words")
          .put("category_id", "category_id")
          .put("object_type", "object_type")
          .put("item_type", "item_type")
          .put("item", LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.ITEM))
          .put("collation_section_index", "collation_section_index")
          .format()
          .toString();

  /**
   * Categories, discounts and items of the listed item types that have search words. Rows are
   * ordered first by the stored object type string and then by search words, ignoring case, so
   * they come grouped by kind. Only the %item_types% marker needs binding.
   */
  private static final String READ_ALL_CATEGORY_DISCOUNT_ITEM_ORDER_BY_TYPE =
      PhraseLite.from(""
          + READ_ALL_SUBJECT_INCLUDE_UNIT
          + "WHERE {search_words} IS NOT NULL AND "
          + "({object_type} = '{discount}' OR ({object_type} = '{item}' AND {item_type} IN (%item_types%)) OR {object_type} = '{category}') ORDER BY"
          + " {object_type}, {search_words} COLLATE NOCASE ASC")
          .put("search_words", "search_words")
          .put("object_type", "object_type")
          .put("discount", LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.DISCOUNT))
          .put("item", LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.ITEM))
          .put("category", LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.ITEM_CATEGORY))
          .put("item_type", "item_type")
          .format()
          .toString();

  /**
   * Categories that have search words, ordered by section index and then by search words; there
   * are no arguments to bind.
   */
  private static final String READ_ALL_CATEGORIES =
      PhraseLite.from(""
          + READ_ALL_SUBJECT
          + "WHERE {search_words} IS NOT NULL AND {object_type} = '{category}' ORDER BY"
          + " {collation_section_index}, {search_words} COLLATE NOCASE ASC")
          .put("search_words", "search_words")
          .put("object_type", "object_type")
          .put("category", LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.ITEM_CATEGORY))
          .put("collation_section_index", "collation_section_index")
          .format()
          .toString();

  /**
   * One row per category that holds at least one named item of the listed item types. The inner
   * join pairs each category with every matching item's category_id, and GROUP BY object_id
   * collapses those pairs. Categories with no such item drop out of the join. It selects from
   * subqueries, so only the shared column list is available, without the unit blob.
   */
  private static final String READ_ALL_NONEMPTY_CATEGORIES =
          PhraseLite.from(""
              + READ_ALL_SUBJECT_SELECT_STATEMENT
              + "FROM (SELECT * FROM {table} WHERE {object_type} = '{category}') "
              + "JOIN (SELECT {category_id} as itemCategoryId "
              + "      FROM {table} "
              + "      WHERE {object_type} = '{item}' AND {name} IS NOT NULL "
              + "      AND {item_type} IN (%item_types%)) ON {id} = itemCategoryId "
              + "GROUP BY {id} "
              + "ORDER BY {collation_section_index}, "
              + "{search_words} COLLATE NOCASE ASC")
          .put("category", LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.ITEM_CATEGORY))
          .put("category_id", "category_id")
          .put("id", "object_id")
          .put("item", LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.ITEM))
          .put("item_type", "item_type")
          .put("name", "name")
          .put("object_type", "object_type")
          .put("collation_section_index", "collation_section_index")
          .put("search_words", "search_words")
          .put("table", "library")
          .format()
          .toString();


  /**
   * Discounts that have search words, ordered the same way as the category read; there are no
   * arguments.
   */
  private static final String READ_ALL_DISCOUNTS =
      PhraseLite.from(""
          + READ_ALL_SUBJECT
          + "WHERE {search_words} IS NOT NULL AND {object_type} = '{discount}' ORDER BY"
          + " {collation_section_index}, {search_words} COLLATE NOCASE ASC")
          .put("search_words", "search_words")
          .put("object_type", "object_type")
          .put("discount", LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.DISCOUNT))
          .put("collation_section_index", "collation_section_index")
          .format()
          .toString();

  /**
   * Items of the listed item types that have search words; the item types are the only bound
   * values.
   */
  private static final String READ_ALL_ITEMS_WITH_TYPES =
      PhraseLite.from(""
          + READ_ALL_SUBJECT_INCLUDE_UNIT
          + "WHERE {search_words} IS NOT NULL "
          + "AND {object_type} = '{item}' AND {item_type} IN (%item_types%) "
          + "ORDER BY {collation_section_index}, {search_words} COLLATE NOCASE ASC")
          .put("search_words", "search_words")
          .put("object_type", "object_type")
          .put("item", LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.ITEM))
          .put("item_type", "item_type")
          .put("collation_section_index", "collation_section_index")
          .format()
          .toString();

  /**
   * Modifier lists are filtered on name rather than on search words, and sorted by ordinal first,
   * so their stored order wins over alphabetical order.
   */
  private static final String READ_ALL_MODIFIER_LISTS =
      PhraseLite.from(""
          + READ_ALL_SUBJECT
          + "WHERE {name} IS NOT NULL AND {object_type} = '{item_modifier_list}' ORDER BY"
          + " {ordinal}, {search_words} COLLATE NOCASE ASC")
          .put("name", "name")
          .put("ordinal", "ordinal")
          .put("search_words", "search_words")
          .put("object_type", "object_type")
          .put("item_modifier_list",
              LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.ITEM_MODIFIER_LIST))
          .format()
          .toString();

  /**
   * Ticket groups that have a name, sorted only by search words; section index is ignored.
   */
  private static final String READ_ALL_TICKET_GROUPS =
      PhraseLite.from(""
          + READ_ALL_SUBJECT
          + "WHERE {name} IS NOT NULL AND {object_type} = '{ticket_group}' "
          + "ORDER BY {search_words} COLLATE NOCASE ASC")
          .put("name", "name")
          .put("object_type", "object_type")
          .put("ticket_group", LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.TICKET_GROUP))
          .put("search_words", "search_words")
          .format()
          .toString();

  /**
   * Rows whose object type is in the object type list, plus items of the listed item types through
   * the OR clause. Object type values bind before item type values.
   */
  private static final String READ_OBJECTS_WITH_TYPES =
      PhraseLite.from(""
          + READ_ALL_SUBJECT_INCLUDE_UNIT
          + "WHERE {object_type} IN (%object_types%) "
          + "OR (   "
          + "{object_type} = {item} AND    "
          + "{item_type} IN (%item_types%)    "
          + ")"
          + "ORDER BY {collation_section_index}, {search_words} COLLATE NOCASE ASC")
          .put("object_type", "object_type")
          .put("item", LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.ITEM))
          .put("item_type", "item_type")
          .put("collation_section_index", "collation_section_index")
          .put("search_words", "search_words")
          .format()
          .toString();

  /**
   * Counts named items of the listed item types for each category_id. A category with no such item
   * produces no row.
   */
  private static final String COUNT_ITEMS_FOR_ALL_NON_EMPTY_CATEGORIES =
      PhraseLite.from(""
          + "SELECT {category_id}, count(*) "
          + "FROM {table} "
          + "WHERE {name} IS NOT NULL "
          + "AND {object_type} = '{item}' "
          + "AND {item_type} IN (%item_types%) "
          + "GROUP BY {category_id}")
          .put("table", "library").put("category_id", "category_id")
          .put("name", "name")
          .put("object_type", "object_type")
          .put("item_type", "item_type")
          .put("item", LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.ITEM))
          .format()
          .toString();

  /**
   * Section-index counts that use the same filter as READ_OBJECTS_WITH_TYPES, one row per index in
   * ascending order, so the counts follow the order of the object read.
   */
  private static final String COUNT_OBJECTS_FOR_COLLATION_SECTION_INDEX =
      PhraseLite.from(""
          + "SELECT {collation_section_index}, count(*) "
          + "FROM {table} "
          + "WHERE {object_type} IN (%object_types%) "
          + "OR (   "
          + "{object_type} = '{item}' AND    "
          + "{item_type} IN (%item_types%)    "
          + ")"
          + "GROUP BY {collation_section_index} "
          + "ORDER BY {collation_section_index}")
          .put("collation_section_index", "collation_section_index")
          .put("table", "library")
          .put("object_type", "object_type")
          .put("item", LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.ITEM))
          .put("item_type", "item_type")
          .format()
          .toString();

  /**
   * Items of one category that have search words. The category id binds first, then the item
   * types.
   */
  private static final String FIND_ITEMS_FOR_CATEGORY =
      PhraseLite.from(""
          + READ_ALL_SUBJECT_INCLUDE_UNIT
          + "WHERE {category_id} = ? AND {search_words} IS NOT NULL "
          + "AND {object_type} = '{item}' AND {item_type} IN (%item_types%) "
          + "ORDER BY {collation_section_index}, {search_words} COLLATE NOCASE ASC")
          .put("search_words", "search_words")
          .put("category_id", "category_id")
          .put("object_type", "object_type")
          .put("item_type", "item_type")
          .put("item", LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.ITEM))
          .put("collation_section_index", "collation_section_index")
          .format()
          .toString();

  /**
   * Per-section counts for the same rows as FIND_ITEMS_FOR_CATEGORY, with the same binding order.
   */
  private static final String COUNT_ITEMS_IN_CATEGORY_FOR_COLLATION_SECTION_INDEX =
      PhraseLite.from(""
          + "SELECT {collation_section_index}, count(*) "
          + "FROM {table} "
          + "WHERE {category_id} = ? AND {search_words} IS NOT NULL "
          + "AND {object_type} = '{item}' AND {item_type} IN (%item_types%) "
          + "GROUP BY {collation_section_index} "
          + "ORDER BY {collation_section_index}")
          .put("collation_section_index", "collation_section_index")
          .put("table", "library")
          .put("category_id", "category_id")
          .put("search_words", "search_words")
          .put("object_type", "object_type")
          .put("item", LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.ITEM))
          .put("item_type", "item_type")
          .format()
          .toString();

  /**
   * Counts matching items and discounts per section index. count(DISTINCT object_id) is needed
   * because the variation_lookup join yields one row per variation, so a plain count would count
   * an item once per variation. Binding order is SKU pattern, name predicates, then item types.
   */
  private static final String COUNT_ITEMS_AND_DISCOUNTS_FOR_SEARCH_TERM_FOR_COLLATION_SECTION_INDEX =
      PhraseLite.from(""
          + "SELECT {collation_section_index}, count(DISTINCT object_id) FROM "
          + "{table} LEFT OUTER JOIN {sku_table} "
          + "ON {library_item_id} = {item_id} "
          + "WHERE "
          + "     ({sku} LIKE ? ESCAPE '^' COLLATE NOCASE OR "
          + "((%word_predicates%))) "
          + "     AND ({object_type} = {discount} "
          + "           OR ({object_type} = '{item}' AND {item_type} IN (%item_types%))) "
          + "GROUP BY {collation_section_index} "
          + "ORDER BY {collation_section_index}")
              .put("collation_section_index", "collation_section_index")
              .put("table", "library")
              .put("sku_table", "variation_lookup")
              .put("item_id", "item_id")
              .put("library_item_id", "object_id")
              .put("sku", "sku")
              .put("object_type", "object_type")
              .put("discount", LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.DISCOUNT))
              .put("item", LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.ITEM))
              .put("item_type", "item_type")
              .format()
              .toString();

  /**
   * Items flagged available_for_pickup = 1 that have search words, of any item type; there is
   * nothing to bind.
   */
  private static final String READ_ALL_ITEMS_AVAILABLE_FOR_PICKUP =
      PhraseLite.from(""
          + READ_ALL_SUBJECT_INCLUDE_UNIT
          + "WHERE {search_words} IS NOT NULL "
          + "AND {object_type} = '{item}' AND {available_for_pickup} = 1 "
          + "ORDER BY {collation_section_index}, {search_words} COLLATE NOCASE ASC")
          .put("search_words", "search_words")
          .put("object_type", "object_type")
          .put("item", LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.ITEM))
          .put("available_for_pickup", "available_for_pickup")
          .put("collation_section_index", "collation_section_index")
          .format()
          .toString();

  /**
   * Exposes each template through HasQuery. The returned strings still hold their % markers, so a
   * caller that runs one directly must first replace them and bind arguments in template order.
   */
  public enum Query implements HasQuery {
    COUNT_ITEMS_FOR_ALL_NON_EMPTY_CATEGORIES(LibraryTableReader.COUNT_ITEMS_FOR_ALL_NON_EMPTY_CATEGORIES),

    COUNT_OBJECTS_FOR_COLLATION_SECTION_INDEX(LibraryTableReader.COUNT_OBJECTS_FOR_COLLATION_SECTION_INDEX),

    COUNT_ITEMS_IN_CATEGORY_FOR_COLLATION_SECTION_INDEX(
        LibraryTableReader.COUNT_ITEMS_IN_CATEGORY_FOR_COLLATION_SECTION_INDEX),

    COUNT_ITEMS_AND_DISCOUNTS_FOR_SEARCH_TERM_FOR_COLLATION_SECTION_INDEX(
        LibraryTableReader.COUNT_ITEMS_AND_DISCOUNTS_FOR_SEARCH_TERM_FOR_COLLATION_SECTION_INDEX),

    FIND_ITEMS_FOR_CATEGORY(LibraryTableReader.FIND_ITEMS_FOR_CATEGORY),

    READ_ALL_CATEGORY_DISCOUNT_ITEM_ORDER_BY_TYPE(LibraryTableReader.READ_ALL_CATEGORY_DISCOUNT_ITEM_ORDER_BY_TYPE),

    READ_ALL_CATEGORIES(LibraryTableReader.READ_ALL_CATEGORIES),

    READ_ALL_NONEMPTY_CATEGORIES(LibraryTableReader.READ_ALL_NONEMPTY_CATEGORIES),

    READ_ALL_DISCOUNTS(LibraryTableReader.READ_ALL_DISCOUNTS),

    READ_ALL_ITEMS_WITH_TYPES(LibraryTableReader.READ_ALL_ITEMS_WITH_TYPES),

    READ_ALL_ITEMS_AVAILABLE_FOR_PICKUP(LibraryTableReader.READ_ALL_ITEMS_AVAILABLE_FOR_PICKUP),

    READ_ALL_MODIFIER_LISTS(LibraryTableReader.READ_ALL_MODIFIER_LISTS),

    READ_ALL_TICKET_GROUPS(LibraryTableReader.READ_ALL_TICKET_GROUPS),

    READ_OBJECTS_WITH_TYPES(LibraryTableReader.READ_OBJECTS_WITH_TYPES),

    WORD_PREFIX_SEARCH_BY_NAME_AND_VARIATION_NAME_FOR_ITEMS_OR_DISCOUNTS(
        LibraryTableReader.WORD_PREFIX_SEARCH_BY_NAME_AND_VARIATION_NAME_FOR_ITEMS_OR_DISCOUNTS),

    WORD_PREFIX_SEARCH_BY_NAME_FOR_ITEMS_OR_DISCOUNTS(
        LibraryTableReader.WORD_PREFIX_SEARCH_BY_NAME_FOR_ITEMS_OR_DISCOUNTS),

    WORD_PREFIX_SEARCH_BY_NAME_AND_VARIATION_NAME_WITH_ITEM_TYPE(
        LibraryTableReader.WORD_PREFIX_SEARCH_BY_NAME_AND_VARIATION_NAME_WITH_ITEM_TYPE),

    WORD_PREFIX_SEARCH_BY_NAME_WITH_ITEM_TYPE(LibraryTableReader.WORD_PREFIX_SEARCH_BY_NAME_WITH_ITEM_TYPE),

    WORD_PREFIX_SEARCH_BY_NAME_WITH_OBJECT_TYPE(LibraryTableReader.WORD_PREFIX_SEARCH_BY_NAME_WITH_OBJECT_TYPE),

    WORD_PREFIX_SEARCH_FOR_ITEMS_BY_NAME_IN_CATEGORY(
        LibraryTableReader.WORD_PREFIX_SEARCH_FOR_ITEMS_BY_NAME_IN_CATEGORY),

    WORD_PREFIX_SEARCH_FOR_ITEMS_BY_NAME_AND_VARIATION_NAME_IN_CATEGORY(
        LibraryTableReader.WORD_PREFIX_SEARCH_FOR_ITEMS_BY_NAME_AND_VARIATION_NAME_IN_CATEGORY);

    private final String query;

    Query(String query) {
      this.query = query;
    }

    @Override
    public String getQuery() {
      return query;
    }
  }

  /**
   * Set by onRegistered. Every read method calls it, so a read made before registration throws
   * NullPointerException.
   */
  private DatabaseHelper helper;

  /**
   * Marker that is replaced with the ANDed LIKE predicates on search_words; String.replace swaps
   * every occurrence.
   */
  private static final String WORD_PREDICATES = "%word_predicates%";

  /**
   * Holds two or three tables, depending on the constructor argument.
   * checkItemVariationSkuAndNameTable scans it to decide whether a variation-name search is
   * allowed.
   */
  private final List<SyntheticTable> sourceTables;

  /**
   * Pairs an SQL fragment of LIKE predicates with its parameters, one per ? in the fragment and in
   * the same order, so callers can splice in the fragment and append the parameters together.
   */
  private static final class WordPrefixPredicate {
    /**
     * Query string with word-prefix predicates
     */
    private final String query;
    /**
     * Params for the predicates.
     */
    private final List<String> params;

    WordPrefixPredicate(String query, List<String> params) {
      this.query = query;
      this.params = params;
    }
  }

  /**
   * Without a sku-and-name table, the list holds only the lookup and library tables. The searches
   * that call checkItemVariationSkuAndNameTable then reject any request that includes variation
   * names.
   */
  public LibraryTableReader(
      ItemVariationLookupTable itemVariationLookupTable,
      LibraryTable libraryTable,
      ItemVariationSkuAndNameTable itemVariationSkuAndNameTable) {
    if (itemVariationSkuAndNameTable == null) {
      // The cast sets SyntheticTable as the list's element type, since the two arguments have
      // different static types.
      sourceTables = Arrays.asList((SyntheticTable) itemVariationLookupTable, libraryTable);
    } else {
      sourceTables = Arrays.<SyntheticTable>asList(
          itemVariationLookupTable,
          libraryTable,
          itemVariationSkuAndNameTable);
    }
  }

  /**
   * Stores the helper that every read uses; it must be called before any read method.
   */
  public void onRegistered(DatabaseHelper helper) {
    this.helper = helper;
  }

  public List<SyntheticTable> sourceTables() {
    return sourceTables;
  }

  /**
   * Reads categories, discounts and items of the given types into one cursor.
   * Queries.rawQueryWithItemTypes fills %item_types% from itemTypes.
   */
  public LibraryCursor readAllCategoryDiscountItemOrderByType(List<Item.Type> itemTypes) {
    SQLDatabase rdb = helper.getReadableDatabase();

    return new LibraryCursor(Queries.rawQueryWithItemTypes(rdb,
        Query.READ_ALL_CATEGORY_DISCOUNT_ITEM_ORDER_BY_TYPE.getQuery(),
        itemTypes), "");
  }

  /**
   * Returns the categories that hold items, together with whether the library has no category,
   * discount or item at all. When the library is empty, it reuses the first query's cursor instead
   * of running the non-empty-category query.
   */
  public CategoriesAndEmpty readAllUsedCategoriesAndEmpty(List<Item.Type> itemTypes) {
    boolean isEmpty = false;
    LibraryCursor categoryDiscountItemCursor = null;
    LibraryCursor categoryCursor;
    try {
      categoryDiscountItemCursor = readAllCategoryDiscountItemOrderByType(itemTypes);
      // Emptiness covers all three kinds, so a library with only categories is not empty here,
      // even though its non-empty-category read may then return no rows.
      isEmpty = categoryDiscountItemCursor.getCount() == 0;

      // If this is empty, we don't need to test for used categories, but we still need to return a
      // LibraryCursor. However, this will return the same values that we're already holding, so
      // we can just create a new cursor and avoid re-querying.
      categoryCursor = isEmpty
          ? new LibraryCursor(categoryDiscountItemCursor, "")
          : readAllNonEmptyCategories(itemTypes);

    } finally {
      // When empty, the returned cursor wraps this one, so it must stay open.
      if (categoryDiscountItemCursor != null && !isEmpty) {
        // If readAllNonEmptyCategories throws, this still closes the first cursor before the
        // exception propagates.
        categoryDiscountItemCursor.close();
      }
    }
    return new CategoriesAndEmpty(categoryCursor, isEmpty);
  }

  /**
   * Reads all objects of the given {@code objectType} from {@code LibraryTable}.
   *
   * @param objectType catalog object type, needs to be supported in {@code LibraryTable},
   *                   otherwise an {@code IllegalArgumentException} is thrown
   * @param itemTypes which item types to include when {@code objectType} is ITEM
   * @return cursor of type {@link LibraryCursor}
   */
  public LibraryCursor readAllObjectsOfTypeFromLibraryTable(CatalogObjectType objectType,
      List<Item.Type> itemTypes) {
    // Dispatches on the proto object type. MENU_CATEGORY maps to readAllCategories, and only ITEM
    // uses itemTypes. Any other type throws IllegalArgumentException before a query runs.
    switch (objectType.getProtoObjectType()) {
      case ITEM:
        return readItemsWithTypes(itemTypes);
      case MENU_CATEGORY:
        return readAllCategories();
      case DISCOUNT:
        return readAllDiscounts();
      case ITEM_MODIFIER_LIST:
        return readAllModifierLists();
      default:
        throw new IllegalArgumentException("Object type " + objectType.toString()
            + " is not supported");
    }
  }

  /**
   * There are no bind arguments, so null is passed as the argument array.
   */
  public LibraryCursor readAllCategories() {
    SQLDatabase rdb = helper.getReadableDatabase();
    return new LibraryCursor(rdb.rawQuery(Query.READ_ALL_CATEGORIES.getQuery(), null), "");
  }

  /**
   * Categories that contain at least one named item of the given item types, one row each.
   */
  public LibraryCursor readAllNonEmptyCategories(List<Item.Type> itemTypes) {
    SQLDatabase rdb = helper.getReadableDatabase();
    return new LibraryCursor(Queries.rawQueryWithItemTypes(rdb,
            Query.READ_ALL_NONEMPTY_CATEGORIES.getQuery(),
            itemTypes),
        "");
  }

  public LibraryCursor readAllDiscounts() {
    SQLDatabase rdb = helper.getReadableDatabase();
    return new LibraryCursor(rdb.rawQuery(Query.READ_ALL_DISCOUNTS.getQuery(), null), "");
  }

  /**
   * Shortcut for items of the APPOINTMENTS_SERVICE type only.
   */
  public LibraryCursor readAllServices() {
    return readItemsWithTypes(Collections.singletonList(Item.Type.APPOINTMENTS_SERVICE));
  }

  /**
   * Shortcut for items of the GIFT_CARD type only.
   */
  public LibraryCursor readAllGiftCards() {
    return readItemsWithTypes(Collections.singletonList(Item.Type.GIFT_CARD));
  }

  /**
   * No item type filter is applied; any item flagged for pickup that has search words is returned.
   */
  public LibraryCursor readAllItemsAvailableForPickup() {
    SQLDatabase rdb = helper.getReadableDatabase();
    return new LibraryCursor(
        rdb.rawQuery(Query.READ_ALL_ITEMS_AVAILABLE_FOR_PICKUP.getQuery(), null), "");
  }


  public LibraryCursor readAllModifierLists() {
    SQLDatabase rdb = helper.getReadableDatabase();
    return new LibraryCursor(rdb.rawQuery(Query.READ_ALL_MODIFIER_LISTS.getQuery(), null), "");
  }

  public LibraryCursor readAllTicketGroups() {
    SQLDatabase rdb = helper.getReadableDatabase();
    return new LibraryCursor(rdb.rawQuery(Query.READ_ALL_TICKET_GROUPS.getQuery(), null), "");
  }

  /**
   * The item types fill %item_types%; a list like [GIFT_CARD] gives an IN list with one
   * placeholder.
   */
  public LibraryCursor readItemsWithTypes(List<Item.Type> itemTypes) {
    SQLDatabase readableDatabase = helper.getReadableDatabase();
    return new LibraryCursor(Queries.rawQueryWithItemTypes(
        readableDatabase,
        Query.READ_ALL_ITEMS_WITH_TYPES.getQuery(),
        itemTypes
    ), "");
  }

  /**
   * Reads rows of the given object types, plus items of the given item types, in one cursor
   * ordered by section.
   */
  public LibraryCursor readObjectsWithTypes(
      Set<CatalogObjectType> objectTypes,
      Set<Item.Type> itemTypes
  ) {
    // ITEM is removed from the object type list and matched only through the item type clause, so
    // ITEM with no item types would match nothing; this check rejects that case up front. Items
    // are still returned when ITEM is absent but item types are given.
    if (objectTypes.contains(CatalogObjectType.ITEM) &&
        (itemTypes == null || itemTypes.isEmpty())) {
      throw new IllegalArgumentException("No item types provided for ITEM query.");
    }
    SQLDatabase readableDatabase = helper.getReadableDatabase();
    return new LibraryCursor(rawQueryWithObjectTypesAndItemTypes(
        readableDatabase,
        Query.READ_OBJECTS_WITH_TYPES.getQuery(),
        objectTypes,
        itemTypes
    ), "");
  }

  /**
   * Maps each category_id to the number of named items of the given types it holds, in the order
   * the grouped rows arrive. Categories with no such item are absent rather than mapped to zero.
   */
  public Map<String, Integer> countCatalogItemsForAllNonEmptyCategory(List<Item.Type> itemTypes) {
    SQLDatabase rdb = helper.getReadableDatabase();
    Map<String, Integer> result = new LinkedHashMap<>();
    SQLCursor cursor = null;
    try {
      cursor = Queries.rawQueryWithItemTypes(rdb,
          Query.COUNT_ITEMS_FOR_ALL_NON_EMPTY_CATEGORIES.getQuery(),
          itemTypes);
      while (cursor.moveToNext()) {
        result.put(cursor.getString(0), cursor.getInt(1));
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return result;
  }

  /**
   * categoryId is passed as the extra argument for the category_id ?, which comes before the item
   * type list in the template.
   */
  public LibraryCursor findCatalogItemsForCategoryId(String categoryId, List<Item.Type> itemTypes) {
    SQLDatabase rdb = helper.getReadableDatabase();
    SQLCursor cursor = Queries.rawQueryWithItemTypes(rdb,
        Query.FIND_ITEMS_FOR_CATEGORY.getQuery(),
        itemTypes,
        categoryId);
    return new LibraryCursor(cursor, "");
  }

  /**
   * Count the number of {@code CatalogObjectType} entities grouped by {@code
   * LibraryTable#COLUMN_COLLATION_SECTION_INDEX}
   *
   * @param objectTypes which catalog object type to count. These need to be supported in {@code LibraryTable}
   * @param itemTypes which item types to include in the result, if objectTypes includes ITEM
   * @return LinkedHashMap which key is {@code collation_section_index} and value is the number of entities grouped by that index,
   * the map is ordered by {@code LibraryTable#COLUMN_COLLATION_SECTION_INDEX} ascending
   */
  public Map<Integer, Integer> countCatalogObjectsForCollationSectionIndex(
      Set<CatalogObjectType> objectTypes,
      Set<Item.Type> itemTypes) {
    SQLDatabase readableDatabase = helper.getReadableDatabase();
    Map<Integer, Integer> result = new LinkedHashMap<>();
    SQLCursor cursor = null;
    try {
      // The raw cursor is wrapped in a LibraryCursor before its two count columns are read.
      // itemTypes must be non-null, since rawQueryWithObjectTypesAndItemTypes reads its size
      // unconditionally.
      cursor = new LibraryCursor(rawQueryWithObjectTypesAndItemTypes(
          readableDatabase,
          Query.COUNT_OBJECTS_FOR_COLLATION_SECTION_INDEX.getQuery(),
          objectTypes,
          itemTypes
      ), "");
      while (cursor.moveToNext()) {
        int collation = cursor.getInt(0);
        int count = cursor.getInt(1);
        // Keys are unique because the query groups by section index, so put never overwrites an
        // entry.
        result.put(collation, count);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return result;

  }


  /**
   * Per-section counts for items of one category; categoryId binds ahead of the item types.
   */
  public Map<Integer, Integer> countCatalogItemsForCollationSectionIndexForCategoryId(
      String categoryId, List<Item.Type> itemTypes) {
    SQLDatabase rdb = helper.getReadableDatabase();
    Map<Integer, Integer> result = new LinkedHashMap<>();
    SQLCursor cursor = null;
    try {
      cursor = Queries.rawQueryWithItemTypes(rdb,
          Query.COUNT_ITEMS_IN_CATEGORY_FOR_COLLATION_SECTION_INDEX.getQuery(),
          itemTypes,
          categoryId);
      while (cursor.moveToNext()) {
        int collation = cursor.getInt(0);
        int count = cursor.getInt(1);
        // Column 0 is the section index and column 1 is its count; the ORDER BY makes the map
        // iterate in ascending index order.
        result.put(collation, count);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return result;
  }

  /**
   * Counts matching items and discounts per section index for the search text. The pattern built
   * from the text is the SKU prefix argument. Variation names are never searched here, so no
   * sku-and-name table is needed.
   */
  public Map<Integer, Integer> countCatalogItemsAndDiscountsForCollectionSectionIndex(
      String text, List<Item.Type> itemTypes) {
    SQLDatabase rdb = helper.getReadableDatabase();
    String normalizedText = LanguageUtils.normalize(text);
    // Example: if normalization leaves "50%" as it is, the pattern is "50^%%". Here ^% matches a
    // literal percent sign, and the final % is the LIKE wildcard that makes this a prefix match.
    String phrasePredicatePattern = escapeString(normalizedText) + "%";
    Map<Integer, Integer> result = new LinkedHashMap<>();
    SQLCursor cursor = null;
    try {
      cursor = rawWordPredicateQueryWithItemTypes(rdb,
          Query.COUNT_ITEMS_AND_DISCOUNTS_FOR_SEARCH_TERM_FOR_COLLATION_SECTION_INDEX.getQuery(),
          normalizedText,
          false,
          itemTypes,
          phrasePredicatePattern);
      while (cursor.moveToNext()) {
        int collation = cursor.getInt(0);
        int count = cursor.getInt(1);
        result.put(collation, count);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return result;
  }

  /**
   * Read all items or discounts who starts with the given {@code text}.
   *
   * @param text the text to be search in item/discount/item_variation name and sku
   * @param includeVariationNames whether or not to include the item variation names while searching
   * @return A {@link LibraryCursor}
   */
  public LibraryCursor wordPrefixSearchForItemsOrDiscountsByName(
      String text, List<Item.Type> itemTypes, boolean includeVariationNames) {
    // Rejects a variation-name search before any query runs when the constructor got no
    // sku-and-name table.
    checkItemVariationSkuAndNameTable(includeVariationNames);
    SQLDatabase rdb = helper.getReadableDatabase();
    String itemTypeString = LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.ITEM);
    String discountTypeString = LibraryCursor.objectTypeToOrderedLibraryType(CatalogObjectType.DISCOUNT);
    String normalizedText = LanguageUtils.normalize(text);
    String phrasePredicatePattern = escapeString(normalizedText) + "%";

    // Fills, in order, the two object_type ? marks and the SKU LIKE ?. The word predicates and
    // item types are added after these inside rawWordPredicateQueryWithItemTypes.
    String[] params = new String[] {
        itemTypeString,
        discountTypeString,
        phrasePredicatePattern
    };

    SQLCursor cursor = rawWordPredicateQueryWithItemTypes(rdb,
        includeVariationNames
            ? Query.WORD_PREFIX_SEARCH_BY_NAME_AND_VARIATION_NAME_FOR_ITEMS_OR_DISCOUNTS.getQuery()
            : Query.WORD_PREFIX_SEARCH_BY_NAME_FOR_ITEMS_OR_DISCOUNTS.getQuery(),
        normalizedText,
        includeVariationNames,
        itemTypes,
        params);
    // The cursor gets the raw text, not the normalized one.
    return new LibraryCursor(cursor, text);
  }

  /**
   * Read all catalog objects of the given {@code type}. The catalog objects are sorted by
   * {@code LibraryTable#COLUMN_COLLATION_SECTION_INDEX} and
   * {@code LibraryTable#COLUMN_LIBRARY_SEARCH_WORDS}
   *
   * @param text the text to be searched on {@code LibraryTable#COLUMN_LIBRARY_SEARCH_WORDS}.
   *             If none empty, only entity starts with the given text will be included in the result
   * @param type the {@link CatalogObjectType object type} to be search
   * @param itemTypes which item types to include when {@code type} is ITEM
   * @param includeVariationNames whether or not to include the item variation names while searching
   * @return A {@link LibraryCursor}
   */
  public LibraryCursor wordPrefixSearchByNameAndTypes(
      String text,
      CatalogObjectType type,
      List<Item.Type> itemTypes,
      boolean includeVariationNames) {
    if (type == null) {
      throw new IllegalArgumentException("Object type cannot be null. "
          + "Use searchByName instead.");
    }
    checkItemVariationSkuAndNameTable(includeVariationNames);
    SQLDatabase rdb = helper.getReadableDatabase();

    SQLCursor cursor;
    String normalizedText = LanguageUtils.normalize(text);
    String phrasePredicatePattern = escapeString(normalizedText) + "%";
    // ITEM uses the templates with SKU matching and the item type filter; other types use a
    // name-only template.
    if (type == CatalogObjectType.ITEM) {
      String typeString = LibraryCursor.objectTypeToOrderedLibraryType(type);
      // The extra args bind the object type ? and then the SKU pattern, matching the template
      // order.
      cursor = rawWordPredicateQueryWithItemTypes(rdb,
          includeVariationNames
              ? Query.WORD_PREFIX_SEARCH_BY_NAME_AND_VARIATION_NAME_WITH_ITEM_TYPE.getQuery()
              : Query.WORD_PREFIX_SEARCH_BY_NAME_WITH_ITEM_TYPE.getQuery(),
          normalizedText,
          includeVariationNames,
          itemTypes,
          typeString,
          phrasePredicatePattern);
    } else {
      // Non-item types match on search_words only, so includeVariationNames has no effect on this
      // path, although the table check above still applies.
      String[] typeString = new String[] {
          LibraryCursor.objectTypeToOrderedLibraryType(type)
      };
      WordPrefixPredicate predicate = wordPrefixPredicateForSearchName(normalizedText);
      // The object type comes before the word parameters because object_type = ? precedes the
      // predicates in the template.
      String[] allArgs = mergeParams(typeString, predicate.params.toArray(new String[0]));
      String query = Query.WORD_PREFIX_SEARCH_BY_NAME_WITH_OBJECT_TYPE.getQuery()
          .replace(WORD_PREDICATES, predicate.query);
      cursor = rdb.rawQuery(query, allArgs);
    }
    return new LibraryCursor(cursor, text);
  }

  /**
   * Read all items in a category. The entities are sorted by {@code
   * LibraryTable#COLUMN_COLLATION_SECTION_INDEX} and {@code LibraryTable#COLUMN_LIBRARY_SEARCH_WORDS}
   *
   * @param categoryId the id of the category
   * @param initialString if none empty only items containing {@code initialString} in their item/variation name or sku will be included in the result
   * @param itemTypes which items' types to include in the result
   * @param includeVariationNames whether or not to include the item variation names while searching
   * @return A {@link LibraryCursor}
   */
  public LibraryCursor wordPrefixSearchForItemsInCategory(
      String categoryId,
      String initialString,
      List<Item.Type> itemTypes,
      boolean includeVariationNames) {
    // The category id and SKU pattern bind first, matching their order in the template, followed
    // by the word predicates, any variation predicates, then the item types.
    SQLDatabase rdb = helper.getReadableDatabase();
    String normalizedText = LanguageUtils.normalize(initialString);
    String phrasePredicatePattern = escapeString(normalizedText) + "%";
    SQLCursor cursor = rawWordPredicateQueryWithItemTypes(rdb,
        includeVariationNames
            ? Query.WORD_PREFIX_SEARCH_FOR_ITEMS_BY_NAME_AND_VARIATION_NAME_IN_CATEGORY.getQuery()
            : Query.WORD_PREFIX_SEARCH_FOR_ITEMS_BY_NAME_IN_CATEGORY.getQuery(),
        normalizedText,
        includeVariationNames,
        itemTypes,
        categoryId,
        phrasePredicatePattern);
    return new LibraryCursor(cursor, initialString);
  }

  /**
   * Fills %object_types% with one placeholder per non-item object type and %item_types% with one
   * per item type, binding object type strings before item type numbers. Example: objectTypes
   * {DISCOUNT, ITEM} with itemTypes {GIFT_CARD} gives one placeholder in each list and args [the
   * discount type string, GIFT_CARD's value as a string].
   */
  private static SQLCursor rawQueryWithObjectTypesAndItemTypes(SQLDatabase rdb, String query,
                                                         Set<CatalogObjectType> objectTypes, Set<Item.Type> itemTypes) {
    // Items are matched through the item types clause instead of the object types list
    Set<CatalogObjectType> distinctTypes = new LinkedHashSet<>(objectTypes);
    // Removing ITEM from the LinkedHashSet copy leaves the caller's set untouched and keeps
    // iteration order, so placeholders and arguments stay aligned.
    distinctTypes.remove(CatalogObjectType.ITEM);

    String formattedQuery = query
        .replace("%object_types%", Queries.groupPlaceholder(distinctTypes.size()))
        .replace("%item_types%", Queries.groupPlaceholder(itemTypes.size()));
    // itemTypes must be non-null here, because its size is read whether or not ITEM was requested.
    String[] allArgs = new String[distinctTypes.size() + itemTypes.size()];
    int typeIndex = 0;
    for (CatalogObjectType type : distinctTypes) {
      allArgs[typeIndex++] = LibraryCursor.objectTypeToOrderedLibraryType(type);
    }
    for (Item.Type type : itemTypes) {
      // Each item type binds as the decimal string of its proto value.
      allArgs[typeIndex++] = Integer.toString(type.getValue());
    }
    return rdb.rawQuery(formattedQuery, allArgs);
  }

  /**
   * Splices the name predicates, then optionally the variation predicates, then the item type
   * placeholders into the template. It builds the arguments in the same order: fixed args, name
   * params, variation params, item types. Every template passed here has %item_types% after all
   * its other ? marks, so the item type values must end up last.
   */
  private SQLCursor rawWordPredicateQueryWithItemTypes(SQLDatabase rdb, String query,
      String text, boolean includeVariationNames, List<Item.Type> itemTypes, String... args) {
    WordPrefixPredicate predicate = wordPrefixPredicateForSearchName(text);
    String formattedQuery = query.replace(WORD_PREDICATES, predicate.query);
    String[] allArgs = mergeParams(args, predicate.params.toArray(new String[0]));

    // When the flag is false, the variation marker is not replaced, so each caller picks a
    // template without the marker whenever it passes false.
    if (includeVariationNames) {
      WordPrefixPredicate variationPredicate = wordPrefixPredicateForVariationName(text);
      formattedQuery = formattedQuery.replace(VARIATION_WORD_PREDICATES, variationPredicate.query);
      allArgs = mergeParams(allArgs, variationPredicate.params.toArray(new String[0]));
    }

    allArgs = Queries.buildParamsWithItemTypes(itemTypes, allArgs);
    formattedQuery = formattedQuery.replace("%item_types%", Queries.groupPlaceholder(itemTypes.size()));
    return rdb.rawQuery(formattedQuery, allArgs);
  }

  private WordPrefixPredicate wordPrefixPredicateForSearchName(String name) {
    return wordPrefixPredicateForNormalizedString(name, "search_words");
  }

  private WordPrefixPredicate wordPrefixPredicateForVariationName(String name) {
    return wordPrefixPredicateForNormalizedString(name,
        "variation_search_words");
  }

  /**
   * Splits the text into words and builds one LIKE predicate per word, joined with AND, so every
   * word must match. Each pattern is "% " + word + "%", which matches the word only where a space
   * comes right before it in the column. Example: if cleanup leaves "red shirt" as it is, the
   * fragment is two ANDed "(search_words LIKE ? ESCAPE '^' )" predicates, with params "% red%" and
   * "% shirt%".
   */
  private WordPrefixPredicate wordPrefixPredicateForNormalizedString(
      String name, String columnName) {
    List<String> tokens = StringUtils.splitByWhiteSpace(StringUtils.removeSpecialCharacters(name));
    if (tokens.isEmpty()) {
      // An empty token still yields one predicate, so the query always has a word condition
      tokens.add("");
    }
    StringBuilder result = new StringBuilder();
    List<String> params = new ArrayList<>();
    for (int index = 0; index < tokens.size(); index++) {
      // Each word is escaped so that %, _ and ^ inside it match literally under ESCAPE '^'.
      String escapedToken = escapeString(tokens.get(index));
      if (index != 0) {
        result.append(" AND ");
      }
      result.append(
          PhraseLite.from("({column_name} LIKE ? ESCAPE '^' )")
              .put("column_name", columnName)
              .format()
              .toString());
      // Params are added in the same order as the predicates, so each one binds to its own ?.
      params.add("% " + escapedToken + "%");
    }
    return new WordPrefixPredicate(result.toString(), params);
  }

  /**
   * Passes when variation names are not requested. Otherwise it requires a sku-and-name table
   * among the source tables and throws IllegalArgumentException if none was given.
   */
  private void checkItemVariationSkuAndNameTable(boolean includeVariationNames) {
    if (!includeVariationNames) {
      return;
    }
    boolean found = false;
    for (SyntheticTable sourceTable : sourceTables) {
      if (sourceTable instanceof ItemVariationSkuAndNameTable) {
        found = true;
        break;
      }
    }
    if (!found) {
      throw new IllegalArgumentException("ItemVariationSkuAndNameTable is required when "
          + "includingVariationNames is true");
    }
  }

  /**
   * Escape special sql characters (e.g. '%', '_') in a string by replacing them
   * with characters such as "^_". Also escape the escape character in order to avoid collision
   * with escaped character. '^' -> "^^"
   *
   * @param value The string to be escaped
   * @return The escaped string
   */
  private static String escapeString(String value) {
    // A single pass doubles each caret once and never re-escapes the carets added for _ and %.
    // Example: "50%_off^" becomes "50^%^_off^^".
    StringBuilder converted = new StringBuilder();
    for (char ch : value.toCharArray()) {
      if (ch == '^') {
        converted.append("^^");
      } else if (ch == '_') {
        converted.append("^_");
      } else if (ch == '%') {
        converted.append("^%");
      } else {
        converted.append(ch);
      }
    }
    return converted.toString();
  }

  /**
   * Joins two arrays, first before second, keeping their order; the binding order of every query
   * depends on this.
   */
  private static String[] mergeParams(String[] first, String[] second) {
    String[] result = new String[first.length + second.length];
    int index = 0;
    for (String item : first) {
      result[index++] = item;
    }
    for (String item : second) {
      result[index++] = item;
    }
    return result;
  }

  /**
   * The categories that hold items, and whether the library has no category, discount or item
   * at all. The caller closes the cursor.
   */
  public static final class CategoriesAndEmpty {
    public final LibraryCursor categoryCursor;
    /**
     * True only when the combined category, discount and item read returned no rows;
     * categoryCursor then has no rows either.
     */
    public final boolean isEmpty;

    public CategoriesAndEmpty(LibraryCursor categoryCursor, boolean isEmpty) {
      this.categoryCursor = categoryCursor;
      this.isEmpty = isEmpty;
    }
  }
}
