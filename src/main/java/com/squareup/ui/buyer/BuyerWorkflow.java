/*
 * Chooses the next buyer screen key at each step of a card payment, reading and changing shared
 * state in the injected Transaction and TenderInEdit and checking printer stations, tip rules and
 * feature flags. getFirstScreen is the entry point. EMV cards go to an auth spinner, and other
 * cards pass an optional ticket-name screen and then getFirstScreenAfterTicketName. After
 * authorization, getFirstPostAuthScreen leads through the partial-auth warning, coupon, tip and
 * signature choices. Paths that finish the payment end in doCaptureAndGetReceiptScreen, which
 * captures, ends the tender and builds the receipt screen. Several methods capture, apply coupons,
 * replace tenders or reset the transaction as well as returning a screen, so calling them has
 * effects beyond choosing a screen.
 */
package com.squareup.ui.buyer;

import com.squareup.CountryCode;
import com.squareup.api.ApiTransactionState;
import com.squareup.cardreader.CardReaderId;
import com.squareup.cardreader.dipper.ActiveCardReader;
import com.squareup.container.ContainerTreeKey;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.money.MoneyMath;
import com.squareup.payment.AcceptsSignature;
import com.squareup.payment.AcceptsTips;
import com.squareup.payment.Order;
import com.squareup.payment.PaymentCapturer;
import com.squareup.payment.PostReceiptOperations;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.TipDeterminerFactory;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.BaseLocalTender;
import com.squareup.payment.tender.TenderFactory;
import com.squareup.print.PrinterStations;
import com.squareup.protos.client.coupons.Coupon;
import com.squareup.protos.common.Money;
import com.squareup.register.widgets.HudToaster;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.text.Formatter;
import com.squareup.ui.buyer.auth.AuthSpinnerScreen;
import com.squareup.ui.buyer.auth.CardProcessingBootstrapScreen;
import com.squareup.ui.buyer.coupon.PostAuthCouponScreen;
import com.squareup.ui.buyer.emv.EmvScope;
import com.squareup.ui.buyer.emv.authorizing.EmvAuthorizingScreen;
import com.squareup.ui.buyer.emv.contactless.PayContactlessScreen;
import com.squareup.ui.buyer.emv.pinpad.PinPadDialogScreen;
import com.squareup.ui.buyer.emv.preparing.PreparingPaymentScreen;
import com.squareup.ui.buyer.error.PaymentErrorScreen;
import com.squareup.ui.buyer.invoice.InvoicePaidScreen;
import com.squareup.ui.buyer.partialauth.PartialAuthWarningScreen;
import com.squareup.ui.buyer.receipt.ReceiptBootstrapScreen;
import com.squareup.ui.buyer.receiptlegacy.BuyerFlowReceiptManager;
import com.squareup.ui.buyer.receiptlegacy.ReceiptScreenLegacy;
import com.squareup.ui.buyer.signature.SignScreen;
import com.squareup.ui.buyer.ticketname.BuyerOrderTicketNameScreen;
import com.squareup.ui.buyer.tip.TipBootstrapScreen;
import com.squareup.ui.invoices.InvoiceSentSavedScreen;
import com.squareup.ui.settings.signatureAndReceipt.SkipReceiptScreenSettings;
import com.squareup.util.Device;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;

import java.security.InvalidKeyException;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Provides the correct flow through the buyer screens based on the state of the transaction and the
 * {@link BuyerScope}.
 */
class BuyerWorkflow {

