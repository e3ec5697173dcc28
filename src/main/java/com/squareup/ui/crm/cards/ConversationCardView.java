/*
 * Lays out the conversation card and connects it to its presenter. The constructor injects the
 * presenter from the ConversationCardScreen.Component on the context. onFinishInflate finds the
 * action bar and the ConversationView. Attach hands the view to the presenter and detach takes it
 * back. Back presses go to the presenter, and action bar settings go to the action bar's own
 * presenter.
 */
package com.squareup.ui.crm.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.squareup.dagger.Components;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.crm.ConversationView;
import com.squareup.util.Views;

import javax.inject.Inject;

import shadow.com.squareup.workflow.ui.HandlesBack;

/** The conversation card: an action bar over the errors bar and the conversation. */
public class ConversationCardView extends LinearLayout implements HandlesBack {
  @Inject ConversationCardScreen.Presenter presenter;

  private ActionBarView actionBar;
  private ConversationView conversation;

  public ConversationCardView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Components.component(context, ConversationCardScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    actionBar = Views.findById(this, R.id.stable_action_bar);
    conversation = Views.findById(this, R.id.crm_conversation_view);
  }

  /**
   * takeView comes after inflation has set both child fields, because the presenter's onLoad reads
   * conversationView() and configures the action bar.
   */
  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    presenter.takeView(this);
  }

  /**
   * The presenter drops the view before the superclass detach runs, which ends the click
   * subscriptions tied to this view.
   */
  @Override protected void onDetachedFromWindow() {
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override public boolean onBackPressed() {
    return presenter.onBackPressed();
  }

  void setActionBarConfig(MarinActionBar.Config config) {
    actionBar.getPresenter().setConfig(config);
  }

  ConversationView conversationView() {
    return conversation;
  }
}
