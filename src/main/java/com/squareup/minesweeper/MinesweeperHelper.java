/*
 * Bridges Minesweeper and the server: it takes each frame Minesweeper emits, posts it along with
 * the stored sealed ticket, stores any renewed ticket from the response and feeds any reply frame
 * back into the same Minesweeper instance. It also routes Minesweeper log lines and initialization
 * failures to OhSnapLogger and RemoteLog. Ticket state lives in the injected MinesweeperTicket,
 * which is read before each send and written when a response carries a new ticket.
 */
package com.squareup.minesweeper;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterErrorName;
import com.squareup.dagger.AppScope;
import com.squareup.dagger.SingleIn;
import com.squareup.log.OhSnapLogger;
import com.squareup.logging.RemoteLog;
import com.squareup.ms.Minesweeper;
import com.squareup.ms.MinesweeperTicket;
import com.squareup.protos.client.flipper.GetTicketRequest;
import com.squareup.protos.client.flipper.SealedTicket;
import com.squareup.protos.logging.events.minesweeper.AndroidMinesweeperError;
import com.squareup.receiving.SuccessOrFailureLogger;
import com.squareup.util.Clock;
import com.squareup.util.Logs;

import javax.inject.Inject;

import shadow.okio.ByteString;

/**
 * The app scope makes the DataListener binding and the MinesweeperLogger binding resolve to this
 * one instance.
 */
@SingleIn(AppScope.class)
public class MinesweeperHelper implements Minesweeper.DataListener, Minesweeper.MinesweeperLogger {
  private final MinesweeperService minesweeperService;
  private final MinesweeperTicket minesweeperTicket;
  private final Analytics analytics;
  private final Clock clock;
  private final OhSnapLogger ohSnapLogger;

  @Inject public MinesweeperHelper(MinesweeperService minesweeperService,
      MinesweeperTicket minesweeperTicket, OhSnapLogger ohSnapLogger, Analytics analytics,
      Clock clock) {
    this.minesweeperService = minesweeperService;
    this.minesweeperTicket = minesweeperTicket;
    this.ohSnapLogger = ohSnapLogger;
    this.analytics = analytics;
    this.clock = clock;
  }

  @Override public void passDataToServer(byte[] data, Minesweeper minesweeper) {
    GetTicketRequest.Builder getTicketRequestBuilder = new GetTicketRequest.Builder();
    getTicketRequestBuilder.ms_frame(ByteString.of(data));

    SealedTicket savedTicket = minesweeperTicket.getTicket();
    // When no ticket is stored, the request goes out without current_ticket and no error is
    // logged. A stored ticket that lacks ciphertext is logged as invalid and is also left off the
    // request.
    if (savedTicket != null) {
      if (savedTicket.ciphertext == null) {
        analytics.logError(RegisterErrorName.FLIPPER_INVALID_SAVED_TICKET);
      } else {
        getTicketRequestBuilder.current_ticket(savedTicket);
      }
    }

    minesweeperService.sendMinesweeperFrame(getTicketRequestBuilder.build())
        .successOrFailure()
        .subscribe(response -> response.handle(success -> {
          if (success.new_ticket != null) {
            // For example, a server ticket with creation 1000 and expiration 61000 has a lifespan
            // of 60000 ms. With the local clock at 5000, the stored ticket runs from 5000 to
            // 65000.
            long defaultMinesweeperTicketLifespanInMillis =
                success.new_ticket.expiration - success.new_ticket.creation;

            // Keep the server's ticket lifespan, but measure it from the local clock.
            long creationTime = clock.getCurrentTimeMillis();
            SealedTicket newTicket =
                new SealedTicket.Builder().creation(creationTime)
                    .expiration(
                        creationTime + defaultMinesweeperTicketLifespanInMillis)
                    .ciphertext(success.new_ticket.ciphertext)
                    .key_index(success.new_ticket.key_index)
                    .build();

            minesweeperTicket.setTicket(newTicket);
          }
          // The reply frame is handled separately from the ticket, so it is forwarded even when no
          // new ticket came back.
          if (success.ms_frame != null) {
            minesweeper.passDataToMinesweeper(success.ms_frame.toByteArray());
          }
        }, failure -> SuccessOrFailureLogger.logFailure(failure, "PassData")));
  }

  @Override public void logMinesweeperEvent(String logMessage) {
    ohSnapLogger.log(OhSnapLogger.EventType.MINESWEEPER, logMessage);
  }

  @Override public void onMinesweeperFailureToInitialize(AndroidMinesweeperError.ErrorType type, Throwable error) {
    // The message puts the error type on its first line and the full stack trace after it, and the
    // throwable is also handed to RemoteLog directly.
    String message =
        String.format("Minesweeper error: %s\n%s", type, Logs.getStackTraceString(error));
    ohSnapLogger.log(OhSnapLogger.EventType.MINESWEEPER, message);
    RemoteLog.w(error, message);
  }
}
