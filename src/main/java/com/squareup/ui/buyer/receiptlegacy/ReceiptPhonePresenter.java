/*
 * Drives the phone layout of the buyer receipt screen: it builds the title and subtitle from the
 * current tender and reacts to email, SMS, print and no-receipt taps. Each successful choice goes
 * through onReceiptOptionSelected, which first sets the closing text (finishSendReceipt) and then
 * records the selection and shows the post-selection view (setPostSelectionStage). The glyph of
 * the last choice is kept in selectionGlyph so that showAllDone can show it again. When
 * buyerFlowReceiptManager reports that separated printouts will launch, the transaction is left
 * open and the helper starts that workflow instead of a finish being scheduled.
 */
package com.squareup.ui.buyer.receiptlegacy;

import com.squareup.CountryCode;
import com.squareup.analytics.Analytics;
import com.squareup.api.ApiTransactionState;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.ui.api.EmvDipScreenHandler;
import com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelectionType;
import com.squareup.crm.CustomerManagementSettings;
import com.squareup.glyph.GlyphTypeface.Glyph;
import com.squareup.locale.LocaleOverrideFactory;
import com.squareup.log.CheckoutInformationEventLogger;
import com.squareup.loyalty.LoyaltyDeviceSettings;
import com.squareup.merchantimages.CuratedImage;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.BaseTender;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.print.PrintSettings;
import com.squareup.print.PrinterStations;
import com.squareup.print.payload.ReceiptPayload;
import com.squareup.protos.common.Money;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.receipt.ReceiptSender;
import com.squareup.register.tutorial.TutorialPresenter;
import com.squareup.sdk.reader.api.R;
import com.squareup.separatedprintouts.api.SeparatedPrintoutsInput;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.settings.server.LoyaltySettings;
import com.squareup.text.Formatter;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.thread.executor.MainThread;
import com.squareup.tutorialv2.TutorialCore;
import com.squareup.ui.buyer.BuyerScopeRunner;
import com.squareup.ui.main.TopScreenChecker;
import com.squareup.ui.main.TransactionMetrics;
import com.squareup.util.Res;

import io.reactivex.Scheduler;

import javax.inject.Inject;
import javax.inject.Provider;

import static com.squareup.CountryCode.US;
import static com.squareup.analytics.RegisterTapName.CHECKOUT_EMAIL_RECEIPT;
import static com.squareup.analytics.RegisterTapName.CHECKOUT_SMS_RECEIPT;
import static com.squareup.analytics.RegisterTapName.PRINT_FORMAL_RECEIPT;
import static com.squareup.analytics.RegisterTapName.PRINT_RECEIPT;
import static com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelectionType.NO_RECEIPT;
import static com.squareup.glyph.GlyphTypeface.Glyph.CIRCLE_ENVELOPE;
import static com.squareup.glyph.GlyphTypeface.Glyph.CIRCLE_RECEIPT;
import static com.squareup.glyph.GlyphTypeface.Glyph.CIRCLE_SMS;
import static com.squareup.print.payload.ReceiptPayload.RenderType.RECEIPT;

/**
 * Phone variant of AbstractReceiptPresenter; fields it reads but does not declare, such as
 * buyerScopeRunner, analytics and apiTransactionState, are inherited from the base class.
 */
@Deprecated
class ReceiptPhonePresenter extends AbstractReceiptPresenter<ReceiptPhoneView> {

  /**
   * Starts as the check glyph and is replaced by setPostSelectionStage with the glyph of the
   * chosen option; showAllDone reads it when the receipt is not skipped.
   */
  private Glyph selectionGlyph = Glyph.CIRCLE_CHECK;

