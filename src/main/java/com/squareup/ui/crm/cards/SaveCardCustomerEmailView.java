/*
 * Shows the email entry screen and keeps it wired to the screen's presenter. The constructor
 * injects the presenter and Res from the screen's subcomponent, child views are bound after
 * inflation, and the view gives itself to the presenter on attach and takes itself back on detach.
 * The email field gets a scrubbing watcher, a watcher that sets its alignment, and an email
 * autocomplete adapter. The presenter reads typed text and Next clicks through debounced
 * observables and pushes text, disclaimer and enabled state back through the setters.
 */
package com.squareup.ui.crm.cards;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.marketfont.MarketButton;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.EmailScrubber;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Views;
import com.squareup.widgets.EmailAutoCompleteFilterAdapter;
import com.squareup.widgets.MessageView;
import com.squareup.widgets.SensitiveAutoCompleteEditText;

import javax.inject.Inject;

import kotlin.Unit;

import rx.Observable;

public class SaveCardCustomerEmailView extends FrameLayout {

  @Inject SaveCardCustomerEmailScreen.Presenter presenter;
  @Inject Res res;

  private SquareGlyphView upButton;
  private TextView titleView;
  private MessageView disclaimerView;
  private MessageView messageView;

  private SensitiveAutoCompleteEditText emailView;
  private TextWatcher emailTextWatcher;

  private MarketButton nextButton;

  public SaveCardCustomerEmailView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens in the constructor, so the context must carry
    // SaveCardCustomerEmailScreen.Component, and res is ready before onFinishInflate builds the
    // autocomplete adapter.
    Components.component(context, SaveCardCustomerEmailScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    bindViews();

    // The scrubber watcher is kept in a field so setEmail can detach and reattach it.
    emailTextWatcher = EmailScrubber.watcher(emailView);
    emailView.addTextChangedListener(emailTextWatcher);
    emailView.addTextChangedListener(new EmptyTextWatcher() {
      @Override public void afterTextChanged(Editable e) {
        // An empty field is left-aligned and any text is centered, re-evaluated after every
        // change.
        emailView.setGravity(e.length() == 0 ? Gravity.LEFT : Gravity.CENTER);
      }
    });
    emailView.setAdapter(new EmailAutoCompleteFilterAdapter(getContext(), res));
    emailView.requestFocus();
    // Showing the keyboard is posted to the field's message queue so it runs after the current
    // inflation work rather than during it.
    emailView.post(() -> Views.showSoftKeyboard(emailView));
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // takeView is what makes the presenter run onLoad against this view, so setup in onLoad waits
    // until the view is attached.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The view is handed back to the presenter before the superclass detaches.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  /** Sets the glyph and click listener of the up button. */
  public void setUpButton(GlyphTypeface.Glyph glyph, View.OnClickListener listener) {
    upButton.setGlyph(glyph);
    upButton.setOnClickListener(listener);
  }

  /** Sets the title text of this view */
  public void setTitleText(CharSequence title) {
    titleView.setText(title);
  }

  /** Sets the message text */
  public void setMessageText(CharSequence message) {
    messageView.setText(message);
  }

  /** Sets the disclaimer text */
  public void setDisclaimerText(CharSequence disclaimer) {
    disclaimerView.setText(disclaimer);
  }

  /**
   * Debounced text of the email field; the presenter subscribes to it twice, once to store the
   * text and once to drive the Next button.
   */
  Observable<String> email() {
    return RxViews.debouncedShortText(emailView);
  }

  /**
   * Debounced clicks on the Next button, emitted as Unit.
   */
  Observable<Unit> onNextClicked() {
    return RxViews.debouncedOnClicked(nextButton);
  }

  void setEmail(CharSequence text) {
    // The scrubber is removed while text is set from code, so a seeded value goes in as given; the
    // alignment watcher stays attached and still runs.
    emailView.removeTextChangedListener(emailTextWatcher);
    emailView.setText(text);
    emailView.addTextChangedListener(emailTextWatcher);
  }

  /** Enables next button if email address is valid, disables if it is not */
  public void setNextEnabled(boolean valid) {
    nextButton.setEnabled(valid);
  }

  /**
   * Hides the soft keyboard for the window this view is in; called before moving to the next
   * screen.
   */
  public void hideSoftKeyboard() {
    Views.hideSoftKeyboard(this);
  }

  /**
   * Looks up the child views by the ids used in crm_customer_email_view; it runs from
   * onFinishInflate before any setter can be used.
   */
  private void bindViews() {
    upButton = Views.findById(this, R.id.up_button_glyph);
    titleView = Views.findById(this, R.id.crm_cardonfile_customeremail_title);
    messageView = Views.findById(this, R.id.crm_cardonfile_customeremail_message);
    emailView = Views.findById(this, R.id.crm_cardonfile_email);
    nextButton = Views.findById(this, R.id.crm_cardonfile_next_button);
    disclaimerView = Views.findById(this, R.id.crm_cardonfile_email_disclaimer);
  }
}
