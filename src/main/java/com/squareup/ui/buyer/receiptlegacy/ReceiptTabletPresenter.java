/*
 * Drives the tablet receipt screen. It sets the title and subtitles from the payment's total,
 * change and tip, and reacts to taps for email, SMS, print and no receipt. Each successful choice
 * goes through onReceiptOptionSelected and selectReceiptOptionAndAnimate. Those methods record the
 * choice with buyerScopeRunner, end the transaction, animate the view to a glyph, and may move on
 * to loyalty or email collection. The fields noReceiptSelected, autoFinishing, glyphTitleId and
 * autocompletePossible carry state between taps and showAllDone. onEnterScope must run first so
 * that autocompletePossible reflects the screen key.
 */
package com.squareup.ui.buyer.receiptlegacy;

import com.squareup.CountryCode;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterTapName;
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
import com.squareup.payment.Payment;
import com.squareup.payment.Transaction;
import com.squareup.payment.tender.BaseTender.ReturnsChange;
import com.squareup.permissions.EmployeeManagement;
import com.squareup.print.PrintSettings;
import com.squareup.print.PrinterStations;
import com.squareup.print.payload.ReceiptPayload.RenderType;
import com.squareup.protos.common.Money;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.receipt.ReceiptSender;
import com.squareup.register.tutorial.TutorialPresenter;
import com.squareup.sdk.reader.api.R;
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
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.ui.main.TopScreenChecker;
import com.squareup.ui.main.TransactionMetrics;
import com.squareup.util.Res;

import io.reactivex.Scheduler;

import javax.inject.Inject;
import javax.inject.Provider;

import shadow.mortar.MortarScope;

import static com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelectionType.DIGITAL;
import static com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelectionType.NO_RECEIPT;
import static com.squareup.checkoutflow.receipt.ReceiptResult.ReceiptSelectionType.PAPER;
import static com.squareup.glyph.GlyphTypeface.Glyph.CIRCLE_CHECK;
import static com.squareup.glyph.GlyphTypeface.Glyph.CIRCLE_ENVELOPE;
import static com.squareup.glyph.GlyphTypeface.Glyph.CIRCLE_RECEIPT;
import static com.squareup.glyph.GlyphTypeface.Glyph.CIRCLE_SMS;

@Deprecated
class ReceiptTabletPresenter extends AbstractReceiptPresenter<ReceiptTabletView> {

  /**
   * Set to true only after a decline succeeds, and nothing here sets it back to false. It lets
   * scheduleAutoFinish proceed and makes showAllDone clear the digital receipt hint.
   */
  private boolean noReceiptSelected;
  /**
   * Set only when scheduleAutoFinish really schedules a finish. showAllDone uses it to schedule
   * the finish again on the not-skipped path.
   */
  private boolean autoFinishing;
  /**
   * -1 means no title under the glyph. selectReceiptOptionAndAnimate stores the last chosen title
   * here, or -1 for a deferred receipt, and showAllDone passes it back to the view.
   */
  private int glyphTitleId = -1;

  /**
   * Copied from ReceiptScreenLegacy.allowAutocomplete. When false, scheduleAutoFinish never
   * schedules anything.
   */
  public boolean autocompletePossible;

  @Inject ReceiptTabletPresenter(
      BuyerScopeRunner buyerScopeRunner,
      AccountStatusSettings accountStatusSettings,
      Provider<CountryCode> countryCodeProvider,
      TransactionMetrics transactionMetrics,
      ReceiptSender receiptSender,
      TutorialPresenter tutorialPresenter,
      MainThread mainThread,
      CustomerManagementSettings customerManagementSettings,
      CheckoutInformationEventLogger checkoutInformationEventLogger,
      CardReaderHub cardReaderHub,
      EmvDipScreenHandler emvDipScreenHandler,
      PhoneNumberHelper phoneNumberHelper,
      PrinterStations printerStations,
      CuratedImage curatedImage,
      ApiTransactionState apiTransactionState,
      Features features,
      @Main Scheduler mainScheduler,
      @Main ThreadEnforcer mainThreadEnforcer,
      OfflineModeMonitor offlineModeMonitor,
      TopScreenChecker topScreenChecker,
      Transaction transaction,
      Analytics analytics,
      TutorialCore tutorialV2,
      BuyerLocaleOverride buyerLocaleOverride,
      BuyerFlowReceiptManager buyerFlowReceiptManager,
      LoyaltySettings loyaltySettings,
      LoyaltyDeviceSettings loyaltyDeviceSettings,
      RetrofitQueue retrofitQueue,
      EmployeeManagement employeeManagement,
      Res res,
      PrintSettings printSettings,
      ReceiptEmailAndLoyaltyHelper receiptEmailAndLoyaltyHelper) {
    super(buyerScopeRunner, accountStatusSettings, countryCodeProvider, transactionMetrics,
        receiptSender, tutorialPresenter, checkoutInformationEventLogger, customerManagementSettings,
        cardReaderHub, emvDipScreenHandler, phoneNumberHelper, printerStations, curatedImage,
        apiTransactionState, mainThread, offlineModeMonitor, mainScheduler, mainThreadEnforcer,
        topScreenChecker, transaction, analytics, features, tutorialV2, buyerLocaleOverride,
        buyerFlowReceiptManager, loyaltySettings, loyaltyDeviceSettings, retrofitQueue,
        employeeManagement, res, printSettings, receiptEmailAndLoyaltyHelper);
  }