  @Inject ReceiptPhonePresenter(BuyerScopeRunner buyerScopeRunner,
      AccountStatusSettings accountStatusSettings,
      Provider<CountryCode> countryCodeProvider,
      TransactionMetrics transactionMetrics,
      ReceiptSender receiptSender,
      TutorialPresenter tutorialPresenter,
      MainThread mainThread,
      CheckoutInformationEventLogger checkoutInformationEventLogger,
      CustomerManagementSettings customerManagementSettings,
      CardReaderHub cardReaderHub,
      EmvDipScreenHandler emvDipScreenHandler,
      PhoneNumberHelper phoneNumberHelper,
      PrinterStations printerStations,
      CuratedImage logo,
      ApiTransactionState apiTransactionState,
      Features features,
      @Main Scheduler mainScheduler,
      @Main ThreadEnforcer threadEnforcer,
      OfflineModeMonitor offlineModeMonitor,
      TopScreenChecker presenterChecker,
      Transaction transaction,
      Analytics analytics,
      TutorialCore tutorialCore,
      BuyerLocaleOverride buyerLocaleOverride,
      BuyerFlowReceiptManager buyerFlowReceiptManager,
      LoyaltySettings loyaltySettings,
      LoyaltyDeviceSettings loyaltyDeviceSettings,
      RetrofitQueue writeStrategy,
      EmployeeManagement employeeManagement,
      Res res,
      PrintSettings printSettings,
      ReceiptEmailAndLoyaltyHelper emailAndLoyaltyHelper) {
    // All collaborators are handed to the base class; this subclass keeps no copies of its own.
    super(buyerScopeRunner, accountStatusSettings, countryCodeProvider, transactionMetrics,
        receiptSender, tutorialPresenter,
        checkoutInformationEventLogger, customerManagementSettings,
        cardReaderHub, emvDipScreenHandler, phoneNumberHelper, printerStations, logo,
        apiTransactionState, mainThread, offlineModeMonitor, mainScheduler, threadEnforcer,
        presenterChecker, transaction, analytics, features, tutorialCore,
        buyerLocaleOverride, buyerFlowReceiptManager, loyaltySettings, loyaltyDeviceSettings,
        writeStrategy, employeeManagement, res, printSettings, emailAndLoyaltyHelper);
  }

  /**
   * Does nothing here; on this layout the tender amount appears as the title from updateMessages
   * while a balance remains.
   */
  @Override void showTenderAmountAndTip(LocaleOverrideFactory localeOverrideFactory) {
  }

  /**
   * When the receipt is skipped, the glyph is the envelope if the email-sent state should show and
   * the check otherwise; when it is not skipped, the glyph of the earlier choice is reused.
   */
  @Override void showAllDone(LocaleOverrideFactory localeOverrideFactory) {
    if (shouldSkipReceipt()) {
      Glyph glyph;
      if (shouldShowEmailSent()) {
        glyph = Glyph.CIRCLE_ENVELOPE;
      } else {
        glyph = Glyph.CIRCLE_CHECK;
      }
      setPostSelectionStageImmediately(glyph, localeOverrideFactory);
    } else {
      setPostSelectionStageImmediately(selectionGlyph, localeOverrideFactory);
    }

    // Finishing is scheduled only when the API transaction carries a receipt screen timeout.
    scheduleFinishIfHasReceiptScreenTimeout();
  }

  /**
   * The only receipt-section step on this layout is enabling the no-receipt button.
   */
  @Override void showReceiptSection() {
    getView().enableNoReceiptButton();
  }

  /**
   * The title is picked in order: cash change, then a remaining balance, then thanks or the
   * remove-card prompt. For example, 20.00 tendered in cash with 5.00 change gives the cash_change
   * phrase with amount 5.00 and total 20.00; 15.00 tendered with no change gives the no_change
   * phrase with total 15.00.
   */
  @Override void updateMessages(LocaleOverrideFactory localeOverrideFactory) {
    final ReceiptPhoneView view = getView();
    Money remainingAmountDue = getReceipt().getRemainingAmountDue();
    final BaseTender.ReturnsChange returnsChange = getReceipt().asReturnsChange();
    final Formatter<Money> moneyFormatter = localeOverrideFactory.getMoneyFormatter();
    final Res res = localeOverrideFactory.getRes();
    if (returnsChange != null) {
      if (returnsChange.getChange().amount != 0) {
        view.setTitle(res.phrase(R.string.buyer_send_receipt_title_cash_change)
            .put("amount", moneyFormatter.format(returnsChange.getChange()))
            .put("total", moneyFormatter.format(returnsChange.getTendered()))
            .format());
      } else if (returnsChange.getTendered().amount != 0) {
        view.setTitle(res.phrase(R.string.buyer_send_receipt_title_cash_no_change)
            .put("total", moneyFormatter.format(returnsChange.getTendered()))
            .format());
      } else {
        // Both change and tendered are zero, so no amounts are put into the title.
        view.setTitle(res.getString(R.string.buyer_send_receipt_title_no_change));
      }
    } else if (remainingAmountDue != null && remainingAmountDue.amount > 0) {
      view.setTitle(moneyFormatter.format(getReceipt().getTenderAmount()));
    } else {
      setThanksOrRemoveCard(localeOverrideFactory);
    }

    setSubtitle(localeOverrideFactory);
    // With printing available, the glyph view is hidden so the print options take its place.
    if (isReceiptPrintingAvailable()) {
      view.hideGlyphView();
    }
    // The print button label is set again on each refresh so that it follows the buyer's locale
    // override.
    if (view.isPrintButtonVisible()) {
      view.setPrintButtonText(res.getString(R.string.receipt_paper));
    }
  }

