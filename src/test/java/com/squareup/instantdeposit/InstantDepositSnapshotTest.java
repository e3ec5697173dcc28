/*
 * Builds InstantDepositRunner.Snapshot values from hand-made balance summaries and checks what
 * they derive. The derived values are whether the summary counts as loaded, which account is
 * missing, the deposit amount, and whether money can be added by debit card. Every summary comes
 * from the summary helper, which fixes the maximum deposit and the balance, so only the blocker,
 * the pay-in eligibility and the card differ between cases.
 */
package com.squareup.instantdeposit;

import static java.util.Collections.singletonList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.squareup.instantdeposit.InstantDepositRunner.InstantDepositState;
import com.squareup.instantdeposit.InstantDepositRunner.Snapshot;
import com.squareup.protos.client.Status;
import com.squareup.protos.client.deposits.BalanceActivityType;
import com.squareup.protos.client.deposits.CardInfo;
import com.squareup.protos.client.deposits.EligibilityDetails;
import com.squareup.protos.client.deposits.GetBalanceSummaryResponse;
import com.squareup.protos.client.deposits.InstantDepositDetails;
import com.squareup.protos.client.instantdeposits.EligibilityBlocker;
import com.squareup.protos.common.CurrencyCode;
import com.squareup.protos.common.Money;
import java.util.Collections;
import org.junit.Test;

public class InstantDepositSnapshotTest {

  /**
   * Amounts are in cents, so usd(5000) means $50.00.
   */
  private static Money usd(long cents) {
    return new Money.Builder().amount(cents).currency_code(CurrencyCode.USD).build();
  }

  /**
   * A null payIn leaves eligibility_details empty rather than holding a null element.
   */
  private static GetBalanceSummaryResponse summary(EligibilityBlocker blocker,
      EligibilityDetails payIn, CardInfo card) {
    // The maximum deposit is 5000 and the balance is 7000, so a deposit amount of 5000 shows which
    // of the two was used.
    InstantDepositDetails details = new InstantDepositDetails.Builder()
        .eligibility_blocker(blocker)
        .eligibility_status(new Status.Builder().localized_title("Title")
            .localized_description("Description").build())
        .max_deposit_amount(usd(5000))
        .build();
    return new GetBalanceSummaryResponse.Builder()
        .instant_deposit_details(details)
        .balance(usd(7000))
        .linked_card(card)
        .eligibility_details(payIn == null ? Collections.emptyList() : singletonList(payIn))
        .build();
  }

  /**
   * Every snapshot here uses null and false for the last two constructor arguments.
   */
  private static Snapshot snapshot(InstantDepositState state, GetBalanceSummaryResponse response) {
    return new Snapshot(state, response, null, false);
  }

  @Test public void eligibleSummaryIsLoadedWithItsMaximumDeposit() {
    // With no blocker, no pay-in and no card, the deposit amount is the 5000 maximum and not the
    // 7000 balance.
    Snapshot snapshot = snapshot(InstantDepositState.CAN_MAKE_DEPOSIT, summary(null, null, null));
    assertTrue(snapshot.balanceSummaryLoaded());
    assertFalse(snapshot.couldNotLoadBalance());
    assertEquals(usd(5000), snapshot.depositAmount());
    assertFalse(snapshot.loading());
  }

  @Test public void blockersTellWhatIsMissingAndAnUnknownOneIsALoadFailure() {
    // NO_LINKED_BANK_ACCOUNT still counts as a loaded summary, and it flags only the bank account,
    // not the debit card.
    Snapshot noBank = snapshot(InstantDepositState.NOT_ELIGIBLE,
        summary(EligibilityBlocker.NO_LINKED_BANK_ACCOUNT, null, null));
    assertTrue(noBank.balanceSummaryLoaded());
    assertTrue(noBank.noLinkedBankAccount());
    assertFalse(noBank.noLinkedDebitCard());

    // An UNKNOWN blocker is treated as a failed load, not as a loaded summary.
    Snapshot unknown = snapshot(InstantDepositState.NOT_ELIGIBLE,
        summary(EligibilityBlocker.UNKNOWN, null, null));
    assertFalse(unknown.balanceSummaryLoaded());
    assertTrue(unknown.couldNotLoadBalance());

    // The same blocker while a deposit can be made is no missing account.
    Snapshot canDeposit = snapshot(InstantDepositState.CAN_MAKE_DEPOSIT,
        summary(EligibilityBlocker.NO_LINKED_BANK_ACCOUNT, null, null));
    assertFalse(canDeposit.noLinkedBankAccount());
  }

  @Test public void moneyCanBeAddedByCardOnlyWithABoundedPayInAndAnAllowedBlocker() {
    // This one builder is changed by each blocker() call below, so settings carry over. That is
    // why max_amount(null) is applied last.
    EligibilityDetails.Builder payIn = new EligibilityDetails.Builder()
        .balance_activity_type(BalanceActivityType.DEBIT_CARD_PAY_IN)
        .min_amount(usd(100))
        .max_amount(usd(10000));
    // An empty CardInfo is enough; only its presence is checked.
    CardInfo card = new CardInfo.Builder().build();

    // The blockers NO_FUNDING_SOURCE and UNVERIFIED_FUNDING_SOURCE allow adding money even with no
    // linked card.
    assertTrue(snapshot(InstantDepositState.NOT_ELIGIBLE,
        summary(null, payIn.blocker(EligibilityBlocker.NO_FUNDING_SOURCE).build(), null)).allowAddMoney());
    assertTrue(snapshot(InstantDepositState.NOT_ELIGIBLE,
        summary(null, payIn.blocker(EligibilityBlocker.UNVERIFIED_FUNDING_SOURCE).build(), null)).allowAddMoney());
    // No blocker: only with a linked card.
    assertTrue(snapshot(InstantDepositState.NOT_ELIGIBLE,
        summary(null, payIn.blocker(null).build(), card)).allowAddMoney());
    // With no blocker and no card, adding money is refused.
    assertFalse(snapshot(InstantDepositState.NOT_ELIGIBLE,
        summary(null, payIn.blocker(null).build(), null)).allowAddMoney());
    // A linked card does not help when the blocker is not one of the two allowed ones.
    assertFalse(snapshot(InstantDepositState.NOT_ELIGIBLE,
        summary(null, payIn.blocker(EligibilityBlocker.NO_LINKED_BANK_ACCOUNT).build(), card)).allowAddMoney());
    // Without bounds, or without a pay-in eligibility at all, no money is added.
    assertFalse(snapshot(InstantDepositState.NOT_ELIGIBLE,
        summary(null, payIn.blocker(EligibilityBlocker.NO_FUNDING_SOURCE).max_amount(null).build(), card))
        .allowAddMoney());
    // Here a card is linked but the pay-in eligibility is missing.
    assertFalse(snapshot(InstantDepositState.NOT_ELIGIBLE, summary(null, null, card)).allowAddMoney());
  }
}
