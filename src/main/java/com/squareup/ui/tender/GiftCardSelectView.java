/*
 * Wires the gift card select layout to its presenter. On attach it finds the action bar and helper
 * text, sends clicks on the two options to the presenter, and then hands itself over; on detach it
 * drops itself. Back presses are passed to the presenter to decide.
 */
package com.squareup.ui.tender;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.squareup.dagger.Components;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;
import javax.inject.Inject;
import shadow.com.squareup.workflow.ui.HandlesBack;

/** Picks how a gift card is given: one on the customer's file, or scanned or typed in. */
public class GiftCardSelectView extends LinearLayout
    implements GiftCardSelectPresenter.GiftCardView, HandlesBack {
  @Inject GiftCardSelectPresenter presenter;
  private ActionBarView actionBarView;
  private TextView helperText;

  public GiftCardSelectView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, GiftCardSelectScreen.Component.class).inject(this);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The lookups happen on attach, so getActionBar and setHelperText need the view to be attached
    // first.
    actionBarView = Views.findById(this, R.id.stable_action_bar);
    helperText = Views.findById(this, R.id.gift_card_select_helper_text);
    Views.findById(this, R.id.gift_card_select_on_file)
        .setOnClickListener(v -> presenter.giftCardOnFileClicked());
    Views.findById(this, R.id.gift_card_select_scan_or_enter)
        .setOnClickListener(v -> presenter.scanOrEnterGiftCardClicked());
    // The view is taken last, so the presenter can use the action bar and helper text as soon as
    // it has the view.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override public MarinActionBar getActionBar() {
    return actionBarView.getPresenter();
  }

  void setHelperText(CharSequence text) {
    helperText.setText(text);
    // The movement method makes the links in the helper text clickable.
    helperText.setMovementMethod(LinkMovementMethod.getInstance());
  }

  @Override public boolean onBackPressed() {
    return presenter.onBackPressed();
  }
}
