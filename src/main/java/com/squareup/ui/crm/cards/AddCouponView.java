/*
 * Shows the field where the coupon amount is typed and the action bar that the presenter
 * configures. The view injects itself at construction, finds its children once inflated, and sets
 * up the amount field with WholeUnitMoneyHelper. On every text change it parses the amount and
 * reports it to the presenter. It registers with the presenter on attach and unregisters on
 * detach, so the presenter only reaches it while it is on screen.
 */
package com.squareup.ui.crm.cards;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.squareup.dagger.Components;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.money.WholeUnitMoneyHelper;
import com.squareup.protos.common.Money;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

import javax.inject.Inject;

/** The coupon's amount, in whole units, under the action bar. */
public class AddCouponView extends LinearLayout {
  @Inject AddCouponScreen.Presenter presenter;
  @Inject WholeUnitMoneyHelper wholeUnitMoneyHelper;

  private ActionBarView actionBar;
  private EditText amountEdit;

  public AddCouponView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens in the constructor so the presenter and the money helper exist before
    // onFinishInflate uses them.
    Components.component(context, AddCouponScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    actionBar = Views.findById(this, R.id.stable_action_bar);
    amountEdit = Views.findById(this, R.id.crm_add_coupon_amount);
    // The field is configured for whole-unit input before the watcher is added, so every edit the
    // watcher sees is already in that format.
    wholeUnitMoneyHelper.configure(amountEdit);
    amountEdit.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        // Every edit is parsed again and reported. The presenter uses the result only to enable or
        // disable Add, and ignores it when no view is taken.
        presenter.onAmountChanged(getAmount());
      }
    });
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Once the view is taken, the presenter's onLoad runs, sets up the action bar and syncs the
    // Add button with the current amount.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The view is dropped before super detaches, so the presenter stops referring to this view
    // before it leaves the window.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  Money getAmount() {
    // May return null when the text does not give an amount. Both the presenter's button check and
    // onAddClicked treat null as no valid amount.
    return wholeUnitMoneyHelper.toMoney(amountEdit.getText());
  }

  void setActionBarConfig(MarinActionBar.Config config) {
    actionBar.getPresenter().setConfig(config);
  }

  void setActionBarPrimaryButtonEnabled(boolean enabled) {
    actionBar.getPresenter().setPrimaryButtonEnabled(enabled);
  }
}
