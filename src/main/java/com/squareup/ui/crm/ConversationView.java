/*
 * Vertical layout for a conversation, holding the message rows, the message input, send and
 * add-coupon buttons, a pending coupon row, a bill history button and a progress bar. The injected
 * presenter takes this view on attach and drops it on detach. While attached, the presenter drives
 * it through the package-private setters and listens to its click and text streams. Public methods
 * forward the token and the presenter's streams to the enclosing screen.
 */
package com.squareup.ui.crm;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.billhistory.model.BillHistory;
import com.squareup.dagger.Components;
import com.squareup.marketfont.MarketButton;
import com.squareup.protos.client.dialogue.Conversation;
import com.squareup.register.widgets.Animations;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.crm.rows.AddCouponRow;
import com.squareup.ui.crm.rows.ConversationCouponRightRow;
import com.squareup.ui.crm.rows.ConversationMessageLeftRow;
import com.squareup.ui.crm.rows.ConversationMessageRightRow;
import com.squareup.util.RxViews;
import com.squareup.util.Views;

import javax.inject.Inject;
import javax.inject.Scope;

import kotlin.Unit;

import rx.Observable;

public class ConversationView extends LinearLayout {

  @Inject ConversationPresenter presenter;

  private LinearLayout rows;
  private EditText messageEdit;
  private Button sendMessageButton;
  private ImageView addCouponButton;
  private AddCouponRow addCouponRow;
  private MarketButton billHistoryButton;
  private View progressBar;
  private Observable<Unit> onSendMessageClicked;
  private Observable<Unit> onAddCouponClicked;
  private final int shortAnimTimeMs;

  public ConversationView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injected before inflating, so presenter is set before the view attaches and calls takeView.
    Components.component(context, Component.class).inject(this);
    inflate(context, R.layout.crm_conversation_view, this);
    setOrientation(VERTICAL);

    // Duration used both for the progress fade and for the bill button's expand animation.
    shortAnimTimeMs =
        getResources().getInteger(android.R.integer.config_shortAnimTime);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    rows = Views.findById(this, R.id.crm_conversation_rows);
    messageEdit = Views.findById(this, R.id.crm_message_input);
    sendMessageButton = Views.findById(this, R.id.crm_send_message_button);
    progressBar = Views.findById(this, R.id.crm_progress_bar);
    addCouponButton = Views.findById(this, R.id.crm_add_coupon_button);
    addCouponRow = Views.findById(this, R.id.add_coupon_row);
    billHistoryButton = Views.findById(this, R.id.crm_bill_history_button);

    // These streams are built once and cached, so each subscriber gets the same instance.
    // onBillHistoryButtonClicked instead builds a new stream on every call.
    onSendMessageClicked = RxViews.debouncedOnClicked(sendMessageButton);
    onAddCouponClicked = RxViews.debouncedOnClicked(addCouponButton);
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // takeView starts the presenter's onLoad bindings, and dropView on detach ends them.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override protected Parcelable onSaveInstanceState() {
    // Saving view state always throws, so the layout must set saveEnabled to false. The presenter
    // keeps its own key in its Bundle instead.
    throw new UnsupportedOperationException("Not implemented. Set saveEnabled to false.");
  }

  public interface Component {
    void inject(ConversationView view);
  }

  @Scope
  public @interface SharedScope {}

  void enableMessageEdit(boolean enabled) {
    messageEdit.setEnabled(enabled);
  }

  void enableSendMessageButton(boolean enabled) {
    sendMessageButton.setEnabled(enabled);
  }

  void clearMessage() {
    messageEdit.setText(null);
  }

  String getMessage() {
    return messageEdit.getText().toString();
  }

  /**
   * The presenter combines this with busy to enable the send button.
   */
  Observable<Boolean> messageIsBlank() {
    return RxViews.isBlank(messageEdit);
  }

  Observable<Unit> onSendMessageClicked() {
    return onSendMessageClicked;
  }

  Observable<Unit> onBillHistoryButtonClicked() {
    return RxViews.debouncedOnClicked(billHistoryButton);
  }

  void showBillHistoryButton(String title, boolean animate) {
    billHistoryButton.setText(title);
    // With animate false the button simply becomes visible. With animate true it expands
    // vertically over the short animation time.
    if (animate) {
      Animations.expandVertically(billHistoryButton, shortAnimTimeMs);
    } else {
      billHistoryButton.setVisibility(VISIBLE);
    }
  }

  /**
   * Lets the enclosing screen observe bill clicks. Each call builds a new stream through the
   * presenter.
   */
  public Observable<BillHistory> onBillHistoryClicked() {
    return presenter.onBillHistoryClicked(this);
  }

  void clearRows() {
    // Called before every redraw, so rows never pile up across conversation updates.
    rows.removeAllViews();
  }

  ConversationMessageLeftRow addLeftRow() {
    ConversationMessageLeftRow row = new ConversationMessageLeftRow(getContext());
    rows.addView(row);
    return row;
  }

  ConversationMessageRightRow addRightRow() {
    ConversationMessageRightRow row = new ConversationMessageRightRow(getContext());
    rows.addView(row);
    return row;
  }

  ConversationCouponRightRow addCouponRow() {
    ConversationCouponRightRow row =
        new ConversationCouponRightRow(getContext());
    rows.addView(row);
    return row;
  }

  void showProgress(boolean show) {
    // Fades the bar in while busy, and fades it out to GONE when idle.
    if (show) {
      Views.fadeIn(progressBar, shortAnimTimeMs);
    } else {
      Views.fadeOutToGone(progressBar, shortAnimTimeMs);
    }
  }

  public void showCouponRow(CharSequence couponText) {
    addCouponRow.setTitle(couponText);
    addCouponRow.setVisibility(VISIBLE);
  }

  public void showAddCouponButton() {
    addCouponButton.setVisibility(VISIBLE);
  }

  public void setConversationToken(String conversationToken) {
    presenter.setConversationToken(conversationToken);
  }

  public io.reactivex.Observable<Conversation> conversation() {
    return presenter.conversation();
  }

  public Observable<Boolean> busy() {
    return presenter.busy();
  }

  public Observable<Unit> onAddCouponClicked() {
    return onAddCouponClicked;
  }

  public Observable<Unit> onRemoveCouponClicked() {
    // The close control of the pending coupon row. The presenter resets the coupon when it is
    // clicked.
    return addCouponRow.onCloseClicked();
  }

  public void hideCouponRow() {
    addCouponRow.setVisibility(GONE);
  }
}
