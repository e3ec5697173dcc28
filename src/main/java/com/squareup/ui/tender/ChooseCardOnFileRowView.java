package com.squareup.ui.tender;

import android.content.Context;
import android.util.AttributeSet;
import com.squareup.dagger.Components;
import javax.inject.Inject;

/** The card-on-file rows of the tender's card-on-file screen; a picked card goes to its presenter. */
public class ChooseCardOnFileRowView extends AbstractCardOnFileRowView {
  @Inject ChooseCardOnFileScreen.Presenter presenter;

  public ChooseCardOnFileRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, ChooseCardOnFileScreen.Component.class).inject(this);
  }

  @Override protected void onCardClicked(int index) {
    presenter.onCardClicked(index);
  }
}
