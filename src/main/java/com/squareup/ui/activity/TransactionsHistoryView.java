/*
 * Shows the transaction history screen: a search bar, a swipe-to-refresh list and two message
 * panels. User input is forwarded to TransactionsHistoryPresenter, which in turn calls this view's
 * package-private methods to switch what is displayed. Dependencies are injected in the
 * constructor, child views are bound in onFinishInflate, and the presenter and listeners are
 * connected in onAttachedToWindow and released in onDetachedFromWindow. The SquareViewAnimator
 * displays one child at a time: the list, the loading panel, the top message panel or the center
 * message panel. Search-bar focus is saved and restored across instance state only when the
 * enhanced TransactionsHistorySearchBar is in use.
 */
package com.squareup.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.squareup.settings.server.Features;
import com.squareup.text.EmptyTextWatcher;
import com.squareup.text.KeyEvents;
import com.squareup.util.Strings;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;
import com.squareup.widgets.SquareViewAnimator;

import javax.inject.Inject;

public class TransactionsHistoryView extends LinearLayout {

  /**
   * Key under which the superclass state is nested inside the Bundle returned by
   * onSaveInstanceState. onRestoreInstanceState reads it back out with the same key.
   */
  private static final String BUNDLE_SUPER_KEY = "com.squareup.ui.activity.bundle.super.key";
  private static final String BUNDLE_SEARCH_BAR_FOCUS_KEY =
      "com.squareup.ui.activity.search.bar.focus";

  private ActionBarView actionBar;
  private SquareViewAnimator animator;
  private SwipeRefreshLayout swipeRefresh;
  private SearchBar searchBar;
  private ActivityAppletSearchMessageView topMessagePanel;
  private MarinGlyphMessage centerMessagePanel;
  /**
   * Recreated on every attach. It is posted so that the focus request runs after pending layout
   * work, and it is removed on detach so it cannot run on a detached view.
   */
  private Runnable requestSearchBarFocusRunnable;
  /**
   * Set by handleSearchByCard. Cleared by the text watcher once the search text becomes empty,
   * which is also when search-bar focus is requested again.
   */
  private boolean showingCardSearchResults;
  private boolean searchTextWatcherAdded;

  @Inject BadgePresenter badgePresenter;
  @Inject TransactionsHistoryPresenter presenter;
  @Inject ActionBarNavigationHelper actionBarNavigationHelper;
  @Inject AppletSelection appletSelection;
  @Inject Features features;

