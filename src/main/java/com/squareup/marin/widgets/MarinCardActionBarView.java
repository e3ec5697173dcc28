/*
 * Gets its MarinCardActionBar from the component found through the context at construction. It
 * registers with that presenter while attached to a window and unregisters on detach, so the
 * presenter only drives a view that is on screen.
 */
package com.squareup.marin.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.squareup.dagger.Components;

import javax.inject.Inject;

/** A card screen's action bar, shown as the card's scope's {@link MarinCardActionBar} says. */
public class MarinCardActionBarView extends ActionBarView {
  @Inject MarinCardActionBar presenter;

  public MarinCardActionBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens in the constructor, so presenter is set before onAttachedToWindow can use
    // it.
    Components.component(context, Component.class).inject(this);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override public MarinActionBar getPresenter() {
    return presenter;
  }

  public interface Component {
    void inject(MarinCardActionBarView marinCardActionBarView);
  }
}
