/*
 * Drives the reissue-receipt screen: it keeps the view state in two relays, runs the email, SMS,
 * print and formal print actions, and closes the screen after a delay. onEnterScope requires a
 * selected bill and subscribes to bill changes and to the auto-finish timer, disposing both on
 * scope exit. onLoad emits the starting view data, either input mode or, after a restored action,
 * the finished state. Each send or print method runs only while no action has been taken, queues
 * or dispatches the work, then records the action and emits animate-out data. The view signals the
 * end of that animation, which starts the auto-finish timer.
 */
package com.squareup.ui.activity;

import android.os.Bundle;

import com.jakewharton.rxrelay.BehaviorRelay;
import com.squareup.CountryCode;
import com.squareup.activity.AbstractActivityCardPresenter;
import com.squareup.activity.ui.IssueReceiptCoordinator;
import com.squareup.activity.ui.IssueReceiptScreenData;
import com.squareup.analytics.RegisterTapName;
import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.print.OrderPrintingDispatcher;
import com.squareup.print.PrinterStation;
import com.squareup.print.PrinterStations;
import com.squareup.print.payload.ReceiptPayload;
import com.squareup.queue.EmailReceipt;
import com.squareup.queue.SmsReceipt;
import com.squareup.queue.retrofit.RetrofitQueue;
import com.squareup.receipt.ReceiptAnalytics;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.text.Emails;
import com.squareup.text.PhoneNumberHelper;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;
import com.squareup.util.RxWatchdog;

import io.reactivex.Scheduler;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

import kotlin.Unit;

import rx.Observable;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.bundler.Bundler;

public class IssueReceiptScreenRunner implements IssueReceiptCoordinator.EventHandler, Bundler {

  /**
   * Saved as its ordinal in onSave and restored by index in onLoad, so reordering these constants
   * changes what a restored ordinal means; for example 3 maps to PRINT.
   */
  enum ReceiptAction {
    NONE, EMAIL, SMS, PRINT
  }

  static final String SELECTED_ACTION_KEY = "selectedAction";

  /**
   * Latest input-mode state; onSmsTextChanged and onEmailTextChanged rebuild from its current
   * value, so onLoad must emit once first.
   */
  private final BehaviorRelay<IssueReceiptScreenData.IssueReceiptViewData> viewDataRelay =
      BehaviorRelay.create();
  private final BehaviorRelay<IssueReceiptScreenData.AnimateOutViewData> animateOutDataRelay =
      BehaviorRelay.create();
  private final Features features;
  private final AbstractActivityCardPresenter.Runner runner;
  private final ReceiptAnalytics analytics;
  private final Provider<CountryCode> countryCodeProvider;
  private final AccountStatusSettings settings;
  private final RetrofitQueue tasks;
  private final PrinterStations printerStations;
  private final OrderPrintingDispatcher orderPrintingDispatcher;
  private final PhoneNumberHelper phoneNumberHelper;
  /**
   * Emits once the delay set by scheduleAutoFinish passes; calling restart again pushes the
   * deadline back.
   */
  private final RxWatchdog<Unit> autoFinisher;
  private Res res;
  /**
   * Trimmed text from the view; before the first edit these are null, and that null value goes to
   * the validators in onLoad.
   */
  private String currentSmsString;
  private String currentEmailString;
  private final BuyerLocaleOverride buyerLocaleOverride;

  /**
   * NONE means no receipt has gone out yet; any other value blocks every further action for this
   * screen.
   */
  private ReceiptAction selectedAction = ReceiptAction.NONE;

  @Inject IssueReceiptScreenRunner(Features features, AbstractActivityCardPresenter.Runner runner,
      ReceiptAnalytics analytics, Provider<CountryCode> countryCodeProvider,
      @Main Scheduler mainScheduler, @Main ThreadEnforcer mainThreadEnforcer,
      AccountStatusSettings settings, RetrofitQueue tasks,
      PrinterStations printerStations, OrderPrintingDispatcher orderPrintingDispatcher,
      Res res, PhoneNumberHelper phoneNumberHelper,
      BuyerLocaleOverride buyerLocaleOverride) {
    this.features = features;
    this.runner = runner;
    this.analytics = analytics;
    this.countryCodeProvider = countryCodeProvider;
    this.settings = settings;
    this.tasks = tasks;
    this.printerStations = printerStations;
    this.orderPrintingDispatcher = orderPrintingDispatcher;
    this.res = res;
    this.autoFinisher = new RxWatchdog<>(mainScheduler, mainThreadEnforcer);
    this.phoneNumberHelper = phoneNumberHelper;
    this.buyerLocaleOverride = buyerLocaleOverride;
  }

