package com.squareup.print.sections;

import com.squareup.money.MoneyMath;
import com.squareup.payment.OrderAdjustment;
import com.squareup.print.PrintableOrderItem;
import com.squareup.print.PrintableOrderItemModifier;
import com.squareup.print.ReceiptFormatter;
import com.squareup.print.payload.LabelAmountPair;
import com.squareup.util.Res;
import com.squareup.util.TaxBreakdown;

import java.util.ArrayList;
import java.util.List;

import static com.squareup.util.Strings.isBlank;
import static com.squareup.util.Strings.join;

/** One row of a receipt's items or discounts, already formatted. */
public class ItemSection {
  public final String nameAndQuantity;
  public final String totalPrice;
  /** The unit price and quantity of a unit-priced item, or null. */
  public final String baseAmountInputs;
  /** The variation (when shown) and the modifiers, or null. */
  public final String variationAndModifiers;
  public final String note;
  /** Upper-cased dining option the row is grouped under, or null. */
  public final String diningOptionName;

  public ItemSection(String nameAndQuantity, String totalPrice, String baseAmountInputs,
      String variationAndModifiers, String note, String diningOptionName) {
    this.nameAndQuantity = nameAndQuantity;
    this.totalPrice = totalPrice;
    this.baseAmountInputs = baseAmountInputs;
    this.variationAndModifiers = variationAndModifiers;
    this.note = note;
    this.diningOptionName = diningOptionName;
  }

  /**
   * An item's row: its name (with "*" when untaxed items are annotated and it is untaxed) and
   * quantity, its total, a unit-priced item's price per unit, and, unless modifiers are hidden, the
   * variation and the modifiers the buyer sees. The tax breakdown carries no taxes per item, so no
   * VAT label is added.
   */
  public static ItemSection createItemSection(ReceiptFormatter formatter,
      TaxBreakdown taxBreakdown, PrintableOrderItem item, boolean annotateUntaxedItems,
      boolean annotateVatItems, boolean hideModifiersOnReceiptEnabled, boolean separateComps,
      String diningOptionName, Res res, boolean canSeeSeating) {
    String name = formatter.itemNameOrCustomIfBlank(item.getItemName());
    if (annotateUntaxedItems && !item.isTaxed()) {
      name += ReceiptFormatter.UNTAXED_ITEM_ANNOTATION;
    }
    String baseAmountInputs = null;
    if (item.isUnitPriced() && item.getUnitPrice() != null) {
      baseAmountInputs = formatter.formatBaseAmountInputs(item.getUnitPrice(),
          item.getQuantityAsString(), item.unitAbbreviation(res), item.quantityPrecision(res),
          null);
    } else if (item.getQuantityAsInt() != 1) {
      name += formatter.ticketQuantityX() + " " + formatter.quantity(item.getQuantityAsString());
    }

    String variationAndModifiers = null;
    if (!hideModifiersOnReceiptEnabled) {
      List<String> parts = new ArrayList<>();
      if (item.getShouldShowVariationName()) parts.add(item.getSelectedVariationDisplayName());
      for (PrintableOrderItemModifier modifier : item.getSelectedModifiers()) {
        if (!modifier.getHideFromCustomer()) parts.add(modifier.getDisplayName(res));
      }
      if (!parts.isEmpty()) variationAndModifiers = join(parts.toArray(), ", ");
    }
    String total = formatter.formatMoney(item.getTotal());
    if (item.isComped() && !separateComps) {
      total = formatter.compLabel() + " " + total;
    }
    return new ItemSection(name, total, baseAmountInputs, variationAndModifiers,
        formatter.noteOrNull(item.getNotes()), diningOptionName);
  }

  /** A discount's row: its name (or "Discount") and the amount taken off. */
  public static ItemSection createItemSection(ReceiptFormatter formatter,
      OrderAdjustment adjustment) {
    LabelAmountPair discount = formatter.discount(MoneyMath.negate(adjustment.appliedMoney));
    String name = isBlank(adjustment.name) ? discount.label : adjustment.name;
    return new ItemSection(name, discount.amount, null, null, null, null);
  }
}
