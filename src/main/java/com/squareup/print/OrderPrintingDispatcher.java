package com.squareup.print;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.payment.PaymentReceipt;
import com.squareup.payment.tender.BaseTender;
import com.squareup.print.payload.HistoricalReceiptPayloadFactory;
import com.squareup.print.payload.PaymentReceiptPayloadFactory;
import com.squareup.print.payload.ReceiptPayload;
import com.squareup.print.payload.StubPayload;
import com.squareup.print.payload.TicketPayload;
import com.squareup.payment.Order;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Res;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/** Sends the printouts of an order (receipts, auth slips) to printer stations. */
public class OrderPrintingDispatcher {
  private final PrintSpooler printSpooler;
  private final PrinterStations printerStations;
  private final PaymentReceiptPayloadFactory paymentReceiptPayloadFactory;
  private final HistoricalReceiptPayloadFactory historicalReceiptPayloadFactory;
  private final StubPayload.Factory stubPayloadFactory;
  private final TicketPayload.Factory ticketPayloadFactory;
  private final Res res;

  @Inject public OrderPrintingDispatcher(PrintSpooler printSpooler,
      PrinterStations printerStations, PaymentReceiptPayloadFactory paymentReceiptPayloadFactory,
      HistoricalReceiptPayloadFactory historicalReceiptPayloadFactory,
      StubPayload.Factory stubPayloadFactory, TicketPayload.Factory ticketPayloadFactory, Res res) {
    this.stubPayloadFactory = stubPayloadFactory;
    this.ticketPayloadFactory = ticketPayloadFactory;
    this.printSpooler = printSpooler;
    this.printerStations = printerStations;
    this.paymentReceiptPayloadFactory = paymentReceiptPayloadFactory;
    this.historicalReceiptPayloadFactory = historicalReceiptPayloadFactory;
    this.res = res;
  }

  /**
   * Prints the slip the buyer signs; {@code isCopy} marks the additional copy the buyer keeps.
   */
  public void printAuthSlip(PaymentReceipt receipt, BaseTender tender, boolean hasCopy,
      boolean isCopy, Collection<PrinterStation> stations) {
    ReceiptPayload.ReceiptType type =
        isCopy ? ReceiptPayload.ReceiptType.AUTH_SLIP_COPY : ReceiptPayload.ReceiptType.AUTH_SLIP;
    enqueue(receipt.getPayment().getUniqueClientId(), paymentReceiptPayloadFactory.createPayload(
        receipt, tender, ReceiptPayload.RenderType.RECEIPT, type, hasCopy), stations);
  }

  /**
   * Prints the itemized receipt as the checkout's automatic print, on the stations set to print
   * receipts automatically.
   */
  public void autoPrintItemizedReceipt(PaymentReceipt receipt, BaseTender tender,
      Collection<PrinterStation> stations) {
    List<PrinterStation> autoPrintStations = new ArrayList<>();
    for (PrinterStation station : stations) {
      if (station.isAutoPrintItemizedReceiptsEnabled()) autoPrintStations.add(station);
    }
    printItemizedReceipt(receipt, tender, ReceiptPayload.RenderType.RECEIPT, autoPrintStations);
  }

  /** Prints the itemized receipt on request, laid out as {@code renderType}. */
  public void printItemizedReceipt(PaymentReceipt receipt, BaseTender tender,
      ReceiptPayload.RenderType renderType, Collection<PrinterStation> stations) {
    enqueue(receipt.getPayment().getUniqueClientId(), paymentReceiptPayloadFactory.createPayload(
        receipt, tender, renderType, ReceiptPayload.ReceiptType.ITEMIZED_RECEIPT, false),
        stations);
  }

  /** Prints a past bill's receipt for the tender on the enabled receipt stations. */
  public void printReceipt(BillHistory bill, TenderHistory tender,
      ReceiptPayload.RenderType renderType) {
    enqueue(bill.id.id.client_id,
        historicalReceiptPayloadFactory.createPayload(bill, tender, renderType),
        printerStations.getEnabledStationsFor(PrinterStation.Role.RECEIPTS));
  }

  /** Prints the order's stub and its kitchen tickets on the enabled stub and ticket stations. */
  public void printStubAndTicket(Order order, String ticketName) {
    printStubAndTicket(order, ticketName, false);
  }

  /** As {@link #printStubAndTicket}, on the external (not built-in) stations only. */
  public void printStubAndTicketExternalOnly(Order order, String ticketName) {
    printStubAndTicket(order, ticketName, true);
  }

  /**
   * One stub per stub station; per ticket station, a ticket of the items of the categories it
   * prints (or one ticket per item where the station asks for that), none when it prints none.
   */
  private void printStubAndTicket(Order order, String ticketName, boolean externalOnly) {
    PrintableOrder printable = new PrintablePaymentOrder(order.snapshot());
    String id = printable.getOrderIdentifier();
    StubPayload stub = stubPayloadFactory.fromOrder(printable, ticketName);
    for (PrinterStation station : stationsFor(PrinterStation.Role.STUBS, externalOnly)) {
      printSpooler.enqueueForPrint(station, stub,
          res.getString(R.string.printer_stations_role_stub), id);
    }
    printTickets(printable, ticketName, externalOnly, false);
  }

  /** Prints a past bill's kitchen tickets again, marked as reprints, on the enabled ticket stations. */
  public void reprintTicket(BillHistory bill) {
    printTickets(new PrintablePaymentOrder(bill.order.snapshot()), null, false, true);
  }

  private void printTickets(PrintableOrder printable, String ticketName, boolean externalOnly,
      boolean isManualReprint) {
    String id = printable.getOrderIdentifier();
    for (PrinterStation station : stationsFor(PrinterStation.Role.TICKETS, externalOnly)) {
      List<PrintableOrderItem> items = new ArrayList<>();
      for (PrintableOrderItem item : printable.getNotVoidedUnlockedItems()) {
        String categoryId = item.getCategoryId();
        if (categoryId == null ? station.printsUncategorizedItems()
            : station.isEnabledForCategoryId(categoryId)) {
          items.add(item);
        }
      }
      List<List<PrintableOrderItem>> tickets = new ArrayList<>();
      if (station.isPrintATicketForEachItemEnabled()) {
        for (PrintableOrderItem item : items) tickets.add(Collections.singletonList(item));
      } else if (!items.isEmpty()) {
        tickets.add(items);
      }
      for (List<PrintableOrderItem> ticketItems : tickets) {
        printSpooler.enqueueForPrint(station, ticketPayloadFactory.fromOrder(printable, ticketName,
            ticketItems, isManualReprint, station.getName()),
            res.getString(R.string.printer_stations_role_ticket), id);
      }
    }
  }

  private List<PrinterStation> stationsFor(PrinterStation.Role role, boolean externalOnly) {
    return externalOnly ? printerStations.getEnabledExternalStationsFor(role)
        : printerStations.getEnabledStationsFor(role);
  }

  /** One print job per station, titled as a receipt and tagged with the id of its bill. */
  private void enqueue(String sourceIdentifier, ReceiptPayload payload,
      Collection<PrinterStation> stations) {
    String title = res.getString(R.string.printer_stations_role_receipt);
    for (PrinterStation station : stations) {
      printSpooler.enqueueForPrint(station, payload, title, sourceIdentifier);
    }
  }
}
