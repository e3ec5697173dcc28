/*
 * A LinearLayout that shows a spinner glyph with a title and a message, plus a buyer action bar
 * that carries the total and a subtitle. It takes its dependencies from a Component found through
 * its Context. Its view fields are bound only in onFinishInflate, after which it hands itself to
 * the injected presenter. The presenter then drives it through the public setters. Title and
 * message strings come from the buyer locale resources rather than the device locale. Back presses
 * are forwarded to the presenter.
 */
package com.squareup.ui.buyer.emv.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.buyer.language.BuyerLocaleOverride;
import com.squareup.container.spot.HasSpot;
import com.squareup.container.spot.Spot;
import com.squareup.container.spot.Spots;
import com.squareup.dagger.Components;
import com.squareup.marin.widgets.MarinSpinnerGlyph;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.buyer.actionbar.BuyerNohoActionBar;
import com.squareup.util.Res;
import com.squareup.util.ViewString;
import com.squareup.util.Views;
import com.squareup.widgets.MessageView;

import javax.inject.Inject;

import shadow.com.squareup.workflow.ui.HandlesBack;

public class EmvProgressView extends LinearLayout implements HasSpot, HandlesBack {
  @Inject AbstractEmvProgressPresenter presenter;
  @Inject BuyerLocaleOverride buyerLocaleOverride;

  private MarinSpinnerGlyph spinnerGlyph;
  private MessageView spinnerMessage;
  private TextView spinnerTitle;
  private BuyerNohoActionBar buyerActionBar;

  public EmvProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens in the constructor so the presenter is present before onFinishInflate
    // calls takeView.
    Components.component(context, Component.class).inject(this);
    // The glyph is inflated with no parent, so it stays detached until bindViews adds it to
    // glyph_container.
    spinnerGlyph =
        (MarinSpinnerGlyph) inflate(context, R.layout.auth_spinner_glyph, null);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    bindViews();
    // takeView comes after bindViews, so setters the presenter calls on load find their views
    // already bound.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The presenter drops the view before the superclass detaches it, so the presenter holds no
    // reference to a detached view.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override public Spot getSpot(Context context) {
    return Spots.HERE;
  }

  public void setTotal(CharSequence total) {
    buyerActionBar.setTitle(new ViewString.TextString(total));
  }

  public void setSubtitle(CharSequence subtitle) {
    // A null subtitle is passed through as null instead of being wrapped.
    ViewString.TextString string = subtitle == null ? null : new ViewString.TextString(subtitle);
    buyerActionBar.setSubtitle(string);
  }

  @Override
  public boolean onBackPressed() {
    return presenter.onBackPressed();
  }

  /**
   * Shows the card removal message in the title, which is visible only when {@code withSpinner} is true.
   */
  public void showCardRemovalPrompt(boolean withSpinner, boolean isEmvAuthorizing) {
    // For example, isEmvAuthorizing true with withSpinner false sets the do-not-remove text but
    // leaves the title hidden.
    Res res = buyerLocaleOverride.getBuyerRes();
    spinnerTitle.setText(isEmvAuthorizing
        ? res.getString(R.string.emv_do_not_remove_card)
        : res.getString(R.string.please_remove_card_title));
    if (withSpinner) {
      spinnerTitle.setVisibility(VISIBLE);
    } else {
      // INVISIBLE keeps the title's layout space, so the spinner does not shift when it toggles.
      spinnerTitle.setVisibility(INVISIBLE);
    }
  }

  public void setSpinnerMessageText(int messageId) {
    Res res = buyerLocaleOverride.getBuyerRes();
    String message = res.getString(messageId);
    spinnerMessage.setTextAndVisibility(message);
  }

  private void bindViews() {
    buyerActionBar = Views.findById(this, R.id.buyer_action_bar);
    spinnerTitle = Views.findById(this, R.id.glyph_title);
    spinnerMessage = Views.findById(this, R.id.glyph_message);
    ViewGroup container = Views.findById(this, R.id.glyph_container);
    // bindViews must run only once per view, because adding the same glyph a second time would
    // fail, since it already has a parent.
    container.addView(spinnerGlyph);
  }

  public interface Component {
    void inject(EmvProgressView control);
  }
}
