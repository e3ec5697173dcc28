/*
 * Checks ItemSorter's grouping and ordering of ticket lines by dining option, with two small test
 * types standing in for real options and lines. Option orders by ordinal and then by name, and
 * Line swaps its option by returning a copy; the sorter is given the lines, the cart's option and
 * a locale.
 */
package com.squareup.itemsorter;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import org.junit.Test;

/**
 * A ticket's items are printed grouped by dining option: the items that take the cart's option
 * first, then the other options in their order, each group in the order the items were added.
 */
public class ItemSorterTest {
  /**
   * The ordinals set the order of the groups: for here (0), to go (1), delivery (2).
   */
  private static final Option FOR_HERE = new Option("For here", 0);
  private static final Option TO_GO = new Option("To go", 1);
  private static final Option DELIVERY = new Option("Delivery", 2);

  @Test public void cartOptionItemsComeFirstThenEachOptionInOrder() {
    // The cart option is FOR_HERE; bagel has no option, so it joins the FOR_HERE group and comes
    // before soup because it was added first.
    List<ItemSorter.DiningOptionGroup<Line, Option>> groups = ItemSorter.groupItemsByDiningOption(
        Arrays.asList(new Line("latte", TO_GO), new Line("bagel", null),
            new Line("soup", FOR_HERE), new Line("pizza", DELIVERY), new Line("tea", TO_GO)),
        FOR_HERE, Locale.US);

    // One group per option in use: for here, to go and delivery.
    assertEquals(3, groups.size());
    assertEquals(FOR_HERE, groups.get(0).getDiningOption());
    assertEquals(Arrays.asList("bagel", "soup"), names(groups.get(0).getItems()));
    assertEquals(TO_GO, groups.get(1).getDiningOption());
    assertEquals(Arrays.asList("latte", "tea"), names(groups.get(1).getItems()));
    // Pizza is alone in the last group because delivery has the highest ordinal.
    assertEquals(Arrays.asList("pizza"), names(groups.get(2).getItems()));
    // An item that took the cart's option now names it.
    assertEquals(FOR_HERE, groups.get(0).getItems().get(0).getSelectedDiningOption());
  }

  @Test public void theCartOptionLeadsEvenWhenItSortsLater() {
    List<Line> sorted = ItemSorter.sortItemsByDiningOption(
        Arrays.asList(new Line("soup", FOR_HERE), new Line("latte", null),
            new Line("pizza", DELIVERY), new Line("tea", TO_GO)),
        TO_GO, Locale.US);

    // With TO_GO as the cart option, latte (no option) and tea lead, then soup under FOR_HERE
    // (ordinal 0) and pizza under DELIVERY (ordinal 2).
    assertEquals(Arrays.asList("latte", "tea", "soup", "pizza"), names(sorted));
  }

  /**
   * Reduces lines to their names so that assertions compare plain strings.
   */
  private static List<String> names(List<Line> lines) {
    List<String> names = new ArrayList<>();
    for (Line line : lines) {
      names.add(line.name);
    }
    return names;
  }

  private static final class Option implements SortableDiningOption {
    private final String name;
    private final int ordinal;

    Option(String name, int ordinal) {
      this.name = name;
      this.ordinal = ordinal;
    }

    @Override public int getOrdinal() {
      return ordinal;
    }

    @Override public String getName() {
      return name;
    }

    /**
     * The ordinal decides first; the name only breaks ties, so two options with ordinal 0 would
     * sort alphabetically.
     */
    @Override public int compareTo(SortableDiningOption other) {
      int byOrdinal = Integer.compare(ordinal, other.getOrdinal());
      return byOrdinal != 0 ? byOrdinal : name.compareTo(other.getName());
    }

    /**
     * Equality uses both fields, which agrees with compareTo returning 0 and with hashCode.
     */
    @Override public boolean equals(Object o) {
      return o instanceof Option && ((Option) o).ordinal == ordinal
          && ((Option) o).name.equals(name);
    }

    @Override public int hashCode() {
      return Objects.hash(name, ordinal);
    }

    @Override public String toString() {
      return name;
    }
  }

  private static final class Line implements SortableItem<Line, Option> {
    final String name;
    private final Option option;

    Line(String name, Option option) {
      this.name = name;
      this.option = option;
    }

    @Override public Option getSelectedDiningOption() {
      return option;
    }

    /**
     * A new line is returned rather than this one being changed, so the input list keeps its
     * original options.
     */
    @Override public Line setSelectedDiningOption(Option diningOption) {
      return new Line(name, diningOption);
    }
  }
}
