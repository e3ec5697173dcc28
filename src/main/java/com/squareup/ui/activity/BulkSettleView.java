/*
 * Bulk settle card view. On attach it sets up the back button, renders one row per tender from the
 * loader, and re-renders whenever the runner reports a dataset change. Each row's tip box feeds
 * the runner's tenders to settle through a TenderEditState, and the settle button's label and
 * enabled state are recomputed after every edit and whenever the in-flight state changes.
 */
package com.squareup.ui.activity;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.squareup.billhistory.model.TenderHistory;
import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.money.MoneyBuilder;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Views;
import javax.inject.Inject;

/**
 * Lists the tenders awaiting a tip, each with a box for its tip; a typed tip picks the tender for
 * settling, a cleared one drops it. The button settles what is picked.
 */
public class BulkSettleView extends LinearLayout {
  private ActionBarView actionBar;
  private LinearLayout rows;
  private Button settleButton;

  @Inject BulkSettleRunner runner;
  @Inject TendersAwaitingTipLoader loader;
  @Inject Res res;

  public BulkSettleView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens in the constructor, so runner, loader and res are set before
    // onFinishInflate and attach use them.
    Components.component(context, BulkSettleScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    actionBar = Views.findById(this, R.id.stable_action_bar);
    rows = Views.findById(this, R.id.bulk_settle_rows);
    settleButton = Views.findById(this, R.id.bulk_settle_button);
    settleButton.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        runner.onSettleClicked();
      }
    });
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    actionBar.getPresenter().setUpButtonTextBackArrow(res.getString(R.string.bulk_settle_title));
    actionBar.getPresenter().showUpButton(runner::onBackPressed);
    // Both subscriptions end when the view detaches, so a re-attached view does not stack old
    // listeners.
    RxViews.unsubscribeOnDetach(this,
        () -> runner.datasetChanged().subscribe(ignored -> showTenders()));
    RxViews.unsubscribeOnDetach(this,
        () -> runner.settleInFlight().subscribe(inFlight -> updateSettleButton()));
    // Renders the current list now rather than relying on the subscriptions to emit.
    showTenders();
  }

  private void showTenders() {
    // Clearing first keeps rows from doubling when a dataset change re-renders; tip text in the
    // old rows goes with them.
    rows.removeAllViews();
    for (TenderHistory tender : loader.getTenders()) {
      View row = Views.inflate(R.layout.activity_applet_bulk_settle_row, rows);
      ((TextView) Views.findById(row, R.id.bulk_settle_row_title)).setText(
          res.phrase(R.string.receipt_detail_settle_tip_title)
              .put("description", tender.getUppercaseDescription(res)).format());
      TenderEditState editState = new TenderEditState(tender);
      EditText tip = Views.findById(row, R.id.bulk_settle_row_tip);
      tip.addTextChangedListener(new EmptyTextWatcher() {
        @Override public void afterTextChanged(Editable text) {
          Long cents = SettleTipRow.parseCents(text.toString());
          if (cents == null) {
            runner.removeTender(editState);
          } else {
            // The tip is applied to the original tender, not the previous edit, so retyping
            // replaces the tip instead of stacking it; the currency is taken from the tender's
            // amount.
            editState.tenderHistory = tender.withTip(
                MoneyBuilder.of(cents, tender.amount.currency_code), null);
            runner.addTender(editState);
          }
          updateSettleButton();
        }
      });
      rows.addView(row);
    }
    updateSettleButton();
  }

  private void updateSettleButton() {
    settleButton.setText(res.phrase(R.string.bulk_settle_button)
        .put("count", runner.numSettleableTenders()).format());
    // Disabled when nothing is picked or while a settle is running, which keeps a second settle
    // from starting.
    settleButton.setEnabled(runner.numSettleableTenders() > 0 && !runner.isSettleInFlight());
  }
}
