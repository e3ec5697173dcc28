package com.squareup.marin.widgets;

import android.content.Context;
import android.util.AttributeSet;
import com.squareup.dagger.Components;
import javax.inject.Inject;

/** An action bar drawn from the {@link MarinActionBar} of its screen's scope. */
public class MarinActionBarView extends ActionBarView {
  /** Scopes of screens whose layout holds a marin action bar. */
  public interface Component {
    void inject(MarinActionBarView view);
  }

  @Inject MarinActionBar presenter;

  public MarinActionBarView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, Component.class).inject(this);
  }

  @Override public MarinActionBar getPresenter() {
    return presenter;
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }
}
