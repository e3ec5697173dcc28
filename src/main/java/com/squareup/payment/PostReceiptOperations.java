/*
 * Cleans up the current transaction before the receipt screen, taking different paths for complete
 * and incomplete payments. For a complete payment it closes any open ticket, notifies both
 * tutorial systems, logs payment analytics and ad events, and finally resets the transaction. For
 * an incomplete payment it only clears the card from the transaction.
 */
package com.squareup.payment;

import com.squareup.adanalytics.AdAnalytics;
import com.squareup.analytics.Analytics;
import com.squareup.protos.client.tickets.Ticket;
import com.squareup.register.tutorial.TutorialApi;
import com.squareup.server.payment.Itemization;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.tutorialv2.TutorialCore;

import java.util.List;

import javax.inject.Inject;

public class PostReceiptOperations {

  /**
   * The event name posted to TutorialCore when a receipt is finished.
   */
  public static final String FINISHED_RECEIPT = "Finished with receipt";
  private final Transaction transaction;
  private final Analytics analytics;
  private final TutorialApi tutorialApi;
  private final TutorialCore tutorialCore;
  private final AdAnalytics adAnalytics;
  private final AccountStatusSettings accountStatusSettings;

  @Inject public PostReceiptOperations(Transaction transaction, Analytics analytics,
      TutorialApi tutorialApi, TutorialCore tutorialCore, AdAnalytics adAnalytics,
      AccountStatusSettings accountStatusSettings) {
    this.transaction = transaction;
    this.analytics = analytics;
    this.tutorialApi = tutorialApi;
    this.tutorialCore = tutorialCore;
    this.adAnalytics = adAnalytics;
    this.accountStatusSettings = accountStatusSettings;
  }
  public void resetTransactionBeforeReceiptScreen() {

    // requirePayment is called first, so this method assumes the transaction already holds a
    // payment.
    Payment payment = transaction.requirePayment();
    if (payment.isComplete()) {
      if (transaction.hasTicket()) {
        // Store-and-forward payments close the ticket with OFFLINE_CHARGE, and all other payments
        // close it with CHARGE.
        Ticket.CloseEvent.CloseReason reason = payment.isStoreAndForward()
            ? Ticket.CloseEvent.CloseReason.OFFLINE_CHARGE : Ticket.CloseEvent.CloseReason.CHARGE;
        transaction.closeCurrentTicketBeforeReset(payment.getBillId(), reason);
      }

      tutorialApi.onFinishedReceipt();
      tutorialCore.post(FINISHED_RECEIPT);

      analytics.logPaymentFinished(payment.getTenderTypeForLogging().fullNameForLogging());
      // Bills without a server id skip both ad events.
      if (payment.getBillId().server_id != null) {
        adAnalytics.recordTakePayment(accountStatusSettings.getUserSettings().getMerchantToken(),
            payment.getBillId().server_id, payment.getTenderAmount().currency_code);

        List<Itemization> itemizationList = payment.getOrder().getItemizationsForRequest();
        // Only the first itemization is checked, and the itemized-payment event fires when the
        // list is non-empty and that first entry has an item id.
        if (!itemizationList.isEmpty() && itemizationList.get(0).item_id != null) {
          adAnalytics.recordTakeItemizedPayment(
              accountStatusSettings.getUserSettings().getMerchantToken());
        }
      }

      // The reset runs last, because every step above still reads the payment and ticket from the
      // transaction.
      transaction.reset();
    } else {
      transaction.setCard(null);
    }
  }
}