  private final ActiveCardReader activeCardReader;
  private final AccountStatusSettings settings;
  private final ApiTransactionState apiTransactionState;
  private final BuyerFlowReceiptManager buyerFlowReceiptManager;
  /**
   * Held as a Provider so the country code is read only when getReceiptScreen builds the new
   * receipt screen.
   */
  private final Provider<CountryCode> countryCodeProvider;
  private final DisplayNameProvider displayNameProvider;
  private final Device device;
  private final Features features;
  private final HudToaster hudToaster;
  private final LoyaltySettings loyaltySettings;
  private final PaymentCapturer paymentCapturer;
  private final PostReceiptOperations postReceiptOperations;
  private final PrinterStations printerStations;
  private final Res res;
  private final SkipReceiptScreenSettings skipReceiptScreenSettings;
  private final TenderFactory tenderFactory;
  /**
   * Holds the tender being edited; smart card checks and the contactless flag used by the EMV
   * paths come from it.
   */
  private final TenderInEdit tenderInEdit;
  private final Formatter<Money> moneyFormatter;
  private final TipDeterminerFactory tipDeterminerFactory;
  /**
   * Shared payment state that capture, coupon application, tender replacement and the receipt
   * reset all change.
   */
  private final Transaction transaction;

  /**
   * Parameter order differs from field order; BuyerWorkflow_Factory.newInstance passes arguments
   * in this constructor order.
   */
  @Inject BuyerWorkflow( //
      PrinterStations printerStations,
      Transaction transaction,
      TipDeterminerFactory tipDeterminerFactory,
      Features features,
      ActiveCardReader activeCardReader,
      TenderInEdit tenderInEdit,
      PaymentCapturer paymentCapturer,
      Res res,
      Device device,
      PostReceiptOperations postReceiptOperations,
      SkipReceiptScreenSettings skipReceiptScreenSettings,
      AccountStatusSettings settings,
      HudToaster hudToaster,
      TenderFactory tenderFactory,
      Formatter<Money> moneyFormatter,
      ApiTransactionState apiTransactionState,
      BuyerFlowReceiptManager buyerFlowReceiptManager,
      Provider<CountryCode> countryCodeProvider,
      DisplayNameProvider displayNameProvider,
      LoyaltySettings loyaltySettings) {

    this.printerStations = printerStations;
    this.transaction = transaction;
    this.tipDeterminerFactory = tipDeterminerFactory;
    this.features = features;
    this.apiTransactionState = apiTransactionState;
    this.activeCardReader = activeCardReader;
    this.tenderInEdit = tenderInEdit;
    this.paymentCapturer = paymentCapturer;
    this.res = res;
    this.device = device;
    this.postReceiptOperations = postReceiptOperations;
    this.skipReceiptScreenSettings = skipReceiptScreenSettings;
    this.settings = settings;
    this.hudToaster = hudToaster;
    this.tenderFactory = tenderFactory;
    this.moneyFormatter = moneyFormatter;
    this.buyerFlowReceiptManager = buyerFlowReceiptManager;
    this.countryCodeProvider = countryCodeProvider;
    this.displayNameProvider = displayNameProvider;
    this.loyaltySettings = loyaltySettings;
  }

  /**
   * Returns the PIN pad dialog for the pending PIN request.
   */
  public ContainerTreeKey getPinPadDialog(BuyerScope scope) {
    // Throws unless a PIN was requested and the smart card tender has no auth data yet, because a
    // tender with auth data should go to authorizing rather than to PIN entry.
    Preconditions.checkState(scope.pinRequest.pinRequested, "Cannot make PIN dialog without a PIN request");
    Preconditions.checkState(!tenderInEdit.requireSmartCardTender().hasAuthData(),
        "BuyerWorkflow::getPinPadDialog tenderInEdit smart card tender has auth data");
    boolean isContactless = tenderInEdit.requireSmartCardTender().isContactless();
    EmvScope emvScope = new EmvScope(scope, activeCardReader.getActiveCardReaderId(),
        isContactless);
    return new PinPadDialogScreen(
        emvScope, scope.pinRequest.canSkip, scope.pinRequest.cardInfo, scope.pinRequest.isFinal,
        scope.pinRequest.isFinal);
  }

