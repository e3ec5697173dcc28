package com.squareup.print.sections;

import java.util.List;
import java.util.Objects;

/** The items of a ticket that share a dining option; a null name prints no heading. */
public class TicketItemBlockSection {
  public final List<TicketItemSection> items;
  public final String diningOptionName;

  public TicketItemBlockSection(List<TicketItemSection> items, String diningOptionName) {
    this.items = items;
    this.diningOptionName = diningOptionName;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    TicketItemBlockSection that = (TicketItemBlockSection) o;
    return items.equals(that.items) && Objects.equals(diningOptionName, that.diningOptionName);
  }

  @Override public int hashCode() {
    return Objects.hash(items, diningOptionName);
  }
}
