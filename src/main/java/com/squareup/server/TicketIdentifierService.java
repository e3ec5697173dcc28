package com.squareup.server;

import shadow.retrofit.Callback;
import shadow.retrofit.http.POST;

/** The merchant's ticket counter (retrofit 1): each call takes the next number. */
public interface TicketIdentifierService {
  @POST("/1.0/tickets/next-identifier")
  void getTicketIdentifier(Callback<TicketIdentifierResponse> callback);
}
