/*
 * Shows a passcode pad that unlocks the app, with optional guest-unlock and clock in/out buttons,
 * each present in a legacy and a current layout that call the same presenter methods. The
 * constructor injects the presenter and image loader, onFinishInflate binds every child and wires
 * its listeners, and attach and detach register and unregister the view with the presenter. After
 * that, the package-private setters change stars, title, clear key and button visibility. Digit
 * presses pass through only while passcodeEnabled is true, and setPasscodePadEnabled keeps that
 * flag and the pad's own digit state in step. setBackgroundImage loads a faint merchant image
 * behind the pad and, once it loads, turns text and buttons white.
 */
package com.squareup.ui.permissions;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.marketfont.MarketButton;
import com.squareup.marketfont.MarketFont;
import com.squareup.marketfont.MarketTypeface;
import com.squareup.merchantimages.CuratedImage;
import com.squareup.padlock.Padlock;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.StarGroup;
import com.squareup.util.Views;

import javax.inject.Inject;

import shadow.com.squareup.picasso.Callback;
import shadow.com.squareup.picasso.RequestCreator;
import shadow.com.squareup.workflow.ui.HandlesBack;
import shadow.timber.log.Timber;

public class EnterPasscodeToUnlockView extends FrameLayout implements HandlesBack {

  /**
   * Set in the constructor by injection, so it is ready before onFinishInflate adds listeners that
   * call it.
   */
  @Inject EnterPasscodeToUnlockScreen.Presenter presenter;

  /**
   * Used here only to cancel a pending merchant-image request when the view detaches.
   */
  @Inject CuratedImage curatedImage;

  TextView title;
  StarGroup starGroup;
  Padlock padlock;
  MarketButton legacyGuestUnlockButton;
  SquareGlyphView guestUnlockButton;
  MarketButton legacyClockInOutButton;
  MarketButton clockInOutButton;
  ImageView merchantImage;
  private FrameLayout legacyHeader;
  private FrameLayout header;
  /**
   * Starts true and is read on each digit press; setPasscodePadEnabled changes it, and
   * incorrectPasscode sets it back to true.
   */
  private boolean passcodeEnabled = true;

