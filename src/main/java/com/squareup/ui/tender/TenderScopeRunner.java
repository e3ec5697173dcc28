/*
 * Coordinates the tender (payment) screens of one checkout and ties them to the current
 * Transaction. onEnterScope sets up logging, passcode-timer and NFC subscriptions that live
 * exactly as long as the Mortar scope. The action bar builders derive their title from the
 * transaction's totals, order ticket name and invoice state. The cancel paths use
 * TenderCompleter's result to decide where to go next, and the availability methods swap
 * card-entry screens in Flow history. Tender start and advance calls are passed straight through
 * to TenderStarter.
 */
package com.squareup.ui.tender;

import android.app.Application;
import android.content.Context;

import com.squareup.cancelsplit.CancelSplitTenderTransactionDialog;
import com.squareup.container.Flows;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.invoicesappletapi.InvoicesAppletRunner;
import com.squareup.log.CheckoutInformationEventLogger;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.marketfont.MarketFont;
import com.squareup.marketfont.MarketSpanKt;
import com.squareup.orderentry.OrderEntryAppletGateway;
import com.squareup.payment.SwedishRounding;
import com.squareup.payment.Transaction;
import com.squareup.permissions.PasscodeEmployeeManagement;
import com.squareup.permissions.Permission;
import com.squareup.permissions.PermissionGatekeeper;
import com.squareup.protos.client.bills.CancelBillRequest;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.tenderpayment.ManualCardEntryScreenDataHelper;
import com.squareup.tenderpayment.TenderCompleter;
import com.squareup.text.Formatter;
import com.squareup.text.Spannables;
import com.squareup.ui.NfcProcessor;
import com.squareup.ui.TouchEventMonitor;
import com.squareup.ui.main.CheckoutWorkflowRunner;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.PosContainers;
import com.squareup.util.Res;
import com.squareup.util.RxJavaInteropExtensionsKt;

import javax.inject.Inject;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.com.squareup.workflow.legacy.Screen;
import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.Scoped;

public class TenderScopeRunner implements Scoped {

  private final CheckoutInformationEventLogger checkoutInformationEventLogger;
  private final NfcProcessor nfcProcessor;
  private final Res res;
  private final PosContainer mainContainer;
  private final Transaction transaction;
  private final TouchEventMonitor touchEventMonitor;
  private final PermissionGatekeeper gatekeeper;
  private final PasscodeEmployeeManagement passcodeEmployeeManagement;
  private final CheckoutWorkflowRunner checkoutWorkflowRunner;
  private final Flow flow;
  private final TenderStarter tenderStarter;
  private final OrderEntryAppletGateway orderEntryApplet;
  private final InvoicesAppletRunner invoicesAppletRunner;
  private final TenderCompleter tenderCompleter;
  private final Formatter<Money> formatter;
  private final Context context;
  private final ManualCardEntryScreenDataHelper manualCardEntryScreenDataHelper;

  @Inject TenderScopeRunner(
      CheckoutInformationEventLogger checkoutInformationEventLogger,
      NfcProcessor nfcProcessor,
      Res res,
      PosContainer mainContainer,
      Transaction transaction,
      TouchEventMonitor touchEventMonitor,
      PermissionGatekeeper gatekeeper,
      PasscodeEmployeeManagement passcodeEmployeeManagement,
      CheckoutWorkflowRunner checkoutWorkflowRunner,
      Flow flow,
      TenderStarter tenderStarter,
      OrderEntryAppletGateway orderEntryApplet,
      InvoicesAppletRunner invoicesAppletRunner,
      TenderCompleter tenderCompleter,
      Formatter<Money> formatter,
      Application context,
      ManualCardEntryScreenDataHelper manualCardEntryScreenDataHelper) {
    this.checkoutInformationEventLogger = checkoutInformationEventLogger;
    this.nfcProcessor = nfcProcessor;
    this.res = res;
    this.mainContainer = mainContainer;
    this.transaction = transaction;
    this.touchEventMonitor = touchEventMonitor;
    this.gatekeeper = gatekeeper;
    this.context = context;
    this.passcodeEmployeeManagement = passcodeEmployeeManagement;
    this.checkoutWorkflowRunner = checkoutWorkflowRunner;
    this.flow = flow;
    this.tenderStarter = tenderStarter;
    this.orderEntryApplet = orderEntryApplet;
    this.invoicesAppletRunner = invoicesAppletRunner;
    this.tenderCompleter = tenderCompleter;
    this.formatter = formatter;
    this.manualCardEntryScreenDataHelper = manualCardEntryScreenDataHelper;
  }

