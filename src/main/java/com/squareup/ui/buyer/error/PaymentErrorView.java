/*
 * A scrolling error view that shows a glyph, a required title and an optional message under a
 * buyer action bar carrying the total and a subtitle. It injects its presenter from
 * PaymentErrorScreen.Component and binds its child views in onFinishInflate before handing itself
 * to the presenter. Both the X up button and the hardware back key go through the presenter's
 * onBackPressed.
 */
package com.squareup.ui.buyer.error;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.squareup.container.spot.HasSpot;
import com.squareup.container.spot.Spot;
import com.squareup.dagger.Components;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.glyph.SquareGlyphView;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.buyer.BuyerSpots;
import com.squareup.ui.buyer.actionbar.BuyerNohoActionBar;
import com.squareup.util.Preconditions;
import com.squareup.util.Strings;
import com.squareup.util.ViewString;
import com.squareup.util.Views;
import com.squareup.widgets.MessageView;

import javax.inject.Inject;

import kotlin.Unit;

import shadow.com.squareup.workflow.ui.HandlesBack;

@Deprecated
public class PaymentErrorView extends ScrollView implements HasSpot, HandlesBack {
  @Inject PaymentErrorPresenter presenter;

  private BuyerNohoActionBar buyerActionBar;
  private SquareGlyphView glyph;
  private TextView spinnerTitle;
  private MessageView spinnerMessage;

  public PaymentErrorView(Context context, AttributeSet attrs) {
    super(context, attrs);

    Components.component(context, PaymentErrorScreen.Component.class).inject(this);
    // The glyph starts detached, with no parent, and is placed into glyph_container by bindViews.
    glyph = (SquareGlyphView) inflate(context, R.layout.auth_glyph_view, null);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    bindViews();
    // The up-button callback is a Kotlin function, so it must return Unit.INSTANCE.
    buyerActionBar.setupUpGlyph(GlyphTypeface.Glyph.X, () -> {
      // The boolean return value is irrelevant here
      presenter.onBackPressed();
      return Unit.INSTANCE;
    });
    // takeView runs after binding and wiring the up glyph, so the presenter sees a fully set-up
    // view.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override public Spot getSpot(Context context) {
    // The view animates in at BUYER_TWEEN_Y, where the progress view uses Spots.HERE.
    return BuyerSpots.BUYER_TWEEN_Y;
  }

  @Override
  public boolean onBackPressed() {
    return presenter.onBackPressed();
  }

  public void setTotal(CharSequence total) {
    buyerActionBar.setTitle(new ViewString.TextString(total));
  }

  public void setSubtitle(CharSequence subtitle) {
    ViewString.TextString string = subtitle == null ? null : new ViewString.TextString(subtitle);
    buyerActionBar.setSubtitle(string);
  }

  public void setSpinnerTitleText(String title) {
    // Unlike the message, the title must not be blank.
    Preconditions.nonBlank(title, "title");
    spinnerTitle.setText(title);
  }

  public void setSpinnerMessageText(String message) {
    // A blank message hides the view with INVISIBLE, keeping its space, and leaves any earlier
    // text in place.
    if (Strings.isBlank(message)) {
      spinnerMessage.setVisibility(INVISIBLE);
    } else {
      spinnerMessage.setVisibility(VISIBLE);
      spinnerMessage.setText(message);
    }
  }

  public void setGlyph(GlyphTypeface.Glyph glyphToChange) {
    glyph.setGlyph(glyphToChange);
  }

  private void bindViews() {
    buyerActionBar = Views.findById(this, R.id.buyer_action_bar);
    spinnerTitle = Views.findById(this, R.id.glyph_title);
    spinnerMessage = Views.findById(this, R.id.glyph_message);
    ViewGroup container = Views.findById(this, R.id.glyph_container);
    // bindViews must run only once, since the glyph can be added to a parent just once.
    container.addView(glyph);
  }
}
