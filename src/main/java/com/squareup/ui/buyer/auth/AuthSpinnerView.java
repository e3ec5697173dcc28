/*
 * Shows a spinner glyph with a title and an optional message beneath a buyer action bar, all
 * driven by an injected presenter. The constructor injects the presenter and inflates the glyph
 * detached. onFinishInflate binds the child views, adds the glyph to its container and only then
 * hands the view to the presenter, which calls setText, setTotal, setSubtitle and the check
 * methods. Detaching from the window drops the view from the presenter again.
 */
package com.squareup.ui.buyer.auth;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.marin.widgets.MarinSpinnerGlyph;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.buyer.actionbar.BuyerNohoActionBar;
import com.squareup.util.Preconditions;
import com.squareup.util.Strings;
import com.squareup.util.ViewString;
import com.squareup.util.Views;
import com.squareup.widgets.MessageView;

import javax.inject.Inject;

import shadow.com.squareup.workflow.ui.HandlesBack;

public class AuthSpinnerView extends LinearLayout implements HandlesBack {

  @Inject AuthSpinnerPresenter presenter;

  private MarinSpinnerGlyph spinnerGlyph;
  private BuyerNohoActionBar buyerActionBar;
  private TextView titleView;
  private MessageView messageView;

  public AuthSpinnerView(Context context, AttributeSet attributes) {
    super(context, attributes);
    // Injection must happen here, before onFinishInflate, because that callback uses the presenter
    // straight away.
    Components.component(context, AuthSpinnerScreen.Component.class).inject(this);
    // The glyph is added to the glyph container once the views are bound.
    spinnerGlyph = (MarinSpinnerGlyph) inflate(context, R.layout.auth_spinner_glyph, null);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    bindViews();

    // Taken after bindViews so that any presenter callback fired during takeView finds every field
    // bound.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // Dropped before super so the presenter stops addressing this view before it is torn down.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  public void setTotal(CharSequence text) {
    buyerActionBar.setTitle(new ViewString.TextString(text));
  }

  public void setSubtitle(CharSequence text) {
    // A null subtitle is passed on as null instead of being wrapped in a TextString.
    ViewString messageViewString = text == null ? null : new ViewString.TextString(text);
    buyerActionBar.setSubtitle(messageViewString);
  }

  /**
   * Back handling is left entirely to the presenter's answer.
   */
  @Override public boolean onBackPressed() {
    return presenter.onBackPressed();
  }

  /**
   * The title must be non-blank, or Preconditions rejects it; a blank or null message hides the
   * message view with GONE, so it takes no layout space.
   */
  void setText(String title, String message) {
    Preconditions.nonBlank(title, "title");
    titleView.setText(title);
    if (!Strings.isBlank(message)) {
      messageView.setVisibility(VISIBLE);
      messageView.setText(message);
    } else {
      messageView.setVisibility(GONE);
    }
  }

  void transitionToCheck() {
    spinnerGlyph.transitionToSuccess();
  }

  /**
   * Shows the success check immediately, without the transition animation of
   * {@link #transitionToCheck()}.
   */
  void setToCheck() {
    spinnerGlyph.setToSuccess();
  }

  /**
   * Must run before the presenter takes the view, since the presenter's setters use these fields.
   */
  private void bindViews() {
    buyerActionBar = Views.findById(this, R.id.buyer_action_bar);
    titleView = Views.findById(this, R.id.glyph_title);
    messageView = Views.findById(this, R.id.glyph_message);
    ((ViewGroup) Views.findById(this, R.id.glyph_container)).addView(spinnerGlyph);
  }
}
