package com.squareup.ui.activity;

import android.content.Context;
import android.util.AttributeSet;

import com.squareup.dagger.Components;

import javax.inject.Inject;

/** The tenders of the bill shown, to pick the one the receipt is sent for. */
public class SelectReceiptTenderView extends SelectTenderView {
  @Inject SelectReceiptTenderPresenter presenter;

  public SelectReceiptTenderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, SelectReceiptTenderScreen.Component.class).inject(this);
  }

  @Override SelectTenderPresenter<?> presenter() {
    return presenter;
  }

  @Override void takeView() {
    presenter.takeView(this);
  }

  @Override void dropView() {
    presenter.dropView(this);
  }
}
