/*
 * Layout-backed view for the postal code verification screen. It is injected through the screen's
 * Component when constructed, binds its children after inflation, and hands itself to the
 * presenter on attach and back on detach. It exposes the typed postal code and agree clicks as
 * observables, and it offers setters the presenter uses to fill text, choose the keyboard and
 * enable agree.
 */
package com.squareup.ui.crm.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.squareup.CountryCode;
import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.marketfont.MarketButton;
import com.squareup.register.widgets.card.PostalEditText;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.RxViews;
import com.squareup.util.Views;
import com.squareup.widgets.MessageView;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;

public class SaveCardVerifyPostalCodeView extends FrameLayout {

  @Inject SaveCardVerifyPostalCodeScreen.Presenter presenter;

  private TextView titleView;
  private MessageView messageView;
  private PostalEditText postalCodeView;
  private SquareGlyphView postalKeyboardSwitch;
  private MarketButton agreeButton;
  private Observable<Unit> onAgreeClicked;
  private MessageView helpTextView;
  private SquareGlyphView upButton;

  public SaveCardVerifyPostalCodeView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens in the constructor, so presenter is already set by the time
    // onAttachedToWindow calls takeView.
    Components.component(context, SaveCardVerifyPostalCodeScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Children must be bound here before any setter runs. The presenter only calls setters after
    // takeView, which comes on attach, after inflation.
    bindViews();
    // The agree observable is created once, so each call to onAgreeClicked() returns the same
    // stream.
    onAgreeClicked = RxViews.debouncedOnClicked(agreeButton);
    postalKeyboardSwitch.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        togglePostalKeyboardSwitch();
      }
    });
  }

  /**
   * The keyboard is picked for the country, and then the toggle glyph is synced to it. Focus is
   * requested, and showing the soft keyboard is posted to the field's queue so it runs after the
   * current pass instead of immediately.
   */
  public void setCountryCode(CountryCode countryCode) {
    postalCodeView.showDefaultKeyboardForCountry(countryCode);
    postalKeyboardSwitch.setGlyph(postalCodeView.getToggleKeyboardGlyph());

    postalCodeView.requestFocus();
    postalCodeView.post(() -> Views.showSoftKeyboard(postalCodeView));
  }

  /**
   * After the field switches keyboards, the glyph is re-read so the switch keeps matching the
   * current keyboard.
   */
  private void togglePostalKeyboardSwitch() {
    postalCodeView.toggleKeyboard();
    postalKeyboardSwitch.setGlyph(postalCodeView.getToggleKeyboardGlyph());
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The presenter is dropped before the superclass detaches.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  public void setUpButton(GlyphTypeface.Glyph upGlyph, View.OnClickListener listener) {
    upButton.setGlyph(upGlyph);
    upButton.setOnClickListener(listener);
  }

  public void setTitleText(CharSequence charSequence) {
    titleView.setText(charSequence);
  }

  public void setMessageText(CharSequence charSequence) {
    messageView.setText(charSequence);
  }

  public void setHintText(CharSequence charSequence) {
    postalCodeView.setHint(charSequence);
  }

  public void setHelpText(CharSequence charSequence) {
    helpTextView.setText(charSequence);
  }

  /**
   * A new debounced text stream over the field is built on each call. The presenter subscribes
   * once per load.
   */
  Observable<String> postalCode() {
    return RxViews.debouncedShortText(postalCodeView);
  }

  Observable<Unit> onAgreeClicked() {
    return onAgreeClicked;
  }

  public void showPostalCode(String postalCode) {
    postalCodeView.setText(postalCode);
  }

  public void setAgreeEnabled(boolean enabled) {
    agreeButton.setEnabled(enabled);
  }

  public void hideSoftKeyboard() {
    Views.hideSoftKeyboard(this);
  }

  private void bindViews() {
    titleView = Views.findById(this, R.id.crm_cardonfile_postalcode_title);
    messageView = Views.findById(this, R.id.crm_cardonfile_postalcode_message);
    postalCodeView = Views.findById(this, R.id.crm_cardonfile_postalcode);
    postalKeyboardSwitch = Views.findById(this, R.id.crm_cardonfile_postal_keyboard_switch);
    agreeButton = Views.findById(this, R.id.crm_cardonfile_authorize_add_button);
    helpTextView = Views.findById(this, R.id.crm_cardonfile_postal_disclaimer);
    upButton = Views.findById(this, R.id.up_button_glyph);
  }
}