  @Override protected void onEnterScope(MortarScope scope) {
    super.onEnterScope(scope);
    // Assumes the scope's key is a ReceiptScreenLegacy; any other key type throws a
    // ClassCastException here.
    ReceiptScreenLegacy screen = (ReceiptScreenLegacy) RegisterTreeKey.get(scope);
    autocompletePossible = screen.allowAutocomplete;
  }

  @Override void showAllDone(LocaleOverrideFactory localeOverrideFactory) {
    ReceiptTabletView view = getView();
    // The title starts as the formatted payment total. A later call to updateMessages from a
    // receipt choice can replace it with change wording.
    view.setTitle(localeOverrideFactory.getMoneyFormatter().format(getReceipt().getPayment().getTotal()));

    // On the skip path the choice is made automatically and animated, since animate is true. An
    // envelope with the email title is recorded as DIGITAL when an email was sent. Otherwise a
    // check with no title is recorded as NO_RECEIPT.
    if (shouldSkipReceipt()) {
      if (shouldShowEmailSent()) {
        selectReceiptOptionAndAnimate(CIRCLE_ENVELOPE, R.string.buyer_send_receipt_email, true,
            localeOverrideFactory, DIGITAL);
      } else {
        selectReceiptOptionAndAnimate(CIRCLE_CHECK, -1, true, localeOverrideFactory, NO_RECEIPT);
        getView().setDigitalReceiptHint(null);
      }
      scheduleAutoFinish();
      onShowingThanks();
    } else {
      // The not-skipped path records NO_RECEIPT only when no selection was made yet, then restores
      // the glyph title saved by an earlier choice.
      if (!receiptSelectionMade()) {
        buyerScopeRunner.setReceiptSelectionMade(NO_RECEIPT);
      }
      view.setPostReceiptVisible(glyphTitleId, localeOverrideFactory);
      maybeEnableClickAnywhereToFinish();
      if (autoFinishing) {
        scheduleAutoFinish();
      }
      if (noReceiptSelected) {
        getView().setDigitalReceiptHint(null);
      }
    }

    // updateSubtitle may swap this text for the remove-card message when shouldRemoveCard holds.
    updateSubtitle(R.string.buyer_send_receipt_all_done, localeOverrideFactory);
    maybeGoToLoyaltyOrEmailCollectionScreen();
  }

  @Override void showReceiptSection() {
    getView().setInputControlPadding();
  }

  @Override void updateStrings(LocaleOverrideFactory localeOverrideFactory) {
    updateMessages(localeOverrideFactory);
  }

