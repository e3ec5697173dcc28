/*
 * View for the approved screen: a spinner glyph that turns into a check, a title, an optional
 * message and a buyer action bar showing amounts. It gets EmvApprovedScreen.Presenter injected in
 * the constructor and inflates the glyph detached. onFinishInflate binds the child views, adds the
 * glyph to its container and hands the view to the presenter, and detaching drops it again. The
 * presenter drives it through setText, setTotal, setSubtitle and transitionToCheck.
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

public class EmvApprovedView extends LinearLayout implements HandlesBack  {

  @Inject EmvApprovedScreen.Presenter presenter;

  private MarinSpinnerGlyph spinnerGlyph;
  private BuyerNohoActionBar buyerActionBar;
  private TextView titleView;
  private MessageView messageView;

  public EmvApprovedView(Context context, AttributeSet attributes) {
    super(context, attributes);
    // Injected in the constructor because onFinishInflate calls the presenter straight away.
    Components.component(context, EmvApprovedScreen.Component.class).inject(this);
    // The glyph is added to the glyph container once the views are bound.
    spinnerGlyph = (MarinSpinnerGlyph) inflate(context, R.layout.auth_spinner_glyph, null);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    bindViews();

    // Taken after bindViews so that the presenter's onLoad, which calls transitionToCheck and
    // setText, finds the fields set.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // Dropped before super so the presenter stops addressing this view first.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  public void setTotal(CharSequence text) {
    buyerActionBar.setTitle(new ViewString.TextString(text));
  }

  public void setSubtitle(CharSequence text) {
    // A null subtitle is passed on as null rather than wrapped.
    ViewString messageViewString = text == null ? null : new ViewString.TextString(text);
    buyerActionBar.setSubtitle(messageViewString);
  }

  @Override public boolean onBackPressed() {
    return presenter.onBackPressed();
  }

  /**
   * The title must be non-blank; the presenter passes a null message, which takes the hidden
   * branch.
   */
  void setText(String title, String message) {
    Preconditions.nonBlank(title, "title");
    titleView.setText(title);
    if (!Strings.isBlank(message)) {
      messageView.setVisibility(VISIBLE);
      messageView.setText(message);
    } else {
      // INVISIBLE rather than GONE, so the empty message still keeps its space in the layout.
      messageView.setVisibility(INVISIBLE);
    }
  }

  /**
   * Animates the glyph from spinner to success check.
   */
  void transitionToCheck() {
    spinnerGlyph.transitionToSuccess();
  }

  private void bindViews() {
    buyerActionBar = Views.findById(this, R.id.buyer_action_bar);
    titleView = Views.findById(this, R.id.glyph_title);
    messageView = Views.findById(this, R.id.glyph_message);
    ((ViewGroup) Views.findById(this, R.id.glyph_container)).addView(spinnerGlyph);
  }
}
