/*
 * Relays frames between the native component and the ticket endpoint, and records its log events.
 * passDataToServer wraps each outgoing frame in a GetTicketRequest with the saved ticket attached
 * and sends it. It then stores any returned ticket and feeds any returned frame back into the
 * Minesweeper that sent the request. The stored ticket lives in MinesweeperTicket, which the
 * response handler updates and later requests read.
 */
package com.squareup.ms;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterErrorName;
import com.squareup.log.OhSnapLogger;
import com.squareup.logging.RemoteLog;
import com.squareup.protos.client.flipper.GetTicketRequest;
import com.squareup.protos.client.flipper.SealedTicket;
import com.squareup.protos.logging.events.minesweeper.AndroidMinesweeperError;
import com.squareup.receiving.SuccessOrFailureLogger;
import com.squareup.util.Clock;
import com.squareup.util.Logs;

import javax.inject.Inject;

import shadow.okio.ByteString;

/**
 * Provides methods for passing ms_frames back and forth between Ms and the service.
 *
 * <p>This creates, sends and processes minesweeper frames based on the data sent by Ms.
 */
public class MinesweeperHelper implements Minesweeper.DataListener, Minesweeper.MinesweeperLogger {
  private final Analytics analytics;
  private final Clock clock;
  private final MinesweeperService minesweeperService;
  private final MinesweeperTicket minesweeperTicket;
  private final OhSnapLogger ohSnapLogger;

  @Inject
  public MinesweeperHelper(MinesweeperService minesweeperService,
      MinesweeperTicket minesweeperTicket, OhSnapLogger ohSnapLogger,
      Analytics analytics, Clock clock) {
    this.minesweeperService = minesweeperService;
    this.minesweeperTicket = minesweeperTicket;
    this.ohSnapLogger = ohSnapLogger;
    this.analytics = analytics;
    this.clock = clock;
  }

  // Minesweeper.DataListener method...
  @Override
  public void passDataToServer(byte[] data, final Minesweeper minesweeper) {
    GetTicketRequest.Builder requestBuilder = new GetTicketRequest.Builder();
    requestBuilder.ms_frame(ByteString.of(data));
    SealedTicket ticket = minesweeperTicket.getTicket();

    // With no saved ticket, the request goes out without one. A saved ticket that lacks ciphertext
    // is logged as invalid and left off the request.
    if (ticket != null) {
      if (ticket.ciphertext == null) {
        analytics.logError(RegisterErrorName.FLIPPER_INVALID_SAVED_TICKET);
      } else {
        requestBuilder.current_ticket(ticket);
      }
    }
    final GetTicketRequest request = requestBuilder.build();

    minesweeperService.sendMinesweeperFrame(request)
        .successOrFailure()
        .subscribe(successOrFailure -> successOrFailure.handle((response) -> {
          if (response.new_ticket != null) {
            // Keep the server's ticket lifetime, but anchor it to the local clock.
            long duration = response.new_ticket.expiration - response.new_ticket.creation;
            long now = clock.getCurrentTimeMillis();
            SealedTicket newTicket = new SealedTicket.Builder()
                .creation(now)
                .expiration(now + duration)
                .ciphertext(response.new_ticket.ciphertext)
                .key_index(response.new_ticket.key_index)
                .build();
            minesweeperTicket.setTicket(newTicket);
          }
          // A response without a frame ends the exchange; otherwise the reply goes back to the
          // same instance that asked.
          if (response.ms_frame != null) {
            minesweeper.passDataToMinesweeper(response.ms_frame.toByteArray());
          }
        }, (failure) -> SuccessOrFailureLogger.logFailure(failure, "PassData")));
  }

  // Minesweeper.MinesweeperLogger methods...
  @Override
  public void logMinesweeperEvent(String eventMessage) {
    ohSnapLogger.log(OhSnapLogger.EventType.MINESWEEPER, eventMessage);
  }

  @Override
  public void onMinesweeperFailureToInitialize(AndroidMinesweeperError.ErrorType errorType,
      Throwable throwable) {
    // The message carries the error type and the full stack trace, and goes both to the local
    // event log and out as a remote warning.
    String s = String.format("Minesweeper error: %s\n%s", errorType, Logs.getStackTraceString(
        throwable));
    ohSnapLogger.log(OhSnapLogger.EventType.MINESWEEPER, s);
    RemoteLog.w(throwable, s);
  }
}
