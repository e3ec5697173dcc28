/*
 * Builds a ReceiptPayload from a stored bill and one of its tenders. A gift receipt carries item
 * names only, with no sections, total or tender lines. Any other receipt carries the
 * items-and-discounts and subtotal sections, the bill's total and, when a tender is given, its
 * lines. The payload is always an itemized receipt dated at the bill's own time. It reuses the
 * static helpers of PaymentReceiptPayloadFactory so that both kinds of receipt lay out items
 * alike.
 */
package com.squareup.print.payload;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.CashTenderHistory;
import com.squareup.billhistory.model.OtherTenderHistory;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.print.ReceiptFormatter;
import com.squareup.print.sections.ItemsAndDiscountsSection;
import com.squareup.print.sections.SubtotalAndAdjustmentsSection;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.util.Res;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Provider;

/** Builds the receipt of a bill from the history, dated when the bill was made. */
public class HistoricalReceiptPayloadFactory {
  private final AccountStatusSettings settings;
  private final Res res;
  private final ReceiptFormatter formatter;
  private final Features features;
  private final Provider<Locale> localeProvider;

  @Inject public HistoricalReceiptPayloadFactory(AccountStatusSettings settings, Res res,
      ReceiptFormatter formatter, Features features, Provider<Locale> localeProvider) {
    this.settings = settings;
    this.res = res;
    this.formatter = formatter;
    this.features = features;
    this.localeProvider = localeProvider;
  }

  /** The bill's itemized receipt for the tender; a gift receipt shows the items only. */
  public ReceiptPayload createPayload(BillHistory bill, TenderHistory tender,
      ReceiptPayload.RenderType renderType) {
    boolean gift = renderType == ReceiptPayload.RenderType.GIFT_RECEIPT;
    // Only a gift receipt fills this list. Other receipts print their items through the
    // itemsAndDiscounts section, so this stays empty.
    List<LabelAmountPair> items = gift
        ? PaymentReceiptPayloadFactory.itemLines(bill.order.getNotVoidedItems(), formatter)
        : Collections.<LabelAmountPair>emptyList();
    // The locale is read from its provider here, once per non-gift receipt.
    ItemsAndDiscountsSection itemsAndDiscounts = gift ? null
        : PaymentReceiptPayloadFactory.itemsAndDiscounts(settings, formatter, features, bill.order,
            localeProvider.get(), res);
    // The bill's stored tip is passed in, and auto gratuity is shown only when that feature is
    // enabled.
    SubtotalAndAdjustmentsSection subtotalAndAdjustments = gift ? null
        : SubtotalAndAdjustmentsSection.fromOrder(formatter, bill.order, bill.tip, null,
            features.isEnabled(Features.Feature.CAN_SEE_AUTO_GRATUITY), true, true);
    LabelAmountPair total = null;
    List<LabelAmountPair> tenderLines = new ArrayList<>();
    if (!gift) {
      // The total comes from the whole bill, not the chosen tender, so a split bill still prints
      // the full amount.
      total = formatter.total(bill.getTotal());
      // With a null tender the receipt prints the total but no tender lines.
      if (tender != null) {
        tenderLines.add(formatter.formatMoney(tenderName(tender), tender.amount));
        // Only cash adds the tendered and change lines. The change line takes the tendered
        // amount's currency code, so a zero or missing change can still print in the right
        // currency.
        if (tender instanceof CashTenderHistory) {
          CashTenderHistory cash = (CashTenderHistory) tender;
          tenderLines.add(formatter.amountToTender(cash.tenderedAmount));
          tenderLines.add(formatter.changeOrZero(cash.changeAmount,
              cash.tenderedAmount.currency_code));
        }
      }
    }
    // Dated by bill.time, so a reprint shows when the bill was made, not when it is printed.
    String date = PaymentReceiptPayloadFactory.date(formatter, bill.time);
    // No copy label and no write-in lines are passed, and the type is ITEMIZED_RECEIPT, so the
    // payload renders no signature line.
    return new ReceiptPayload(settings.getUserSettings().getBusinessName(), date, null,
        itemsAndDiscounts, items,
        subtotalAndAdjustments, total, tenderLines, Collections.<String>emptyList(), renderType,
        ReceiptPayload.ReceiptType.ITEMIZED_RECEIPT);
  }

  private String tenderName(TenderHistory tender) {
    switch (tender.type) {
      case CASH:
        return res.getString(R.string.payment_type_cash);
      case CARD:
        return res.getString(R.string.card);
      case NO_SALE:
        return res.getString(R.string.payment_type_no_sale);
      case ZERO_AMOUNT:
        return res.getString(R.string.payment_type_zero_amount);
      default:
        // Unknown tender types use the name stored on an OtherTenderHistory when there is one, and
        // the generic "other" label otherwise.
        return tender instanceof OtherTenderHistory
            ? ((OtherTenderHistory) tender).name : res.getString(R.string.payment_type_other);
    }
  }
}