  /**
   * Each subscription here is registered with the scope, so it is torn down when the scope exits;
   * that is why onExitScope has nothing to clean up.
   */
  @Override public void onEnterScope(MortarScope scope) {
    checkoutInformationEventLogger.startCheckoutIfHasNot();

    // The passcode timer is disabled for the lifetime of this scope, with completeOnExit providing
    // the signal that ends it.
    passcodeEmployeeManagement.disableTimer(MortarScopes.completeOnExit(scope));
    // The touch stream is converted to an RxJava 2 observable so that disposeOnExit can own its
    // subscription; every touch is logged as a tap.
    MortarScopes.disposeOnExit(scope,
        RxJavaInteropExtensionsKt.toV2Observable(touchEventMonitor.observeTouchEvents()).subscribe(
            touchEvent -> checkoutInformationEventLogger.tap()));

    // skipUntil drops tender-scope screens shown before the checkout workflow emits its first
    // result. After that, each new tender-scope screen asks the NFC processor to stop monitoring
    // soon.
    MortarScopes.disposeOnExit(scope,
        PosContainers.nextScreen(mainContainer).filter(key -> key.isInScopeOf(TenderScope.class))
            .skipUntil(checkoutWorkflowRunner.onResult())
            .subscribe(key -> nfcProcessor.stopMonitoringSoon()));
    // Unlike the stream above, this one has no skipUntil, so every tender-scope screen that is
    // shown is logged.
    MortarScopes.disposeOnExit(scope,
        PosContainers.nextScreen(mainContainer).filter(key -> key.isInScopeOf(TenderScope.class))
            .subscribe(key -> checkoutInformationEventLogger.showScreen()));
  }

  @Override public void onExitScope() {

  }

  /**
   * Defaults to showCancel false, which gives a back-arrow up button.
   */
  public MarinActionBar.Config buildTenderActionBarConfig() {
    return buildTenderActionBarConfig(false);
  }

  public MarinActionBar.Config buildTenderActionBarConfig(boolean showCancel) {
    return buildTenderActionBarConfig(getTenderActionBarTitle(), showCancel);
  }

  public MarinActionBar.Config buildTenderActionBarConfig(CharSequence title, boolean showCancel) {
    return buildTenderActionBarConfigBuilder(title, showCancel).build();
  }

  /**
   * The split button is enabled only when the amount due, after Swedish rounding, is above zero;
   * for example, a balance that rounds to 0 leaves it disabled. The later enabled call decides the
   * final state.
   */
  public MarinActionBar.Config buildActionBarConfigSplittable(boolean showCancel) {
    final Money remainingAfterRounding =
        SwedishRounding.apply(transaction.getAmountDue());

    return buildTenderActionBarConfigBuilder(getTenderActionBarTitle(), showCancel)
        .setSecondaryButtonEnabled(true)
        .setSecondaryButtonTextNoGlyph(res.getString(R.string.split_tender_secondary_button))
        .setSecondaryButtonEnabled(remainingAfterRounding.amount > 0)
        .build();
  }

  /**
   * In a split-tender bill that already has at least one tender, the remaining tender amount due
   * is shown; otherwise the full grand total is shown.
   */
  public CharSequence getFormattedTotal() {
    if (transaction.hasSplitTenderBillPaymentWithAtLeastOneTender()) {
      return formatter.format(transaction.getTenderAmountDue());
    } else {
      return getFormattedGrandTotal();
    }
  }

  public Screen<CancelSplitTenderTransactionDialog.ScreenData, CancelSplitTenderTransactionDialog.Event>
  asCancelSplitTenderDialogScreen() {
    // Only the confirm event acts, and it still has to pass the permission gate. All other events
    // are ignored, so the dialog just closes without cancelling.
    return CancelSplitTenderTransactionDialog.forJava(cancelSplitTenderScreenData(),
        event -> {
          switch (event) {
            case CONFIRM_CANCEL_SPLIT_TENDER_TRANSACTION:
              gatedCancelSplitTender();
              break;
            default:
              break;
          }
        });
  }

  /** Returns {@code true} when the back press was handled by cancelling the payment here. */
  public boolean onBackPressedOnFirstTenderScreen() {
    // Cancellation is always attempted here as human-initiated; the switch then maps the outcome
    // onto whether the back press was consumed.
    TenderCompleter.CancelPaymentResult cancelPaymentResult =
        tenderCompleter.cancelPaymentFlow(
            CancelBillRequest.CancelBillType.CANCEL_BILL_HUMAN_INITIATED);
    switch (cancelPaymentResult) {
      case ENDED_INVOICE_PAYMENT:
        resetTransactionAndGoToInvoiceDetail();
        return true;
      // For an API transaction, the cancel itself is the whole handling, so nothing else happens
      // here.
      case ENDED_API_TRANSACTION:
        return true;
      // false lets the caller carry on with its own back handling.
      case ENDED:
        return false;
      default:
        // Fails loudly if TenderCompleter adds a result that this switch does not map.
        throw new IllegalStateException("Unknown cancel result :" + cancelPaymentResult);
    }
  }

  @Deprecated public boolean completeTenderAndAdvance(boolean tenderRequiresAuthorization) {
    return tenderStarter.completeTenderAndAdvance(tenderRequiresAuthorization);
  }

  public boolean advanceToNextFlow(TenderCompleter.CompleteTenderResult result) {
    return tenderStarter.advanceToNextFlow(result);
  }

