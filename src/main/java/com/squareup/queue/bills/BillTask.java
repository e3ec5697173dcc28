/*
 * Base for queued bill tasks whose RPC returns a CompleteBillResponse. On the main thread the
 * response status becomes a SimpleResponse. If the task belongs to a ticket and the response
 * succeeds, the bill id is also recorded against that ticket through Tickets. The static
 * sanityCheck validates a cart's money and throws IllegalStateException on any mismatch: the
 * tender total must equal the cart total, the tender tips must match the cart tips, and the line
 * items net of returns must equal the total minus tips.
 */
package com.squareup.queue.bills;

import com.squareup.money.MoneyBuilder;
import com.squareup.money.MoneyMath;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.bills.Cart;
import com.squareup.protos.client.bills.CompleteBillResponse;
import com.squareup.protos.client.bills.FeeLineItem;
import com.squareup.protos.client.bills.Itemization;
import com.squareup.protos.client.bills.ReturnSurchargeLineItem;
import com.squareup.protos.client.bills.ReturnTipLineItem;
import com.squareup.protos.client.bills.SurchargeLineItem;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.queue.PaymentTask;
import com.squareup.queue.TransactionRpcThreadTask;
import com.squareup.server.SimpleResponse;
import com.squareup.tickets.Tickets;

import javax.inject.Inject;

public abstract class BillTask extends TransactionRpcThreadTask<CompleteBillResponse>
    implements PaymentTask {

  /**
   * Transient, so it is not part of a serialized task and must be injected again before a response
   * is handled.
   */
  @Inject transient Tickets tickets;

  /**
   * Null when the bill is not tied to a ticket; in that case no ticket update happens.
   */
  protected final String ticketId;

  protected BillTask(String ticketId) {
    this.ticketId = ticketId;
  }

  @Override protected SimpleResponse handleResponseOnMainThread(CompleteBillResponse response) {
    SimpleResponse result = new SimpleResponse(response.status);
    // A failed response leaves the ticket untouched. The bill id comes from the subclass through
    // getBillId.
    if (ticketId != null && result.isSuccessful()) {
      tickets.updateTerminalId(ticketId, getBillId());
    }
    return result;
  }

  @Override public String getTicketId() {
    return ticketId;
  }

  public abstract IdPair getBillId();

  static void sanityCheck(Cart cart, Money tenderTotal, Money tenderTips) {
    // When amount_details is present, its net amounts supply the total; otherwise the flat amounts
    // are used.
    Cart.Amounts amounts = cart.amount_details != null
        ? cart.amount_details.net
        : cart.amounts;
    // Tips come from the sale amounts. They fall back to the flat amounts when either
    // amount_details or its sale entry is absent.
    Money cartTips = (cart.amount_details != null && cart.amount_details.sale != null
        ? cart.amount_details.sale
        : cart.amounts).tip_money;

    CurrencyCode currencyCode = amounts.total_money.currency_code;
    if (!MoneyMath.isEqual(tenderTotal, amounts.total_money)) {
      throw new IllegalStateException("Tender amounts do not sum to cart total");
    }

    // Missing tender tips pass only if the cart has no tip or a tip of zero or less.
    if (tenderTips == null) {
      if (cartTips != null && cartTips.amount > 0) {
        throw new IllegalStateException("Cart includes a tip, but tenders do not");
      }
    } else if (!MoneyMath.isEqual(tenderTips, cartTips)) {
      throw new IllegalStateException("Tender tips do not sum to cart total tips");
    }

    // The running sum starts at zero in the currency of the cart total.
    Money itemizationSum = MoneyBuilder.of(0L, currencyCode);
    if (cart.line_items != null) {
      for (Itemization itemization : cart.line_items.itemization) {
        itemizationSum = MoneyMath.sum(itemizationSum, itemization.amounts.total_money);
      }
      if (cart.line_items.rounding_adjustment != null) {
        itemizationSum = MoneyMath.sum(itemizationSum,
            cart.line_items.rounding_adjustment.amounts.applied_money);
      }
      if (cart.line_items.surcharge != null) {
        for (SurchargeLineItem surchargeLineItem : cart.line_items.surcharge) {
          itemizationSum = MoneyMath.sum(itemizationSum, surchargeLineItem.amounts.applied_money);
          for (FeeLineItem fee : surchargeLineItem.fee) {
            itemizationSum = MoneyMath.sum(itemizationSum, fee.amounts.applied_money);
          }
        }
      }
    }

    // Returned items, returned tips, returned surcharges with their fees, and return rounding are
    // all subtracted, because a return lowers the net total.
    if (cart.return_line_items != null) {
      for (Cart.ReturnLineItems returnItems : cart.return_line_items) {
        for (Cart.ReturnLineItems.ReturnItemization returnItemization
            : returnItems.return_itemization) {
          itemizationSum = MoneyMath.subtract(itemizationSum,
              returnItemization.itemization.amounts.total_money);
        }
        if (returnItems.return_tip_line_item != null) {
          for (ReturnTipLineItem returnTipLineItem : returnItems.return_tip_line_item) {
            itemizationSum = MoneyMath.subtract(itemizationSum,
                    returnTipLineItem.tip_line_item.amounts.applied_money);
          }
        }
        if (returnItems.return_surcharge_line_item != null) {
          for (ReturnSurchargeLineItem returnSurchargeLineItem
              : returnItems.return_surcharge_line_item) {
            itemizationSum = MoneyMath.subtract(itemizationSum,
                returnSurchargeLineItem.surcharge_line_item.amounts.applied_money);
            for (FeeLineItem fee : returnSurchargeLineItem.surcharge_line_item.fee) {
              itemizationSum = MoneyMath.subtract(itemizationSum, fee.amounts.applied_money);
            }
          }
        }
        if (returnItems.rounding_adjustment != null) {
          itemizationSum = MoneyMath.subtract(itemizationSum,
              returnItems.rounding_adjustment.amounts.applied_money);
        }
      }
    }

    // Example: a total of 1200 with a tip of 200, itemizations of 700 and 300, and no returns. The
    // sum is 1000, which equals 1200 minus 200, so the check passes. An extra surcharge of 50
    // would make the sum 1050, and the check would throw.
    Money expectedTotal = amounts.total_money;
    if (cartTips != null) {
      expectedTotal = MoneyMath.subtract(expectedTotal, cartTips);
    }
    if (!MoneyMath.isEqual(itemizationSum, expectedTotal)) {
      throw new IllegalStateException(String.format(
          "Itemization amounts (%d) do not sum to cart total (%d)", itemizationSum.amount,
          expectedTotal.amount));
    }
  }
}
