/*
 * Shows the credit card entry form and links it to PayCreditCardPresenter. The presenter is
 * injected in the constructor, receives the view on attach and releases it on detach. Through the
 * override methods it drives the PAN warning and the charge button, and window focus changes are
 * passed on to it.
 */
package com.squareup.ui.tender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.squareup.dagger.Components;
import com.squareup.debounce.Debouncers;
import com.squareup.util.Views;
import com.squareup.widgets.MessageView;

import javax.inject.Inject;

public class PayCreditCardScreenView extends AbstractPayCardScreenView {
  @Inject PayCreditCardPresenter presenter;

  private MessageView panWarningView;
  private View tenderButton;

  public PayCreditCardScreenView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens at construction time, so presenter is already set when onAttachedToWindow
    // uses it.
    Components.component(context, PayCreditCardScreen.Component.class).inject(this);
  }

  @Override PayCardPresenter<PayCreditCardScreenView> getPresenter() {
    return presenter;
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    // Binding first makes sure panWarningView and tenderButton are set before the presenter holds
    // this view and before the click listener is attached.
    bindViews();

    presenter.takeView(this);

    // Debouncing keeps rapid repeated taps from reaching onTenderButtonClicked more than once in
    // quick succession.
    tenderButton.setOnClickListener(Debouncers.debounce(v -> presenter.onTenderButtonClicked()));

    Views.showSoftKeyboard(this, true);
  }

  @Override protected void onDetachedFromWindow() {
    // Drops the view before the rest of detachment runs, so the presenter stops calling back into
    // it.
    presenter.dropView(this);

    super.onDetachedFromWindow();
  }

  @Override public void showPanWarning(int message) {
    panWarningView.setText(message);
    panWarningView.setVisibility(VISIBLE);
  }

  @Override public void hidePanWarning() {
    panWarningView.setVisibility(GONE);
  }

  @Override public void updateChargeButton(boolean enabled) {
    tenderButton.setEnabled(enabled);
  }

  @Override public void onWindowFocusChanged(boolean hasFocus) {
    presenter.onWindowFocusChanged(hasFocus);
    super.onWindowFocusChanged(hasFocus);
  }

  private void bindViews() {
    panWarningView = (MessageView) Views.findById(this,
        com.squareup.sdk.reader.api.R.id.pay_card_screen_pan_warning);
    tenderButton = Views.findById(this, com.squareup.sdk.reader.api.R.id.pay_credit_card_tender_button);
  }
}