  /**
   * Every string on this screen comes from updateMessages, so a locale change just reruns it.
   */
  @Override void updateStrings(LocaleOverrideFactory localeOverrideFactory) {
    updateMessages(localeOverrideFactory);
  }

  /**
   * The selection is read before any decline, so the printout arguments are built from the value
   * read at this point.
   */
  @Override void onNewSaleClicked() {
    ReceiptSelectionType receiptSelectionMade = buyerScopeRunner.getReceiptSelectionMade();
    if (buyerFlowReceiptManager.willSeparatedPrintoutsLaunchForReceiptSelection(
        receiptSelectionMade)) {
      // If the buyer never picked an option, the receipt is declined before the printouts workflow
      // starts.
      if (!buyerScopeRunner.isReceiptSelectionMade()) {
        tryDeclineReceipt();
      }

      // The arguments are keyed by uniqueKey from the base class.
      SeparatedPrintoutsInput args =
          buyerFlowReceiptManager.getSeparatedPrintoutsStartArgsForReceiptSelection(
              receiptSelectionMade,
              uniqueKey);
      buyerScopeRunner.startSeparatedPrintoutsWorkflow(args);
    } else {
      // Without separated printouts, the base class handles the new sale.
      super.onNewSaleClicked();
    }
  }

  @Override void sendEmailReceiptClicked(LocaleOverrideFactory localeOverrideFactory) {
    // The tap is logged before the send attempt, so failed attempts are counted too.
    analytics.logTap(CHECKOUT_EMAIL_RECEIPT);
    // If the send is refused, nothing else happens and the screen stays as it is.
    if (trySendEmailReceipt()) {
      logEmailReceiptSent();

      // The validated address is stored on the buyer scope runner for later screens in the buyer
      // flow.
      if (useValidEmailAddress()) {
        buyerScopeRunner.setValidEmailAddress(getValidEmail());
      }

      // Email is a non-paper choice, so the no-paper check decides whether printouts launch.
      boolean willSeparatedPrintoutsLaunch =
          buyerFlowReceiptManager.willSeparatedPrintoutsLaunchWithNoPaperReceipt();
      onReceiptOptionSelected(R.string.buyer_send_receipt_all_done_email,
          CIRCLE_ENVELOPE, false, localeOverrideFactory,
          ReceiptSelectionType.DIGITAL, willSeparatedPrintoutsLaunch);

      // Exactly one of two paths follows: the helper starts separated printouts, or finishing is
      // scheduled.
      if (willSeparatedPrintoutsLaunch) {
        emailAndLoyaltyHelper.maybeStartSeparatedPrintouts(ReceiptSelectionType.DIGITAL);
      } else {
        scheduleFinishIfHasReceiptScreenTimeout();
      }
    }
  }

