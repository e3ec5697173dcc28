/*
 * Turns a kitchen ticket payload into impact-printer text by passing its fields, in print order,
 * to one ImpactTextBuilder and returning what the builder renders. The order is: the centered
 * headers (void label, reprint label, ticket name, receipt numbers), the date and time row, the
 * optional employee/covers and device/station rows, each item block after a divider, and finally
 * the ticket note.
 */
package com.squareup.print;

import com.squareup.print.payload.TicketPayload;
import com.squareup.print.sections.TicketItemBlockSection;
import com.squareup.print.sections.TicketItemSection;
import com.squareup.print.text.ImpactTextBuilder;

/** Lays a kitchen ticket out as the text an impact printer prints. */
public class TicketImpactRenderer {
  private final ImpactTextBuilder builder;

  public TicketImpactRenderer(ImpactTextBuilder builder) {
    this.builder = builder;
  }

  public String renderText(TicketPayload ticket, boolean isReprint) {
    if (ticket.voidLabel != null) builder.centeredText(ticket.voidLabel);
    if (isReprint) builder.centeredText(ticket.reprintLabel);
    if (ticket.ticketName != null) builder.centeredText(ticket.ticketName);
    if (ticket.receiptNumbers != null) builder.centeredText(ticket.receiptNumbers);
    builder.titleAndAmount(ticket.date, ticket.time);
    // The row prints when either side is present, and the missing side becomes an empty string.
    // For example, covers "4" with no employee gives a row with an empty title and "4".
    if (ticket.employeeFirstName != null || ticket.covers != null) {
      builder.titleAndAmount(nonNull(ticket.employeeFirstName), nonNull(ticket.covers));
    }
    if (ticket.deviceName != null || ticket.printerStation != null) {
      builder.titleAndAmount(nonNull(ticket.deviceName), nonNull(ticket.printerStation));
    }
    for (TicketItemBlockSection block : ticket.items) {
      builder.divider();
      if (block.diningOptionName != null) builder.centeredText(block.diningOptionName);
      for (TicketItemSection item : block.items) {
        // Quantity and name are joined with one space, so quantity 2 and name "Fries" give "2
        // Fries". A null price prints as an empty amount.
        builder.titleAndAmount(item.quantity + " " + item.name, nonNull(item.price));
        // Modifiers and the item note are indented two spaces and carry no amount, so they read as
        // details under the item above them.
        for (String modifier : item.modifiers) builder.titleAndAmount("  " + modifier, "");
        if (item.note != null) builder.titleAndAmount("  " + item.note, "");
      }
    }
    // The divider is added only when there is a note, so a ticket without a note ends on its last
    // item.
    if (ticket.note != null) builder.divider().titleAndAmount(ticket.note, "");
    return builder.render();
  }

  private static String nonNull(String text) {
    return text == null ? "" : text;
  }
}
