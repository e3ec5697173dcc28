/*
 * Hosts the swipe-only screen's action bar. The constructor injects the presenter; attach finds
 * the action bar before handing the view to the presenter, and detach drops it.
 */
package com.squareup.ui.tender;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import com.squareup.dagger.Components;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.util.Views;
import javax.inject.Inject;

/** Asks for a swiped card while typed cards can't be taken (offline); its title shows the charge. */
public class PayCardSwipeOnlyView extends LinearLayout {
  @Inject PayCardSwipeOnlyPresenter presenter;
  private ActionBarView actionBarView;

  public PayCardSwipeOnlyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, PayCardSwipeOnlyScreen.Component.class).inject(this);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    actionBarView = Views.findById(this, R.id.stable_action_bar);
    // The action bar is looked up first, so getActionBar works once the presenter holds the view.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  /**
   * Returns null before the view is first attached, since the field is set only on attach.
   */
  MarinActionBar getActionBar() {
    return actionBarView.getPresenter();
  }
}
