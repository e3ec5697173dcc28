package com.squareup.server.tickets

import com.squareup.protos.client.tickets.v2.ListRequest
import com.squareup.protos.client.tickets.v2.ListResponse
import com.squareup.protos.client.tickets.v2.UpdateRequest
import com.squareup.protos.client.tickets.v2.UpdateResponse
import com.squareup.server.AcceptedResponse

import shadow.retrofit2.http.Body
import shadow.retrofit2.http.POST

/**
 * The open tickets endpoints: list the merchant's tickets (sending those the device knows) and save
 * one ticket.
 */
interface TicketsService {
  @POST("/1.0/tickets/list")
  fun listTickets(@Body request: ListRequest): AcceptedResponse<ListResponse>

  @POST("/1.0/tickets/update")
  fun updateTicket(@Body request: UpdateRequest): AcceptedResponse<UpdateResponse>
}