  /**
   * Builds the title from change when the receipt returns change. For example, 5.00 in change
   * gives the cash-change title with that amount, and 0 change gives the no-change title. The
   * amount subtitle then shows any remaining balance together with the amount tendered, or only
   * the tendered amount when it is non-zero. If neither applies, the amount subtitle is left as it
   * was. Without change, the title is the payment total.
   */
  @Override void updateMessages(LocaleOverrideFactory localeOverrideFactory) {
    ReceiptTabletView view = getView();

    ReturnsChange change = getReceipt().asReturnsChange();
    Money remainingAmountDue = getReceipt().getRemainingAmountDue();

    Formatter<Money> moneyFormatter = localeOverrideFactory.getMoneyFormatter();
    Res res = localeOverrideFactory.getRes();

    if (change != null) {
      if (change.getChange().amount != 0) {
        view.setTitle(res.phrase(R.string.buyer_send_receipt_title_cash_change_only)
            .put("amount", moneyFormatter.format(change.getChange()))
            .format());
      } else {
        view.setTitle(res.getString(R.string.buyer_send_receipt_title_no_change));
      }

      if (remainingAmountDue != null && remainingAmountDue.amount > 0) {
        view.setAmountSubtitle(res.phrase(R.string.buyer_send_receipt_title_no_change_sub_with_remaining_balance)
            .put("amount", moneyFormatter.format(remainingAmountDue))
            .put("total", moneyFormatter.format(change.getTendered()))
            .format());
      } else if (change.getTendered().amount != 0) {
        view.setAmountSubtitle(res.phrase(R.string.buyer_send_receipt_title_no_change_sub)
            .put("total", moneyFormatter.format(change.getTendered()))
            .format());
      }
    } else {
      view.setTitle(moneyFormatter.format(getReceipt().getPayment().getTotal()));
    }

    // Only the US country code picks the digital subtitle. updateSubtitle can still override
    // either choice.
    final boolean isPaymentApp = countryCodeProvider.get() == CountryCode.US;
    updateSubtitle(isPaymentApp ? R.string.buyer_send_receipt_digital_subtitle : R.string.buyer_send_receipt_subtitle, localeOverrideFactory);

    // The print label is set only while the print button is visible.
    if (view.isPrintReceiptButtonVisible()) {
      view.setPrintText(res.getString(R.string.receipt_paper));
    }
  }

  @Override void sendEmailReceiptClicked(LocaleOverrideFactory localeOverrideFactory) {
    // The tap is logged before the send is attempted, so failed sends are logged too. If
    // trySendEmailReceipt returns false, nothing else happens.
    analytics.logTap(RegisterTapName.CHECKOUT_EMAIL_RECEIPT);
    if (trySendEmailReceipt()) {
      logEmailReceiptSent();
      // With a receipt-screen timeout, doScheduleFinish is called directly. That skips the
      // autocomplete checks in scheduleAutoFinish.
      if (apiTransactionState.hasReceiptScreenTimeout()) {
        doScheduleFinish();
      }
      if (useValidEmailAddress()) {
        buyerScopeRunner.setValidEmailAddress(getValidEmail());
      }
      onReceiptOptionSelected(CIRCLE_ENVELOPE, R.string.buyer_send_receipt_email, false,
          localeOverrideFactory, DIGITAL);
    }
  }

  @Override void sendSmsReceiptClicked(LocaleOverrideFactory localeOverrideFactory) {
    analytics.logTap(RegisterTapName.CHECKOUT_SMS_RECEIPT);
    // Follows the same order as the email path, but there is no extra sent event and it stores the
    // valid SMS number instead.
    if (trySendSmsReceipt()) {
      if (apiTransactionState.hasReceiptScreenTimeout()) {
        doScheduleFinish();
      }
      if (useValidSmsNumber()) {
        buyerScopeRunner.setValidSmsNumber(getValidSmsNumber());
      }
      onReceiptOptionSelected(CIRCLE_SMS, R.string.buyer_send_receipt_text, false,
          localeOverrideFactory, DIGITAL);
    }
  }

  @Override void printFormalReceiptClicked(LocaleOverrideFactory localeOverrideFactory) {
    // Unlike the email and SMS taps, the print taps are logged after the print attempt, and
    // whether or not it succeeds.
    printReceipt(RenderType.FORMAL_RECEIPT, localeOverrideFactory);
    analytics.logTap(RegisterTapName.PRINT_FORMAL_RECEIPT);
  }

  @Override void printReceiptClicked(LocaleOverrideFactory localeOverrideFactory) {
    printReceipt(RenderType.RECEIPT, localeOverrideFactory);
    analytics.logTap(RegisterTapName.PRINT_RECEIPT);
  }

  private void printReceipt(RenderType renderType, LocaleOverrideFactory localeOverrideFactory) {
    if (tryPrintReceipt(renderType)) {
      if (apiTransactionState.hasReceiptScreenTimeout()) {
        doScheduleFinish();
      }
      onReceiptOptionSelected(CIRCLE_RECEIPT, R.string.buyer_send_receipt_printed, false,
          localeOverrideFactory, PAPER);
    }
  }

