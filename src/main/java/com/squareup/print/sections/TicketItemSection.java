package com.squareup.print.sections;

import com.squareup.checkout.DiningOption;
import com.squareup.print.PrintableOrderItem;
import com.squareup.print.PrintableOrderItemModifier;
import com.squareup.print.ReceiptFormatter;
import com.squareup.util.Res;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/** One item of a kitchen ticket, already formatted: quantity, name, its choices and note. */
public class TicketItemSection {
  public final String quantity;
  public final String name;
  /** The item's price, or null when the ticket shows no prices. */
  public final String price;
  /** The variation (when shown) and every modifier, one line each. */
  public final List<String> modifiers;
  public final String note;
  /** Upper-cased dining option the item goes under, or null. */
  public final String diningOptionName;

  public TicketItemSection(String quantity, String name, String price, List<String> modifiers,
      String note, String diningOptionName) {
    this.quantity = quantity;
    this.name = name;
    this.price = price;
    this.modifiers = modifiers;
    this.note = note;
    this.diningOptionName = diningOptionName;
  }

  /**
   * The kitchen sees every modifier, hidden from the buyer or not. A unit-priced item shows its
   * quantity with its unit. Seats carry no label of their own in this model, so
   * {@code canSeeSeating} adds no line.
   */
  public static TicketItemSection fromOrderItem(ReceiptFormatter formatter, Locale locale,
      PrintableOrderItem item, boolean includePrice, Res res, boolean canSeeSeating,
      DiningOption diningOption) {
    String quantity = item.isUnitPriced()
        ? formatter.unitQuantity(item.getQuantityAsString(), item.quantityPrecision(res),
            item.unitAbbreviation(res))
        : formatter.quantity(item.getQuantityAsString()) + formatter.ticketQuantityX();
    List<String> modifiers = new ArrayList<>();
    if (item.getShouldShowVariationName()) modifiers.add(item.getSelectedVariationDisplayName());
    for (PrintableOrderItemModifier modifier : item.getSelectedModifiers()) {
      modifiers.add(modifier.getDisplayName(res));
    }
    return new TicketItemSection(quantity, formatter.itemNameOrCustomIfBlank(item.getItemName()),
        includePrice ? formatter.formatMoney(item.getTotal()) : null,
        Collections.unmodifiableList(modifiers), formatter.noteOrNull(item.getNotes()),
        diningOption == null ? null : diningOption.getName().toUpperCase(locale));
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    TicketItemSection that = (TicketItemSection) o;
    return Objects.equals(quantity, that.quantity) && Objects.equals(name, that.name)
        && Objects.equals(price, that.price) && Objects.equals(modifiers, that.modifiers)
        && Objects.equals(note, that.note) && Objects.equals(diningOptionName, that.diningOptionName);
  }

  @Override public int hashCode() {
    return Objects.hash(quantity, name, price, modifiers, note, diningOptionName);
  }
}
