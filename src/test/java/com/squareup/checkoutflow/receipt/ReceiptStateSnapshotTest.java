/*
 * Checks the two ways ReceiptState.Companion.start builds the receipt screen state. With a
 * snapshot and false, it restores the state the snapshot was written from. With no snapshot and
 * true, it completes straight away: an email receipt to the given address, or a declined receipt
 * when no address is given.
 */
package com.squareup.checkoutflow.receipt;

import static org.junit.Assert.assertEquals;

import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection;
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection.DigitalReceipt;
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection.DigitalReceipt.DigitalDestination;
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelection.DigitalReceipt.SmsMarketingResult;
import com.squareup.checkoutflow.receipt.ReceiptState.ReceiptScreenState;
import org.junit.Test;

/** The receipt step's screen state survives a snapshot, and a reboot without one completes it. */
public class ReceiptStateSnapshotTest {
  /**
   * Round trip: the state's own snapshot goes back into start with false and no email, and the
   * screen state read back must equal the original.
   */
  private static ReceiptScreenState restore(ReceiptScreenState state) {
    return ReceiptState.Companion.start(state.toSnapshot(), false, null).getReceiptScreenState();
  }

  @Test public void completedReceiptsComeBackFromTheirSnapshot() {
    ReceiptScreenState sms = new ReceiptScreenState.ReceiptComplete(new DigitalReceipt(
        new DigitalDestination.SmsDestination("5551234567"),
        SmsMarketingResult.SmsMarketingAccepted.INSTANCE));
    ReceiptScreenState email = new ReceiptScreenState.ReceiptComplete(new DigitalReceipt(
        new DigitalDestination.EmailDestination("buyer@example.com"),
        SmsMarketingResult.NoSmsMarketing.INSTANCE));
    ReceiptScreenState paper =
        new ReceiptScreenState.ReceiptComplete(ReceiptSelection.PaperReceipt.INSTANCE);

    assertEquals(sms, restore(sms));
    assertEquals(email, restore(email));
    assertEquals(paper, restore(paper));
    // An input state, not only a completed one, comes back equal from its snapshot.
    assertEquals(ReceiptScreenState.InputState.SmsInput.INSTANCE,
        restore(ReceiptScreenState.InputState.SmsInput.INSTANCE));
  }

  @Test public void rebootWithoutSnapshotCompletesWithTheKnownEmailOrDeclines() {
    // A known email gives a completed digital receipt to that address, with no SMS marketing
    // attached.
    assertEquals(
        new ReceiptScreenState.ReceiptComplete(new DigitalReceipt(
            new DigitalDestination.EmailDestination("buyer@example.com"),
            SmsMarketingResult.NoSmsMarketing.INSTANCE)),
        ReceiptState.Companion.start(null, true, "buyer@example.com").getReceiptScreenState());
    assertEquals(
        new ReceiptScreenState.ReceiptComplete(ReceiptSelection.DeclineReceipt.INSTANCE),
        ReceiptState.Companion.start(null, true, null).getReceiptScreenState());
  }
}
