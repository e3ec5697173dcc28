/*
 * Hosts the bill history card and hands its lifecycle to the injected presenter. Injection runs in
 * the constructor, child views are found in onFinishInflate, and takeView and dropView run on
 * attach and detach. The presenter calls back into setActionBarConfig, showBill and
 * billHistoryView, all of which need onFinishInflate to have run first so their fields are set.
 */
package com.squareup.ui.crm.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.dagger.Components;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.activity.billhistory.BillHistoryView;
import com.squareup.util.Views;
import com.squareup.widgets.SquareViewAnimator;

import javax.inject.Inject;

/** The bill history card: an action bar over a spinner that gives way to the bill's detail. */
public class BillHistoryCardView extends LinearLayout {
  @Inject BillHistoryScreen.Presenter presenter;

  private ActionBarView actionBar;
  private SquareViewAnimator viewAnimator;
  private BillHistoryView billHistoryView;

  public BillHistoryCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injecting in the constructor sets presenter before onAttachedToWindow uses it.
    Components.component(context, BillHistoryScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    actionBar = Views.findById(this, R.id.stable_action_bar);
    viewAnimator = Views.findById(this, R.id.crm_bill_history_animator);
    billHistoryView = Views.findById(this, R.id.bill_history_view);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  void setActionBarConfig(MarinActionBar.Config config) {
    actionBar.getPresenter().setConfig(config);
  }

  void showBill(BillHistory bill) {
    billHistoryView.show(bill);
    // The animator switches to the content child only after the bill is loaded into the view, so
    // the bill is filled in before it becomes visible.
    viewAnimator.setDisplayedChildById(R.id.crm_bill_history_content);
  }

  BillHistoryView billHistoryView() {
    return billHistoryView;
  }
}