  public EnterPasscodeToUnlockView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, EnterPasscodeToUnlockScreen.Component.class)
        .inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    // Both header variants are bound and wired, whichever one setLegacyHeaderVisible later shows,
    // so any visible button already has its listener.
    merchantImage = Views.findById(this, R.id.passcode_unlock_merchant_image);

    legacyHeader = Views.findById(this, R.id.legacy_enter_passcode_to_unlock_header);
    legacyClockInOutButton = Views.findById(this, R.id.legacy_clock_in_out_button);
    legacyClockInOutButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        presenter.onClockInOutClicked();
      }
    });

    legacyGuestUnlockButton = Views.findById(this, R.id.legacy_guest_unlock);
    legacyGuestUnlockButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        presenter.onGuestUnlockClicked();
      }
    });

    header = Views.findById(this, R.id.enter_passcode_to_unlock_header);
    clockInOutButton = Views.findById(this, R.id.clock_in_out_button);
    clockInOutButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        presenter.onClockInOutClicked();
      }
    });

    guestUnlockButton = Views.findById(this, R.id.guest_unlock);
    guestUnlockButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        presenter.onGuestUnlockClicked();
      }
    });

    title = Views.findById(this, R.id.passcode_title);

    padlock = Views.findById(this, R.id.passcode_unlock_pad);
    padlock.setTypeface(
        MarketTypeface.getTypeface(getContext(), MarketFont.Weight.LIGHT, false, false));
    // The clear key stays off until setClearEnabled(true) is called.
    padlock.setClearEnabled(false);
    padlock.setOnKeyPressListener(new Padlock.OnKeyPressListenerAdapter() {
      @Override public void onDigitClicked(int digit) {
        // Extra guard on top of setDigitsEnabled: digits are ignored while the flag is false.
        if (!passcodeEnabled) return;
        // Turns a digit into its character, e.g. 7 becomes "7" and then '7'; for 0 to 9 the string
        // is one character long.
        presenter.onKeyPressed(Integer.toString(digit).charAt(0));
      }

      // Clear and long-press clear both reset through the same call and skip the passcodeEnabled
      // check, so clearing works while digits are off.
      @Override public void onClearClicked() {
        presenter.onClearPressed();
      }

      @Override public void onClearLongpressed() {
        presenter.onClearPressed();
      }
    });

    starGroup = Views.findById(this, R.id.star_group);

  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // Drops the view before cancelling the image request, so a late load cannot restyle a view
    // that has detached.
    presenter.dropView(this);
    curatedImage.cancelRequest(merchantImage);
    super.onDetachedFromWindow();
  }

  /**
   * Returning true consumes back, so back does not leave this screen.
   */
  @Override public boolean onBackPressed() {
    return true;
  }

  /**
   * Lets the user try again: digits come back on and the stars shake and clear.
   */
  void incorrectPasscode() {
    setPasscodePadEnabled(true);
    starGroup.wiggleClear();
  }

  void setPasscodePadEnabled(boolean passcodeEnabled) {
    this.passcodeEnabled = passcodeEnabled;
    padlock.setDigitsEnabled(this.passcodeEnabled);
  }

  void setGuestButtonVisible(boolean visible) {
    Views.setVisibleOrGone(legacyGuestUnlockButton, visible);
    Views.setVisibleOrGone(guestUnlockButton, visible);
  }

  void setClockInOutButtonVisible(boolean visible) {
    Views.setVisibleOrGone(legacyClockInOutButton, visible);
    Views.setVisibleOrGone(clockInOutButton, visible);
  }

  void setLegacyHeaderVisible(boolean visible) {
    // Note that this doesn't remove the headers from the tree.
    Views.setVisibleOrGone(legacyHeader, visible);
    Views.setVisibleOrGone(header, !visible);
  }

  void setExpectedStars(int expectedStars) {
    starGroup.setExpectedStarCount(expectedStars);
  }

  void setStarCount(int count) {
    starGroup.setStarCount(count);
  }

  void setClearEnabled(boolean enabled) {
    padlock.setClearEnabled(enabled);
  }

  void setTitleText(String text) {
    title.setText(text);
  }

  /**
   * The request starts only in the measure callback, so merchantImage already has a width and
   * height when the image is loaded into it.
   */
  void setBackgroundImage(RequestCreator requestCreator) {
    Views.waitForMeasure(merchantImage, (view, width, height) -> {
      requestCreator.into(merchantImage, new Callback() {
        @Override public void onSuccess() {
          merchantImage.setVisibility(VISIBLE);
          // ImageView.setAlpha(int) takes 0 to 255, so 26 is about 10% opacity (26 / 255 ≈ 0.10).
          merchantImage.setAlpha(26);

          // One white colour for title, stars, pad digits, lines and delete key, so they stay
          // readable over the image.
          int textColor = getResources().getColor(R.color.marin_white);

          title.setTextColor(textColor);
          starGroup.setCorrectColor(textColor);

          padlock.setDigitColor(textColor);
          padlock.setLineColor(textColor);
          padlock.setDeleteColor(textColor);

          // All four buttons get this same background, whichever header is visible.
          int buttonBackground =
              R.drawable.marin_selector_black_transparent_fifty_border_white_transparent_twenty;

          legacyGuestUnlockButton.setTextColor(textColor);
          Views.setBackgroundResourceCompat(legacyGuestUnlockButton, buttonBackground);

          legacyClockInOutButton.setTextColor(textColor);
          Views.setBackgroundResourceCompat(legacyClockInOutButton, buttonBackground);

          guestUnlockButton.setGlyphColor(textColor);
          Views.setBackgroundResourceCompat(guestUnlockButton, buttonBackground);

          clockInOutButton.setTextColor(textColor);
          Views.setBackgroundResourceCompat(clockInOutButton, buttonBackground);
        }

        // On failure the image keeps its current visibility and no colours change; the event is
        // only logged.
        @Override public void onError() {
          Timber.d("Failed to load curated image");
        }
      });
    });
  }
}
