/*
 * Provides the message-composing view, with a text field, an optional coupon row, a progress
 * indicator and an action bar, all driven by SendMessageScreen.Presenter. The presenter is
 * injected from the SendMessageScreen component found through the context, child views are bound
 * once inflation finishes, and the view registers with the presenter only while attached to a
 * window. The presenter pushes state in through the package-private setters and reads the text
 * back through getMessage or the blank-state stream. Coupon clicks are forwarded to the presenter,
 * which decides which coupon widgets become visible.
 */
package com.squareup.ui.crm.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.dagger.Components;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.marin.widgets.MarinGlyphTextView;
import com.squareup.marketfont.MarketTextView;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.crm.rows.AddCouponRow;
import com.squareup.util.RxViews;
import com.squareup.util.Views;

import javax.inject.Inject;

import rx.Observable;

public class SendMessageView extends LinearLayout {

  @Inject SendMessageScreen.Presenter presenter;

  private EditText messageEdit;
  private View progressBar;
  private View addCouponContainer;
  private MarinGlyphTextView addCouponButton;
  private AddCouponRow addCouponRow;
  private ImageView closeAddCouponRowButton;
  private MarketTextView sendMessageWarning;
  private ActionBarView actionBar;

  /**
   * Read once from the platform's short animation duration and used for both the fade-in and the
   * fade-out of the progress bar.
   */
  private final int shortAnimTimeMs;

  public SendMessageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens in the constructor so the presenter is already set when onFinishInflate
    // installs listeners that call it.
    Components.component(context, SendMessageScreen.Component.class).inject(this);
    shortAnimTimeMs = getResources().getInteger(android.R.integer.config_shortAnimTime);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    // Binding must come before the listeners below, since both click targets are looked up here
    // and would otherwise still be null.
    bindViews();

    addCouponButton.setOnClickListener(view -> presenter.onAddCouponClicked());
    closeAddCouponRowButton.setOnClickListener(view -> presenter.onRemoveCouponClicked());
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The presenter gets this view only while it is attached, so presenter calls made before
    // attach or after detach do not reach it.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The view is dropped before super runs, so the presenter lets go of it before the window
    // detach completes.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  /**
   * Only the edit text changes state; super.setEnabled is not called, so this layout's own enabled
   * flag stays as it was.
   */
  @Override public void setEnabled(boolean enabled) {
    // Allow the action bar to remain clickable
    messageEdit.setEnabled(enabled);
  }

  void setInitialFocus() {
    messageEdit.requestFocus();
    // The keyboard is shown from a posted runnable, so it runs on a later pass of the message
    // queue, after the focus request.
    messageEdit.post(() -> Views.showSoftKeyboard(messageEdit));
  }

  void showMessage(String previouslySent) {
    messageEdit.setText(previouslySent);
  }

  void showProgress(boolean show) {
    if (show) {
      Views.fadeIn(progressBar, shortAnimTimeMs);
    } else {
      Views.fadeOutToGone(progressBar, shortAnimTimeMs);
    }
  }

  void setActionBarConfig(MarinActionBar.Config config) {
    actionBar.getPresenter().setConfig(config);
  }

  void setActionBarPrimaryButtonEnabled(boolean enabled) {
    actionBar.getPresenter().setPrimaryButtonEnabled(enabled);
  }

  void setActionBarUpButtonEnabled(boolean enabled) {
    actionBar.getPresenter().setUpButtonEnabled(enabled);
  }

  /**
   * Showing the coupon container also hides the send warning.
   */
  void showAddCouponContainer() {
    addCouponContainer.setVisibility(VISIBLE);
    sendMessageWarning.setVisibility(GONE);
  }

  void showAddCouponButton() {
    // The add button and the coupon row replace each other here and in showCouponRow.
    addCouponRow.setVisibility(GONE);
    addCouponButton.setVisibility(VISIBLE);
  }

  public void showCouponRow(CharSequence couponTitle) {
    addCouponButton.setVisibility(GONE);
    addCouponRow.setVisibility(VISIBLE);
    addCouponRow.setTitle(couponTitle);
  }

  /**
   * Emits whether the edit text is blank, as computed by RxViews, so the presenter can react as
   * the user types.
   */
  Observable<Boolean> messageIsBlank() {
    return RxViews.isBlank(messageEdit);
  }

  public String getMessage() {
    return messageEdit.getText().toString();
  }

  private void bindViews() {
    actionBar = Views.findById(this, R.id.stable_action_bar);
    messageEdit = Views.findById(this, R.id.crm_message_edit);
    progressBar = Views.findById(this, R.id.crm_progress_bar);
    addCouponContainer = Views.findById(this, R.id.crm_coupon_container);
    addCouponButton = Views.findById(this, R.id.crm_add_coupon_button);
    addCouponRow = Views.findById(this, R.id.add_coupon_row);
    // The remove button is looked up inside the coupon row, not the whole layout.
    closeAddCouponRowButton = Views.findById(addCouponRow, R.id.crm_remove_add_coupon_row);
    sendMessageWarning = Views.findById(this, R.id.crm_send_message_warning);
  }
}
