/*
 * Shows a buyer-facing warning screen with a title and message, an amount in the action bar, a
 * continue button and a language switch button, and passes every user action to the injected
 * presenter. The lifecycle order matters: injection happens in the constructor, child views are
 * bound and listeners attached in onFinishInflate, and only then is the view handed to the
 * presenter with takeView. While attached, the presenter fills the screen through the
 * package-private setters. On detach the view is released with dropView.
 */
package com.squareup.ui.buyer.partialauth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.squareup.container.spot.HasSpot;
import com.squareup.container.spot.Spot;
import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.locale.LocaleFormatter;
import com.squareup.marin.widgets.MarinGlyphMessage;
import com.squareup.marketfont.MarketTextView;
import com.squareup.ui.buyer.BuyerSpots;
import com.squareup.ui.buyer.actionbar.BuyerNohoActionBar;
import com.squareup.util.Res;
import com.squareup.util.ViewString;
import com.squareup.util.Views;

import javax.inject.Inject;

import kotlin.Unit;

import shadow.com.squareup.workflow.ui.HandlesBack;

public class PartialAuthWarningView extends LinearLayout implements HasSpot,
    HandlesBack {
  @Inject PartialAuthWarningPresenter presenter;
  private BuyerNohoActionBar buyerActionBar;
  private MarinGlyphMessage partialAuthMessage;
  private Button continueButton;
  private MarketTextView buyerLanguageSelectButton;

  public PartialAuthWarningView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection has to happen here, before onFinishInflate, because that method uses the
    // presenter. The context must be able to supply the screen's component.
    Components.component(context, PartialAuthWarningScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Binding must come first because each listener and setter below reads these fields, and they
    // are null until bindViews runs.
    bindViews();
    // The X glyph triggers the same path as the hardware back button, but the presenter's boolean
    // result is discarded. Unit.INSTANCE is returned because the callback is a Kotlin function
    // returning Unit.
    buyerActionBar.setupUpGlyph(GlyphTypeface.Glyph.X, () -> {
      presenter.onBackPressed();
      return Unit.INSTANCE;
    });
    continueButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        presenter.chargeAndContinue();
      }
    });
    buyerLanguageSelectButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        presenter.changeLanguageButtonClicked();
      }
    });
    // takeView is called last, so any setter the presenter calls right away finds bound views and
    // listeners in place.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The view is dropped before super runs, so the presenter stops holding and updating this view
    // once it leaves the window.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override public Spot getSpot(Context context) {
    return BuyerSpots.BUYER_TWEEN_Y;
  }

  /**
   * The return value tells the container whether the presenter consumed the back press.
   */
  @Override public boolean onBackPressed() {
    return presenter.onBackPressed();
  }

  public void setTotal(CharSequence amount) {
    // The amount is wrapped as a plain text ViewString and replaces the action bar title.
    buyerActionBar.setTitle(new ViewString.TextString(amount));
  }

  void setTitleAndMessage(CharSequence title, CharSequence message) {
    partialAuthMessage.setTitle(title);
    partialAuthMessage.setMessage(message);
  }

  void setButtonText(String text) {
    continueButton.setText(text);
  }

  void setButtonVisible(boolean visible) {
    // GONE rather than INVISIBLE, so a hidden button takes no layout space.
    continueButton.setVisibility(visible ? VISIBLE : GONE);
  }

  void updateLanguageText(LocaleFormatter localeFormatter, Res res) {
    buyerLanguageSelectButton.setText(localeFormatter.displayLanguage());
    // The flag goes in the start slot (relative, so it moves to the right in RTL layouts), and the
    // other three drawable slots are cleared.
    buyerLanguageSelectButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
        res.getDrawable(com.squareup.sdk.reader.api.R.drawable.language_flag),
        null, null, null);
  }

  /**
   * Each cast throws a ClassCastException if the inflated layout puts a different widget type
   * under that id.
   */
  private void bindViews() {
    buyerActionBar = (BuyerNohoActionBar) Views.findById(this,
        com.squareup.sdk.reader.api.R.id.buyer_action_bar);
    partialAuthMessage = (MarinGlyphMessage) Views.findById(this,
        com.squareup.sdk.reader.api.R.id.partial_auth_message);
    continueButton = (Button) Views.findById(this,
        com.squareup.sdk.reader.api.R.id.charge_and_continue_button);
    buyerLanguageSelectButton =
        (MarketTextView) Views.findById(this, com.squareup.sdk.reader.api.R.id.switch_language_button);
  }

  /**
   * Only makes the button visible; its starting visibility comes from the layout.
   */
  public void showLanguageSelection() {
    buyerLanguageSelectButton.setVisibility(View.VISIBLE);
  }
}
