package com.squareup.print.payload;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.CashTenderHistory;
import com.squareup.billhistory.model.OtherTenderHistory;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.text.Formatter;
import com.squareup.util.Res;

import java.text.DateFormat;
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
  private final Formatter<Money> moneyFormatter;
  private final Provider<Locale> localeProvider;

  @Inject public HistoricalReceiptPayloadFactory(AccountStatusSettings settings, Res res,
      Formatter<Money> moneyFormatter, Provider<Locale> localeProvider) {
    this.settings = settings;
    this.res = res;
    this.moneyFormatter = moneyFormatter;
    this.localeProvider = localeProvider;
  }

  /** The bill's itemized receipt for the tender; a gift receipt shows the items only. */
  public ReceiptPayload createPayload(BillHistory bill, TenderHistory tender,
      ReceiptPayload.RenderType renderType) {
    boolean gift = renderType == ReceiptPayload.RenderType.GIFT_RECEIPT;
    List<LabelAmountPair> items = PaymentReceiptPayloadFactory.itemLines(
        bill.order.getNotVoidedItems(), gift, res, moneyFormatter);
    LabelAmountPair total = null;
    List<LabelAmountPair> tenderLines = new ArrayList<>();
    if (!gift) {
      total = new LabelAmountPair(res.getString(R.string.buyer_printed_receipt_total),
          format(bill.getTotal()));
      if (tender != null) {
        tenderLines.add(new LabelAmountPair(tenderName(tender), format(tender.amount)));
        if (tender instanceof CashTenderHistory) {
          CashTenderHistory cash = (CashTenderHistory) tender;
          tenderLines.add(new LabelAmountPair(
              res.getString(R.string.buyer_printed_receipt_tender_amount),
              format(cash.tenderedAmount)));
          tenderLines.add(new LabelAmountPair(
              res.getString(R.string.buyer_printed_receipt_tender_change),
              format(cash.changeAmount)));
        }
      }
    }
    String date = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT,
        localeProvider.get()).format(bill.time);
    return new ReceiptPayload(settings.getUserSettings().getBusinessName(), date, null, items,
        total, tenderLines, Collections.<String>emptyList(), renderType,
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
        return tender instanceof OtherTenderHistory
            ? ((OtherTenderHistory) tender).name : res.getString(R.string.payment_type_other);
    }
  }

  private String format(Money money) {
    return moneyFormatter.format(money).toString();
  }
}
