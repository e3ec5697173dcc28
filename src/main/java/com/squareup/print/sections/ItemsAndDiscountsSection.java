/*
 * Builds and renders the purchase part of a receipt from an Order: item rows, discount rows or a
 * summed discount line, an optional comp total, and an optional header, all held in final fields.
 * The public fromOrder reads the dining-option and seating feature flags and passes them to the
 * private overload. That overload reorders or coalesces cart items, converts them to printable
 * items, drops voided ones, and chooses between one row per adjustment and a single discount
 * total. renderBitmap then writes the fields to a ThermalBitmapBuilder in a fixed order: header,
 * items grouped under dining-option headers, discount rows, totals, and a closing medium space.
 */
package com.squareup.print.sections;

import android.text.SpannableStringBuilder;

import com.squareup.checkout.CartItem;
import com.squareup.itemsorter.ItemSorter;
import com.squareup.money.MoneyBuilder;
import com.squareup.payment.Order;
import com.squareup.payment.OrderAdjustment;
import com.squareup.print.PrintableOrderItem;
import com.squareup.print.PrintablePaymentOrder;
import com.squareup.print.ReceiptFormatter;
import com.squareup.print.ThermalBitmapBuilder;
import com.squareup.print.payload.LabelAmountPair;
import com.squareup.print.util.PrintRendererUtils;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.util.Res;
import com.squareup.util.Strings;
import com.squareup.util.TaxBreakdown;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class ItemsAndDiscountsSection {
  public final List<ItemSection> items;
  public final List<ItemSection> discounts;
  public final LabelAmountPair discount;
  public final LabelAmountPair comps;
  public final String sectionHeader;

  public static ItemsAndDiscountsSection fromOrder(AccountStatusSettings accountStatusSettings,
      ReceiptFormatter formatter, Order order, TaxBreakdown taxBreakdown, Features features,
      Locale locale, boolean separateComps, Res res) {
    // Dining options are shown only when the DINING_OPTIONS feature is on and the order has a
    // dining option; seating follows the CAN_SEE_SEATING flag.
    return ItemsAndDiscountsSection.fromOrder(accountStatusSettings, features, formatter, order,
        taxBreakdown,
        separateComps, showDiningOptions(order, features), locale, res, features.isEnabled(
        Features.Feature.CAN_SEE_SEATING));
  }

  private static boolean showDiningOptions(Order order, Features features) {
    return features.isEnabled(Features.Feature.DINING_OPTIONS) && order.getDiningOption() != null;
  }

  private static ItemsAndDiscountsSection fromOrder(AccountStatusSettings accountStatusSettings,
      Features features, ReceiptFormatter formatter, Order order, TaxBreakdown taxBreakdown,
      boolean separateComps, boolean showDiningOptions, Locale locale, Res res,
      boolean canSeeSeating) {
    // Sorting by dining option runs before coalescing, so coalescing works on the sorted list. The
    // untaxed-item check further down also sees the coalesced list.
    List<CartItem> cartItems = order.getItems();
    if (showDiningOptions) {
      cartItems = ItemSorter.sortItemsByDiningOption(cartItems, order.getDiningOption(), locale);
    }
    if (features.isEnabled(Features.Feature.REDUCE_PRINTING_WASTE)) {
      cartItems = CoalescedItem.coalesce(cartItems);
    }
    boolean showItemizedDiscounts = showItemizedDiscounts(features);
    boolean annotateUntaxedItems = annotateUntaxedItems(accountStatusSettings, cartItems);
    boolean annotateVatItemsForMultipleTaxBreakdown =
        annotateVatItemsForMultipleTaxBreakdown(accountStatusSettings, taxBreakdown);
    boolean hideModifiersOnReceiptEnabled = accountStatusSettings.isHideModifiersOnReceiptsEnabled();

    // Both builders get the same converted list. Only the dining-option variant tags each row with
    // a dining option name, which renderBitmap uses to print group headers.
    List<ItemSection> items = showDiningOptions
        ? buildItemizedCartWithDiningOptions(formatter, taxBreakdown,
            PrintablePaymentOrder.convertCartItemsToItems(cartItems), annotateUntaxedItems,
            annotateVatItemsForMultipleTaxBreakdown, hideModifiersOnReceiptEnabled, separateComps,
            locale, res, canSeeSeating)
        : buildItemizedCart(formatter, taxBreakdown,
            PrintablePaymentOrder.convertCartItemsToItems(cartItems), annotateUntaxedItems,
            annotateVatItemsForMultipleTaxBreakdown, hideModifiersOnReceiptEnabled,
            separateComps, res, canSeeSeating);

    final List<ItemSection> discounts;
    final LabelAmountPair discount;
    // Itemized rows and the summed line never both appear: itemized mode leaves discount null, and
    // summed mode leaves discounts empty. Comps go into either form only when separateComps is
    // false.
    if (showItemizedDiscounts) {
      boolean includeComps = !separateComps;
      discounts = buildItemizedDiscounts(formatter, order, includeComps);
      discount = null;
    } else {
      discounts = Collections.emptyList();
      discount = separateComps
          ? buildNoncompDiscounts(formatter, order)
          : buildAllDiscounts(formatter, order);
    }

    // With separateComps, comps are printed as their own total here and kept out of the discount
    // rows or line by the flags passed above; otherwise comps stays null.
    final LabelAmountPair comps = separateComps ? buildCompDiscounts(formatter, order) : null;
    // The purchase header is set only when the order also has a return, so the purchase part is
    // labelled apart from a return section. Without a return it stays null and renderBitmap prints
    // no header.
    String sectionHeader = order.hasReturn() ? res.getString(R.string.receipt_header_purchase) : null;
    return new ItemsAndDiscountsSection(items, discounts, discount, comps, sectionHeader);
  }

  private static boolean showItemizedDiscounts(Features features) {
    return features.isEnabled(Features.Feature.PRINT_ITEMIZED_DISCOUNTS);
  }

  private static boolean annotateUntaxedItems(AccountStatusSettings accountStatusSettings,
      List<CartItem> cartItems) {
    return SectionUtils.isAustralia(accountStatusSettings)
        && SectionUtils.hasBothTaxedAndUntaxedItems(cartItems);
  }

  private static boolean annotateVatItemsForMultipleTaxBreakdown(
      AccountStatusSettings accountStatusSettings, TaxBreakdown taxBreakdown) {
    return SectionUtils.canShowTaxBreakDownTable(accountStatusSettings)
        && taxBreakdown.taxBreakdownType == TaxBreakdown.TaxBreakdownType.TABLE;
  }

  /**
   * The two boolean flags pick which adjustments are summed. Across the three builders the pairing
   * is (true, true) here, (true, false) for non-comp discounts and (false, true) for comps. A zero
   * total returns null, so no line is printed.
   */
  private static LabelAmountPair buildAllDiscounts(ReceiptFormatter formatter,
      Order order) {
    long discountAllDiscounts =
        SectionUtils.calculateTotalNegativeDiscount(order.getOrderAdjustments(), true, true);
    if (discountAllDiscounts != 0) {
      return formatter.discount(MoneyBuilder.of(discountAllDiscounts, order.getCurrencyCode()));
    }
    return null;
  }

  private static LabelAmountPair buildNoncompDiscounts(ReceiptFormatter formatter,
      Order order) {
    long discount =
        SectionUtils.calculateTotalNegativeDiscount(order.getOrderAdjustments(), true, false);
    if (discount != 0) {
      return formatter.discount(MoneyBuilder.of(discount, order.getCurrencyCode()));
    }
    return null;
  }

  private static LabelAmountPair buildCompDiscounts(ReceiptFormatter formatter, Order order) {
    long comp =
        SectionUtils.calculateTotalNegativeDiscount(order.getOrderAdjustments(), false, true);
    if (comp != 0) {
      return formatter.comp(MoneyBuilder.of(comp, order.getCurrencyCode()));
    }
    return null;
  }

  /**
   * Uses the same flag pairing as the summed builders and produces one ItemSection per matching
   * adjustment, in the order findAdjustments returns them.
   */
  private static List<ItemSection> buildItemizedDiscounts(ReceiptFormatter formatter,
      Order order, boolean includeComps) {
    List<ItemSection> result = new ArrayList<>();
    for (OrderAdjustment orderAdjustment : SectionUtils.findAdjustments(order.getOrderAdjustments(), true,
        includeComps)) {
      result.add(ItemSection.createItemSection(formatter, orderAdjustment));
    }
    return result;
  }

  /**
   * Voided items are skipped. Every row gets a null dining option name, so renderBitmap never
   * prints dining-option headers for these rows.
   */
  private static List<ItemSection> buildItemizedCart(ReceiptFormatter formatter,
      TaxBreakdown taxBreakdown,
      List<PrintableOrderItem> cartItems,
      boolean annotateUntaxedItems,
      boolean annotateVatItems,
      boolean hideModifiersOnReceiptEnabled,
      boolean separateComps,
      Res res,
      boolean canSeeSeating) {
    List<ItemSection> result = new ArrayList<>();
    for (PrintableOrderItem printableOrderItem : cartItems) {
      if (!printableOrderItem.isVoided()) {
        result.add(
            ItemSection.createItemSection(formatter, taxBreakdown, printableOrderItem,
                annotateUntaxedItems, annotateVatItems,
                hideModifiersOnReceiptEnabled, separateComps, null, res, canSeeSeating));

      }
    }
    return result;
  }

  private static List<ItemSection> buildItemizedCartWithDiningOptions(ReceiptFormatter formatter,
      TaxBreakdown taxBreakdown,
      List<PrintableOrderItem> cartItems,
      boolean annotateUntaxedItems,
      boolean annotateVatItems,
      boolean hideModifiersOnReceiptEnabled,
      boolean separateComps,
      Locale locale,
      Res res,
      boolean canSeeSeating) {
    List<ItemSection> result = new ArrayList<>();
    for (PrintableOrderItem printableOrderItem : cartItems) {
      // The name is null when an item has no selected dining option. Such rows are rendered with a
      // divider or tiny space instead of a header. Upper-casing uses the receipt locale.
      String diningOptionName =
          printableOrderItem.getSelectedDiningOption() == null ? null : printableOrderItem.getSelectedDiningOption()
              .getName()
              .toUpperCase(locale);
      if (!printableOrderItem.isVoided()) {
        result.add(
            ItemSection.createItemSection(formatter, taxBreakdown, printableOrderItem,
                annotateUntaxedItems, annotateVatItems,
                hideModifiersOnReceiptEnabled, separateComps, diningOptionName ,res, canSeeSeating));
      }
    }
    return result;
  }

  public ItemsAndDiscountsSection(List<ItemSection> items,
      List<ItemSection> discounts,
      LabelAmountPair discount,
      LabelAmountPair comps,
      String sectionHeader) {
    this.items = items;
    this.discounts = discounts;
    this.discount = discount;
    this.comps = comps;
    this.sectionHeader = sectionHeader;
  }

  /**
   * Compares items, discounts, discount and comps. The nullable discount and comps are equal when
   * both are null.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }

    ItemsAndDiscountsSection that = (ItemsAndDiscountsSection) o;

    if (!items.equals(that.items)) {
      return false;
    }
    if (!discounts.equals(that.discounts)) {
      return false;
    }
    if (discount != null ? !discount.equals(that.discount) : that.discount != null) {
      return false;
    }
    return !(comps != null ? !comps.equals(that.comps) : that.comps != null);
  }

  /**
   * Combines the same four fields as equals with the usual 31 multiplier; a null discount or comps
   * contributes 0.
   */
  @Override public int hashCode() {
    int result = items.hashCode();
    result = 31 * result + discounts.hashCode();
    result = 31 * result + (discount != null ? discount.hashCode() : 0);
    result = 31 * result + (comps != null ? comps.hashCode() : 0);
    return result;
  }

  public void renderBitmap(ThermalBitmapBuilder builder) {
    if (sectionHeader != null) {
      builder.appendSectionHeader(sectionHeader);
    }

    // Grouping walk-through for dining names A, A, null, B. The first A prints its header with no
    // space before it, then a small space. The second A matches the previous name, so only a tiny
    // space is added. The null row gets a tiny space and resets previousDiningOption to null. B
    // differs from null, so a medium space and a header are printed. A name that returns after a
    // null row prints its header again.
    String previousDiningOption = null;
    boolean firstRender = true;
    for (ItemSection item : items) {
      String itemDiningOptionName = item.diningOptionName;
      if (itemDiningOptionName != null && !itemDiningOptionName.equals(previousDiningOption)) {
        if (firstRender) {
          firstRender = false;
        } else {
          builder.mediumSpace();
        }
        builder.diningOptionHeader(itemDiningOptionName, true);
        builder.smallSpace();
      } else {
        // The light divider appears only when the very first row has no dining option name; a
        // leading header takes its place.
        if (firstRender) {
          builder.lightDivider();
          builder.tinySpace();
          firstRender = false;
        } else {
          builder.tinySpace();
        }
      }
      previousDiningOption = itemDiningOptionName;
      renderItemSection(builder, item);
    }

    // The divider between items and discount rows is printed only when both lists are non-empty.
    if (!items.isEmpty() && !discounts.isEmpty()) {
      builder.tinySpace();
      builder.lightDivider();
    }
    for (ItemSection item : discounts) {
      builder.tinySpace();
      renderItemSection(builder, item);
    }

    // A single tiny space precedes the totals block, whether it holds one or two lines.
    if (discount != null || comps != null) {
      builder.tinySpace();
    }
    if (discount != null) {
      builder.titleAndAmount(discount);
    }
    if (comps != null) {
      builder.titleAndAmount(comps);
    }
    builder.mediumSpace();
  }

  /**
   * Base amount inputs and variation/modifier text are joined as lines into the detail text under
   * the name/quantity and price. A non-blank note gets its own italic line.
   */
  private void renderItemSection(ThermalBitmapBuilder builder, ItemSection item) {
    SpannableStringBuilder itemDetailsBuilder = new SpannableStringBuilder();
    PrintRendererUtils.appendAsLinesIfNotBlank(itemDetailsBuilder, item.baseAmountInputs,
        item.variationAndModifiers);
    builder.multilineTitleAmountAndText(item.nameAndQuantity, item.totalPrice,
        itemDetailsBuilder);
    if (!Strings.isBlank(item.note)) {
      builder.fullWidthItalicText(item.note);
    }
  }
}
