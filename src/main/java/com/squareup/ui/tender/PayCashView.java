/*
 * Shows the cash amount field and tender button and forwards input to PayCashPresenter. On attach
 * it binds its child views, wires the text, editor-action and click listeners, then calls
 * takeView. The presenter pushes ScreenData back through update(), and on detach dropView releases
 * the view. The first update installs the maximum-amount scrubber and the amount-due hint once;
 * later updates only enable or disable the tender button. getTenderedAmount parses the field's
 * current text for the presenter.
 */
package com.squareup.ui.tender;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.squareup.analytics.Analytics;
import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnEditorActionListener;
import com.squareup.debounce.Debouncers;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.money.MaxMoneyScrubber;
import com.squareup.money.MoneyLocaleHelper;
import com.squareup.noho.NohoResponsiveLinearLayout;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.text.Formatter;
import com.squareup.util.Views;
import com.squareup.widgets.SelectableEditText;

import javax.inject.Inject;

import shadow.com.squareup.workflow.ui.HandlesBack;

/**
 * The dedicated layout for collecting cash tender.
 */
public class PayCashView extends NohoResponsiveLinearLayout
    implements HandlesBack, PayCashPresenter.View {

  @Inject Analytics analytics;
  @Inject Formatter<Money> moneyFormatter;
  @Inject MoneyLocaleHelper moneyLocaleHelper;
  @Inject PayCashPresenter presenter;

  /**
   * Bound in bindViews during onAttachedToWindow, so these are null before the first attach.
   */
  private ActionBarView actionBarView;
  private SelectableEditText cashAmount;
  private View tenderButton;
  /**
   * Ensures setMax runs only once; without it every update would add another MaxMoneyScrubber to
   * the same field.
   */
  private boolean didFirstUpdate;

  public PayCashView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, PayCashScreen.Component.class).inject(this);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Must come before any use of cashAmount or tenderButton below, since those fields are null
    // until bound.
    bindViews();
    Views.showSoftKeyboard(cashAmount);

    cashAmount.setImeActionLabel(
        getResources().getString(R.string.pay_cash_tender_button),
        EditorInfo.IME_ACTION_DONE);

    cashAmount.addTextChangedListener(new EmptyTextWatcher() {
      @Override public void beforeTextChanged(CharSequence charSequence, int start, int count,
          int after) {
        // An empty field before the change means typing is starting from scratch, so the presenter
        // is told editing began; this fires again each time the field is cleared and retyped.
        if (charSequence.length() == 0) {
          presenter.onEditAmountBegin();
        }
      }

      @Override public void afterTextChanged(Editable s) {
        // Every edit, including deletions, asks the presenter to refresh.
        presenter.update();
      }
    });

    cashAmount.setOnEditorActionListener(new DebouncedOnEditorActionListener() {
      @Override
      public boolean doOnEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The keyboard's Done key, labelled with the tender-button text, acts the same as tapping
        // the tender button; other actions return false so the default handling continues.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          presenter.onTenderButtonClicked();
          return true;
        }
        return false;
      }
    });

    tenderButton.setOnClickListener(Debouncers.<View>debounce(view -> presenter.onTenderButtonClicked()));

    // Called last so any callback the presenter makes on taking the view finds the views and
    // listeners already in place.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // Released before the superclass detaches, so the presenter stops addressing this view while
    // it is still attached.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override public boolean onBackPressed() {
    hideSoftKeyboard();
    // Returning false lets the back press continue to the container after the keyboard is hidden.
    return false;
  }

  @Override public void requestInitialFocus() {
    // Focus and show the keyboard once the field has been laid out.
    cashAmount.post(() -> {
      cashAmount.requestFocus();
      Views.showSoftKeyboard(PayCashView.this, true);
    });
  }

  /**
   * For example, the first call installs the maxTender scrubber and shows amountDue as the hint;
   * the calls that follow each keystroke only toggle the button from enableTenderButton.
   */
  @Override public void update(PayCashPresenter.ScreenData data) {
    if (!didFirstUpdate) {
      setMax(data.maxTender);
      updateDefaultCustomAmount(data.amountDue);
    }
    updateTenderButton(data.enableTenderButton);
    didFirstUpdate = true;
  }

  private void setMax(Money max) {
    // Configures the field for locale money input, then caps entered amounts at max.
    moneyLocaleHelper.configure(cashAmount).addScrubber(
        new MaxMoneyScrubber(moneyLocaleHelper, moneyFormatter, max));
  }

  private void updateDefaultCustomAmount(Money amountDue) {
    // With the field empty, the formatted amount due appears as placeholder text.
    String defaultCustomAmount = moneyFormatter.format(amountDue).toString();
    cashAmount.setHint(defaultCustomAmount);
  }

  private void updateTenderButton(boolean shouldEnable) {
    tenderButton.setEnabled(shouldEnable);
  }

  @Override public Money getTenderedAmount() {
    // Parsed with the same locale helper that configured the field, so the format matches what the
    // scrubbers allow.
    return moneyLocaleHelper.extractMoney(cashAmount.getText());
  }

  @Override public void hideSoftKeyboard() {
    Views.hideSoftKeyboard(this);
  }

  @Override public void onWindowFocusChanged(boolean hasWindowFocus) {
    presenter.onWindowFocusChanged(hasWindowFocus);
    super.onWindowFocusChanged(hasWindowFocus);
  }

  @Override public MarinActionBar getActionBar() {
    return actionBarView.getPresenter();
  }

  private void bindViews() {
    actionBarView = Views.findById(this, R.id.stable_action_bar);
    cashAmount = Views.findById(this, R.id.pay_cash_amount);
    tenderButton = Views.findById(this, R.id.pay_cash_tender_button);
  }
}