  @Override void sendSmsReceiptClicked(LocaleOverrideFactory localeOverrideFactory) {
    analytics.logTap(CHECKOUT_SMS_RECEIPT);
    if (trySendSmsReceipt()) {
      // The validated number is stored on the buyer scope runner, as is done for email.
      if (useValidSmsNumber()) {
        buyerScopeRunner.setValidSmsNumber(getValidSmsNumber());
      }

      boolean willSeparatedPrintoutsLaunch =
          buyerFlowReceiptManager.willSeparatedPrintoutsLaunchWithNoPaperReceipt();
      onReceiptOptionSelected(R.string.buyer_send_receipt_all_done_text,
          CIRCLE_SMS, false, localeOverrideFactory,
          ReceiptSelectionType.DIGITAL, willSeparatedPrintoutsLaunch);

      if (willSeparatedPrintoutsLaunch) {
        emailAndLoyaltyHelper.maybeStartSeparatedPrintouts(ReceiptSelectionType.DIGITAL);
      } else {
        scheduleFinishIfHasReceiptScreenTimeout();
      }
    }
  }

  @Override void printFormalReceiptClicked(final LocaleOverrideFactory localeOverrideFactory) {
    // The print is attempted first and the tap is logged after it, whatever the print result.
    printReceipt(ReceiptPayload.RenderType.FORMAL_RECEIPT, localeOverrideFactory);
    analytics.logTap(PRINT_FORMAL_RECEIPT);
  }

  @Override void printReceiptClicked(final LocaleOverrideFactory localeOverrideFactory) {
    printReceipt(RECEIPT, localeOverrideFactory);
    analytics.logTap(PRINT_RECEIPT);
  }

  private void printReceipt(ReceiptPayload.RenderType renderType,
      LocaleOverrideFactory localeOverrideFactory) {
    // Whether printouts will launch is checked before printing.
    boolean willSeparatedPrintoutsLaunch =
        buyerFlowReceiptManager.willSeparatedPrintoutsLaunchWithPaperReceipt();

    boolean printSucceeded = tryPrintReceipt(renderType);

    // When printouts will launch, the post-selection stage is shown even if the print failed, and
    // -1 is passed in place of the printed subtitle id.
    if (willSeparatedPrintoutsLaunch) {
      onReceiptOptionSelected(-1, CIRCLE_RECEIPT, false, localeOverrideFactory,
          ReceiptSelectionType.PAPER, willSeparatedPrintoutsLaunch);
      emailAndLoyaltyHelper.maybeStartSeparatedPrintouts(ReceiptSelectionType.PAPER);
    } else if (printSucceeded) {
      // Here finishing is scheduled before the post-selection stage is shown, unlike the email,
      // SMS and no-receipt paths.
      scheduleFinishIfHasReceiptScreenTimeout();
      onReceiptOptionSelected(R.string.buyer_send_receipt_printed, CIRCLE_RECEIPT, false,
          localeOverrideFactory,
          ReceiptSelectionType.PAPER, willSeparatedPrintoutsLaunch);
    }
  }

  @Override void noReceiptClicked(LocaleOverrideFactory localeOverrideFactory) {
    if (tryDeclineReceipt()) {
      boolean willSeparatedPrintoutsLaunch =
          buyerFlowReceiptManager.willSeparatedPrintoutsLaunchWithNoPaperReceipt();
      // No glyph is given and animation is on; only this choice asks the view to animate.
      onReceiptOptionSelected(R.string.buyer_send_receipt_all_done, null, true,
          localeOverrideFactory,
          ReceiptSelectionType.NO_RECEIPT, willSeparatedPrintoutsLaunch);

      if (willSeparatedPrintoutsLaunch) {
        emailAndLoyaltyHelper.maybeStartSeparatedPrintouts(ReceiptSelectionType.NO_RECEIPT);
      } else {
        scheduleFinishIfHasReceiptScreenTimeout();
      }
    }
  }

  /**
   * The subtitle is picked in order: all done once a choice is made, the digital wording for the
   * US country code, and the general wording otherwise.
   */
  private void setSubtitle(final LocaleOverrideFactory localeOverrideFactory) {
    int subTitle;
    if (receiptSelectionMade()) {
      subTitle = R.string.buyer_send_receipt_all_done;
    } else if (countryCodeProvider.get() == US) {
      subTitle = R.string.buyer_send_receipt_digital_subtitle;
    } else {
      subTitle = R.string.buyer_send_receipt_subtitle;
    }
    getView().setSubtitle(subTitle, localeOverrideFactory.getRes());
  }

