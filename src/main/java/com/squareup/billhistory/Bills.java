package com.squareup.billhistory;

import com.squareup.billhistory.model.BillHistory.ItemizationsNote;
import com.squareup.billhistory.model.BillHistory.ItemizationsNoteComponent;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.client.bills.Tender;
import com.squareup.util.Res;
import java.math.BigDecimal;
import java.util.ArrayList;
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
}
