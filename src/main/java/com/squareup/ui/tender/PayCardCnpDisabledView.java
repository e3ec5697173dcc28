/*
 * Hosts the message shown when card-not-present payments are off. The constructor injects the
 * presenter; attach looks up the action bar and message and then hands the view to the presenter,
 * and detach drops it.
 */
package com.squareup.ui.tender;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import com.squareup.dagger.Components;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;
import com.squareup.widgets.MessageView;
import javax.inject.Inject;

/** Tells the seller to swipe, dip or tap the card while typed cards are turned off. */
public class PayCardCnpDisabledView extends LinearLayout {
  @Inject PayCardCnpDisabledScreen.Presenter presenter;
  private ActionBarView actionBarView;
  private MessageView message;

  public PayCardCnpDisabledView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, PayCardCnpDisabledScreen.Component.class).inject(this);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    actionBarView = Views.findById(this, R.id.stable_action_bar);
    message = Views.findById(this, R.id.pay_card_cnp_disabled_message);
    // The view is taken after the lookups, so the presenter's first calls to getActionBar and
    // setMessageText find their views.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  MarinActionBar getActionBar() {
    return actionBarView.getPresenter();
  }

  /**
   * Takes a resource id, not text, and leaves resolving it to the message view.
   */
  void setMessageText(int messageId) {
    message.setText(messageId);
  }
}
