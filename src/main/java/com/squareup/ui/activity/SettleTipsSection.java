package com.squareup.ui.activity;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import com.squareup.dagger.Components;
import javax.inject.Inject;

/**
 * The bill detail's rows that settle the tip of each card tender still awaiting one; a settled
 * row slides away.
 */
public class SettleTipsSection extends LinearLayout {
  @Inject SettleTipsSectionPresenter presenter;

  public SettleTipsSection(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    setLayoutTransition(new LayoutTransition());
    Components.component(context, BillHistoryDetailScreen.Component.class).inject(this);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  /** Another bill's rows come in without the animation of a settled row leaving. */
  void removeTransitions() {
    setLayoutTransition(null);
    setLayoutTransition(new LayoutTransition());
  }

  void removeRow(SettleTipRow row) {
    removeView(row);
  }
}
