package com.squareup.print.payload;

import com.squareup.checkout.CartItem;
import com.squareup.payment.BillPayment;
import com.squareup.payment.OrderSnapshot;
import com.squareup.payment.Payment;
import com.squareup.payment.PaymentReceipt;
import com.squareup.payment.tender.BaseTender;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.text.Formatter;
import com.squareup.util.Res;
import com.squareup.util.Strings;

import java.math.BigDecimal;
import java.text.DateFormat;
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
  private final Formatter<Money> moneyFormatter;
  private final Provider<Locale> localeProvider;

  @Inject public PaymentReceiptPayloadFactory(AccountStatusSettings settings, Res res,
      Formatter<Money> moneyFormatter, Provider<Locale> localeProvider) {
    this.settings = settings;
    this.res = res;
    this.moneyFormatter = moneyFormatter;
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

    List<LabelAmountPair> items = authSlip ? Collections.<LabelAmountPair>emptyList()
        : itemLines(order.getNotVoidedItems(), gift, res, moneyFormatter);

    LabelAmountPair total = null;
    List<LabelAmountPair> tenderLines = new ArrayList<>();
    if (!gift) {
      total = new LabelAmountPair(res.getString(R.string.buyer_printed_receipt_total),
          format(authSlip && tender != null ? tender.getAmount() : payment.getTotal()));
      if (tender != null) {
        tenderLines.add(new LabelAmountPair(tender.getReceiptTenderName(res),
            format(tender.getAmount())));
        BaseTender.ReturnsChange change = receipt.asReturnsChange();
        if (change != null && !authSlip) {
          tenderLines.add(new LabelAmountPair(
              res.getString(R.string.buyer_printed_receipt_tender_amount),
              format(change.getTendered())));
          tenderLines.add(new LabelAmountPair(
              res.getString(R.string.buyer_printed_receipt_tender_change),
              format(change.getChange())));
        }
      }
    }

    String copyLabel = null;
    if (receiptType == ReceiptPayload.ReceiptType.AUTH_SLIP_COPY) {
      copyLabel = res.getString(R.string.buyer_printed_receipt_customer_copy);
    } else if (authSlip && hasCopy) {
      copyLabel = res.getString(R.string.buyer_printed_receipt_merchant_copy);
    }
    List<String> writeLines = authSlip
        ? Arrays.asList(res.getString(R.string.paper_signature_traditional_tip_label),
            res.getString(R.string.paper_signature_traditional_total_label))
        : Collections.emptyList();

    String date = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT,
        localeProvider.get()).format(new Date());
    return new ReceiptPayload(settings.getUserSettings().getBusinessName(), date, copyLabel,
        items, total, tenderLines, writeLines, renderType, receiptType);
  }

  /** A line per item: its name (with the quantity when not one) and, unless a gift, its total. */
  static List<LabelAmountPair> itemLines(List<CartItem> cartItems, boolean gift, Res res,
      Formatter<Money> moneyFormatter) {
    List<LabelAmountPair> items = new ArrayList<>();
    for (CartItem item : cartItems) {
      String name = Strings.isBlank(item.itemName)
          ? res.getString(R.string.buyer_printed_receipt_keypad_item_name) : item.itemName;
      if (item.quantity.compareTo(BigDecimal.ONE) != 0) {
        name += " × " + item.quantity.stripTrailingZeros().toPlainString();
      }
      items.add(new LabelAmountPair(name,
          gift ? null : moneyFormatter.format(item.total()).toString()));
    }
    return items;
  }

  private String format(Money money) {
    return moneyFormatter.format(money).toString();
  }
}
