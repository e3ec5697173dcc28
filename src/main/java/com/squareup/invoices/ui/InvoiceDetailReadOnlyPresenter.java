/*
 * Shows one invoice read-only within a customer's invoice list. The screen key's invoice id goes
 * to the shared CrmInvoiceListRunner, onLoad builds the action bar, shows loading and listens for
 * the runner's details, and showInvoice rebuilds every row from each present value. Rows cover
 * customer, status, number, sent or scheduled date, due date, amount paid and the cart.
 */
package com.squareup.invoices.ui;

import android.os.Bundle;

import com.squareup.glyph.GlyphTypeface;
import com.squareup.invoices.InvoiceDateUtility;
import com.squareup.invoices.InvoiceDisplayState;
import com.squareup.invoices.PaymentRequestsKt;
import com.squareup.invoicesappletapi.InvoicesAppletRunner;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.protos.client.invoice.Invoice;
import com.squareup.protos.client.invoice.InvoiceDisplayDetails;
import com.squareup.protos.client.invoice.PaymentRequest;
import com.squareup.protos.common.Money;
import com.squareup.protos.common.time.YearMonthDay;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.Features;
import com.squareup.text.Formatter;
import com.squareup.text.MediumFormNoYear;
import com.squareup.ui.cart.CartEntryViewsFactory;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Clock;
import com.squareup.util.Res;
import com.squareup.util.RxViews;

import java.text.DateFormat;

import javax.inject.Inject;

import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

/**
 * Asks the customer's runner for the screen's invoice on entering the scope and shows it when it
 * comes; leaving the screen clears the runner's current invoice.
 */
public class InvoiceDetailReadOnlyPresenter extends ViewPresenter<InvoiceDetailReadOnlyView> {
  private final CartEntryViewsFactory cartEntryViewsFactory;
  private final CrmInvoiceListRunner runner;
  private final Res res;
  private final Flow flow;
  private final DateFormat mediumDateFormat;
  private final DateFormat mediumDateFormatNoYear;
  private final Formatter<Money> moneyFormatter;
  private final Clock clock;
  private final Features features;
  private final InvoicesAppletRunner invoicesAppletRunner;

  @Inject InvoiceDetailReadOnlyPresenter(CartEntryViewsFactory cartEntryViewsFactory,
      CrmInvoiceListRunner runner, Res res, Flow flow, DateFormat mediumDateFormat,
      @MediumFormNoYear DateFormat mediumDateFormatNoYear, Formatter<Money> moneyFormatter,
      Clock clock, Features features, InvoicesAppletRunner invoicesAppletRunner) {
    this.cartEntryViewsFactory = cartEntryViewsFactory;
    this.runner = runner;
    this.res = res;
    this.flow = flow;
    this.mediumDateFormat = mediumDateFormat;
    this.mediumDateFormatNoYear = mediumDateFormatNoYear;
    this.moneyFormatter = moneyFormatter;
    this.clock = clock;
    this.features = features;
    this.invoicesAppletRunner = invoicesAppletRunner;
  }

  @Override protected void onEnterScope(MortarScope scope) {
    super.onEnterScope(scope);
    InvoiceDetailReadOnlyScreen screen = RegisterTreeKey.get(scope);
    // This runs before onLoad subscribes, so the runner already holds the id when the view first
    // listens.
    runner.setCurrentInvoiceId(screen.invoiceId);
  }

  @Override protected void onExitScope() {
    // Clearing here keeps the runner's shared current invoice from outliving this screen.
    runner.clearCurrentInvoice();
    super.onExitScope();
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    InvoiceDetailReadOnlyView view = getView();
    MarinActionBar.Config.Builder actionBar = new MarinActionBar.Config.Builder()
        .setUpButtonGlyphAndText(GlyphTypeface.Glyph.BACK_ARROW,
            res.getString(R.string.invoice_default_title))
        .showUpButton(flow::goBack);
    // Only where the invoices applet is part of the app can the seller go on to edit there.
    if (features.isEnabled(Features.Feature.INVOICES_APPLET)) {
      actionBar.setSecondaryButtonTextNoGlyph(res.getString(R.string.invoice_open_in_applet))
          .showSecondaryButton(invoicesAppletRunner::start);
    }
    view.setActionBarConfig(actionBar.build());
    // Loading stays shown until a present value arrives; empty values are skipped, so an unset or
    // failed fetch leaves it up.
    view.showLoading();
    // The subscription is tied to the view, so once the view detaches no further showInvoice calls
    // happen.
    RxViews.unsubscribeOnDetach(view, () -> runner.getCurrentInvoiceDisplayDetails()
        .subscribe(details -> {
          if (details.isPresent()) showInvoice(details.getValue());
        }));
  }

