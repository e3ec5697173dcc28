/*
 * Builds and renders the return part of a receipt from a ReturnCart, using the same fields and
 * layout as the purchase section. Return items are optionally coalesced and converted to return
 * items, with no dining-option sorting and no voided-item filtering; seating is passed as false.
 * Discounts come from the cart's return discounts, summed as positive totals or listed per
 * adjustment. The header is always the return string, which renderBitmap prints first, followed by
 * items, discount rows and totals.
 */
package com.squareup.print.sections;

import android.text.SpannableStringBuilder;

import com.squareup.checkout.CartItem;
import com.squareup.checkout.ReturnCart;
import com.squareup.money.MoneyBuilder;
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
import java.util.Objects;

public class ReturnItemsAndDiscountsSection {
  public final List<ItemSection> items;
  public final List<ItemSection> discounts;
  public final LabelAmountPair discount;
  public final LabelAmountPair comps;
  public final String sectionHeader;

  public static ReturnItemsAndDiscountsSection fromReturnCart(
      AccountStatusSettings accountStatusSettings,
      ReceiptFormatter formatter, ReturnCart returnCart, TaxBreakdown taxBreakdown, Features features,
      boolean separateComps, Res res) {
    List<CartItem> cartItems = returnCart.getReturnItemsAsCartItems();
    // Coalescing happens before the untaxed-item check, so that check sees the coalesced list.
    if (features.isEnabled(Features.Feature.REDUCE_PRINTING_WASTE)) {
      cartItems = CoalescedItem.coalesce(cartItems);
    }
    boolean showItemizedDiscounts = showItemizedDiscounts(features);
    boolean annotateUntaxedItems = annotateUntaxedItems(accountStatusSettings, cartItems);
    boolean annotateVatItemsForMultipleTaxBreakdown =
        annotateVatItemsForMultipleTaxBreakdown(accountStatusSettings, taxBreakdown);
    boolean hideModifiersOnReceiptEnabled = accountStatusSettings.isHideModifiersOnReceiptsEnabled();

    List<ItemSection> items = buildItemizedCart(
        formatter, taxBreakdown, PrintablePaymentOrder.convertToReturnItems(cartItems), annotateUntaxedItems,
        annotateVatItemsForMultipleTaxBreakdown, hideModifiersOnReceiptEnabled, separateComps,
        res);

    final List<ItemSection> discounts;
    final LabelAmountPair discount;
    // Same rule as the purchase side: itemized rows leave discount null, summed mode leaves
    // discounts empty, and comps are included only when separateComps is false.
    if (showItemizedDiscounts) {
      boolean includeComps = !separateComps;
      discounts = buildItemizedDiscounts(formatter, returnCart, includeComps);
      discount = null;
    } else {
      discounts = Collections.emptyList();
      discount = separateComps
          ? buildNoncompDiscounts(formatter, returnCart)
          : buildAllDiscounts(formatter, returnCart);
    }

    // With separateComps, comps get their own total line and are kept out of the discount rows or
    // line by the flags; otherwise comps is null.
    final LabelAmountPair comps = separateComps ? buildCompDiscounts(formatter, returnCart) : null;
    // Always set, which renderBitmap relies on because it appends the header without a null check.
    String sectionHeader = res.getString(R.string.receipt_header_return);
    return new ReturnItemsAndDiscountsSection(items, discounts, discount, comps, sectionHeader);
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
   * Sums the cart's return discounts with calculateTotalPositiveDiscount, using the flag pairing
   * (true, true) for all, (true, false) for non-comp and (false, true) for comps. A zero total
   * yields null, so no line is printed.
   */
  private static LabelAmountPair buildAllDiscounts(ReceiptFormatter formatter,
      ReturnCart returnCart) {
    long discountAllDiscounts = SectionUtils.calculateTotalPositiveDiscount(
        returnCart.getReturnDiscountsAsAdjustments(), true, true);
    if (discountAllDiscounts != 0) {
      return formatter.discount(MoneyBuilder.of(discountAllDiscounts, returnCart.getCurrencyCode()));
    }
    return null;
  }

  private static LabelAmountPair buildNoncompDiscounts(ReceiptFormatter formatter,
      ReturnCart returnCart) {
    long discount = SectionUtils.calculateTotalPositiveDiscount(
        returnCart.getReturnDiscountsAsAdjustments(), true, false);
    if (discount != 0) {
      return formatter.discount(MoneyBuilder.of(discount, returnCart.getCurrencyCode()));
    }
    return null;
  }

  private static LabelAmountPair buildCompDiscounts(ReceiptFormatter formatter,
      ReturnCart returnCart) {
    long comp = SectionUtils.calculateTotalPositiveDiscount(
        returnCart.getReturnDiscountsAsAdjustments(), false, true);
    if (comp != 0) {
      return formatter.comp(MoneyBuilder.of(comp, returnCart.getCurrencyCode()));
    }
    return null;
  }

  /**
   * One ItemSection per matching return-discount adjustment, in the order findAdjustments returns
   * them.
   */
  private static List<ItemSection> buildItemizedDiscounts(ReceiptFormatter formatter,
      ReturnCart returnCart, boolean includeComps) {
    List<ItemSection> result = new ArrayList<>();
    for (OrderAdjustment orderAdjustment : SectionUtils.findAdjustments(
        returnCart.getReturnDiscountsAsAdjustments(), true, includeComps)) {
      result.add(ItemSection.createItemSection(formatter, orderAdjustment));
    }
    return result;
  }

  /**
   * Every return item becomes a row; none is skipped as voided. Rows get a null dining option name
   * and seating false.
   */
  private static List<ItemSection> buildItemizedCart(ReceiptFormatter formatter,
      TaxBreakdown taxBreakdown,
      List<PrintableOrderItem> returnItems,
      boolean annotateUntaxedItems,
      boolean annotateVatItems,
      boolean hideModifiersOnReceiptEnabled,
      boolean separateComps,
      Res res) {
    List<ItemSection> result = new ArrayList<>();
    for (PrintableOrderItem printableOrderItem : returnItems) {
      result.add(
          ItemSection.createItemSection(formatter, taxBreakdown, printableOrderItem,
              annotateUntaxedItems, annotateVatItems,
              hideModifiersOnReceiptEnabled, separateComps, null, res, false));
    }
    return result;
  }

  public ReturnItemsAndDiscountsSection(List<ItemSection> items,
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

  public void renderBitmap(ThermalBitmapBuilder builder) {
    builder.appendSectionHeader(sectionHeader);


    // For sections built by fromReturnCart every row has a null dining option name, so each row
    // takes the else branch: a divider and tiny space before the first row, and a tiny space
    // before each later one.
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

    // The divider separates items from discount rows only when both lists are non-empty.
    if (!items.isEmpty() && !discounts.isEmpty()) {
      builder.tinySpace();
      builder.lightDivider();
    }
    for (ItemSection item : discounts) {
      builder.tinySpace();
      renderItemSection(builder, item);
    }

    // One tiny space precedes the discount and comp totals when either exists; a closing medium
    // space always ends the section.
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
   * Details text joins base amount inputs and variation/modifier lines under the name/quantity and
   * price. A non-blank note follows in italics.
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

  /**
   * Compares all five fields, including sectionHeader; Objects.equals treats two nulls as equal.
   */
  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ReturnItemsAndDiscountsSection that = (ReturnItemsAndDiscountsSection) o;
    return Objects.equals(items, that.items) && Objects.equals(discounts,
        that.discounts) && Objects.equals(discount, that.discount) && Objects.equals(comps,
        that.comps) && Objects.equals(sectionHeader, that.sectionHeader);
  }

  /**
   * Hashes the same five fields as equals, so equal sections have equal hashes.
   */
  @Override public int hashCode() {
    return Objects.hash(items, discounts, discount, comps, sectionHeader);
  }
}