  /**
   * noReceiptSelected is set before scheduleAutoFinish so that its check passes. Because
   * scheduleAutoFinish also requires autocompletePossible, a receipt-screen timeout alone
   * schedules nothing on this path.
   */
  @Override void noReceiptClicked(LocaleOverrideFactory localeOverrideFactory) {
    if (tryDeclineReceipt()) {
      noReceiptSelected = true;
      if (apiTransactionState.hasReceiptScreenTimeout() || autocompletePossible) {
        scheduleAutoFinish();
      }
      getView().setDigitalReceiptHint(null);
      onReceiptOptionSelected(CIRCLE_CHECK, -1, false, localeOverrideFactory, NO_RECEIPT);
    }
  }

  @Override void showTenderAmountAndTip(LocaleOverrideFactory localeOverrideFactory) {
    Payment payment = getReceipt().getPayment();

    Money tip = payment.getTip();
    // The amount subtitle is set only for a tip above zero. For a null or zero tip, the existing
    // subtitle stays.
    if (tip != null && tip.amount > 0) {
      Formatter<Money> moneyFormatter = localeOverrideFactory.getMoneyFormatter();
      Res res = localeOverrideFactory.getRes();
      getView().setAmountSubtitle(res.phrase(R.string.buyer_payment_note_tip)
          .put("amount", moneyFormatter.format(payment.getTenderAmount()))
          .put("tip", moneyFormatter.format(tip))
          .format());
    }
  }

  private void setSubtitle(int textId, LocaleOverrideFactory localeOverrideFactory) {
    ReceiptTabletView view = getView();
    // Returns silently when no view is attached, so a subtitle update after the view goes away
    // does nothing.
    if (view == null) {
      return;
    }
    view.setSubtitle(textId, localeOverrideFactory.getRes());
  }

  void onClickAnywhere() {
    // Cancels any pending automatic finish first, so that it cannot fire again after this manual
    // finish.
    cancelAutoFinish();

    endTransaction();
    finish();
  }

  public void scheduleAutoFinish() {
    if (autocompletePossible) {
      // Both conditions must hold. For example, with autocompletePossible true and no receipt
      // declined, the finish is scheduled only if shouldSkipReceipt() is true.
      if (noReceiptSelected || shouldSkipReceipt()) {
        autoFinishing = true;
        doScheduleFinish();
      }
    }
  }

  public void visibilityChanged(boolean visible) {
    // Hiding the view cancels a pending finish. Showing it again does not reschedule one.
    if (!visible) {
      cancelAutoFinish();
    }
  }

  private void onReceiptOptionSelected(Glyph glyph, int titleId, boolean animate,
      LocaleOverrideFactory localeOverrideFactory, ReceiptSelectionType receiptSelectionType) {
    // The selection is recorded before updateMessages runs, so updateSubtitle there sees a choice
    // has been made and can switch to the all-done text.
    selectReceiptOptionAndAnimate(glyph, titleId, animate, localeOverrideFactory, receiptSelectionType);
    updateMessages(localeOverrideFactory);
    checkoutInformationEventLogger.updateTentativeEndTime();
    maybeGoToLoyaltyOrEmailCollectionScreen();
  }

  private void selectReceiptOptionAndAnimate(Glyph glyph, int titleId, boolean animate,
      LocaleOverrideFactory localeOverrideFactory, ReceiptSelectionType receiptSelectionType) {
    buyerScopeRunner.setReceiptSelectionMade(receiptSelectionType);
    // Each successful receipt choice ends the transaction here, before the glyph animation starts.
    endTransaction();
    // A deferred receipt always shows the glyph without a title, so the -1 is also what
    // showAllDone restores later.
    if (getReceipt().isReceiptDeferred()) {
      titleId = -1;
    }
    this.glyphTitleId = titleId;
    getView().animateToGlyphState(glyph, glyphTitleId, animate, localeOverrideFactory);
    maybeEnableClickAnywhereToFinish();
    onShowingThanks();
  }

  private void updateSubtitle(int id, LocaleOverrideFactory localeOverrideFactory) {
    // Priority runs from the remove-card text, to the all-done text once any selection is
    // recorded, to the id the caller passed.
    if (shouldRemoveCard()) {
      id = R.string.please_remove_card;
    } else if (receiptSelectionMade()) {
      id = R.string.buyer_send_receipt_all_done;
    }
    setSubtitle(id, localeOverrideFactory);
  }
}
