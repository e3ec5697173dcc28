/*
 * Maps the server's invoice display states onto a fixed set of UI states, each carrying a title
 * string resource, a color resource and two flags saying whether the invoice counts as unpaid and
 * whether it was sent or shared. Callers convert a proto state with forInvoiceDisplayState and
 * then read the title and color either as raw resource ids or resolved through Resources.
 */
package com.squareup.invoices;

import android.content.res.Resources;

import com.squareup.protos.client.invoice.InvoiceDisplayDetails;
import com.squareup.sdk.reader.api.R;

/**
 * Display state of an invoice, mapped from {@link InvoiceDisplayDetails.DisplayState},
 * with a title, a display color and sent/unpaid flags.
 */
public enum InvoiceDisplayState {
  /**
   * Constructor arguments are, in order: title string, color (0 means the gray fallback), unpaid
   * flag, sent-or-shared flag and the matching proto state.
   */
  UNPAID(R.string.invoice_display_state_unpaid, 0, true, true,
      InvoiceDisplayDetails.DisplayState.UNPAID),
  OVERDUE(R.string.invoice_display_state_overdue, R.color.marin_red, true, true,
      InvoiceDisplayDetails.DisplayState.OVERDUE),
  PAID(R.string.invoice_display_state_paid, R.color.marin_green, false, true,
      InvoiceDisplayDetails.DisplayState.PAID),
  DRAFT(R.string.invoice_display_state_draft, R.color.marin_blue, true, false,
      InvoiceDisplayDetails.DisplayState.DRAFT),
  SCHEDULED(R.string.invoice_display_state_scheduled, R.color.marin_blue, true, false,
      InvoiceDisplayDetails.DisplayState.SCHEDULED),
  RECURRING(R.string.invoice_display_state_recurring, R.color.marin_blue, true, false,
      InvoiceDisplayDetails.DisplayState.RECURRING),
  REFUNDED(R.string.invoice_display_state_refunded, 0, false, true,
      InvoiceDisplayDetails.DisplayState.REFUNDED),
  FAILED(R.string.invoice_display_state_failed, R.color.marin_red, true, false,
      InvoiceDisplayDetails.DisplayState.FAILED),
  UNDELIVERED(R.string.invoice_display_state_undelivered, R.color.marin_red, true, false,
      InvoiceDisplayDetails.DisplayState.UNDELIVERED),
  CANCELED(R.string.invoice_display_state_canceled, 0, false, true,
      InvoiceDisplayDetails.DisplayState.CANCELLED),
  UNKNOWN(R.string.invoice_display_state_unknown, 0, false, false,
      InvoiceDisplayDetails.DisplayState.UNKNOWN),
  PARTIALLY_PAID(R.string.invoice_display_state_partially_paid, 0, false, true,
      InvoiceDisplayDetails.DisplayState.PARTIALLY_PAID);

  /**
   * Returned raw by getTitle() and resolved to text by getTitle(Resources).
   */
  private int titleId;

  private final InvoiceDisplayDetails.DisplayState displayState;
  private final int colorId;
  private final boolean isUnpaid;
  private final boolean isSentOrShared;
  private int nullStateId;

  public String getTitle(Resources res) {
    return res.getString(titleId);
  }

  public int getTitle() {
    return titleId;
  }

  public int getDisplayColor() {
    return colorId;
  }
  public int getDisplayColor(Resources res) {
    return res.getColor(colorId);
  }

  public boolean isUnpaid() {
    return isUnpaid;
  }

  public boolean isSentOrShared() {
    return isSentOrShared;
  }

  InvoiceDisplayState(int titleId, int displayColorResId, boolean isUnpaid, boolean wasInvoiceSentOrShared, 
                      InvoiceDisplayDetails.DisplayState displayState) {
    this.titleId = titleId;
    this.isSentOrShared = wasInvoiceSentOrShared;
    this.displayState = displayState;
    // A zero color is swapped for medium gray here, so UNPAID, REFUNDED, CANCELED, UNKNOWN and
    // PARTIALLY_PAID all report gray rather than 0.
    if (displayColorResId == 0) {
      displayColorResId = R.color.marin_medium_gray;
    }
    colorId = displayColorResId;
    this.isUnpaid = isUnpaid;
  }

  /**
   * Switching on a null state throws NullPointerException, so callers must pass a non-null value.
   */
  public static InvoiceDisplayState forInvoiceDisplayState(InvoiceDisplayDetails.DisplayState state) {
    switch (state) {
      case UNPAID: return UNPAID;
      case OVERDUE: return OVERDUE;
      case PAID: return PAID;
      case DRAFT: return DRAFT;
      case SCHEDULED: return SCHEDULED;
      case RECURRING: return RECURRING;
      case REFUNDED: return REFUNDED;
      case FAILED: return FAILED;
      case UNDELIVERED: return UNDELIVERED;
      // The proto spells this value CANCELLED while the enum constant is CANCELED.
      case CANCELLED: return CANCELED;
      case PARTIALLY_PAID: return PARTIALLY_PAID;
      // Catches the proto UNKNOWN value and any value not listed above.
      default: return UNKNOWN;
    }
  }
}
