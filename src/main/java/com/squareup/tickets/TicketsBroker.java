/*
 * Carries the server round trips for ticket sync, reading local state from Tickets.InternalTickets
 * and writing results back to it. listTickets builds a ListRequest from the locally known ticket
 * infos and sends it. It stores the remote unsynced counts and passes the returned tickets to
 * processListResponse. updateUnsyncedTickets calls updateTicket for each ticket with a nonzero
 * client clock. updateTicket sends the ticket without its client clock and returns the server copy
 * through processUpdateResponse. Failures are logged; among them, only a list network error
 * reaches the callback.
 */
package com.squareup.tickets;

import com.squareup.log.tickets.OpenTicketsLogger;
import com.squareup.log.tickets.UnsyncedTicketsUploaded;
import com.squareup.protos.client.tickets.Ticket;
import com.squareup.protos.client.tickets.v2.ListRequest;
import com.squareup.protos.client.tickets.v2.ListResponse;
import com.squareup.protos.client.tickets.v2.TicketInfo;
import com.squareup.protos.client.tickets.v2.UpdateRequest;
import com.squareup.protos.client.tickets.v2.UpdateResponse;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.receiving.SuccessOrFailureLogger;
import com.squareup.server.tickets.TicketsService;
import com.squareup.util.LockWithTimeout;

import java.util.LinkedList;
import java.util.List;

import shadow.com.squareup.wire.Wire;
import shadow.timber.log.Timber;

/**
 * The intent of this class is to provide a home for the network-related interactions
 * that {@link Tickets.InternalTickets} has. These are all operations that eventually result in
 * communicating with a server.
 */
public class TicketsBroker {

  /**
   * The server is always asked to include omitted open tickets in list responses.
   */
  private static final boolean OMITTED_TICKETS_STATE = true;

  private final OpenTicketsLogger ticketsLogger;
  private final TicketsService ticketsService;
  private final Tickets.InternalTickets localTickets;

  TicketsBroker(OpenTicketsLogger ticketsLogger,
      TicketsService ticketsService,
      Tickets.InternalTickets localTickets) {
    this.ticketsLogger = ticketsLogger;
    this.ticketsService = ticketsService;
    this.localTickets = localTickets;
  }

  /**
   * Fetches TicketInfo objects from {@link Tickets.InternalTickets} and combines them into a
   * ListRequest that is sent to the server (in order to get any changes).
   *
   * @param dataCenterHint the data center hint for the ListRequest, or null.
   *
   * @param lockWithTimeout A lock that, if not null, is unlocked once the ListRequest is built.
   */
  public void listTickets(final TicketsCallback<Boolean> callback, String dataCenterHint,
      final LockWithTimeout lockWithTimeout) {
    Timber.d("[Ticket_Broker_List] Hitting local store to get ticket infos for list request.");
    localTickets.retrieveTicketInfo(result -> {
      // result.get() is used directly, so retrieveTicketInfo must deliver a non-null list or
      // size() throws.
      List<TicketInfo> knownTicketInfo = result.get();
      Timber.d("[Ticket_Broker_List] Requesting list tickets with %d ticket infos.",
          knownTicketInfo.size());

      ListRequest request = new ListRequest.Builder()
          .known_ticket_info(knownTicketInfo)
          .include_omitted_open_tickets(OMITTED_TICKETS_STATE)
          .data_center_hint(dataCenterHint)
          .build();

      // Released before the network call, so the lock is not held during the server round trip.
      if (lockWithTimeout != null) {
        lockWithTimeout.unlock();
      }

      ticketsService.listTickets(request).successOrFailure().subscribe(tickets -> {
        if (tickets instanceof SuccessOrFailure.HandleSuccess) {
          ListResponse response = ((SuccessOrFailure.HandleSuccess<ListResponse>) tickets).getResponse();
          // Wire.get substitutes 0 when the optional counts are absent, so the setters below
          // always get a number.
          long incompatibleTicketCountFixableViaUpgrade = Wire.get(response.incompatible_ticket_count_fixable_via_upgrade, 0L);
          long incompatibleTicketCountUnfixable = Wire.get(response.incompatible_ticket_count_unfixable, 0L);
          int receivedCount = response.ticket.size();

          Timber.d("[Ticket_Broker_List] "
                  + "Received response of %d tickets from smart list tickets response."
                  + " %d remote unsyced fixable tickets, %d remote unsyced unfixable tickets, .",
              receivedCount,
              incompatibleTicketCountFixableViaUpgrade,
              incompatibleTicketCountUnfixable
          );

          ticketsLogger.startListResponseToTicketList(receivedCount);

          // Stored before processListResponse is called, so the counts are already in place when
          // the returned tickets are processed.
          localTickets.setRemoteUnsyncedFixableTicketCount(incompatibleTicketCountFixableViaUpgrade);
          localTickets.setRemoteUnsyncedUnfixableTicketCount(incompatibleTicketCountUnfixable);

          localTickets.processListResponse(toOpenTickets(response.ticket), callback);
        } else {
          SuccessOrFailure.ShowFailure<ListResponse> failure = (SuccessOrFailure.ShowFailure<ListResponse>) tickets;
          ReceivedResponse received = failure.getReceived();
          // A server rejection logs its status text, a network error reports false to the
          // callback, and any other failure is logged. In the first and last cases the callback is
          // never invoked.
          if (received instanceof ReceivedResponse.Okay.Rejected) {
            ListResponse response = ((ReceivedResponse.Okay.Rejected<ListResponse>) received).getResponse();
            Timber.d("[Ticket_Broker_List] ERROR : %s | %s",
                response.status.localized_title,
                response.status.localized_description);
          } else if (received instanceof ReceivedResponse.Error.NetworkError){
            Timber.d("[Ticket_Broker_List] Network error! Executing callback on main thread...");
            callback.call(TicketsResults.of(false));
          } else {
            SuccessOrFailureLogger.logFailure(failure, "[Ticket_Broker_List]");
          }
        }
      });
    });
  }