  /**
   * Shows the closing state at once, without a tap; unlike setPostSelectionStage it always ends
   * the transaction, even when separated printouts would launch.
   */
  private void setPostSelectionStageImmediately(Glyph glyph,
      LocaleOverrideFactory localeOverrideFactory) {
    final ReceiptPhoneView view = getView();
    setThanksOrRemoveCard(localeOverrideFactory);
    view.setSubtitle(R.string.buyer_send_receipt_all_done, localeOverrideFactory.getRes());
    endTransaction();
    if (!buyerScopeRunner.isReceiptSelectionMade()) {
      // No receipt method was chosen, so record the selection as no receipt.
      buyerScopeRunner.setReceiptSelectionMade(NO_RECEIPT);
    }
    // Shown through the view's immediate variant, with no animation flag.
    view.displayPostSelectionStageImmediately(glyph);
    maybeEnableClickAnywhereToFinish();
    onShowingThanks();
    // This comes last, after the selection is recorded and the thanks text is shown, so any
    // loyalty or email-collection screen sees the final state.
    maybeGoToLoyaltyOrEmailCollectionScreen();
  }

  /**
   * Sets the post selection stage, shown after the user picks a receipt option.
   *
   * @param shouldAnimate passed on to the view when displaying the post selection stage.
   */
  private void setPostSelectionStage(Glyph glyph, boolean shouldAnimate,
      ReceiptSelectionType receiptSelectionType, boolean willSeparatedPrintoutsLaunch) {
    // While separated printouts will launch, the transaction is left open for that workflow.
    if (!willSeparatedPrintoutsLaunch) {
      endTransaction();
    }
    buyerScopeRunner.setReceiptSelectionMade(receiptSelectionType);
    // Kept so that a later showAllDone shows the same glyph.
    selectionGlyph = glyph;
    getView().displayPostSelectionStage(glyph, shouldAnimate);
    maybeEnableClickAnywhereToFinish();
    maybeGoToLoyaltyOrEmailCollectionScreen();
  }

  /**
   * Sets the post-selection title and subtitle.
   */
  private void finishSendReceipt(int subtitleResId,
      LocaleOverrideFactory localeOverrideFactory) {
    final ReceiptPhoneView view = getView();

    // With the view detached, onShowingThanks is skipped as well.
    if (view == null) {
      return;
    }

    // A deferred receipt overrides the caller's subtitle, including the -1 from the print path.
    if (getReceipt().isReceiptDeferred()) {
      // Deferred receipts only show the generic "all done" subtitle.
      subtitleResId = R.string.buyer_send_receipt_all_done;
    }
    setThanksOrRemoveCard(localeOverrideFactory);
    view.setSubtitle(subtitleResId, localeOverrideFactory.getRes());

    onShowingThanks();
  }

  /**
   * The selectionGlyph parameter hides the field of the same name; the field changes only through
   * setPostSelectionStage. The text is set before the stage is shown, then the checkout logger's
   * tentative end time is updated and the helper is told that an option was chosen.
   */
  private void onReceiptOptionSelected(int stringResId, Glyph selectionGlyph, boolean shouldAnimate,
      LocaleOverrideFactory localeOverrideFactory, ReceiptSelectionType receiptSelectionType,
      boolean willSeparatedPrintoutsLaunch) {
    finishSendReceipt(stringResId, localeOverrideFactory);
    setPostSelectionStage(selectionGlyph, shouldAnimate, receiptSelectionType,
        willSeparatedPrintoutsLaunch);

    checkoutInformationEventLogger.updateTentativeEndTime();
    emailAndLoyaltyHelper.receiptOptionSelected();
  }

  /**
   * The remove-card prompt takes precedence over the thanks message.
   */
  private void setThanksOrRemoveCard(LocaleOverrideFactory localeOverrideFactory) {
    final ReceiptPhoneView view = getView();
    Res res = localeOverrideFactory.getRes();
    if (shouldRemoveCard()) {
      view.setTitle(res.getString(R.string.please_remove_card_title));
    } else {
      view.setThanks(res);
    }
  }

  /**
   * Without a receipt screen timeout, nothing is scheduled here and the screen stays until another
   * action.
   */
  private void scheduleFinishIfHasReceiptScreenTimeout() {
    if (apiTransactionState.hasReceiptScreenTimeout()) {
      doScheduleFinish();
    }
  }
}
