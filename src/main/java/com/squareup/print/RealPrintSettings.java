/*
 * Answers each print question by combining feature flags, the paper signature settings and the
 * void/comp settings with each station's enabled flag, roles and categories. All three kitchen
 * questions (void tickets, tickets and stubs) end in anyStationTakesAnItem, each with its own role
 * and item list. The payment variants pass straight through to the order variants. The auth slip
 * copy and the per-item ticket answers each build on another method's answer.
 */
package com.squareup.print;

import com.squareup.checkout.CartItem;
import com.squareup.papersignature.PaperSignatureSettings;
import com.squareup.payment.Order;
import com.squareup.payment.Payment;
import com.squareup.payment.PaymentReceipt;
import com.squareup.print.payload.PaymentReceiptPayloadFactory;
import com.squareup.print.payload.ReceiptPayload;
import com.squareup.receipt.PrintedReceiptSettings;
import com.squareup.settings.server.Features;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import java.util.Collection;
import java.util.List;
import javax.inject.Inject;

import static com.squareup.print.PrinterStation.Role.STUBS;
import static com.squareup.print.PrinterStation.Role.TICKETS;

/**
 * Decides what prints where: kitchen tickets and stubs go to the enabled stations of those roles
 * that take at least one of the items, auth slips follow the paper signature settings.
 */
public class RealPrintSettings implements PrintSettings {
  private final Features features;
  private final PaperSignatureSettings paperSignatureSettings;
  private final VoidCompSettings voidCompSettings;

  @Inject public RealPrintSettings(Features features,
      PaperSignatureSettings paperSignatureSettings, VoidCompSettings voidCompSettings) {
    this.features = features;
    this.paperSignatureSettings = paperSignatureSettings;
    this.voidCompSettings = voidCompSettings;
  }

  @Override public boolean shouldPrintVoidTicketForTransaction(
      Collection<? extends PrinterStation> targetStation, List<? extends CartItem> voidedItems) {
    // A void ticket needs void/comp to be allowed, and then a TICKETS station that takes one of
    // the voided items themselves.
    return voidCompSettings.isVoidCompAllowed()
        && anyStationTakesAnItem(targetStation, TICKETS, voidedItems);
  }

  @Override public boolean shouldPrintTicketStubForOrder(Collection<? extends PrinterStation> targetStation,
      Order order) {
    // Voided items never count, so an order whose items are all voided prints no stub.
    return anyStationTakesAnItem(targetStation, STUBS, order.getNotVoidedItems());
  }

  /** A saved ticket prints only the items added since it was last sent (its unlocked items). */
  @Override public boolean shouldPrintTicketForOrder(Collection<? extends PrinterStation> targetStation,
      Order order, boolean isPrintingSavedTicket) {
    // For a saved ticket, an empty unlocked list gives false even when the order still holds other
    // items.
    List<CartItem> items =
        isPrintingSavedTicket ? order.getNotVoidedUnlockedItems() : order.getNotVoidedItems();
    return anyStationTakesAnItem(targetStation, TICKETS, items);
  }

  @Override public boolean shouldPrintTicketStubForPayment(
      Collection<? extends PrinterStation> targetStation, Order order, Payment payment) {
    // The payment plays no part here, so the answer always equals shouldPrintTicketStubForOrder
    // for the same stations and order.
    return shouldPrintTicketStubForOrder(targetStation, order);
  }

  @Override public boolean shouldPrintTicketForPayment(Collection<? extends PrinterStation> targetStation,
      Order order, boolean isPrintingSavedTicket, Payment payment) {
    // The payment is not read; the answer is the order-only one with the same saved-ticket flag.
    return shouldPrintTicketForOrder(targetStation, order, isPrintingSavedTicket);
  }

  @Override public boolean shouldPrintATicketForEachItem(PrinterStation printerStation) {
    // The feature flag and the station's TICKETS role must both hold before the station's own
    // per-item setting matters.
    return canPrintATicketForEachItem(printerStation)
        && printerStation.isPrintATicketForEachItemEnabled();
  }

  @Override public boolean isFormalReceiptPrintingAvailable(PaymentReceipt receipt) {
    // With the feature on, a receipt whose payment is not complete still gets no formal receipt.
    return features.isEnabled(Features.Feature.RECEIPTS_JP_FORMAL_PRINTED_RECEIPTS)
        && receipt.paymentComplete();
  }

  @Override public boolean shouldPrintAuthSlip(PaymentReceipt receipt) {
    return paperSignatureSettings.isSignOnPrintedReceiptEnabled()
        && PrintedReceiptSettings.INSTANCE.tenderRequiresPrintedReceipt(
            PaymentReceiptPayloadFactory.getTenderForPrinting(receipt));
  }

  @Override public ReceiptPayload.RenderType getReceiptRenderType(PaymentReceipt receipt) {
    // Every receipt renders as RECEIPT, whatever it holds.
    return ReceiptPayload.RenderType.RECEIPT;
  }

  @Override public boolean shouldPrintAuthSlipCopy(PaymentReceipt receipt) {
    // A copy prints only when the auth slip itself prints and the extra-slip setting is on.
    return shouldPrintAuthSlip(receipt) && paperSignatureSettings.isPrintAdditionalAuthSlipEnabled();
  }

  @Override public boolean canPrintATicketForEachItem(PrinterStation printerStation) {
    return features.isEnabled(Features.Feature.CAN_PRINT_SINGLE_TICKET_PER_ITEM)
        && printerStation.hasAnyRoleIn(TICKETS);
  }

  /** An enabled station of the role prints an item of its categories, or an uncategorized one. */
  private static boolean anyStationTakesAnItem(Collection<? extends PrinterStation> stations,
      PrinterStation.Role role, List<? extends CartItem> items) {
    for (PrinterStation station : stations) {
      // Stations passed in that are disabled or lack the role are skipped, so callers may pass
      // every station.
      if (!station.isEnabled() || !station.hasAnyRoleIn(role)) continue;
      for (CartItem item : items) {
        // Example: an uncategorized item matches only a station that prints uncategorized items,
        // and an item of category C matches only a station enabled for C. The first match returns
        // true. An empty station or item list gives false.
        if (item.isUncategorized()
            ? station.printsUncategorizedItems()
            : station.isEnabledForCategoryId(item.categoryId())) {
          return true;
        }
      }
    }
    return false;
  }
}
