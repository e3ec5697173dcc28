/*
 * Lays a kitchen ticket payload onto one ThermalBitmapBuilder in print order and returns the
 * bitmap it renders. Fields follow the same order as in the impact renderer. The layout differs:
 * blocks for void and reprint, a header for the ticket name, columns that may collapse, and each
 * item drawn as one quantity-and-item unit that carries its modifiers and note.
 */
package com.squareup.print;

import android.graphics.Bitmap;

import com.squareup.print.payload.TicketPayload;
import com.squareup.print.sections.TicketItemBlockSection;
import com.squareup.print.sections.TicketItemSection;

/** Lays a kitchen ticket out on a thermal printer's bitmap. */
public class TicketThermalRenderer {
  private final ThermalBitmapBuilder builder;

  public TicketThermalRenderer(ThermalBitmapBuilder builder) {
    this.builder = builder;
  }

  public Bitmap renderBitmap(TicketPayload ticket, boolean isReprint) {
    // Padding goes first so the header clears the top edge before anything else is drawn.
    builder.ticketTopPadding();
    // A small space follows the void or reprint block so it stays apart from the ticket name
    // below.
    if (ticket.voidLabel != null) builder.voidBlock(ticket.voidLabel).smallSpace();
    if (isReprint) builder.reprintBlock(ticket.reprintLabel).smallSpace();
    if (ticket.ticketName != null) builder.ticketHeaderSingleLine(ticket.ticketName);
    if (ticket.receiptNumbers != null) builder.singleColumn(ticket.receiptNumbers);
    builder.twoColumnsOrCollapse(ticket.date, ticket.time);
    if (ticket.employeeFirstName != null || ticket.covers != null) {
      builder.twoColumnsOrCollapse(nonNull(ticket.employeeFirstName), nonNull(ticket.covers));
    }
    if (ticket.deviceName != null || ticket.printerStation != null) {
      builder.twoColumnsOrCollapse(nonNull(ticket.deviceName), nonNull(ticket.printerStation));
    }
    for (TicketItemBlockSection block : ticket.items) {
      // A block with a dining option gets that header in place of a divider. Every other block is
      // separated by a medium divider.
      if (block.diningOptionName != null) {
        builder.diningOptionHeader(block.diningOptionName, false);
      } else {
        builder.mediumDivider();
      }
      for (TicketItemSection item : block.items) {
        // The second argument is passed as null. A null price or note becomes an empty string
        // before it reaches the builder.
        builder.smallSpace().ticketQuantityAndItem(item.quantity, null, nonNull(item.price),
            item.name, item.modifiers, nonNull(item.note));
      }
    }
    if (ticket.note != null) builder.mediumDivider().fullWidthItalicText(ticket.note);
    return builder.render();
  }

  private static String nonNull(String text) {
    return text == null ? "" : text;
  }
}
