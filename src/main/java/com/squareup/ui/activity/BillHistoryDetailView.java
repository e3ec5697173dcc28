/*
 * Lays out the bill detail screen as a LinearLayout. A view animator inside it switches between a
 * message panel and the receipt content, with an action bar and a status banner around the bill
 * body. The view gets its presenter from the screen's component during construction, looks up its
 * child views once inflation finishes, and hands itself to the presenter while it is attached to a
 * window. The presenter then drives it through the package-private show, hide and link methods.
 */
package com.squareup.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.marin.widgets.MarinGlyphMessage;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.activity.billhistory.BillHistoryView;
import com.squareup.util.RegisterIntents;
import com.squareup.util.Strings;
import com.squareup.util.Views;
import com.squareup.widgets.MessageView;
import com.squareup.widgets.SquareViewAnimator;

import javax.inject.Inject;

public class BillHistoryDetailView extends LinearLayout {
  private ActionBarView actionBar;
  private MarinGlyphMessage messageView;
  private ViewGroup statusContainer;
  private TextView statusTitle;
  private MessageView statusMessage;
  private SquareViewAnimator viewAnimator;
  private BillHistoryView billHistoryView;

  @Inject BillHistoryDetailPresenter presenter;

  public BillHistoryDetailView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens in the constructor, so the presenter field is already set before
    // onAttachedToWindow calls takeView.
    Components.component(context, BillHistoryDetailScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    this.actionBar = Views.findById(this, R.id.stable_action_bar);
    this.messageView = Views.findById(this, R.id.activity_applet_receipt_message_panel);

    this.statusContainer = Views.findById(this, R.id.status_container);
    this.statusTitle = Views.findById(this, R.id.status_title);
    this.statusMessage = Views.findById(this, R.id.status_message);
    this.viewAnimator = Views.findById(this, R.id.receipt_details_view_animator);
    this.billHistoryView = Views.findById(this, R.id.bill_history_view);
    // The message panel is used as a text-only panel: any glyph is removed once, here.
    this.messageView.clearGlyph();
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    Views.hideSoftKeyboard(this);

    // takeView gives this view to the Mortar presenter, which leads to the presenter's onLoad and
    // its subscriptions.
    presenter.takeView(this);
  }

  @Override protected void onDetachedFromWindow() {
    // The view is dropped before the superclass detach runs, so the presenter lets go of this view
    // as it leaves the window.
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  void showMessage(CharSequence messageTitle, CharSequence messageDetails) {
    messageView.setTitle(messageTitle);
    // Blank details hide both the message line and the button. A caller that wants the button must
    // call setSupportCenterButton after this method.
    if (Strings.isBlank(messageDetails)) {
      messageView.hideMessage();
      messageView.hideButton();
    } else {
      messageView.setMessage(messageDetails);
    }
    viewAnimator.setDisplayedChildById(R.id.activity_applet_receipt_message_panel);
  }

  void setSupportCenterButton() {
    messageView.setButtonText(R.string.support_center);
    // A debounced listener, so quick repeated taps on the button act as a single tap.
    messageView.setButtonOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        presenter.onSupportCenterClicked(getContext());
      }
    });
    messageView.showButton();
  }

  void showContent() {
    viewAnimator.setDisplayedChildById(R.id.activity_applet_receipt_content);
  }

  void showStatus(CharSequence messageTitle, CharSequence messageDetails, boolean failure) {
    statusContainer.setVisibility(VISIBLE);
    // failure picks red for the title, otherwise dark gray. Only the title changes colour; the
    // message text does not.
    statusTitle.setTextColor(
        getResources().getColor(failure ? R.color.marin_red : R.color.marin_dark_gray));
    statusTitle.setText(messageTitle);
    statusMessage.setText(messageDetails);
  }

  void showStatus(int messageTitle, int messageDetails, boolean failure) {
    showStatus(getResources().getString(messageTitle), getResources().getString(messageDetails),
        failure);
  }

  void hideStatus() {
    statusContainer.setVisibility(GONE);
  }

  void linkStatusToSupportUrl(final int urlId) {
    // The URL is read from resources at click time, using the tapped view's context. Each call
    // replaces the previous listener, and clearStatusLink removes it.
    statusMessage.setOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        Context context = v.getContext();
        RegisterIntents.launchBrowser(context, context.getString(urlId));
      }
    });
  }

  void clearStatusLink() {
    statusMessage.setOnClickListener(null);
  }

  BillHistoryView billHistoryView() {
    return billHistoryView;
  }

  void setActionBarConfig(MarinActionBar.Config config) {
    actionBar.getPresenter().setConfig(config);
  }
}
