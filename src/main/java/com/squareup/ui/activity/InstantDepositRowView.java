/*
 * Row with the instant deposit button, whose contents are set by the injected
 * TransactionsHistoryListPresenter. After inflation it binds its child views and builds a
 * debounced click stream. On attach, updateView pairs each click with the latest runner snapshot
 * for the presenter, and each new snapshot makes the presenter call back into the setters here.
 * All subscriptions share one CompositeDisposable, cleared on detach and at the start of each
 * updateView.
 */
package com.squareup.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.squareup.dagger.Components;
import com.squareup.marketfont.MarketButton;
import com.squareup.marketfont.MarketTextView;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.LinkSpan;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;
import com.squareup.widgets.MessageView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * A row with a button to start an instant deposit.
 */
public class InstantDepositRowView extends FrameLayout {
  /**
   * Built once in onFinishInflate; updateView relies on inflation having finished.
   */
  private Observable<Unit> onButtonClicked;
  private View container;
  private ProgressBar progress;
  private MarketButton button;
  private MarketTextView error;
  private MessageView hint;
  /**
   * clear() rather than dispose() is used on this container, so it still accepts new subscriptions
   * after a detach and reattach.
   */
  private final CompositeDisposable sub = new CompositeDisposable();

  @Inject TransactionsHistoryListPresenter presenter;

  public InstantDepositRowView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injecting in the constructor sets presenter before onFinishInflate and onAttachedToWindow
    // run.
    Components.component(context, TransactionsHistoryScreen.Component.class)
        .inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    bindViews();
    onButtonClicked = Rx2Views.debouncedOnClicked(button);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    updateView();
  }

  @Override protected void onDetachedFromWindow() {
    sub.clear();
    super.onDetachedFromWindow();
  }

  public void updateView() {
    // Clearing first means repeated calls never stack duplicate subscriptions.
    sub.clear();

    // withLatestFrom drops clicks that come before the snapshot stream has emitted, and passes
    // only the runner on.
    sub.add(onButtonClicked.withLatestFrom(presenter.instantDepositRunnerSnapshot(),
        (clicks, runner) -> runner)
        .subscribe(presenter::onInstantDepositButtonClicked));

    sub.add(presenter.instantDepositRunnerSnapshot()
        .subscribe(runner -> presenter.updateInstantDepositRowView(this, runner)));
  }

  public void setLoading(boolean isLoading) {
    Views.setVisibleOrGone(progress, isLoading);
    // INVISIBLE rather than GONE keeps the container's layout space while the progress bar shows.
    container.setVisibility(isLoading ? INVISIBLE : VISIBLE);
  }

  public void setButtonText(CharSequence buttonText) {
    Views.setVisibleOrGone(button, true);
    button.setText(buttonText);
  }

  public void setButtonColorBlue() {
    button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.instant_transfer_button_background_blue));
    button.setTextColor(ContextCompat.getColor(getContext(), R.color.instant_transfer_button_text_white));
  }

  public void setButtonColorWhite() {
    button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.instant_transfer_button_background_white));
    button.setTextColor(ContextCompat.getColor(getContext(), R.color.instant_transfer_button_text_blue));
  }

  public void setErrorText(CharSequence errorText) {
    Views.setTextAndVisibility(error, errorText);
  }

  public void setHintText(CharSequence hintText) {
    Views.setVisibleOrGone(hint, true);
    hint.setText(hintText);
  }

  public void setErrorHintText(String errorMessage) {
    Views.setVisibleOrGone(hint, true);
    // The learn_more key in the pattern becomes clickable text linking to the troubleshooting URL,
    // then error_message is filled with the given message.
    hint.setText(new LinkSpan.Builder(getContext())
        .pattern(R.string.instant_deposits_unavailable_learn_more, "learn_more")
        .url(R.string.instant_deposits_unavailable_troubleshooting)
        .clickableText(R.string.learn_more_lowercase_more)
        .asPhrase()
        .put("error_message", errorMessage)
        .format());
  }

  /**
   * setButtonText makes the button visible again.
   */
  public void hideButton() {
    Views.setVisibleOrGone(button, false);
  }

  /**
   * Must run before any setter, since each setter dereferences these fields.
   */
  private void bindViews() {
    container = Views.findById(this, R.id.instant_deposit_container);
    progress = Views.findById(this, R.id.instant_deposit_progress);
    button = Views.findById(this, R.id.instant_deposit_button);
    error = Views.findById(this, R.id.instant_deposit_error);
    hint = Views.findById(this, R.id.instant_deposit_hint);
  }
}