  private void showInvoice(InvoiceDisplayDetails details) {
    InvoiceDetailReadOnlyView view = getView();
    // Guards against a value arriving when no view is attached.
    if (view == null) return;
    Invoice invoice = details.invoice;
    InvoiceDisplayState state = InvoiceDisplayState.forInvoiceDisplayState(details.display_state);
    // Rows are cleared first because the observable can emit more than once and each value redraws
    // the whole list.
    view.clearRows();
    if (invoice.invoice_name != null) view.setTitle(invoice.invoice_name);
    if (invoice.payer != null) {
      view.addRow(res.getString(R.string.invoice_detail_customer), invoice.payer.buyer_name);
    }
    view.addRow(res.getString(R.string.invoice_detail_status), res.getString(state.getTitle()));
    if (invoice.merchant_invoice_number != null) {
      view.addRow(res.getString(R.string.invoice_detail_number), invoice.merchant_invoice_number);
    }
    // scheduled_at serves as both the sent and the scheduled date; the label depends on whether
    // the state counts as sent or shared. The due row also needs it, since the due date is counted
    // from it.
    YearMonthDay sent = invoice.scheduled_at;
    if (sent != null) {
      view.addRow(res.getString(state.isSentOrShared() ? R.string.invoice_detail_sent
          : R.string.invoice_detail_scheduled), formatDate(sent));
      if (!invoice.payment_request.isEmpty()) {
        // The due date shown is the remainder request's, offset from the send date; a
        // relative_due_on of zero is passed as its own case to the formatter, and the date uses
        // the same year rule as formatDate.
        PaymentRequest remainder =
            PaymentRequestsKt.getRemainderPaymentRequest(invoice.payment_request);
        YearMonthDay due = PaymentRequestsKt.calculateDueDate(remainder, sent);
        view.addRow(res.getString(R.string.invoice_detail_due),
            InvoiceDateUtility.formatDueDateValueWithDate(due, InvoiceDateUtility.getToday(clock),
                remainder.relative_due_on == 0, res, view.getContext(), formatFor(due)));
      }
    }
    if (invoice.description != null) view.setDescription(invoice.description);
    Money paid = null;
    // Adds up completed amounts over all requests, skipping null or zero ones. For example, 5000
    // and 2500 give 7500. paid stays null when nothing was paid, so no paid row appears.
    for (InvoiceDisplayDetails.PaymentRequestState request : details.payment_request_state) {
      Money completed = request.completed_amount;
      if (completed == null || completed.amount == null || completed.amount == 0) continue;
      paid = paid == null ? completed : new Money(paid.amount + completed.amount,
          completed.currency_code);
    }
    if (paid != null) {
      view.addRow(res.getString(R.string.invoice_detail_paid), moneyFormatter.format(paid));
    }
    // The cart entries are built against the view's cart container and shown after all rows.
    view.showCart(cartEntryViewsFactory.buildCartEntries(invoice.cart, view.cartContainer()));
  }

  /** A date of this year goes without its year. */
  private String formatDate(YearMonthDay date) {
    return InvoiceDateUtility.getYMDDateString(date, formatFor(date));
  }

  private DateFormat formatFor(YearMonthDay date) {
    // The year from the clock's today is compared; a null year or any other year keeps the full
    // format.
    return date.year != null && date.year.equals(InvoiceDateUtility.getToday(clock).year)
        ? mediumDateFormatNoYear : mediumDateFormat;
  }
}
