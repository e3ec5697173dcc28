package com.squareup.print.payload;

import android.graphics.Bitmap;

import com.squareup.analytics.RegisterActionName;
import com.squareup.print.PrintablePayload;
import com.squareup.print.ThermalBitmapBuilder;
import com.squareup.print.sections.ItemSection;
import com.squareup.print.sections.ItemsAndDiscountsSection;
import com.squareup.print.sections.SubtotalAndAdjustmentsSection;
import com.squareup.print.text.ImpactTextBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The printed form of a payment receipt: an itemized receipt, or the auth slip the buyer signs.
 * It holds only text, so the print queue can store it as JSON.
 */
public class ReceiptPayload extends PrintablePayload {
  /** How a receipt is laid out when it is printed. */
  public enum RenderType {
    RECEIPT,
    FORMAL_RECEIPT,
    GIFT_RECEIPT
  }

  /** What a printed receipt is for. */
  public enum ReceiptType {
    AUTH_SLIP,
    AUTH_SLIP_COPY,
    ITEMIZED_RECEIPT
  }

  final String businessName;
  final String date;
  /** Names the copy when an auth slip prints twice; null otherwise. */
  final String copyLabel;
  /** The items and discounts of a receipt with amounts; null on a gift receipt and an auth slip. */
  final ItemsAndDiscountsSection itemsAndDiscounts;
  /** A gift receipt's items, which carry no amounts; empty otherwise. */
  final List<LabelAmountPair> items;
  /** The subtotal, taxes, surcharges and tip; null on a gift receipt and an auth slip. */
  final SubtotalAndAdjustmentsSection subtotalAndAdjustments;
  /** Null on a gift receipt. */
  final LabelAmountPair total;
  /** The tender and, for cash, what was tendered and the change; empty on a gift receipt. */
  final List<LabelAmountPair> tenderLines;
  /** Labels of the write-in lines of an auth slip (tip, total); empty on a receipt. */
  final List<String> writeLineLabels;
  private final RenderType renderType;
  private final ReceiptType receiptType;

  public ReceiptPayload(String businessName, String date, String copyLabel,
      ItemsAndDiscountsSection itemsAndDiscounts, List<LabelAmountPair> items, SubtotalAndAdjustmentsSection subtotalAndAdjustments,
      LabelAmountPair total, List<LabelAmountPair> tenderLines,
      List<String> writeLineLabels, RenderType renderType, ReceiptType receiptType) {
    this.businessName = businessName;
    this.date = date;
    this.copyLabel = copyLabel;
    this.itemsAndDiscounts = itemsAndDiscounts;
    this.items = items;
    this.subtotalAndAdjustments = subtotalAndAdjustments;
    this.total = total;
    this.tenderLines = tenderLines;
    this.writeLineLabels = writeLineLabels;
    this.renderType = renderType;
    this.receiptType = receiptType;
  }

  public RenderType getRenderType() {
    return renderType;
  }

  public ReceiptType getReceiptType() {
    return receiptType;
  }

  private boolean isAuthSlip() {
    return receiptType != ReceiptType.ITEMIZED_RECEIPT;
  }

  @Override public Bitmap renderBitmap(ThermalBitmapBuilder builder, boolean showItemization) {
    builder.fullWidthCenteredHeadlineText(businessName).centeredText(date);
    if (copyLabel != null) builder.centeredText(copyLabel);
    builder.mediumDivider();
    for (LabelAmountPair item : items) {
      builder.titleAndAmount(item.label, item.amount == null ? "" : item.amount);
    }
    if (itemsAndDiscounts != null) itemsAndDiscounts.renderBitmap(builder);
    if (subtotalAndAdjustments != null) subtotalAndAdjustments.renderBitmap(builder);
    if (total != null) {
      if (!items.isEmpty() || itemsAndDiscounts != null) builder.mediumDivider();
      builder.boldTitleAndBigAmount(total);
    }
    for (LabelAmountPair line : tenderLines) builder.titleAndAmount(line);
    for (String label : writeLineLabels) builder.mediumSpace().labelledWriteLineHalfWidth(label);
    if (isAuthSlip()) builder.largeSpace().signatureLine();
    return builder.render();
  }

  @Override public String renderText(ImpactTextBuilder builder, boolean showItemization) {
    builder.centeredText(businessName).centeredText(date);
    if (copyLabel != null) builder.centeredText(copyLabel);
    builder.divider();
    for (LabelAmountPair item : items) {
      builder.titleAndAmount(item.label, item.amount == null ? "" : item.amount);
    }
    renderItemsText(builder);
    renderAdjustmentsText(builder);
    if (total != null) {
      if (!items.isEmpty() || itemsAndDiscounts != null) builder.divider();
      builder.titleAndAmount(total.label, total.amount);
    }
    for (LabelAmountPair line : tenderLines) builder.titleAndAmount(line.label, line.amount);
    for (String label : writeLineLabels) builder.blankLine().writeLine(label);
    if (isAuthSlip()) builder.blankLine().writeLine("X");
    return builder.render();
  }

  /** The items section as text: each row, its details below it, then the discounts. */
  private void renderItemsText(ImpactTextBuilder builder) {
    if (itemsAndDiscounts == null) return;
    if (itemsAndDiscounts.sectionHeader != null) builder.centeredText(itemsAndDiscounts.sectionHeader);
    List<ItemSection> rows = new ArrayList<>(itemsAndDiscounts.items);
    rows.addAll(itemsAndDiscounts.discounts);
    for (ItemSection row : rows) {
      builder.titleAndAmount(row.nameAndQuantity, row.totalPrice);
      for (String detail : new String[] {row.baseAmountInputs, row.variationAndModifiers, row.note}) {
        if (detail != null && !detail.trim().isEmpty()) builder.titleAndAmount("  " + detail, "");
      }
    }
    for (LabelAmountPair line : new LabelAmountPair[] {itemsAndDiscounts.discount, itemsAndDiscounts.comps}) {
      if (line != null) builder.titleAndAmount(line.label, line.amount);
    }
  }

  /** The subtotal section as text: printed only when it has adjustments or must always render. */
  private void renderAdjustmentsText(ImpactTextBuilder builder) {
    if (subtotalAndAdjustments == null) return;
    SubtotalAndAdjustmentsSection section = subtotalAndAdjustments;
    List<LabelAmountPair> lines = new ArrayList<>(section.getPreTaxSurcharges());
    lines.addAll(section.getAdditiveTaxes());
    lines.addAll(section.getPostTaxSurcharges());
    if (section.getTip() != null) lines.add(section.getTip());
    if (section.getSwedishRounding() != null) lines.add(section.getSwedishRounding());
    if (lines.isEmpty() && !section.getAlwaysRender()) return;
    builder.divider().titleAndAmount(section.getSubtotal().label, section.getSubtotal().amount);
    for (LabelAmountPair line : lines) builder.titleAndAmount(line.label, line.amount);
    if (section.getSurchargeDisclosure() != null) {
      builder.centeredText(section.getSurchargeDisclosure());
    }
  }

  @Override public RegisterActionName getAnalyticsName() {
    return isAuthSlip() ? RegisterActionName.PRINT_AUTH_SLIP_PAPER
        : RegisterActionName.PRINT_RECEIPT_PAPER;
  }

  @Override public String getAnalyticsPrintJobType() {
    return isAuthSlip() ? "auth_slip" : "receipt";
  }
}