  /**
   * Takes a single ticket with some pending edits, and sends all those edits to the server
   * to be persisted.
   */
  void updateTicket(final OpenTicket ticket) {
    // Read before the request is built, because the request carries the ticket without its client
    // clock. It is copied onto the server's ticket before processUpdateResponse, so the processed
    // ticket holds the uploaded version.
    final long clientClockVersion = ticket.getClientClockVersion();
    Timber.d("[Ticket_Broker_Update] Requesting to update %s with %s itemizations.",
        ticket.getName(),
        ticket.getItemsCount());

    UpdateRequest request = new UpdateRequest.Builder().ticket(
        ticket.getTicketProtoWithoutClientClock()).build();

    ticketsService.updateTicket(request).successOrFailure().subscribe(savedTicketProto -> {
      if (savedTicketProto instanceof SuccessOrFailure.HandleSuccess) {
        final OpenTicket savedTicket =
            OpenTicket.createTicket(((SuccessOrFailure.HandleSuccess<UpdateResponse>) savedTicketProto)
                    .getResponse().ticket);

        savedTicket.setClientClockVersion(clientClockVersion);
        Timber.d("[Ticket_Broker_Update] Server returned ticket %s with %s itemizations.",
            savedTicket.getName(),
            savedTicket.getCart().line_items.itemization.size());

        localTickets.processUpdateResponse(savedTicket);
      } else {
        SuccessOrFailure.ShowFailure<UpdateResponse> failure = (SuccessOrFailure.ShowFailure<UpdateResponse>) savedTicketProto;
        ReceivedResponse received = failure.getReceived();
        if (received instanceof ReceivedResponse.Okay.Rejected) {
          UpdateResponse response = ((ReceivedResponse.Okay.Rejected<UpdateResponse>) received).getResponse();
          Timber.d("[Ticket_Broker_Update] ERROR : %s | %s",
              response.status.localized_title,
              response.status.localized_description);
        } else {
          SuccessOrFailureLogger.logFailure(failure, "[Ticket_Broker_Update]");
        }
      }
    });
  }

  public void updateUnsyncedTickets() {
    localTickets.retrieveNonzeroClientClockTickets(result -> {
      TicketRowCursorList tickets = result.get();
      // The count is logged even when it is zero. The loop then makes one updateTicket call per
      // row, decoding each row's stored ticket through getOpenTicket.
      int numTickets = tickets.size();
      Timber.d("[Ticket_Broker_Update_Unsynced] Found %d tickets that are unsynced.",
          numTickets);

      ticketsLogger.logTicketAction(new UnsyncedTicketsUploaded(numTickets));
      for (TicketRowCursorList.TicketRow elm : tickets) {
        OpenTicket ticket = elm.getOpenTicket();
        Timber.d("[Ticket_Broker_Update_Unsynced] Requesting to update %s with local version %d",
            ticket.getName(),
            ticket.getClientClockVersion());

        updateTicket(ticket);
      }
    });
  }


  private static List<OpenTicket> toOpenTickets(List<Ticket> serverTicketProtos) {
    // Converts each server proto with OpenTicket.createTicket and keeps the server's order; an
    // empty list gives an empty result.
    List<OpenTicket> ticketsFromServer = new LinkedList<>();
    for (Ticket ticket : serverTicketProtos) {
      ticketsFromServer.add(OpenTicket.createTicket(ticket));
    }
    return ticketsFromServer;
  }
}
