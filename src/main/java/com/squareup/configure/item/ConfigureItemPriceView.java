/*
 * Keypad entry view for the price screen. It injects the screen's Presenter from the component
 * found through its context and attaches to it after inflation, then detaches before leaving the
 * window. Back press commits the entry, and the transition spot is GROW_OVER on tablets and BELOW
 * elsewhere.
 */
package com.squareup.configure.item;

import android.content.Context;
import android.util.AttributeSet;

import com.squareup.container.ContainerKt;
import com.squareup.container.VisualTransitionListener;
import com.squareup.container.spot.Spot;
import com.squareup.container.spot.Spots;
import com.squareup.dagger.Components;
import com.squareup.register.widgets.KeypadEntryView;

import javax.inject.Inject;

public class ConfigureItemPriceView extends KeypadEntryView implements VisualTransitionListener {
  @Inject ConfigureItemPriceScreen.Presenter presenter;

  public ConfigureItemPriceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, ConfigureItemPriceScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    // takeView leads to the Presenter's onLoad, which needs the inflated keypad.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  /**
   * Back saves rather than cancels. The event is always reported as handled, even when
   * onCommitSelected returns early because Save is disabled.
   */
  @Override public boolean onBackPressed() {
    presenter.onCommitSelected();
    return true;
  }

  @Override public Spot getSpot(Context context) {
    return ContainerKt.getDevice(context).isTablet() ? Spots.GROW_OVER : Spots.BELOW;
  }

  @Override public void onStartVisualTransition() {
    presenter.onStartVisualTransition();
  }
}