  /**
   * Determines the proper entry point based on whether card is EMV and if a ticket name is
   * required.
   */
  public ContainerTreeKey getFirstScreen(BuyerScope scope, boolean cardIsEmv) {
    // EMV cards skip the ticket-name and tip checks here and go straight to the spinner, or to its
    // workflow version when USE_AUTH_WORKFLOW is on.
    if (cardIsEmv) {
      return getAuthSpinnerScreen(scope);
    } else {
      // All four must hold for a ticket name to be asked for. For example, with ticket auto
      // numbering on, the name screen is skipped even when kitchen stations are enabled.
      boolean needToGetTicketName = printerStations.hasEnabledKitchenPrintingStations()
          && transaction.canStillNameCart()
          && !transaction.hasTicket()
          && !printerStations.isTicketAutoNumberingEnabled();

      if (needToGetTicketName) {
        // The ticket-name screen is only valid before any contactless PIN request, so checkState
        // throws if a card was already tapped.
        Preconditions.checkState(!scope.pinRequest.pinRequested,
            "Should not have tapped a card before getting to BuyerOrderTicketNameScreen");
        return new BuyerOrderTicketNameScreen(scope);
      }

      return getFirstScreenAfterTicketName(scope);
    }
  }

  /**
   * Uses the same four-part ticket-name test as getFirstScreen, but afterwards goes to the
   * post-auth flow, skipping the pre-auth tip and smart card screens.
   */
  ContainerTreeKey getFirstPostAuthMagStripeScreen(BuyerScope scope) {
    boolean showKitchenPrintingScreen = printerStations.hasEnabledKitchenPrintingStations()
        && transaction.canStillNameCart()
        && !transaction.hasTicket()
        && !printerStations.isTicketAutoNumberingEnabled();

    if (showKitchenPrintingScreen) {
      Preconditions.checkState(!scope.pinRequest.pinRequested,
          "Should not have tapped a card before getting to BuyerOrderTicketNameScreen");
      return new BuyerOrderTicketNameScreen(scope);
    }

    return getFirstPostAuthScreen(scope);
  }

  ContainerTreeKey getFirstPostAuthScreen(BuyerScope scope) {
    // Local payments are captured at once with complete set to true. Invoice payments show the
    // sent or saved screen. All other payments continue with the card checks.
    if (transaction.requirePayment().isLocalPayment()) {
      return doCaptureAndGetReceiptScreen(scope, true);
    } else if (transaction.asInvoicePayment() != null) {
      return new InvoiceSentSavedScreen(scope);
    }

    return getPostAuthCardScreen(scope);
  }

  /**
   * Requires a smart card tender. Contactless goes straight to authorizing, while contact cards
   * first pass through the preparing screen.
   */
  ContainerTreeKey getFirstScreenToStartEmvAuth(BuyerScope scope) {
    Preconditions.checkState(tenderInEdit.isSmartCardTender(),
        "BuyerWorkflow::getFirstScreenToStartEmvAuth tenderInEdit is not a smart card tender");
    boolean isContactless = tenderInEdit.requireSmartCardTender().isContactless();
    EmvScope emvScope = new EmvScope(scope, activeCardReader.getActiveCardReaderId(),
        isContactless);
    if (isContactless) {
      // Contactless transactions go directly to the authorizing screen.
      return new EmvAuthorizingScreen(emvScope, true);
    } else {
      return new PreparingPaymentScreen(emvScope);
    }
  }

