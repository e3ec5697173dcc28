/*
 * Dialog card shown when a permission is missing. It either asks for a passcode on a numeric pad
 * or shows an access-denied message, depending on presenter.shouldAskForPasscode at attach time.
 * On attach it binds its child views before handing itself to the presenter. The package-private
 * setters then change stars, clear key and digit state, and both the X button and the message
 * button lead to presenter.cancel.
 */
package com.squareup.ui.permissions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinGlyphMessage;
import com.squareup.marketfont.MarketFont;
import com.squareup.marketfont.MarketTypeface;
import com.squareup.padlock.Padlock;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.DialogCardView;
import com.squareup.ui.StarGroup;
import com.squareup.util.Views;

import javax.inject.Inject;

public class PermissionDeniedView extends DialogCardView {

  @Inject PermissionDeniedScreen.Presenter presenter;

  private ActionBarView actionBar;
  private StarGroup starGroup;
  private Padlock passcodePad;
  /**
   * Starts true and is read on each digit press; it goes false only through
   * setPasscodePadEnabled(false).
   */
  private boolean passcodeEnabled = true;
  private MarinGlyphMessage accessDeniedGlyphMessage;

  public PermissionDeniedView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, PermissionDeniedScreen.Component.class).inject(this);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Children are bound here rather than in onFinishInflate, and before takeView, so the fields
    // are set before the presenter or the show methods use them.
    bindViews();
    presenter.takeView(this);
    // Only one branch is set up per attach; the pad and stars are made visible only on the
    // passcode path.
    if (presenter.shouldAskForPasscode()) {
      showPasscodePad();
      presenter.initPasscodePad();
    } else {
      showAccessDenied();
    }
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  private void showAccessDenied() {
    // The null text leaves the up button as a bare X.
    actionBar.getPresenter().setUpButtonGlyphAndText(GlyphTypeface.Glyph.X, null);
    actionBar.getPresenter().showUpButton(() -> presenter.cancel());

    accessDeniedGlyphMessage.setButtonOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        presenter.cancel();
      }
    });
    accessDeniedGlyphMessage.setVisibility(VISIBLE);
  }

  private void showPasscodePad() {
    // Picks the title with the narrowest rule first: owner-only gives
    // enter_passcode_account_owner; otherwise owner-or-admin gives the admin string; otherwise the
    // plain enter_passcode.
    int title = presenter.allowAccountOwnerPasscodeOnly()
        ? R.string.enter_passcode_account_owner
        : presenter.allowAccountOwnerOrAdminPasscodeOnly()
            ? R.string.enter_passcode_account_owner_or_admin
            : R.string.enter_passcode;
    actionBar.getPresenter().setUpButtonGlyphAndText(GlyphTypeface.Glyph.X, getContext()
        .getText(title));
    actionBar.getPresenter().showUpButton(() -> presenter.cancel());

    passcodePad.setTypeface(
        MarketTypeface.getTypeface(getContext(), MarketFont.Weight.LIGHT, false, false));
    // The clear key starts off until setClearEnabled(true) is called.
    passcodePad.setClearEnabled(false);
    passcodePad.setOnKeyPressListener(new Padlock.OnKeyPressListenerAdapter() {
      @Override public void onDigitClicked(int digit) {
        // Digit presses are ignored while passcodeEnabled is false; clear is never gated.
        if (!passcodeEnabled) return;
        presenter.onKeyPressed(Integer.toString(digit).charAt(0));
      }

      @Override public void onClearClicked() {
        presenter.onClearPressed();
      }

      @Override public void onClearLongpressed() {
        presenter.onClearPressed();
      }
    });
    passcodePad.setVisibility(VISIBLE);
    starGroup.setVisibility(VISIBLE);
  }

  /**
   * After a wrong passcode, digits come back on and the stars shake and clear for another try.
   */
  void incorrectPasscode() {
    setPasscodePadEnabled(true);
    starGroup.wiggleClear();
  }

  void setPasscodePadEnabled(boolean passcodeEnabled) {
    this.passcodeEnabled = passcodeEnabled;
    passcodePad.setDigitsEnabled(this.passcodeEnabled);
  }

  void setExpectedStars(int expectedStars) {
    starGroup.setExpectedStarCount(expectedStars);
  }

  void setStarCount(int count) {
    starGroup.setStarCount(count);
  }

  void setClearEnabled(boolean enabled) {
    passcodePad.setClearEnabled(enabled);
  }

  private void bindViews() {
    actionBar = Views.findById(this, R.id.permission_actionbar);
    passcodePad = Views.findById(this, R.id.permission_passcode_pad);
    starGroup = Views.findById(this, R.id.star_group);
    accessDeniedGlyphMessage = Views.findById(this, R.id.access_denied_glyph_message);
  }
}
