/*
 * Drives the confirmation screen shown after an invoice from the current transaction is saved,
 * scheduled, created as a share link, charged or sent. The invoice payment is read from the
 * transaction at construction and kept. onLoad uses it to pick a title and subtitle, show
 * share-link controls where they apply, and close the open ticket on first load. The action bar
 * offers a way into the invoices applet only with the matching permission. finish ends the
 * transaction metrics, resets the transaction, notifies the x2 screen runner and completes the
 * buyer flow with the kept invoice.
 */
package com.squareup.ui.invoices;

import android.os.Bundle;

import com.squareup.glyph.GlyphTypeface;
import com.squareup.invoices.InvoiceUrlHelper;
import com.squareup.invoicesappletapi.InvoicesAppletRunner;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.payment.InvoicePayment;
import com.squareup.payment.Transaction;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.permissions.Permission;
import com.squareup.protos.client.instruments.InstrumentSummary;
import com.squareup.protos.client.tickets.Ticket;
import com.squareup.register.widgets.HudToaster;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.main.TransactionMetrics;
import com.squareup.url.InvoiceShareUrlLauncher;
import com.squareup.url.UrlType;
import com.squareup.util.Res;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import javax.inject.Inject;

import shadow.mortar.ViewPresenter;

public class InvoiceSentSavedPresenter extends ViewPresenter<InvoiceSentSavedView> {
  private final Res res;
  private final TransactionMetrics transactionMetrics;
  private final Transaction transaction;
  private final BuyerScopeRunner scopeRunner;
  private final InvoicesAppletRunner invoicesAppletRunner;
  private final EmployeeManagement employeeManagement;
  private final MaybeX2SellerScreenRunner x2ScreenRunner;
  private final HudToaster hudToaster;
  private final InvoiceUrlHelper invoiceUrlHelper;
  private final InvoiceShareUrlLauncher invoiceShareUrlLauncher;
  /**
   * The invoice is held apart from the transaction so it stays usable after transaction.reset() in
   * finish, where it is still passed to completeBuyerFlow.
   */
  private InvoicePayment invoice;

  @Inject InvoiceSentSavedPresenter(
      Res res,
      Transaction transaction,
      TransactionMetrics transactionMetrics,
      MaybeX2SellerScreenRunner x2ScreenRunner,
      BuyerScopeRunner scopeRunner,
      InvoicesAppletRunner invoicesAppletRunner,
      EmployeeManagement employeeManagement,
      HudToaster hudToaster,
      InvoiceUrlHelper invoiceUrlHelper,
      InvoiceShareUrlLauncher invoiceShareUrlLauncher) {
    this.res = res;

    this.transaction = transaction;
    this.x2ScreenRunner = x2ScreenRunner;
    this.transactionMetrics = transactionMetrics;
    this.invoice = transaction.requireInvoicePayment();
    this.scopeRunner = scopeRunner;
    this.invoicesAppletRunner = invoicesAppletRunner;
    this.employeeManagement = employeeManagement;
    this.hudToaster = hudToaster;
    this.invoiceUrlHelper = invoiceUrlHelper;
    this.invoiceShareUrlLauncher = invoiceShareUrlLauncher;
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    MarinActionBar.Config.Builder builder = new MarinActionBar.Config.Builder()
        .setTitleNoUpButton(res.getString(R.string.new_sale))
        .hidePrimaryButton();

    // Without INVOICES_APPLET permission the secondary button is hidden; the primary button is
    // hidden in every case.
    if (employeeManagement.hasPermission(Permission.INVOICES_APPLET)) {
      builder.setSecondaryButtonTextNoGlyph(res.getString(R.string.view_invoices))
          .showSecondaryButton(() -> startInvoicesApplet());
    } else {
      builder.hideSecondaryButton();
    }

    InvoiceSentSavedView screen = getView();

    screen.setActionBarConfig(builder.build());

    // The checks run in this order, so a draft gets the saved title even if a later check would
    // also match. The final branch covers any invoice that matched none of the checks.
    if (invoice.isDraft()) {
      screen.setTitle(res.getString(R.string.invoice_saved));
      screen.clearSubtitle();
    } else if (invoice.isScheduled()) {
      screen.setTitle(res.getString(R.string.invoice_scheduled));
      // With no email, the subtitle keeps whatever the view already holds.
      if (invoice.getEmail() != null) {
        screen.setSubtitle(invoice.getEmail());
      }
    } else if (invoice.isShareLinkInvoice()) {
      screen.setTitle(res.getString(R.string.invoice_created));
      if (invoice.getEmail() != null) {
        screen.setSubtitle(res.phrase(R.string.invoice_created_subtitle)
            .put("email", invoice.getEmail())
            .format());
      }
      // The copy-link and more-options buttons appear only when the URL helper reports that the
      // invoice URL can be shared; the helper text is shown either way.
      screen.showShareLinkButtons(invoiceUrlHelper.canShareInvoiceUrl());
      screen.showShareLinkHelper();
    } else if (invoice.isChargedInvoice()) {
      InstrumentSummary instrument = invoice.getInstrumentToCharge();
      CharSequence title = res.phrase(R.string.invoice_charged)
          .put("brand", instrument.card.card.brand.toString())
          .put("pan", instrument.card.card.pan_suffix)
          .format();

      CharSequence subtitle = res.phrase(R.string.invoice_charged_receipt_sent)
          .put("buyer_name", invoice.getBuyerName())
          .put("email", invoice.getEmail())
          .format();

      screen.setTitle(title);
      screen.setSubtitle(subtitle);
    } else {
      // A null buyer name falls back to the generic customer string, so the sent title always has
      // a recipient.
      String recipient = invoice.getBuyerName();
      screen.setTitle(res.phrase(R.string.invoice_sent)
          .put("recipient",
              recipient == null ? res.getString(R.string.invoice_detail_customer) : recipient)
          .format());
      screen.setSubtitle(invoice.getEmail());
    }

    // On the first time through, close the ticket now. On restore it has already been closed.
    if (savedInstanceState == null && transaction.hasTicket()) {
      transaction.closeCurrentTicketBeforeReset(invoice.getIdPair(),
          Ticket.CloseEvent.CloseReason.INVOICE_SENT);
    }
  }

  /**
   * finish runs first, so the transaction is reset and the buyer flow completed before the applet
   * starts.
   */
  private void startInvoicesApplet() {
    finish();
    invoicesAppletRunner.start();
  }

  void onCopyLinkClicked() {
    // The link is built from the invoice's server id, then a short toast confirms the copy.
    invoiceUrlHelper.copyUrlToClipboard(invoice.getIdPair().server_id, UrlType.SINGLE_INVOICE);
    hudToaster.toastShortHud(GlyphTypeface.Glyph.CIRCLE_CHECK,
        res.getString(R.string.invoice_link_copied), "");
  }

  void onMoreOptionsClicked() {
    invoiceShareUrlLauncher.shareUrl(invoice.getIdPair(), invoice.getEmail(),
        UrlType.SINGLE_INVOICE);
  }

  /**
   * Always consumes the back press, so back never leaves this screen; the root tap and the
   * invoices button leave through finish instead.
   */
  boolean onBackPressed() {
    return true;
  }

  void finish() {
    // The transaction's unique key is read for the metrics before reset() runs on the same
    // transaction.
    transactionMetrics.endTransaction(transaction.getUniqueKey());
    transaction.reset();
    x2ScreenRunner.invoiceCreated();
    //noinspection CheckResult
    scopeRunner.completeBuyerFlow(invoice);
  }
}
