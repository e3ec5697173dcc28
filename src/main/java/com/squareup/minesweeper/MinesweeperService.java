/*
 * Retrofit interface with a single call that posts a GetTicketRequest body and wraps the
 * GetTicketResponse in an AcceptedResponse, which callers split into success and failure.
 */
package com.squareup.minesweeper;

import com.squareup.protos.client.flipper.GetTicketRequest;
import com.squareup.protos.client.flipper.GetTicketResponse;
import com.squareup.server.AcceptedResponse;

import shadow.retrofit2.http.Body;
import shadow.retrofit2.http.POST;

/**
 * Sends Minesweeper frames to the Flipper ticket endpoint.
 */
public interface MinesweeperService {
  @POST("/1.0/flipper/ticket") AcceptedResponse<GetTicketResponse> sendMinesweeperFrame(
      @Body GetTicketRequest request);
}
