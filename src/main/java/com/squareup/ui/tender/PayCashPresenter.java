/*
 * Presenter for the cash tender screen. On load it titles the action bar with the formatted total
 * and, on a fresh load only, asks for initial focus before calling update. update checks the typed
 * amount, or the rounded remaining amount due when the field is empty, against that remaining
 * amount to enable tendering. It builds quick-cash options on tablets only, sends a ScreenData to
 * the view and tells the X2 runner what is happening. A tender by the custom button or by a quick
 * option goes through only when the amount is enough. It then hides the keyboard and advances with
 * a cash tender made by TenderCompleter.
 */
package com.squareup.ui.tender;

import android.os.Bundle;

import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.RegisterSelectName;
import com.squareup.analytics.RegisterTapName;
import com.squareup.analytics.event.v1.ActionEvent;
import com.squareup.comms.protos.common.TenderType;
import com.squareup.eventstream.v1.EventStream;
import com.squareup.eventstream.v1.EventStreamEvent;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.money.MaxMoneyScrubber;
import com.squareup.money.MoneyBuilder;
import com.squareup.money.QuickCashCalculator;
import com.squareup.payment.RequiresAuthorization;
import com.squareup.payment.SwedishRounding;
import com.squareup.payment.TenderInEdit;
import com.squareup.payment.Transaction;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.tenderpayment.TenderCompleter;
import com.squareup.ui.SoftInputPresenter;
import com.squareup.util.Device;
import com.squareup.util.Res;
import com.squareup.x2.MaybeX2SellerScreenRunner;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Scope;

import shadow.com.squareup.mortar.ContextPresenter;
import shadow.com.squareup.mortar.HasContext;
import shadow.com.squareup.workflow.SoftInputMode;

public class PayCashPresenter extends ContextPresenter<PayCashPresenter.View> {

  private final Analytics analytics;
  private final Res res;
  private final Transaction transaction;
  private final QuickCashCalculator quickCashCalculator;
  /**
   * Read once at construction, so later calls to update never ask Device again.
   */
  private final boolean isTablet;
  private final SoftInputPresenter softInputPresenter;
  private final MaybeX2SellerScreenRunner x2ScreenRunner;
  private final TenderCompleter tenderCompleter;

  private final TenderInEdit tenderInEdit;

  private final TenderScopeRunner scopeRunner;

  @Scope
  public static @interface SharedScope { }

  @Inject PayCashPresenter(Analytics analytics, Transaction transaction,
      Res res, QuickCashCalculator quickCashCalculator, Device device,
      SoftInputPresenter softInputPresenter, MaybeX2SellerScreenRunner x2ScreenRunner,
      TenderCompleter tenderCompleter, TenderInEdit tenderInEdit, TenderScopeRunner scopeRunner) {
    this.analytics = analytics;
    this.res = res;
    this.transaction = transaction;
    this.quickCashCalculator = quickCashCalculator;
    this.isTablet = device.isTablet();
    this.softInputPresenter = softInputPresenter;
    this.x2ScreenRunner = x2ScreenRunner;
    this.tenderCompleter = tenderCompleter;
    this.tenderInEdit = tenderInEdit;
    this.scopeRunner = scopeRunner;
  }

