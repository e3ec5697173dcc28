/*
 * Lays out the invoice confirmation screen and forwards its events to InvoiceSentSavedPresenter.
 * The presenter is injected from the screen's component in the constructor, and child views are
 * looked up once inflation finishes. The presenter takes the view on attach and drops it on
 * detach, so the setters it calls work only between those points. Taps on the root, the copy-link
 * button and the more-options button reach the presenter through debounced listeners, and back
 * presses are delegated to it.
 */
package com.squareup.ui.invoices;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.glyph.SquareGlyphDrawable;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.marketfont.MarketButton;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;
import com.squareup.widgets.MessageView;

import javax.inject.Inject;

import shadow.com.squareup.workflow.ui.HandlesBack;

public class InvoiceSentSavedView extends FrameLayout implements HandlesBack {

  @Inject InvoiceSentSavedPresenter presenter;

  private ActionBarView actionBar;
  private ImageView customerImage;
  private MessageView subtitle;
  private MessageView title;
  private MarketButton copyLink;
  private MarketButton moreOptions;
  private MessageView shareLinkMessageView;

  public InvoiceSentSavedView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens in the constructor so the presenter field is set before onFinishInflate
    // wires the listeners that call it.
    Components.<InvoiceSentSavedScreen.Component>component(context,
        InvoiceSentSavedScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    actionBar = Views.findById(this, R.id.stable_action_bar);

    // The customer image always shows a light gray check glyph; nothing else in this view changes
    // that drawable.
    SquareGlyphDrawable glyph = new SquareGlyphDrawable.Builder(getResources())
        .colorId(R.color.marin_light_gray)
        .glyph(GlyphTypeface.Glyph.CIRCLE_CHECK)
        .build();
    customerImage = Views.findById(this, R.id.customer_image);
    customerImage.setImageDrawable(glyph);

    title = Views.findById(this, R.id.title);
    subtitle = Views.findById(this, R.id.subtitle);

    copyLink = Views.findById(this, R.id.copy_link);
    moreOptions = Views.findById(this, R.id.more_options);
    shareLinkMessageView = Views.findById(this, R.id.share_link_email_sent_helper);

    // A tap on the root that no child handles ends the flow through presenter.finish.
    this.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        presenter.finish();
      }
    });

    copyLink.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        presenter.onCopyLinkClicked();
      }
    });

    moreOptions.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        presenter.onMoreOptionsClicked();
      }
    });
  }

  public void setActionBarConfig(MarinActionBar.Config config) {
    actionBar.getPresenter().setConfig(config);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Taking the view triggers the presenter's onLoad, which relies on the children found in
    // onFinishInflate.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The presenter drops the view before the superclass finishes detaching it.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override public boolean onBackPressed() {
    return presenter.onBackPressed();
  }

  void setTitle(CharSequence value) {
    title.setText(value);
  }

  void clearSubtitle() {
    // INVISIBLE rather than GONE keeps the subtitle's space in the layout.
    subtitle.setVisibility(View.INVISIBLE);
  }

  void setSubtitle(CharSequence value) {
    subtitle.setText(value);
  }

  void showShareLinkButtons(boolean show) {
    // Both buttons share one flag, and when hidden they are GONE and take no space.
    Views.setVisibleOrGone(copyLink, show);
    Views.setVisibleOrGone(moreOptions, show);
  }

  void showShareLinkHelper() {
    shareLinkMessageView.setVisibility(VISIBLE);
  }
}
