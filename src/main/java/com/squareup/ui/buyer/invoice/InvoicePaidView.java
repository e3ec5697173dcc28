/*
 * Layout view for the invoice-paid screen that holds the title, subtitle, check image and action
 * bar and lets InvoicePaidPresenter fill them. The constructor injects the presenter from the
 * screen's component, attaching finds the child views and calls takeView, and detaching calls
 * dropView, so the presenter writes to the view only between those two calls.
 */
package com.squareup.ui.buyer.invoice;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.dagger.Components;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.glyph.SquareGlyphDrawable;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;
import com.squareup.widgets.MessageView;

import javax.inject.Inject;

import shadow.com.squareup.workflow.ui.HandlesBack;

public class InvoicePaidView extends FrameLayout implements HandlesBack {
  @Inject InvoicePaidPresenter presenter;

  private MessageView title;
  private MessageView subtitle;
  private ActionBarView actionBar;
  private ImageView customerImage;

  public InvoicePaidView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, InvoicePaidScreen.Component.class).inject(this);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Children are looked up before takeView because the presenter's onLoad sets the title,
    // subtitle and action bar as soon as it gets the view.
    actionBar = Views.findById(this, R.id.stable_action_bar);
    Drawable checkmarkDrawable = new SquareGlyphDrawable.Builder(getResources())
        .colorId(R.color.marin_light_gray)
        .glyph(GlyphTypeface.Glyph.CIRCLE_CHECK)
        .build();
    customerImage = Views.findById(this, R.id.customer_image);
    customerImage.setImageDrawable(checkmarkDrawable);
    title = Views.findById(this, R.id.invoice_paid_title);
    subtitle = Views.findById(this, R.id.invoice_paid_subtitle);

    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  public void setActionBarConfig(MarinActionBar.Config litecsConfig) {
    this.actionBar.getPresenter().setConfig(litecsConfig);
  }

  /**
   * Returns the action bar's presenter, so a setConfig call on it and setActionBarConfig both
   * reach the same bar.
   */
  MarinActionBar getActionBar() {
    return this.actionBar.getPresenter();
  }

  @Override
  public boolean onBackPressed() {
    return presenter.onBackPressed();
  }

  void setTitle(CharSequence text) {
    title.setText(text);
  }

  void setSubtitle(CharSequence text) {
    subtitle.setText(text);
  }
}