  @Override
  protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);

    MarinActionBar actionBar = getView().getActionBar();
    if (actionBar != null) {
      CharSequence title = res.phrase(R.string.pay_cash_title)
          .put("amount", scopeRunner.getFormattedTotal())
          .format();

      actionBar.setConfig(scopeRunner.buildTenderActionBarConfig(title, false)
          .buildUpon()
          .hidePrimaryButton()
          .setBackground(R.drawable.noho_white_border_bottom_light_gray_1px)
          .build());
    }

    // Skipped when restoring from saved state, so focus is requested only on the first load.
    if (savedInstanceState == null) {
      getView().requestInitialFocus();
    }

    update();
  }

  /**
   * Analytics are logged even when onTenderCash rejects the amount. With an empty field, the
   * custom amount is exactly the rounded remaining amount due.
   */
  void onTenderButtonClicked() {
    onTenderCash(getCustomAmount());
    analytics.logAction(RegisterActionName.PAYMENT_FLOW_QUICK_CASH_CUSTOM_OPTION);
    analytics.logEvent(new CustomCashTenderClicked());
  }

  /**
   * index is the option's position. The logged value is the option's amount field.
   */
  void onQuickOptionClicked(Money option, int index) {
    onTenderCash(option);
    analytics.logEvent(new QuickCashEvent(index, option.amount));
  }

  private void onTenderCash(Money amount) {
    // An amount that is too small, or that needs Swedish rounding, returns silently without hiding
    // the keyboard or advancing.
    if (!isAmountEnough(amount)) return;

    getView().hideSoftKeyboard();
    scopeRunner.advanceToNextFlow(tenderCompleter.payCashTender(amount));
  }

  void update() {
    Money openText = getCustomAmount();
    Money remaining = transaction.getRoundedRemainingAmountDue();

    boolean enableTender = isAmountEnough(openText);
    // The ceiling is the larger of the remaining amount and MAX_MONEY, in the remaining amount's
    // currency. If the amount due is above MAX_MONEY, the ceiling rises to match it, so the full
    // amount due can still be entered.
    Money maxCash = MoneyBuilder.of(
        Math.max(remaining.amount,
            MaxMoneyScrubber.MAX_MONEY),
        remaining.currency_code);

    List<Money> quickCashOptions;
    // Compute a list of quick cash options unless we're on a phone.
    if (isTablet) {
      quickCashOptions = quickCashCalculator.buildQuickCashOptions(remaining);
    } else {
      quickCashOptions = Collections.emptyList();
    }

    ScreenData data = new ScreenData(remaining, enableTender, maxCash, quickCashOptions);
    getView().update(data);

    updateX2();
  }

  /**
   * If the tendered amount is null, the X2 runner is told nothing. A positive amount marks a cash
   * tender as being configured. Zero or less sends a payment prompt, with the tender being edited
   * if there is one.
   */
  private void updateX2() {
    Money tenderedAmount = getView().getTenderedAmount();
    if (tenderedAmount != null) {
      if (tenderedAmount.amount > 0) {
        x2ScreenRunner.configuringTender(TenderType.CASH);
      } else if (tenderInEdit.isEditingTender()) {
        x2ScreenRunner.promptForPayment(tenderInEdit.requireBaseTender());
      } else {
        x2ScreenRunner.promptForPayment();
      }
    }
  }

  private Money getCustomAmount() {
    Money openText = getView().getTenderedAmount();
    // A null field value falls back to the rounded remaining amount due, which means an empty
    // field always counts as enough unless Swedish rounding applies.
    return openText == null ? transaction.getRoundedRemainingAmountDue() : openText;
  }

  /**
   * Example: with 1000 remaining, 1000 and 1500 pass and 999 fails. An amount that needs Swedish
   * rounding fails whatever its size. Only the amount fields are compared; currencies are not
   * checked.
   */
  private boolean isAmountEnough(Money amount) {
    if (SwedishRounding.isRequired(amount)) return false;

    final Money remaining = transaction.getRoundedRemainingAmountDue();

    return amount.amount >= remaining.amount;
  }

  void onWindowFocusChanged(boolean hasFocus) {
    if (!hasFocus) return;

    // asAuthPayment can return null, and then nothing changes. The keyboard is forced hidden only
    // after authorization has been requested.
    RequiresAuthorization authPayment = transaction.asAuthPayment();
    if (authPayment != null && authPayment.hasRequestedAuthorization()) {
      softInputPresenter.setSoftInputMode(SoftInputMode.HIDDEN);
    }
  }

  public void onEditAmountBegin() {
    analytics.logEvent(new StartEditingCashEvent(getOrderIdentifier()));
  }

  String getOrderIdentifier() {
    // orderIdentifierOrNull may give null, and that null is then logged as the event id.
    return transaction.getOrder().orderIdentifierOrNull();
  }

  /**
   * Values for one view update. quickCashOptions is empty on phones, and maxTender is the ceiling
   * worked out in update.
   */
  public static final class ScreenData {
    public final Money amountDue;
    public final boolean enableTenderButton;
    public final Money maxTender;
    final List<Money> quickCashOptions;

    public ScreenData(Money amountDue, boolean enableTenderButton, Money maxTender,
        List<Money> quickCashOptions) {
      this.amountDue = amountDue;
      this.enableTenderButton = enableTenderButton;
      this.maxTender = maxTender;
      this.quickCashOptions = quickCashOptions;
    }
  }

  interface View extends HasContext {
    void update(ScreenData message);
    void hideSoftKeyboard();
    Money getTenderedAmount();
    void requestInitialFocus();
    MarinActionBar getActionBar();
  }

  /**
   * Action event for a tap on a quick-cash option, carrying the option's position and its amount
   * field.
   */
  private static class QuickCashEvent extends ActionEvent {
    final int index;
    final long valueCents;

    QuickCashEvent(int index, long valueCents) {
      super(RegisterActionName.PAYMENT_FLOW_QUICK_CASH_OPTION);
      this.index = index;
      this.valueCents = valueCents;
    }
  }

  /**
   * Select event on the cash amount field, with the order identifier stored as event_id.
   */
  private class StartEditingCashEvent extends EventStreamEvent {
    private final String event_id;

    StartEditingCashEvent(String orderIdentifier) {
      super(EventStream.Name.SELECT, RegisterSelectName.PAYMENT_FLOW_METHODS_CASH_FIELD.value);
      this.event_id = orderIdentifier;
    }
  }

  private class CustomCashTenderClicked extends EventStreamEvent {
    CustomCashTenderClicked() {
      super(EventStream.Name.TAP, RegisterTapName.CUSTOM_CASH_TENDER.value);
    }
  }
}
