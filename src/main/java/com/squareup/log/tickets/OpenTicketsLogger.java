/*
 * Wraps the analytics sink with ticket-specific event helpers and three stopwatch-style timers.
 * Each timer has a start method that stamps the clock's uptime, plus any context such as a ticket
 * id or response size, into fields. Its stop method logs the elapsed time and resets those fields
 * to their unset markers, so a stop without a matching start, or a second stop, logs nothing.
 * Merge logging replaces null cart totals with zero in the configured currency before formatting
 * every amount through the money formatter.
 */
package com.squareup.log.tickets;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.RegisterTapName;
import com.squareup.analytics.event.v1.ActionEvent;
import com.squareup.money.MoneyBuilder;
import com.squareup.money.MoneyMath;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import com.squareup.text.Formatter;
import com.squareup.util.Clock;

import java.util.List;

import javax.inject.Inject;

public class OpenTicketsLogger {
  /**
   * Sentinel meaning no start time or count has been recorded; the stop methods compare against it
   * literally as -1.
   */
  private static final int UNSET_INT = -1;
  private static final String UNSET_STRING = null;

  private final Analytics analytics;
  private final Clock clock;
  private final Formatter<Money> moneyFormatter;
  private final CurrencyCode currencyCode;

  private long ticketInCartUiStartedAtMs = UNSET_INT;
  private int numberOfTicketsInResponse = UNSET_INT;
  private long listResponseToTicketListStartedAtMs = UNSET_INT;
  private String ticketClientId = UNSET_STRING;
  private long ticketSelectedToCartUiStartedAtMs = UNSET_INT;

  @Inject public OpenTicketsLogger(Analytics analytics, Clock clock,
      Formatter<Money> moneyFormatter, CurrencyCode currencyCode) {
    this.analytics = analytics;
    this.clock = clock;
    this.moneyFormatter = moneyFormatter;
    this.currencyCode = currencyCode;
  }

  /**
   * The two overloads forward either a prebuilt event or a bare action name straight to analytics.
   */
  public void logTicketAction(ActionEvent logEvent) {
    analytics.logEvent(logEvent);
  }

  public void logTicketAction(RegisterActionName name) {
    analytics.logAction(name);
  }

  public void logTap(RegisterTapName name) {
    analytics.logTap(name);
  }

  public void logExitEditTicket(ExitEditTicketResult result) {
    logTicketAction(new ExitEditTicket(result.stringValue()));
  }

  public void logMergeTickets(int openTicketsLoadedCount, int openTicketsMatchedCount,
      List<Money> pickedTicketsTotalAmounts, String cartFuzzyTicketName,
      int ticketsMovedToCartCount, Money cartTotalBeforeMove,
      int ticketsStillHeld, Money cartTotalAfterMove) {

    // Picked ticket totals are summed starting from zero in the configured currency, so an empty
    // list yields zero rather than null.
    Money cartTotalAfterMoveValue = MoneyBuilder.of(0, currencyCode);
    for (Money itemTotalAmount : pickedTicketsTotalAmounts) {
      cartTotalAfterMoveValue = MoneyMath.sum(cartTotalAfterMoveValue, itemTotalAmount);
    }

    // Null totals are replaced with zero so the formatter always receives a Money.
    if (cartTotalBeforeMove == null) {
      cartTotalBeforeMove = MoneyBuilder.of(0, currencyCode);
    }

    if (cartTotalAfterMove == null) {
      cartTotalAfterMove = MoneyBuilder.of(0, currencyCode);
    }

    MergeTicketBefore before = new MergeTicketBefore(openTicketsLoadedCount,
        openTicketsMatchedCount, ticketsMovedToCartCount, cartFuzzyTicketName,
        moneyFormatter.format(cartTotalAfterMoveValue).toString(),
        moneyFormatter.format(cartTotalBeforeMove).toString());

    MergeTicketAfter after = new MergeTicketAfter(ticketsStillHeld, cartFuzzyTicketName,
        moneyFormatter.format(cartTotalAfterMove).toString());

    // The before event is logged ahead of the after event.
    analytics.logEvent(before);
    analytics.logEvent(after);
  }

  public void logMergeTicketsCanceled(int openTicketsLoadedCount, int openTicketsMatchedCount,
      int pickedTicketsCount, String cartFuzzyTicketName) {
    MergeTicketCanceled event = new MergeTicketCanceled(openTicketsLoadedCount,
        openTicketsMatchedCount, pickedTicketsCount, cartFuzzyTicketName);

    analytics.logEvent(event);
  }

  public void startTicketInCartUi() {
    // Calling start again before stop overwrites the start time, so only the latest interval is
    // measured.
    ticketInCartUiStartedAtMs = clock.getUptimeMillis();
  }

  public void stopTicketInCartUi() {
    if (ticketInCartUiStartedAtMs == -1L) return;

    int duration = getDurationMs(ticketInCartUiStartedAtMs);
    TicketInCartUi event = new TicketInCartUi(duration);
    analytics.logEvent(event);
    ticketInCartUiStartedAtMs = -1L;
  }

  public void startTicketSelectedToCartUi(String clientId) {
    ticketClientId = clientId;
    ticketSelectedToCartUiStartedAtMs = clock.getUptimeMillis();
  }

  public void stopTicketSelectedToCartUi() {
    if (ticketSelectedToCartUiStartedAtMs == -1L) return;
    // Both the start time and the ticket id must be present; otherwise the fields are left as they
    // are and nothing is logged.
    if (ticketClientId == null) return;

    int duration = getDurationMs(ticketSelectedToCartUiStartedAtMs);
    TicketSelectedToCartUi event = new TicketSelectedToCartUi(duration, ticketClientId);
    analytics.logEvent(event);
    ticketClientId = UNSET_STRING;
    ticketSelectedToCartUiStartedAtMs = -1L;
  }

  public void startListResponseToTicketList(int numberOfTicketsInResponse) {
    this.numberOfTicketsInResponse = numberOfTicketsInResponse;
    listResponseToTicketListStartedAtMs = clock.getUptimeMillis();
  }

  public void stopListResponseToTicketList() {
    if (listResponseToTicketListStartedAtMs == -1L) return;
    if (numberOfTicketsInResponse == -1) return;

    int duration = getDurationMs(listResponseToTicketListStartedAtMs);
    ListResponseToTicketList event = new ListResponseToTicketList(duration,
        numberOfTicketsInResponse);
    analytics.logEvent(event);
    // Resetting both fields makes a repeated stop a no-op until the next start.
    numberOfTicketsInResponse = -1;
    listResponseToTicketListStartedAtMs = -1L;
  }

  private int getDurationMs(long startTime) {
    // Elapsed uptime since startTime, narrowed to int; for example, a start of 5000 read at 5750
    // gives 750.
    return (int) (clock.getUptimeMillis() - startTime);
  }

  /**
   * Maps each exit outcome of the ticket editor to the string recorded by ExitEditTicket.
   */
  public enum ExitEditTicketResult {
    NAME {
      String stringValue() {
        return "Name_Changed";
      }
    },
    NOTE {
      String stringValue() {
        return "Note_Changed";
      }
    },
    BOTH {
      String stringValue() {
        return "Both_Changed";
      }
    },
    CANCEL {
      String stringValue() {
        return "Canceled";
      }
    };

    abstract String stringValue();
  }
}