  @Override public void onEnterScope(MortarScope scope) {
    // Every action and onLoad dereference the bill, so the screen refuses to start without one.
    Preconditions.checkState(runner.getBill() != null, "Cannot issue receipt, no bill selected.");
    MortarScopes.disposeOnExit(scope, runner.onBillIdChanged()
        .subscribe(__ -> runner.goBackBecauseBillIdChanged()));
    // When the auto-finish delay expires, the screen closes just as it does on back.
    MortarScopes.disposeOnExit(scope, autoFinisher.timeout()
        .subscribe(__ -> closeIssueReceiptScreen()));
  }

  @Override public void onExitScope() {
  }

  private void closeIssueReceiptScreen() {
    // The locale is reset before closing, so a buyer language chosen here does not outlast the
    // screen.
    buyerLocaleOverride.reset();
    runner.closeIssueReceiptScreen();
  }

  @Override public String getMortarBundleKey() {
    // Uses the screen's class name as the bundle key, so only one runner of this kind can store
    // state per scope.
    return IssueReceiptScreen.class.getName();
  }

  @Override public void onLoad(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      selectedAction = ReceiptAction.values()[savedInstanceState.getInt(SELECTED_ACTION_KEY)];
    }

    IssueReceiptScreenData.IssueReceiptViewData.Builder viewDataBuilder =
        new IssueReceiptScreenData.IssueReceiptViewData.Builder()
            .setUpButtonTextId(
                countryCodeProvider.get() == CountryCode.FR ? R.string.receipt_reissue
                    : R.string.receipt_new);

