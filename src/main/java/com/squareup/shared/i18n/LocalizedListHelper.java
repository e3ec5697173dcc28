package com.squareup.shared.i18n;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Formats a list of items with a localized template chosen by the number of items.
 *
 * <p>Each {@link Rule} maps a quantity to a {@link Key}; the items put into the list fill in the
 * key's tokens in order. An {@link Rule#orMore} rule replaces the items with their count once the
 * list reaches its quantity.
 */
public class LocalizedListHelper {
  /**
   * Key that, for a list of exactly one item, makes {@link #format()} return that item as-is
   * instead of filling in a template.
   */
  public static final Key AS_IS = new Key("localized_list_helper_as_is", "LocalizedListHelperAsIs");

  private final List<String> items = new ArrayList<String>();
  private final Localizer localizer;
  private final Key[] keys;
  private final Integer orMoreThreshold;
  private int numOfListItems;

  private LocalizedListHelper(Localizer localizer, Rule... rules) {
    this.localizer = localizer;

    // Collections.max throws on an empty rules array, so at least one rule is required.
    Rule max = Collections.max(Arrays.asList(rules), new Comparator<Rule>() {
      @Override
      public int compare(Rule a, Rule b) {
        return (a.quantity - b.quantity);
      }
    });
    // Keys are indexed by quantity, so a negative quantity fails here or on assignment; quantities
    // with no rule stay null.
    keys = new Key[max.quantity + 1];

    int orMoreThreshold = -1;
    for (Rule rule : rules) {
      if (rule.orMore) {
        if (orMoreThreshold != -1) {
          throw new IllegalArgumentException("orMore() must be used only once per list.");
        }

        // The orMore quantity must equal the maximum, so its key sits in the last slot of keys.
        if (rule.quantity < max.quantity) {
          throw new IllegalArgumentException(
              "The quantity specified in orMore() must be the highest quantity in the list.");
        }
        orMoreThreshold = rule.quantity;
      }
      // A later rule with the same quantity overwrites the earlier key without error.
      keys[rule.quantity] = rule.key;
    }

    if (orMoreThreshold == -1) {
      this.orMoreThreshold = null;
    } else {
      this.orMoreThreshold = orMoreThreshold;
    }
  }

  /**
   * Create a new list with the given {@link Rule} set.
   */
  public static LocalizedListHelper list(Localizer localizer, Rule... rules) {
    return new LocalizedListHelper(localizer, rules);
  }

  /**
   * Adds an item to the list to be localized.
   */
  public LocalizedListHelper put(String item) {
    items.add(item);
    numOfListItems++;
    return this;
  }

  public LocalizedListHelper put(int item) {
    return put(Integer.toString(item));
  }

  public String format() {
    // AS_IS bypasses templating; with one item it returns that item even though AS_IS declares no
    // tokens.
    if (numOfListItems == 1 && keys.length > 1 && keys[1] == AS_IS) {
      return items.get(0);
    } else if (orMoreThreshold != null && numOfListItems >= orMoreThreshold) {
      items.clear();
      items.add(Integer.toString(numOfListItems));
      return hydrateTemplate(keys[orMoreThreshold]);
    } else if (keys.length == 0 || (numOfListItems == 0 && keys[numOfListItems] == null)) {
      return "";
    } else if (numOfListItems >= keys.length || keys[numOfListItems] == null) {
      throw new IllegalStateException(
          "No rule was given for a list of " + numOfListItems + " items.");
    } else {
      return hydrateTemplate(keys[numOfListItems]);
    }
  }

  private String hydrateTemplate(Key key) {
    // Items fill tokens positionally, so their counts must match exactly.
    if (items.size() != key.tokens().size()) {
      throw new IllegalStateException("The template with key " + key.androidKey() + " expects " + key
          .tokens()
          .size() + " tokens, but " + items.size() + " tokens were found. ");
    }

    LocalizedStringBuilder builder = localizer.string(key);
    int i = 0;
    for (String token : key.tokens()) {
      builder.put(token, items.get(i++));
    }
    return builder.format();
  }

  public static class Rule {
    private final int quantity;
    private final Key key;
    private final boolean orMore;

    private Rule(int quantity, Key key, boolean orMore) {
      this.quantity = quantity;
      this.key = key;
      this.orMore = orMore;
    }

    /**
     * Apply this rule to the list based on a specific quantity.
     */
    public static Rule exactly(int quantity, Key key) {
      // This guard applies only to exactly(); orMore(n, AS_IS) is not rejected here.
      if (key == AS_IS && quantity != 1) {
        throw new IllegalStateException("AS_IS can only be used with quantity == 1");
      }
      return new Rule(quantity, key, false);
    }

    /**
     * Apply this rule to the list based on a specific quantity or any amount over that quantity.
     */
    public static Rule orMore(int quantity, Key key) {
      return new Rule(quantity, key, true);
    }
  }
}