  public TransactionsHistoryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection has to happen here, before inflation completes, because bindViews reads features
    // to choose the search bar type.
    Components.component(getContext(), TransactionsHistoryScreen.Component.class).inject(this);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    bindViews();
    centerMessagePanel.clearGlyph();
    topMessagePanel.setOnTextViewClickedListener(() -> presenter.onEnableTapClicked());
  }

  @Override protected void onAttachedToWindow() {
    super.onAttachedToWindow();

    badgePresenter.takeView(actionBar);

    // The subscription is disposed when the view detaches. Every applet emitted by selectedApplet
    // rebuilds the action bar with the transactions history title.
    Rx2Views.disposeOnDetach(this, () -> appletSelection.selectedApplet()
        .subscribe(applet -> {
          actionBarNavigationHelper.makeActionBarForAppletActivationScreen(actionBar.getPresenter(),
              getResources().getString(R.string.transactions_history_activity),
              applet);
        }));

    presenter.takeView(this);

    requestSearchBarFocusRunnable = () -> searchBar.requestFocus();

    searchBar.setOnEditorActionListener(new DebouncedOnEditorActionListener() {
      @Override
      public boolean doOnEditorAction(TextView view, int actionId, KeyEvent event) {
        // The IME search action or a hardware Enter press runs a search on the current text, and
        // returning true consumes the event. Any other editor action returns false, so the system
        // handles it normally.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || KeyEvents.isKeyboardEnterPress(event)) {
          presenter.onSearchAction(view.getText().toString());
          return true;
        }
        return false;
      }
    });

    // Gaining focus is reported as a tap and losing focus is reported separately. The click
    // listener below only covers taps that arrive while the bar already has no focus.
    searchBar.setOnFocusChangeListener((v, hasFocus) -> {
      if (hasFocus) {
        presenter.onSearchBarTapped();
      } else {
        presenter.onSearchBarLostFocus();
      }
    });

    // Report taps that arrive while the search bar isn't focused.
    searchBar.setOnClickListener(v -> {
      if (!searchBar.isFocused()) {
        presenter.onSearchBarTapped();
      }
    });

    // The search bar lives as long as this view, so the watcher is added on the first attach only.
    if (!searchTextWatcherAdded) {
      searchTextWatcherAdded = true;
      searchBar.addTextChangedListener(new EmptyTextWatcher() {
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
          // Empty text means the search was cleared, so the presenter receives "" to reset the
          // results. For example, after a card search, handleSearchByCard has removed focus and
          // set the flag. When the user then deletes the text, focus is posted back to the
          // enhanced bar and the flag is cleared, so this refocus happens only once per card
          // search.
          if (Strings.isEmpty(s)) {
            presenter.onSearchAction("");
            if (showingCardSearchResults && searchBar instanceof TransactionsHistorySearchBar) {
              post(requestSearchBarFocusRunnable);
              showingCardSearchResults = false;
            }
          }
        }
      });
    }

    searchBar.setHint(presenter.getHintText());

    // The spinner is hidden as soon as the presenter has been notified. The view never waits for
    // the refresh to finish.
    swipeRefresh.setOnRefreshListener(() -> {
      presenter.onSwipeRefresh();
      swipeRefresh.setRefreshing(false);
    });
  }

  @Override protected void onDetachedFromWindow() {
    // Undoes the attach-time wiring: it clears the editor listener, cancels any pending focus
    // request, and pairs each dropView with its earlier takeView.
    searchBar.setOnEditorActionListener(null);
    removeCallbacks(requestSearchBarFocusRunnable);
    badgePresenter.dropView(actionBar);
    presenter.dropView(this);
    super.onDetachedFromWindow();
  }

  @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
    // The hardware search key opens the soft keyboard and focuses the search bar, and returns true
    // so the key is consumed.
    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
      Views.showSoftKeyboard(this);
      searchBar.requestFocus();
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }

  @Override protected Parcelable onSaveInstanceState() {
    Bundle bundle = new Bundle();
    bundle.putParcelable(BUNDLE_SUPER_KEY, super.onSaveInstanceState());
    // Focus is saved only for the enhanced search bar, and onRestoreInstanceState applies the same
    // type check before refocusing.
    if (searchBar instanceof TransactionsHistorySearchBar) {
      bundle.putBoolean(BUNDLE_SEARCH_BAR_FOCUS_KEY, searchBar.isFocused());
    }
    return bundle;
  }

  @Override protected void onRestoreInstanceState(Parcelable state) {
    // The cast relies on the state having been produced by onSaveInstanceState above. Any other
    // Parcelable type would throw ClassCastException here.
    Bundle bundle = (Bundle) state;
    super.onRestoreInstanceState(bundle.getParcelable(BUNDLE_SUPER_KEY));
    // getBoolean returns false when the key is missing, so a bundle saved without the focus flag
    // never triggers a refocus.
    if (searchBar instanceof TransactionsHistorySearchBar
        && bundle.getBoolean(BUNDLE_SEARCH_BAR_FOCUS_KEY)) {
      post(requestSearchBarFocusRunnable);
    }
  }

  MarinActionBar getActionBar() {
    return actionBar.getPresenter();
  }

  void setSearchBarVisible(boolean visible) {
    searchBar.setVisibleOrGone(visible);
  }

  void setSearchBarHint(int resId) {
    searchBar.setHint(getResources().getString(resId));
  }

  void setSearchBarText(CharSequence text) {
    // Setting the text is skipped when the content already matches, so the text watcher, which
    // calls onSearchAction on empty text, does not fire again for an unchanged value.
    if (!searchBar.getText().toString().equals(text)) {
      searchBar.setText(text);
    }
  }

  /**
   * Called for a card-based search. It removes focus and hides the keyboard, and records the state
   * so that clearing the text later brings focus back.
   */
  void handleSearchByCard() {
    searchBar.clearFocus();
    Views.hideSoftKeyboard(this);
    showingCardSearchResults = true;
  }

  void showTransactionsHistory() {
    animator.setDisplayedChildById(R.id.swipe_refresh);
  }

  void showMessageTop(String message, String clickableText) {
    topMessagePanel.setMessage(message);
    // A blank link text hides the clickable part of the panel, leaving only the message.
    if (Strings.isBlank(clickableText)) {
      topMessagePanel.hideClickableTextView();
    } else {
      topMessagePanel.setClickableText(clickableText);
    }
    animator.setDisplayedChildById(R.id.activity_applet_list_top_message_panel);
  }

  void setSupportCenterButton() {
    centerMessagePanel.setButtonText(R.string.support_center);
    // The debounced listener guards against repeated quick taps before the click is forwarded to
    // the presenter.
    centerMessagePanel.setButtonOnClickListener(new DebouncedOnClickListener() {
      @Override public void doClick(View v) {
        presenter.onSupportCenterClicked();
      }
    });
    centerMessagePanel.showButton();
  }

  void setPromptEnabled(boolean enabled) {
    topMessagePanel.setTextViewClickable(enabled);
  }

  void showMessageCenter(String title, String message) {
    centerMessagePanel.setTitle(title);
    // A blank message hides the body line, so only the title shows in the center panel.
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

  /** Loads all the views we'll need to manipulate into fields. */
  private void bindViews() {
    actionBar = Views.findById(this, R.id.stable_action_bar);
    animator = Views.findById(this, R.id.transactions_history_animator);
    swipeRefresh = Views.findById(this, R.id.swipe_refresh);

    // The feature flag decides which search bar wraps this view. bindViews runs once per
    // inflation, so the choice stays fixed for the life of the view.
    if (features.isEnabled(Features.Feature.ENHANCED_TRANSACTION_SEARCH)) {
      searchBar = new TransactionsHistorySearchBar(this);
    } else {
      searchBar = new DeprecatedSearchBar(this);
    }

    topMessagePanel = Views.findById(this, R.id.activity_applet_list_top_message_panel);
    centerMessagePanel = Views.findById(this, R.id.activity_applet_list_center_message_panel);
  }
}
