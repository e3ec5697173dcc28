package com.squareup.billhistory;

import com.squareup.billhistory.model.BillHistory.ItemizationsNote;
import com.squareup.billhistory.model.BillHistory.ItemizationsNoteComponent;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.BillHistoryId;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.calc.constants.RoundingType;
import com.squareup.checkout.CartItem;
import com.squareup.payment.Order;
import com.squareup.payment.OrderProtoConversions;
import com.squareup.protos.client.bills.Bill;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.GetBillFamiliesResponse;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.client.bills.Tender;
import com.squareup.protos.common.Money;
import com.squareup.server.payment.RefundHistoryState;
import com.squareup.server.payment.RelatedBillHistory;
import com.squareup.util.Res;
import com.squareup.util.Times;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/** Helpers for bills read back into the history. */
public final class Bills {
  private Bills() {
  }

  /**
   * A bill waits for a merchant tip while any of its tenders does; else it takes the state its
   * tenders share, or unknown when they differ or there are none.
   */
  public static Tender.State calculatePaymentState(List<TenderHistory> tenders) {
    Tender.State state = null;
    for (TenderHistory tender : tenders) {
      if (tender.tenderState == Tender.State.AWAITING_MERCHANT_TIP) {
        return Tender.State.AWAITING_MERCHANT_TIP;
      }
      state = state == null || state == tender.tenderState ? tender.tenderState
          : Tender.State.UNKNOWN_STATE;
    }
    return state == null ? Tender.State.UNKNOWN_STATE : state;
  }

  /** The note of a bill: its items' names, quantities and notes, as the cart lists them. */
  public static ItemizationsNote createBillNoteFromCart(Cart cart, Res res) {
    if (cart == null || cart.line_items == null) return ItemizationsNote.EMPTY;
    List<ItemizationsNoteComponent> components = new ArrayList<>();
    for (Itemization itemization : cart.line_items.itemization) {
      String name = itemization.write_only_backing_details != null
          && itemization.write_only_backing_details.item != null
          ? itemization.write_only_backing_details.item.name
          : itemization.read_only_display_details != null
              && itemization.read_only_display_details.item != null
              ? itemization.read_only_display_details.item.name : null;
      BigDecimal quantity =
          itemization.quantity == null ? BigDecimal.ONE : new BigDecimal(itemization.quantity);
      components.add(new ItemizationsNoteComponent(name, itemization.custom_note, quantity,
          Math.max(quantity.scale(), 0), false, null, name == null));
    }
    return new ItemizationsNote(res, components);
  }

  /** The note of a bill queued locally: its items' names, quantities, units and notes. */
  public static ItemizationsNote createBillNote(
      List<com.squareup.server.payment.Itemization> itemizations, Res res) {
    List<ItemizationsNoteComponent> components = new ArrayList<>();
    for (com.squareup.server.payment.Itemization itemization : itemizations) {
      BigDecimal quantity = itemization.getItemQuantity();
      int precision = itemization.quantity_precision == null ? Math.max(quantity.scale(), 0)
          : itemization.quantity_precision;
      components.add(new ItemizationsNoteComponent(itemization.getItemName(),
          itemization.getNotes(), quantity, precision, itemization.unit_abbreviation != null,
          itemization.unit_abbreviation, itemization.item_id == null));
    }
    return new ItemizationsNote(res, components);
  }

  /**
   * A bill read back from the server as the history shows it: its order from the cart (voided
   * items kept when void and comp is allowed), its tenders with their tips, the note of its items,
   * and the time it was completed, else created.
   */
  public static BillHistory toBill(Bill bill, Res res, boolean voidCompAllowed) {
    return toBill(bill, Collections.<Bill>emptyList(), res, voidCompAllowed, false);
  }

  /** A bill's title as its card's action bar shows it: its total, or blank for no bill. */
  public static CharSequence formatTitleOf(BillHistory bill, Res res,
      com.squareup.text.Formatter<Money> moneyFormatter) {
    return bill == null ? "" : moneyFormatter.format(bill.total);
  }

  /** A sale's title with its time, as a conversation names the sale it is about: "$12.00 · Dec 10, 2026 at 3:00 PM". */
  public static CharSequence formatTitleOf(BillHistory bill, Res res,
      com.squareup.text.Formatter<Money> moneyFormatter, java.text.DateFormat dateFormat,
      java.text.DateFormat timeFormat) {
    return res.phrase(com.squareup.sdk.reader.api.R.string.bill_title_with_time)
        .put("amount", moneyFormatter.format(bill.total))
        .put("date", dateFormat.format(bill.time))
        .put("time", timeFormat.format(bill.time))
        .format();
  }

