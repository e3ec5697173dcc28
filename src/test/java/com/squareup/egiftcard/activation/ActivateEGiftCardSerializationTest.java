/*
 * Checks that every e-gift card activation state survives a snapshot and comes back equal, and
 * that every event survives its byte string. States are rebuilt through the companion's
 * fromSnapshot and events through fromByteString. Singleton states and events are also checked to
 * come back as the same instance, not just an equal one.
 */
package com.squareup.egiftcard.activation;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import org.junit.Test;

/**
 * The e-gift card activation's states and events are written to bytes (a workflow snapshot, or
 * the buyer display's copy) and read back as they were.
 */
public class ActivateEGiftCardSerializationTest {
  /**
   * Amounts are in cents of US dollars, so money(2500) is 25.00.
   */
  private static Money money(long cents) {
    return new Money.Builder().amount(cents).currency_code(CurrencyCode.USD).build();
  }

  /**
   * One config is shared by all states and events, so each round trip also carries its unit id,
   * empty list and four amounts.
   */
  private final EGiftCardConfig config = new EGiftCardConfig("unit-1", emptyList(),
      asList(money(2500), money(5000)), money(500), money(50000));

  /**
   * Equality after the round trip relies on each state's own equals, so every field the snapshot
   * drops would show up as a failure here.
   */
  private static ActivateEGiftCardState roundTrip(ActivateEGiftCardState state) {
    return ActivateEGiftCardState.Companion.fromSnapshot(state.takeSnapshot());
  }

  @Test public void statesComeBackFromTheirSnapshot() {
    // ChoosingEmail appears with both a null and a set email, so a missing email must survive the
    // snapshot too.
    ActivateEGiftCardState[] states = {
        new ActivateEGiftCardState.ChoosingDesign(config),
        new ActivateEGiftCardState.ChoosingAmount(config, "design-2"),
        new ActivateEGiftCardState.ChoosingEmail(config, "design-2", money(2500), null),
        new ActivateEGiftCardState.ChoosingEmail(config, "design-2", money(2500), "a@b.example"),
        new ActivateEGiftCardState.RegisteringEGiftCard(config, "design-2", money(2500),
            "a@b.example", true),
        new ActivateEGiftCardState.ErrorRegistering(config, "design-2", money(2500),
            "a@b.example"),
    };
    for (ActivateEGiftCardState state : states) {
      assertEquals(state, roundTrip(state));
    }
    // InitState must come back as the very same instance.
    assertSame(ActivateEGiftCardState.InitState.INSTANCE,
        roundTrip(ActivateEGiftCardState.InitState.INSTANCE));
    // A null snapshot gives a null state instead of throwing.
    assertNull(ActivateEGiftCardState.Companion.fromSnapshot(null));
  }

  @Test public void eventsComeBackFromTheirBytes() throws Throwable {
    ActivateEGiftCardEvent[] events = {
        new ActivateEGiftCardEvent.InitEvent(config),
        new ActivateEGiftCardEvent.DesignSelected("design-3"),
        new ActivateEGiftCardEvent.AmountSelected(money(7500)),
        new ActivateEGiftCardEvent.EmailSelected("a@b.example", true),
        ActivateEGiftCardEvent.BackPressed.INSTANCE,
        ActivateEGiftCardEvent.CustomAmount.INSTANCE,
    };
    for (ActivateEGiftCardEvent event : events) {
      assertEquals(event, ActivateEGiftCardEvent.fromByteString(event.toByteString()));
    }
  }

  @Test public void exitEntireFlowComesBackFromItsBytes() throws Throwable {
    ActivateEGiftCardEvent exit = ActivateEGiftCardEvent.ExitEntireFlow.INSTANCE;
    // ExitEntireFlow is checked on its own because it must come back as the same singleton
    // instance, not merely an equal one.
    assertSame(exit, ActivateEGiftCardEvent.fromByteString(exit.toByteString()));
  }
}
