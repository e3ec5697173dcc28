package com.squareup.server.tickets;

import com.squareup.protos.client.tickets.v2.ListRequest;
import com.squareup.protos.client.tickets.v2.ListResponse;
import com.squareup.protos.client.tickets.v2.UpdateRequest;
import com.squareup.protos.client.tickets.v2.UpdateResponse;
import com.squareup.server.StatusResponse;

import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.POST;

/** The server's open tickets: list the changed ones, save one. A response's status tells success. */
public interface TicketsService {
  @POST("/1.0/tickets/list")
  StatusResponse<ListResponse> listTickets(@Body ListRequest request);

  @POST("/1.0/tickets/update")
  StatusResponse<UpdateResponse> updateTicket(@Body UpdateRequest request);
}
