package com.squareup.ms;

import com.squareup.protos.client.flipper.GetTicketRequest;
import com.squareup.protos.client.flipper.GetTicketResponse;
import com.squareup.server.AcceptedResponse;

import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.POST;

/**
 * Defines the service contract for Minesweeper.
 */
public interface MinesweeperService {
  /**
   * This endpoint receives the binary blob sent by minesweeper, and returns a response to pass
   * back.
   */
  @POST("/1.0/flipper/ticket")
  AcceptedResponse<GetTicketResponse> sendMinesweeperFrame(@Body
  GetTicketRequest request);
}