  /**
   * Committing the order name is what starts the tender flow.
   */
  public void onOrderNameCommitted() {
    tenderStarter.startTenderFlow();
  }

  public void onGiftCardOnFileSelected() {
    flow.set(ChooseCardOnFileCustomerScreenV2.create(ChooseCardOnFileScreen.CardType.GIFT_CARD));
  }

  /**
   * Used when the connection is online. It goes back past whichever swipe-only screen is in the
   * history, plain or split-tender, and adds manual card entry built from the helper's current
   * screen data.
   */
  public void availabilityOnline() {
    Flows.goBackPastAndAdd(
        flow,
        new PayCreditCardScreen(manualCardEntryScreenDataHelper.getScreenData()),
        PayCardSwipeOnlyScreen.class,
        SplitTenderPayCardSwipeOnlyScreen.class);
  }

  public void availabilityOffline() {
    // The split-tender variant is chosen whenever the transaction already has a bill payment.
    InTenderScope screen = transaction.hasBillPayment()
        ? SplitTenderPayCardSwipeOnlyScreen.INSTANCE
        : PayCardSwipeOnlyScreen.INSTANCE;
    // Used when offline: the manual credit card screen is removed from history and replaced by the
    // swipe-only screen.
    Flows.goBackPastAndAdd(flow, screen, PayCreditCardScreen.class);
  }

  public void cancelPaymentAndExit(CancelBillRequest.CancelBillType type) {
    TenderCompleter.CancelPaymentResult cancelPaymentResult = tenderCompleter.cancelPaymentFlow(type);

    // Every result except an ended API transaction returns the seller to the order entry applet.
    if (cancelPaymentResult != TenderCompleter.CancelPaymentResult.ENDED_API_TRANSACTION) {
      orderEntryApplet.activateApplet();
    }
  }

  private void gatedCancelSplitTender() {
    // The cancel runs only when CANCEL_BUYER_FLOW is explicitly granted; only the success callback
    // is overridden, so nothing here runs when access is not granted.
    gatekeeper.runWhenAccessExplicitlyGranted(Permission.CANCEL_BUYER_FLOW,
        new PermissionGatekeeper.When() {
          @Override public void success() {
            cancelPaymentAndExit(CancelBillRequest.CancelBillType.CANCEL_BILL_HUMAN_INITIATED);
          }
        }
    );
  }

  private void resetTransactionAndGoToInvoiceDetail() {
    // The invoice id is read before transaction.reset() runs, so the invoices applet is told about
    // the invoice of the payment being cancelled; requireInvoiceId is only reached for
    // ENDED_INVOICE_PAYMENT results.
    final String invoiceId = transaction.requireInvoiceId();

    transaction.reset();
    invoicesAppletRunner.invoicePaymentCanceled(invoiceId);
  }

  private MarinActionBar.Config.Builder buildTenderActionBarConfigBuilder(CharSequence title,
      boolean showCancel) {
    // With showCancel the up button shows X instead of a back arrow. Either way it calls
    // mainContainer.onBackPressed, so both cancel and back go through the container's back
    // handling.
    GlyphTypeface.Glyph glyph = showCancel ? GlyphTypeface.Glyph.X : GlyphTypeface.Glyph.BACK_ARROW;

    return new MarinActionBar.Config.Builder() //
        .setUpButtonGlyphAndText(glyph, title)
        .showUpButton(mainContainer::onBackPressed);
  }

  private CharSequence getFormattedGrandTotal() {
    return formatter.format(transaction.getGrandTotal());
  }

  /**
   * With no ticket name, the title is getFormattedTotal, wrapped in the invoice phrase when paying
   * an invoice. With a ticket name, it is the grand total plus the name set in medium weight, even
   * during split tender. For example, a 10.00 ticket named Table 4 shows both the price and the
   * name.
   */
  private CharSequence getTenderActionBarTitle() {
    if (!transaction.hasOrderTicketName()) {
      CharSequence formattedTotal = getFormattedTotal();
      if (transaction.isTakingPaymentFromInvoice()) {
        return res.phrase(R.string.invoice_amount)
            .put("amount", formattedTotal)
            .format();
      } else {
        return formattedTotal;
      }
    }

    return res.phrase(R.string.kitchen_printing_price_name_pattern)
        .put("price", getFormattedGrandTotal())
        .put("name",
            Spannables.span(transaction.getOrderTicketName(),
                MarketSpanKt.marketSpanFor(context, MarketFont.Weight.MEDIUM)))
        .format();
  }

  /**
   * Builds the dialog's text from fixed string resources: confirm, cancel, title, then the
   * split-tender message. The last argument is passed as null.
   */
  private static CancelSplitTenderTransactionDialog.ScreenData cancelSplitTenderScreenData() {
    return new CancelSplitTenderTransactionDialog.ScreenData(
        R.string.discard_payment_prompt_confirm,
        R.string.discard_payment_prompt_cancel,
        R.string.discard_payment_prompt_title,
        R.string.discard_payment_prompt_message_split_tender,
        null);
  }
}
