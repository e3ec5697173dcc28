/*
 * Shows the tap-to-pay prompt and routes back presses to the presenter. The view injects its
 * presenter from the screen's component when it is constructed and finds its action bar and
 * message after inflation. Only then does it hand itself to the presenter, whose load fills in the
 * total, subtitle and prompt. Detaching drops the view again.
 */
package com.squareup.ui.buyer.emv.contactless;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import com.squareup.dagger.Components;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.buyer.actionbar.BuyerNohoActionBar;
import com.squareup.util.ViewString;
import com.squareup.util.Views;
import com.squareup.widgets.MessageView;
import javax.inject.Inject;
import shadow.com.squareup.workflow.ui.HandlesBack;

/**
 * The buyer's view while the readers wait for a tap: the total in the action bar and the prompt
 * under it; back asks to cancel the payment.
 */
public class PayContactlessView extends LinearLayout implements HandlesBack {
  @Inject PayContactlessScreen.Presenter presenter;

  private BuyerNohoActionBar buyerActionBar;
  private MessageView message;

  public PayContactlessView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs in the constructor, so the presenter is set before onFinishInflate uses it.
    Components.component(context, PayContactlessScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    buyerActionBar = Views.findById(this, R.id.buyer_action_bar);
    message = Views.findById(this, R.id.pay_contactless_message);
    // takeView comes last because the presenter's onLoad calls the setters below, and those need
    // both widgets already found.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override public boolean onBackPressed() {
    return presenter.onBackPressed();
  }

  void setTotal(CharSequence total) {
    buyerActionBar.setTitle(new ViewString.TextString(total));
  }

  void setSubtitle(CharSequence subtitle) {
    // A null subtitle is passed through as null rather than wrapped in a TextString.
    buyerActionBar.setSubtitle(subtitle == null ? null : new ViewString.TextString(subtitle));
  }

  void setMessage(CharSequence text) {
    message.setTextAndVisibility(text);
  }
}
