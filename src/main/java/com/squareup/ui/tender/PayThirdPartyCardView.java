/*
 * Lets the seller type an amount for a third-party card tender and record it. The constructor
 * injects the presenter and tender scope runner through a component found from the Context.
 * Attaching binds the child views, sets up the amount field and action bar, and hands the view to
 * the presenter with takeView. The presenter then drives the screen through the package-private
 * methods and reads the typed amount back. Detaching drops the view again.
 */
package com.squareup.ui.tender;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;

import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.money.MoneyLocaleHelper;
import com.squareup.noho.NohoEditText;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.util.Views;
import com.squareup.widgets.MessageView;

import javax.inject.Inject;

import shadow.com.squareup.workflow.ui.HandlesBack;

/** A view for recording third party card tender. */
public class PayThirdPartyCardView extends LinearLayout implements HandlesBack {

  /**
   * Components.component looks this interface up from the Context, so the context passed to the
   * constructor must be able to supply it.
   */
  public interface Component {
    void inject(PayThirdPartyCardView view);
  }

  @Inject AbstractThirdPartyCardPresenter presenter;
  @Inject TenderScopeRunner tenderScopeRunner;

  private ActionBarView actionBarView;
  private Button recordButton;
  private NohoEditText tenderAmount;
  private MessageView helpText;

  public PayThirdPartyCardView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);

    // Injection runs in the constructor, so presenter and tenderScopeRunner are already set when
    // onAttachedToWindow and later presenter callbacks use them.
    Components.component(context, Component.class).inject(this);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Must come first, because every later step here touches the bound child views, as may the
    // presenter once takeView runs.
    bindViews();

    tenderAmount.setImeActionLabel(getResources().getString(
        com.squareup.sdk.reader.api.R.string.record_payment_action_label),
        EditorInfo.IME_ACTION_DONE);

    // Each change to the text, including each keystroke, calls presenter.update(), with no
    // debouncing at this level.
    tenderAmount.addTextChangedListener(new EmptyTextWatcher() {
      @Override public void afterTextChanged(Editable editable) {
        presenter.update();
      }
    });

    // Starts from the shared tender action bar config and overrides only the background drawable.
    actionBarView.getPresenter().setConfig(tenderScopeRunner.buildTenderActionBarConfig()
        .buildUpon()
        .setBackground(com.squareup.sdk.reader.api.R.drawable.marin_white_border_bottom_light_gray_1px)
        .build());

    // Comes last so the presenter only receives a fully wired view; dropView in
    // onDetachedFromWindow undoes it before the superclass detaches.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  /**
   * The keyboard is hidden whatever the presenter decides, and the presenter's result is returned
   * unchanged as the back-handling answer.
   */
  @Override public boolean onBackPressed() {
    hideSoftKeyboard();
    return presenter.onBackPressed();
  }

  private void bindViews() {
    actionBarView = Views.findById(this, com.squareup.sdk.reader.api.R.id.stable_action_bar);
    helpText = Views.findById(this, com.squareup.sdk.reader.api.R.id.pay_third_party_helper_text);
    recordButton = Views.findById(this, com.squareup.sdk.reader.api.R.id.pay_third_party_tender_button);
    tenderAmount = Views.findById(this, com.squareup.sdk.reader.api.R.id.pay_third_party_amount);
  }

  /**
   * Moves the record action from the action bar's primary button to the in-layout button; each
   * call installs a fresh debounced listener, replacing any earlier one.
   */
  void showButton() {
    actionBarView.getPresenter().hidePrimaryButton();
    recordButton.setVisibility(VISIBLE);
    recordButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        presenter.onRecordButtonClicked();
      }
    });
  }

  void requestInitialFocus() {
    // Posting defers focus and the keyboard request until the field's queued work has run, rather
    // than doing them while the caller is still running.
    tenderAmount.post(() -> {
      tenderAmount.requestFocus();
      Views.showSoftKeyboard(tenderAmount, true);
    });
  }

  void configureAmount(MoneyLocaleHelper moneyLocaleHelper) {
    moneyLocaleHelper.configure(tenderAmount);
  }

  void updateAmountDue(CharSequence hint) {
    tenderAmount.setHint(hint);
    helpText.setText(com.squareup.sdk.reader.api.R.string.any_amount_over);
  }

  /**
   * Both record controls are toggled together, so whichever one is showing reflects the same
   * state.
   */
  void enableRecordPayment(boolean enabled) {
    recordButton.setEnabled(enabled);
    actionBarView.getPresenter().setPrimaryButtonEnabled(enabled);
  }

  String getInputText() {
    // Returns the raw text, which may be empty; any parsing is left to the caller.
    return tenderAmount.getText().toString();
  }

  void hideSoftKeyboard() {
    Views.hideSoftKeyboard(this);
  }

  void setUpTitle(CharSequence title) {
    actionBarView.getPresenter().setUpButtonTextBackArrow(title);
  }
}