  /** A bill family: its bill with the related bills (refunds and exchanges) the family holds. */
  public static BillHistory toBill(GetBillFamiliesResponse.BillFamily billFamily, Res res,
      boolean voidCompAllowed, boolean discountApplicationIdEnabled) {
    return toBill(billFamily.bill, billFamily.related_bill, res, voidCompAllowed,
        discountApplicationIdEnabled);
  }

  private static BillHistory toBill(Bill bill, List<Bill> relatedBills, Res res,
      boolean voidCompAllowed, boolean discountApplicationIdEnabled) {
    Order order = OrderProtoConversions.makeOrderFromCartProto(bill.cart, RoundingType.BANKERS,
        res, voidCompAllowed, false, null, Collections.emptyMap(), discountApplicationIdEnabled);
    List<TenderHistory> tenders = new ArrayList<>();
    for (Tender tender : bill.tender) {
      tenders.add(TenderHistory.fromHistoricalTender(tender, bill.bill_id_pair));
    }
    List<BillHistory.ItemizationsNoteComponent> components = new ArrayList<>();
    for (CartItem item : order.getNotVoidedItems()) {
      components.add(new BillHistory.ItemizationsNoteComponent(item.itemName, item.notes,
          item.quantity, item.selectedVariation.getQuantityPrecision(),
          item.selectedVariation.isUnitPriced(), item.selectedVariation.getUnitAbbreviation(),
          item.isCustomItem()));
    }
    List<RelatedBillHistory> related = new ArrayList<>();
    for (Bill relatedBill : relatedBills) {
      related.add(RelatedBillHistory.fromBill(relatedBill));
    }
    return new BillHistory.Builder(BillHistoryId.forBill(bill.bill_id_pair), tenders, order,
        BillHistory.sumTips(tenders), timeOf(bill),
        components.isEmpty() ? BillHistory.ItemizationsNote.EMPTY
            : new BillHistory.ItemizationsNote(res, components),
        Collections.<String>emptyList(), false)
        .setCart(bill.cart)
        .setPaymentState(calculatePaymentState(tenders))
        .setRelatedBills(related)
        .build();
  }

  /**
   * The refund bill the server answered for {@code refundedBill}, as the history shows it: under
   * the refund's id and time, with the refund's tenders and the refunded amount, and the refund
   * among the related bills of the sale it points to (its source bill). The refunded tender is
   * named only when the sale had one tender (the refund bill does not say which it was).
   */
  public static BillHistory toRefundBill(BillHistory refundedBill, Bill refund, Res res) {
    List<TenderHistory> tenders = new ArrayList<>();
    long refunded = 0;
    for (Tender tender : refund.tender) {
      tenders.add(TenderHistory.fromHistoricalTender(tender, refund.bill_id_pair));
      if (tender.amounts != null && tender.amounts.total_money != null) {
        refunded += Math.abs(tender.amounts.total_money.amount);
      }
    }
    Money refundedMoney = new Money(refunded, refundedBill.order.getCurrencyCode());
    String refundedTenderId =
        refundedBill.tenders.size() == 1 ? refundedBill.tenders.get(0).id : null;
    Date time = timeOf(refund);
    RelatedBillHistory related = new RelatedBillHistory(refund.bill_id_pair, null, null, null,
        refundedTenderId, null, Times.asIso8601(time), refundedMoney,
        RefundHistoryState.COMPLETED, refund.cart == null ? null : refund.cart.line_items,
        refund.cart == null ? null : refund.cart.return_line_items, refund.tender, null);
    return new BillHistory.Builder(refundedBill)
        .addRelatedBill(related)
        .asNewBill(BillHistoryId.forBill(refund.bill_id_pair), time, refundedBill.note)
        .setTenders(tenders)
        .setIsRefund(true)
        .setRefundAmount(refundedMoney)
        .build();
  }

  /** Completed, else created; a bill with neither dates from the epoch. */
  private static Date timeOf(Bill bill) {
    Date time = null;
    if (bill.dates != null && bill.dates.completed_at != null) {
      time = Times.tryParseIso8601Date(bill.dates.completed_at.date_string);
    }
    if (time == null && bill.dates != null && bill.dates.created_at != null) {
      time = Times.tryParseIso8601Date(bill.dates.created_at.date_string);
    }
    return time != null ? time : new Date(0);
  }

  /** Posted on the bus when the server gives a bill a new id (a forwarded offline payment). */
  public static final class BillIdChanged {
    public final BillHistoryId oldBillId;
    public final BillHistoryId newBillId;

    public BillIdChanged(BillHistoryId oldBillId, BillHistoryId newBillId) {
      this.oldBillId = oldBillId;
      this.newBillId = newBillId;
    }
  }
}
