package com.squareup.print.payload;

import com.squareup.checkout.CartItem;
import com.squareup.payment.BillPayment;
import com.squareup.payment.Order;
import com.squareup.payment.OrderSnapshot;
import com.squareup.payment.Payment;
import com.squareup.payment.PaymentReceipt;
import com.squareup.payment.tender.BaseTender;
import com.squareup.print.ReceiptFormatter;
import com.squareup.print.sections.ItemsAndDiscountsSection;
import com.squareup.print.sections.SubtotalAndAdjustmentsSection;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.util.Res;
import com.squareup.util.TaxBreakdown;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

/** Builds receipt payloads for payments. */
public class PaymentReceiptPayloadFactory {
  private final AccountStatusSettings settings;
  private final Res res;
  private final ReceiptFormatter formatter;
  private final Features features;
  private final Provider<Locale> localeProvider;

  @Inject public PaymentReceiptPayloadFactory(AccountStatusSettings settings, Res res,
      ReceiptFormatter formatter, Features features, Provider<Locale> localeProvider) {
    this.settings = settings;
    this.res = res;
    this.formatter = formatter;
    this.features = features;
    this.localeProvider = localeProvider;
  }

  /**
   * The tender a receipt prints for: the last tender added to a bill payment, or null when the
   * payment has none.
   */
  public static BaseTender getTenderForPrinting(PaymentReceipt receipt) {
    Payment payment = receipt.getPayment();
    if (payment instanceof BillPayment && ((BillPayment) payment).hasLastAddedTender()) {
      return ((BillPayment) payment).requireLastAddedTender();
    }
    return null;
  }

  /**
   * The receipt or auth slip of the payment, printed now. A gift receipt shows the items without
   * amounts; an auth slip shows what was paid with lines to write the tip and total on, and names
   * its copy when {@code hasCopy}.
   */
  public ReceiptPayload createPayload(PaymentReceipt receipt, BaseTender tender,
      ReceiptPayload.RenderType renderType, ReceiptPayload.ReceiptType receiptType,
      boolean hasCopy) {
    Payment payment = receipt.getPayment();
    OrderSnapshot order = payment.getOrder();
    boolean gift = renderType == ReceiptPayload.RenderType.GIFT_RECEIPT;
    boolean authSlip = receiptType != ReceiptPayload.ReceiptType.ITEMIZED_RECEIPT;

    List<LabelAmountPair> items = gift ? itemLines(order.getNotVoidedItems(), formatter)
        : Collections.<LabelAmountPair>emptyList();
    ItemsAndDiscountsSection itemsAndDiscounts = authSlip || gift ? null
        : itemsAndDiscounts(settings, formatter, features, order, localeProvider.get(), res);
    SubtotalAndAdjustmentsSection subtotalAndAdjustments = authSlip || gift ? null
        : SubtotalAndAdjustmentsSection.fromOrder(formatter, order,
            tender == null ? null : tender.getTip(), null,
            features.isEnabled(Features.Feature.CAN_SEE_AUTO_GRATUITY), true, false);

    LabelAmountPair total = null;
    List<LabelAmountPair> tenderLines = new ArrayList<>();
    if (!gift) {
      total = formatter.total(authSlip && tender != null ? tender.getAmount() : payment.getTotal());
      if (tender != null) {
        tenderLines.add(formatter.formatMoney(tender.getReceiptTenderName(res), tender.getAmount()));
        BaseTender.ReturnsChange change = receipt.asReturnsChange();
        if (change != null && !authSlip) {
          tenderLines.add(formatter.amountToTender(change.getTendered()));
          tenderLines.add(formatter.changeOrZero(change.getChange(),
              change.getTendered().currency_code));
        }
      }
    }

    boolean isCopy = receiptType == ReceiptPayload.ReceiptType.AUTH_SLIP_COPY;
    String copyLabel = isCopy || (authSlip && hasCopy) ? formatter.whichCopy(isCopy) : null;
    List<String> writeLines = authSlip
        ? Arrays.asList(formatter.traditionalTipLabel(false), formatter.traditionalTipTotalLabel())
        : Collections.emptyList();

    return new ReceiptPayload(settings.getUserSettings().getBusinessName(), date(formatter,
        new Date()), copyLabel, itemsAndDiscounts, items, subtotalAndAdjustments, total,
        tenderLines, writeLines, renderType, receiptType);
  }

  /**
   * The order's items and discounts. The order's adjustments carry no comps, so comps are not
   * printed apart.
   */
  static ItemsAndDiscountsSection itemsAndDiscounts(AccountStatusSettings settings,
      ReceiptFormatter formatter, Features features, Order order, Locale locale, Res res) {
    return ItemsAndDiscountsSection.fromOrder(settings, formatter, order,
        TaxBreakdown.fromOrder(order), features, locale, false, res);
  }

  /** A gift receipt's line per item: its name, with the quantity when not one. */
  static List<LabelAmountPair> itemLines(List<CartItem> cartItems, ReceiptFormatter formatter) {
    List<LabelAmountPair> items = new ArrayList<>();
    for (CartItem item : cartItems) {
      String name = formatter.itemNameOrCustomIfBlank(item.itemName);
      if (item.quantity.compareTo(BigDecimal.ONE) != 0) {
        name += formatter.ticketQuantityX() + " " + formatter.quantity(item.quantity.toPlainString());
      }
      items.add(new LabelAmountPair(name, null));
    }
    return items;
  }

  /** The receipt's date and time, as the receipt formatter writes them. */
  static String date(ReceiptFormatter formatter, Date date) {
    return formatter.getDateDetailString(date) + " "
        + formatter.getTimeDetailStringWithoutSeconds(date);
  }
}