  /**
   * Returns the first screen once any ticket name has been taken: the pre-auth tip screen if one
   * is needed, otherwise the post-auth flow for swiped cards or the PIN, contactless or EMV
   * screens for smart cards.
   */
  ContainerTreeKey getFirstScreenAfterTicketName(BuyerScope scope) {
    // Read once and may be null; a null id with a contactless tender leads to PayContactlessScreen
    // further down.
    CardReaderId activeCardReaderId = activeCardReader.getActiveCardReaderId();
    if (!tenderInEdit.isSmartCardTender()) {
      // MAG_SWIPE tender.
      if (tipDeterminerFactory.createForCurrentTender().showPreAuthTipScreen()) {
        return new TipBootstrapScreen(scope);
      }
      return getFirstPostAuthScreen(scope);
    } else {
      // Non MAG_SWIPE tender.
      boolean isContactless = tenderInEdit.requireSmartCardTender().isContactless();
      // A contactless PIN request is handled before the tip check. With auth data present the
      // buyer goes to authorizing, otherwise to the PIN pad.
      if (isContactless && scope.pinRequest.pinRequested) {
        ContactlessPinRequest pinRequest = scope.pinRequest;
        if (pinRequest.pinRequested) {
          // A contactless transaction that requested a PIN.
          if (tenderInEdit.requireSmartCardTender().hasAuthData()) {
            // Auth data is already present, bring up the authorizing screen.
            EmvScope emvScope = new EmvScope(scope, activeCardReaderId, isContactless);
            return new EmvAuthorizingScreen(emvScope, true);
          }
          EmvScope emvScope = new EmvScope(scope, activeCardReaderId, isContactless);
          return new PinPadDialogScreen(
              emvScope, pinRequest.canSkip, pinRequest.cardInfo, pinRequest.isFinal,
              pinRequest.isFinal);
        }
      }
      // For smart cards the pre-auth tip screen comes before any reader or authorization screen.
      if (tipDeterminerFactory.createForCurrentTender().showPreAuthTipScreen()) {
        return new TipBootstrapScreen(scope);
      }
      if (isContactless && activeCardReaderId == null) {
        // No active reader yet, so ask the buyer to tap their card.
        return new PayContactlessScreen(scope);
      }
      EmvScope emvScope = new EmvScope(scope, activeCardReaderId, isContactless);
      if (isContactless) {
        // Contactless transactions go directly to the authorizing screen.
        return new EmvAuthorizingScreen(emvScope, true);
      } else {
        return new PreparingPaymentScreen(emvScope);
      }
    }
  }

  /**
   * Captures the payment and returns the receipt screen, or an offline error screen if the
   * capture fails.
   */
  ContainerTreeKey doCaptureAndGetReceiptScreen(BuyerScope scope, boolean complete) {
    // An InvalidKeyException returns the offline error screen. On that path getReceiptScreen is
    // not reached, so the tender is not ended and the transaction is not reset.
    try {
      paymentCapturer.capture(complete);
    } catch (InvalidKeyException e) {
      return PaymentErrorScreen.offlineError(scope, res);
    }
    return getReceiptScreen(scope);
  }

  private ContainerTreeKey getPostAuthCardScreen(BuyerScope scope) {
    // A partial authorization in flight shows the warning first; that screen then continues via
    // getPostPartialAuthWarningScreen.
    if (transaction.requireBillPayment().hasPartialAuthCardTenderInFlight()) {
      return new PartialAuthWarningScreen(scope);
    } else {
      return getPostPartialAuthWarningScreen(scope);
    }
  }

  ContainerTreeKey getPostPartialAuthWarningScreen(BuyerScope scope) {
    if (transaction.requirePayment().getAvailableCoupon() != null) {
      // With fast checkout the coupon is claimed automatically with a toast; otherwise the buyer
      // decides on PostAuthCouponScreen.
      if (skipReceiptScreenSettings.skipReceiptScreenForFastCheckout()) {
        return doClaimCoupon(scope, transaction.requirePayment().getAvailableCoupon(), true);
      } else {
        return new PostAuthCouponScreen(scope);
      }
    }

    return getFirstScreenAfterAuthApproved(scope);
  }