    // A restored action skips input mode: the inputs are hidden, the animate-out state is rebuilt,
    // and the close timer starts straight away, because the animation-end callback that would
    // start it has already happened.
    if (selectedAction != ReceiptAction.NONE) {
      viewDataRelay.call(viewDataBuilder
          .setInputsVisible(false)
          .build());
      afterActionPerformed(selectedAction);
      scheduleAutoFinish();
    } else {
      boolean hasEnabledStations = printerStations
          .hasEnabledStationsForAnyRoleIn(PrinterStation.Role.RECEIPTS);
      // Formal printing needs an enabled receipt station, the feature flag, no refund on the bill,
      // and a single tender; if any one is missing the button stays hidden.
      boolean printFormalReceiptVisible = hasEnabledStations
          && features.isEnabled(Features.Feature.RECEIPTS_JP_FORMAL_PRINTED_RECEIPTS)
          && !(runner.getBill().hasSuccessfulOrPendingRefund())
          && !runner.getBill().isSplitTender();

      viewDataRelay.call(viewDataBuilder
          .setInputsVisible(true)
          .setIconGlyphVisible(true)
          .setEmailReceiptVisible(true)
          .setEmailValid(Emails.isValid(currentEmailString))
          .setSmsReceiptVisible(settings.getPaymentSettings().supportsSms())
          .setSmsValid(phoneNumberHelper.isValid(currentSmsString))
          .setPrintReceiptVisible(hasEnabledStations)
          .setPrintFormalReceiptVisible(printFormalReceiptVisible)
          .setSwitchLanguageVisible(
              features.isEnabled(Features.Feature.CAN_USE_BUYER_LANGUAGE_SELECTION))
          .build());
    }
  }

  @Override public void onSave(Bundle outState) {
    outState.putInt(SELECTED_ACTION_KEY, selectedAction.ordinal());
  }

  @Override public void onBackPressed() {
    closeIssueReceiptScreen();
  }

  @Override public void sendSmsReceipt() {
    // Returns early if a receipt already went out, or if the number is invalid, so each visit
    // sends at most one receipt.
    if (selectedAction != ReceiptAction.NONE) return;

    if (!phoneNumberHelper.isValid(currentSmsString)) return;

    tasks.add(SmsReceipt.taskToResend(runner.getPaymentIdForReceipt(), currentSmsString));
    analytics.logSms(true, false);

    afterActionPerformed(ReceiptAction.SMS);
  }

  @Override public void sendEmailReceipt() {
    if (selectedAction != ReceiptAction.NONE) return;

    if (!Emails.isValid(currentEmailString)) return;

    tasks.add(EmailReceipt.taskToResend(runner.getPaymentIdForReceipt(), currentEmailString));
    analytics.logEmail(true, false);

    afterActionPerformed(ReceiptAction.EMAIL);
  }

  @Override public void printReceipt() {
    // The tap is logged after the call, even when the guard in printReceipt(RenderType) returned
    // early.
    printReceipt(ReceiptPayload.RenderType.RECEIPT);
    analytics.logTap(RegisterTapName.PRINT_RECEIPT);
  }

  @Override public void printFormalReceipt() {
    printReceipt(ReceiptPayload.RenderType.FORMAL_RECEIPT);
    analytics.logTap(RegisterTapName.PRINT_FORMAL_RECEIPT);
  }

  @Override public void onReceiptAnimationEnd() {
    scheduleAutoFinish();
  }

  @Override
  public void languageSelectionClicked() {
    runner.showSelectBuyerLanguageScreen();
  }

  @Override
  public void onSmsTextChanged(String smsString) {
    currentSmsString = smsString.trim();

    // buildUpon keeps the other flags and changes only the validity, so the view re-renders just
    // the button state.
    viewDataRelay.call(viewDataRelay.getValue().buildUpon()
        .setSmsValid(phoneNumberHelper.isValid(currentSmsString))
        .build());
  }

  @Override
  public void onEmailTextChanged(String emailString) {
    currentEmailString = emailString.trim();

    viewDataRelay.call(viewDataRelay.getValue().buildUpon()
        .setEmailValid(Emails.isValid(currentEmailString))
        .build());
  }

  public Observable<IssueReceiptScreenData> screenData() {
    // Both relays feed one stream, and distinctUntilChanged drops an emission equal to the one
    // just before it, such as re-emitting unchanged view data.
    return Observable.merge(viewDataRelay, animateOutDataRelay).distinctUntilChanged();
  }

  private void printReceipt(ReceiptPayload.RenderType renderType) {
    // Printing has no input to validate, so the only guard is that no action has been taken yet.
    if (selectedAction != ReceiptAction.NONE) return;

    orderPrintingDispatcher.printReceipt(runner.getBill(), runner.getTender(), renderType);
    analytics.logPrint(true);

    afterActionPerformed(ReceiptAction.PRINT);
  }

  private void afterActionPerformed(ReceiptAction action) {
    selectedAction = action;

    IssueReceiptScreenData.AnimateOutViewData.Builder builder =
        new IssueReceiptScreenData.AnimateOutViewData.Builder();

    // Only EMAIL, SMS and PRINT are handled; NONE throws, so callers must pass an action that was
    // actually performed.
    switch (selectedAction) {
      case EMAIL:
        builder
          .setTitleText(R.string.buyer_send_receipt_email)
          .setGlyph(GlyphTypeface.Glyph.CIRCLE_ENVELOPE);
        break;
      case SMS:
        builder
          .setTitleText(R.string.buyer_send_receipt_text)
          .setGlyph(GlyphTypeface.Glyph.CIRCLE_SMS);
        break;
      case PRINT:
        builder
          .setTitleText(R.string.buyer_send_receipt_printed)
          .setGlyph(GlyphTypeface.Glyph.CIRCLE_RECEIPT);
        break;
      default:
        throw new IllegalStateException("Invalid action performed.");
    }

    // All three receipt buttons are disabled in the animate-out state, so the view blocks a second
    // choice as well as the runner guard.
    animateOutDataRelay.call(builder
        .setIconGlyphVisible(true)
        .setTitleVisible(true)
        .setEmailReceiptEnabled(false)
        .setSmsReceiptEnabled(false)
        .setPrintReceiptEnabled(false)
        .build());
  }

  private void scheduleAutoFinish() {
    // The delay comes from an integer resource in milliseconds, so changing how long the screen
    // waits needs no code change.
    autoFinisher.restart(Unit.INSTANCE, res.getInteger(R.integer.receipt_auto_finish_delay_millis),
        TimeUnit.MILLISECONDS);
  }

}
