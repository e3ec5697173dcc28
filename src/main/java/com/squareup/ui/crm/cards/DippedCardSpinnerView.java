/*
 * Hosts the dipped-card spinner screen and forwards its events to the injected presenter. The
 * constructor injects the presenter, inflation wires the cancel button to it, and attach and
 * detach bind and unbind the view. Back presses are also passed to the presenter.
 */
package com.squareup.ui.crm.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;

import javax.inject.Inject;

import shadow.com.squareup.workflow.ui.HandlesBack;

/** "Reading card…" with a cancel button, while a dipped card is read. */
public class DippedCardSpinnerView extends LinearLayout implements HandlesBack {
  @Inject DippedCardSpinnerScreen.Presenter presenter;

  public DippedCardSpinnerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs in the constructor, so presenter is set before onFinishInflate or attach use
    // it. The context must carry the screen's Component.
    Components.component(context, DippedCardSpinnerScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // Cancel taps go through a debounced listener to the presenter.
    Views.findById(this, R.id.crm_dipped_card_cancel)
        .setOnClickListener(new DebouncedOnClickListener() {
          @Override public void doClick(View view) {
            presenter.onCancelClicked();
          }
        });
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // takeView comes after super, so the view is fully attached when the presenter starts using
    // it.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The view is dropped before the superclass detaches, mirroring the order in
    // onAttachedToWindow.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override public boolean onBackPressed() {
    // The presenter decides; its result tells the caller whether the back press was consumed.
    return presenter.onBackPressed();
  }
}