  ContainerTreeKey getFirstScreenAfterAuthApproved(BuyerScope scope) {
    // When the printed receipt handles signing or tipping, invoice payments are still excluded and
    // go on to the tip and signature checks below.
    boolean receiptOffersSignOrTip = transaction.requireSignedPayment().signOnPrintedReceipt()
        || transaction.requireTippingPayment().tipOnPrintedReceipt();

    if (receiptOffersSignOrTip && !transaction.isTakingPaymentFromInvoice()) {
      // Signing or tipping happens on the printed receipt, so skip those screens.
      return doCaptureAndGetReceiptScreen(scope, true);
    }

    boolean showPostAuthTipScreen = tipDeterminerFactory.createForCurrentTender()
        .showPostAuthTipScreen();
    boolean showSignature = transaction.requireSignedPayment().askForSignature();

    // If both are needed, the separate tipping setting decides whether tip or signature comes
    // first. With one alone, that screen is shown. With neither, capture runs immediately.
    if (showPostAuthTipScreen && showSignature) {
      if (transaction.requireTippingPayment().useSeparateTippingScreen()) {
        return new TipBootstrapScreen(scope);
      } else {
        return SignScreen.getSignScreen(scope, features);
      }
    } else if (showPostAuthTipScreen) {
      return new TipBootstrapScreen(scope);
    } else if (showSignature) {
      return SignScreen.getSignScreen(scope, features);
    } else {
      return doCaptureAndGetReceiptScreen(scope, true);
    }
  }

  private ContainerTreeKey getReceiptScreen(BuyerScope scope) {
    // Read before endCurrentTenderAndCreateReceipt, and it also decides whether a reader id is
    // passed on.
    boolean middleOfPayment = transaction.requireBillPayment().hasSmartCardTenderInFlight();
    boolean isFastCheckout;
    // isFastCheckout is used only by the legacy receipt screen. For example, a phone with no
    // receipt timeout and a non-local payment gets false; a tablet that asks for neither tip nor
    // signature gets true.
    if (apiTransactionState.hasReceiptScreenTimeout()
        || transaction.requirePayment().isLocalPayment()) {
      // Api transactions with a receipt timeout and local payments are "fast checkout".
      isFastCheckout = true;
    } else {
      // Never fast checkout if this is the middle of a payment.
      if (middleOfPayment) {
        isFastCheckout = false;
      } else if (device.isTablet()) {
        // Only fast checkout on tablets if there's no signature or tip screen.
        boolean askForTip = transaction.requirePayment() instanceof AcceptsTips &&
            transaction.requireTippingPayment().askForTip();
        boolean askForSignature = transaction.requirePayment() instanceof AcceptsSignature &&
            transaction.requireSignedPayment().askForSignature();
        isFastCheckout = !askForTip && !askForSignature;
      } else {
        isFastCheckout = false;
      }
    }

    // The bill key is read before the tender is ended so that the receipt screen gets the key of
    // this bill.
    String billId = transaction.getUniqueKey();
    transaction.endCurrentTenderAndCreateReceipt();
    // A reader id is passed only when a smart card tender was in flight; otherwise it is null.
    CardReaderId readerId = middleOfPayment ?
        activeCardReader.getMostRecentActiveCardReaderId() :
        null;

    ContainerTreeKey screen;
    // Invoice payments always get InvoicePaidScreen, whatever the receipt feature flag says.
    if (transaction.isTakingPaymentFromInvoice()) {
      screen = new InvoicePaidScreen(scope, billId, readerId);
    } else {
      if (features.isEnabled(Features.Feature.SHOW_NOHO_RECEIPT)) {
        String displayName =
            (displayNameProvider.getShouldShowDisplayName()) ?
                displayNameProvider.getDisplayNameText() : null;
        // A missing subunit name becomes an empty string, while the display name is null whenever
        // it should not be shown.
        String businessName = (settings.getUserSettings().getSubunitName() == null) ?
            "" : settings.getUserSettings().getSubunitName();
        // The SMS promo is offered only when marketing is enabled and no loyalty program is
        // active.
        boolean promo = features.isEnabled(Features.Feature.CAN_SHOW_SMS_MARKETING)
            && !loyaltySettings.isLoyaltyProgramActive();

        // The timeout is boxed to a Long only when the API state has one; otherwise null is
        // passed.
        screen = new ReceiptBootstrapScreen(
            scope, billId,
            transaction.requireReceiptForLastPayment(),
            countryCodeProvider.get(),
            features.isEnabled(Features.Feature.CAN_USE_BUYER_LANGUAGE_SELECTION),
            displayName,
            readerId,
            settings.getPaymentSettings().supportsSms(),
            apiTransactionState.hasReceiptScreenTimeout() ?
                Long.valueOf(apiTransactionState.getReceiptScreenTimeout()) :
                null,
            promo,
            businessName);
      } else {
        screen = new ReceiptScreenLegacy(scope, isFastCheckout, billId, readerId);
      }
    }
    // The order stub and ticket print only for a complete payment.
    if (transaction.requirePayment().isComplete()) {
      buyerFlowReceiptManager.printOrderStubAndTicket();
    }

    // Reset the transaction before the receipt screen is shown.
    postReceiptOperations.resetTransactionBeforeReceiptScreen();
    // The screen's arguments were all fetched before the reset above.
    return screen;
  }

