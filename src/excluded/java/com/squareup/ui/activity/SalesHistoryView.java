/*
 * Shows the sales history UI: an action bar, a search field, and a view animator that shows one
 * child at a time, either the swipe-refresh list, a top message panel, a center message panel or a
 * loading panel. Fields are injected in the constructor, child views are bound in onFinishInflate,
 * and onAttachedToWindow wires the listeners and hands the view to SalesHistoryPresenter;
 * onDetachedFromWindow drops it. User input goes to the presenter, which calls back through the
 * package-private show and set methods.
 */
package com.squareup.ui.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.applet.ActionBarNavigationHelper;
import com.squareup.applet.AppletSelection;
import com.squareup.applet.BadgePresenter;
import com.squareup.dagger.Components;
import com.squareup.debounce.DebouncedOnClickListener;
import com.squareup.debounce.DebouncedOnEditorActionListener;
import com.squareup.marin.widgets.ActionBarView;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.marin.widgets.MarinGlyphMessage;
import com.squareup.sdk.reader.api.R;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.text.KeyEvents;
import com.squareup.ui.XableEditText;
import com.squareup.util.Strings;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;
import com.squareup.widgets.SquareViewAnimator;

import javax.inject.Inject;

public class SalesHistoryView extends LinearLayout {

  public SalesHistoryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection happens in the constructor, so the presenter and helpers already exist when
    // onFinishInflate and onAttachedToWindow run.
    Components.component(getContext(), SalesHistoryScreen.Component.class).inject(this);
  }

  @Inject SalesHistoryPresenter presenter;
  @Inject BadgePresenter badgePresenter;
  @Inject ActionBarNavigationHelper actionBarNavigationHelper;
  @Inject AppletSelection appletSelection;

  private ActionBarView actionBar;
  private SquareViewAnimator animator;
  private SwipeRefreshLayout swipeRefresh;
  private XableEditText searchBar;
  private ActivityAppletSearchMessageView topMessagePanel;
  private MarinGlyphMessage centerMessagePanel;
  /**
   * The view can be attached and detached many times, but the search field keeps its text
   * watchers. This flag makes sure the empty-text watcher is added only once; otherwise each
   * re-attach would add another watcher and clearing the field would call onSearchAction("")
   * several times.
   */
  private boolean emptySearchWatcherAdded;

  @Override protected void onFinishInflate() {
    super.onFinishInflate();

    bindViews();

    searchBar.setSelectAllOnFocus(true);

    centerMessagePanel.clearGlyph();

    // This listener is set once per inflation, unlike the search listeners, which are set again on
    // every attach.
    topMessagePanel.setOnTextViewClickedListener(() -> presenter.onEnableTapClicked());
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    badgePresenter.takeView(actionBar);
    // The subscription is disposed on detach. While attached, each selected-applet emission
    // rebuilds the action bar with the sales-history title.
    Rx2Views.disposeOnDetach(this, () -> appletSelection.selectedApplet()
        .subscribe(applet -> actionBarNavigationHelper.makeActionBarForAppletActivationScreen(
            actionBar.getPresenter(),
            getResources().getString(R.string.sales_history_activity),
            applet)));

    presenter.takeView(this);

    searchBar.setOnEditorActionListener(new DebouncedOnEditorActionListener() {
      @Override
      public boolean doOnEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        // Both the IME search action and a hardware Enter press run the search with the field's
        // current text. Returning true consumes the event; any other action is left to the default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
            || KeyEvents.isKeyboardEnterPress(keyEvent)) {
          String searchTerm = view.getText().toString();
          presenter.onSearchAction(searchTerm);
          return true;
        }
        return false;
      }
    });

    searchBar.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {
        presenter.onSearchBarTapped();
      } else {
        presenter.onSearchBarLostFocus();
      }
    });

    searchBar.setOnClickListener(view -> presenter.onSearchBarTapped());

    if (!emptySearchWatcherAdded) {
      emptySearchWatcherAdded = true;
      searchBar.addTextChangedListener(new EmptyTextWatcher() {
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
          // When the field becomes empty, for example after the user deletes the text, the search
          // resets with an empty term without the user pressing search.
          if (Strings.isEmpty(s)) {
            presenter.onSearchAction("");
          }
        }
      });
    }

    // The hint is read only after takeView, so the presenter already holds this view when it
    // supplies the hint.
    searchBar.setHint(presenter.getHintText());

    swipeRefresh.setOnRefreshListener(() -> {
      presenter.onSwipeRefresh();
      // The spinner is turned off right after the presenter is told, so the pull-to-refresh
      // indicator never stays visible.
      swipeRefresh.setRefreshing(false);
    });
  }

  @Override protected void onDetachedFromWindow() {
    // The presenter is dropped before super.onDetachedFromWindow, so the presenter releases this
    // view while it is still in a valid state.
    searchBar.setOnEditorActionListener(null);
    badgePresenter.dropView(actionBar);
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
    // The hardware search key focuses the search field, opens the keyboard and consumes the event;
    // other keys follow the default handling.
    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
      Views.showSoftKeyboard(searchBar);
      searchBar.requestFocus();
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }

  MarinActionBar getActionBar() {
    return actionBar.getPresenter();
  }

  void setSearchBarVisible(boolean b) {
    Views.setVisibleOrGone(searchBar, b);
  }

  void setSearchBarHint(int hintRes) {
    searchBar.setHint(getResources().getString(hintRes));
  }

  void setSearchBarText(CharSequence text) {
    // Skips setText when the text is unchanged, so the text watchers, including the empty-text one
    // that calls onSearchAction, do not fire for an update that changes nothing.
    if (!searchBar.getText().toString().equals(text)) {
      searchBar.setText(text);
    }
  }

  void clearSearchBarFocusAndHideKeyboard() {
    searchBar.clearFocus();
    Views.hideSoftKeyboard(this);
  }

  void showSalesHistory() {
    animator.setDisplayedChildById(R.id.swipe_refresh);
  }

  void showMessageTop(String message, @Nullable String clickableText) {
    topMessagePanel.setMessage(message);
    // Blank or null clickable text hides the clickable part, leaving only the message.
    if (Strings.isBlank(clickableText)) {
      topMessagePanel.hideClickableTextView();
    } else {
      topMessagePanel.setClickableText(clickableText);
    }
    animator.setDisplayedChildById(R.id.activity_applet_list_top_message_panel);
  }

  void setSupportCenterButton() {
    centerMessagePanel.setButtonText(R.string.support_center);
    // The debounced listener ignores rapid repeat taps, so onSupportCenterClicked does not run
    // several times for a double tap.
    centerMessagePanel.setButtonOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View view) {
        presenter.onSupportCenterClicked();
      }
    });
    centerMessagePanel.showButton();
  }

  void setPromptEnabled(boolean tappable) {
    topMessagePanel.setTextViewClickable(tappable);
  }

  void showMessageCenter(String title, @Nullable String message) {
    centerMessagePanel.setTitle(title);
    if (Strings.isBlank(message)) {
      centerMessagePanel.hideMessage();
    } else {
      centerMessagePanel.setMessage(message);
    }
    animator.setDisplayedChildById(R.id.activity_applet_list_center_message_panel);
  }

  void showLoading() {
    animator.setDisplayedChildById(R.id.loading_panel);
  }

  void hideSoftKeyboard() {
    Views.hideSoftKeyboard(this);
  }

  private void bindViews() {
    // These IDs must exist in the layout named by SalesHistoryScreen.screenLayout; the casts
    // assume each ID belongs to the matching widget type.
    actionBar = (ActionBarView) Views.findById(this, R.id.stable_action_bar);
    animator = (SquareViewAnimator) Views.findById(this, R.id.sales_history_animator);
    swipeRefresh = (SwipeRefreshLayout) Views.findById(this, R.id.swipe_refresh);
    searchBar = (XableEditText) Views.findById(this, R.id.search_field);
    topMessagePanel = (ActivityAppletSearchMessageView) Views.findById(this,
        R.id.activity_applet_list_top_message_panel);
    centerMessagePanel = (MarinGlyphMessage) Views.findById(this,
        R.id.activity_applet_list_center_message_panel);
  }
}