  /**
   * Applies the coupon, optionally showing a toast. If nothing remains due, replaces the card
   * tender with a zero tender.
   */
  ContainerTreeKey doClaimCoupon(BuyerScope scope, Coupon coupon, boolean showToast) {
    // The flag lets the payment hold several coupons; the returned order gives the amount still
    // due.
    Order order = transaction.requirePayment()
        .applyCoupon(coupon, features.isEnabled(Features.Feature.DISCOUNT_APPLY_MULTIPLE_COUPONS));

    if (showToast) {
      // The toast shows the remaining amount due, formatted by moneyFormatter.
      hudToaster.toastLongHud(GlyphTypeface.Glyph.HUD_REWARDS, //
          res.getString(R.string.coupon_applied),
          res.phrase(R.string.amount_charged) //
              .put("amount", moneyFormatter.format(order.getAmountDue())) //
              .format());
    }

    // A zero or negative amount due, such as a 10.00 coupon on a 10.00 order, clears the coupon,
    // swaps the card tender for a zero tender and sends the buyer back to authorization.
    if (!MoneyMath.isPositive(order.getAmountDue())) {
      // added coupon - zero tender
      transaction.requirePayment().setAvailableCoupon(null);
      BaseLocalTender.Builder zeroTenderBuilder;
      // Without zero-amount tender support, a cash tender is used whose amount and tendered value
      // both equal the amount due.
      if (settings.getPaymentSettings().canUseZeroAmountTender()) {
        zeroTenderBuilder = tenderFactory.createZeroToReplaceCard();
      } else {
        Money zero = order.getAmountDue();
        zeroTenderBuilder = tenderFactory.createCash(zero, zero);
      }
      transaction.asBillPayment().replaceCardTenderWithZeroTender(zeroTenderBuilder);
      return getAuthSpinnerScreen(scope);
    }

    // Otherwise the flow continues with the amount due reduced by the coupon.
    return doFinishCouponScreen(scope);
  }

  /**
   * Clears the available coupon and continues with the post-auth card flow.
   */
  ContainerTreeKey doFinishCouponScreen(BuyerScope scope) {
    // Clearing the coupon first stops getPostPartialAuthWarningScreen from offering the coupon
    // again when the flow re-enters it.
    transaction.requirePayment().setAvailableCoupon(null);
    return getPostAuthCardScreen(scope);
  }

  private ContainerTreeKey getAuthSpinnerScreen(BuyerScope scope) {
    // USE_AUTH_WORKFLOW picks the workflow-based card processing screen over the legacy spinner.
    if (features.isEnabled(Features.Feature.USE_AUTH_WORKFLOW)) {
      return new CardProcessingBootstrapScreen(scope);
    } else {
      return new AuthSpinnerScreen(scope);
    }
  }
}
