/*
 * Decides what the history screen shows and turns search input into queries on the shared history.
 * On load it subscribes, for as long as the view is attached, to history changes and to card
 * swipes; every change goes through updateView, which picks list, spinner or message from the
 * bills and the loader state. Typed searches and successful swipes both set the history's query,
 * and the search bar's focus turns the contactless field on and off.
 */
package com.squareup.ui.activity;

import android.os.Bundle;
import com.squareup.account.LegacyAuthenticator;
import com.squareup.activity.LoaderError;
import com.squareup.activity.LoaderState;
import com.squareup.activity.TransactionsHistory;
import com.squareup.analytics.Analytics;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderHubUtils;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.glyph.GlyphTypeface;
import com.squareup.register.widgets.HudToaster;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.settings.server.Features;
import com.squareup.util.Device;
import com.squareup.util.RegisterIntents;
import com.squareup.util.Res;
import com.squareup.util.rx2.Rx2Views;
import com.squareup.wavpool.swipe.SwipeBusWhenVisible;
import com.squareup.x2.MaybeX2SellerScreenRunner;
import javax.inject.Inject;
import shadow.mortar.ViewPresenter;

/**
 * The history screen: the list of bills, or a spinner while the first page loads, or a message
 * when there is nothing to show. A text typed in the search bar, or a swiped card, searches the
 * history; an empty search shows the whole history again.
 */
public class TransactionsHistoryPresenter extends ViewPresenter<TransactionsHistoryView> {
  private final Analytics analytics;
  private final LegacyAuthenticator authenticator;
  private final SwipeBusWhenVisible badBus;
  private final TransactionsHistory transactionsHistory;
  private final AccountStatusSettings settings;
  private final CardReaderHub cardReaderHub;
  private final Features features;
  private final Device device;
  private final TransactionsHistoryListPresenter listPresenter;
  private final Res res;
  private final ShowFullHistoryPermissionController showFullHistoryPermission;
  private final BulkSettleButtonPresenter bulkSettleButtonPresenter;
  private final ActivitySearchPaymentStarter activitySearchPaymentStarter;
  private final HudToaster hudToaster;
  private final ConnectivityMonitor connectivityMonitor;
  private final MaybeX2SellerScreenRunner x2ScreenRunner;
  private final CardReaderHubUtils cardReaderHubUtils;

  @Inject TransactionsHistoryPresenter(Analytics analytics, LegacyAuthenticator authenticator,
      SwipeBusWhenVisible badBus, TransactionsHistory transactionsHistory,
      AccountStatusSettings settings, CardReaderHub cardReaderHub, Features features,
      Device device, TransactionsHistoryListPresenter listPresenter, Res res,
      ShowFullHistoryPermissionController showFullHistoryPermission,
      BulkSettleButtonPresenter bulkSettleButtonPresenter,
      ActivitySearchPaymentStarter activitySearchPaymentStarter, HudToaster hudToaster,
      ConnectivityMonitor connectivityMonitor, MaybeX2SellerScreenRunner x2ScreenRunner,
      CardReaderHubUtils cardReaderHubUtils) {
    this.analytics = analytics;
    this.authenticator = authenticator;
    this.badBus = badBus;
    this.transactionsHistory = transactionsHistory;
    this.settings = settings;
    this.cardReaderHub = cardReaderHub;
    this.features = features;
    this.device = device;
    this.listPresenter = listPresenter;
    this.res = res;
    this.showFullHistoryPermission = showFullHistoryPermission;
    this.bulkSettleButtonPresenter = bulkSettleButtonPresenter;
    this.activitySearchPaymentStarter = activitySearchPaymentStarter;
    this.hudToaster = hudToaster;
    this.connectivityMonitor = connectivityMonitor;
    this.x2ScreenRunner = x2ScreenRunner;
    this.cardReaderHubUtils = cardReaderHubUtils;
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    TransactionsHistoryView view = getView();
    // Any change the history reports redraws the screen through updateView.
    Rx2Views.disposeOnDetach(view,
        () -> transactionsHistory.onChanged().subscribe(ignored -> updateView()));
    Rx2Views.disposeOnDetach(view, () -> badBus.successfulSwipes().subscribe(swipe -> {
      // A swiped card becomes the query just as typed text does; the view is then told the search
      // came from a card.
      transactionsHistory.setQuery(swipe.card);
      getView().handleSearchByCard();
    }));
    // A failed swipe only shows a short HUD message; the current query stays as it was.
    Rx2Views.disposeOnDetach(view, () -> badBus.failedSwipes().subscribe(
        swipe -> hudToaster.toastShortHud(GlyphTypeface.Glyph.HUD_SWIPE,
            res.getString(R.string.swipe_failed_bad_swipe_title_transactions_history), null)));
    // Draws the present state at once rather than waiting for the first change.
    updateView();
  }

  String getHintText() {
    return res.getString(R.string.activity_applet_search_hint);
  }

  void onSearchAction(String query) {
    transactionsHistory.setQuery(query);
    // The query is set even without a view; only hiding the keyboard needs one.
    if (hasView()) getView().hideSoftKeyboard();
  }

  /** While the search bar has focus a tapped card searches the history too. */
  void onSearchBarTapped() {
    activitySearchPaymentStarter.enableContactlessField();
  }

  void onSearchBarLostFocus() {
    // Turns off what onSearchBarTapped or onEnableTapClicked turned on.
    activitySearchPaymentStarter.disableContactlessField();
  }

  void onEnableTapClicked() {
    // Same effect as tapping the search bar, from the explicit enable-tap button.
    activitySearchPaymentStarter.enableContactlessField();
  }

  void onSwipeRefresh() {
    // Pull-to-refresh reloads the history and also refreshes the bulk settle button.
    transactionsHistory.load();
    bulkSettleButtonPresenter.refresh();
  }

  void onSupportCenterClicked() {
    // getView() is used unguarded, so this is only valid while a view is attached, as when its
    // button is tapped.
    RegisterIntents.launchBrowser(getView().getContext(),
        settings.getSupportSettings().getHelpCenterUrl());
  }

  /**
   * The list once it has bills; before that a spinner while loading, the loader's error when the
   * load failed, "no results" for a search, else the empty history's message.
   */
  private void updateView() {
    if (!hasView()) return;
    TransactionsHistoryView view = getView();
    // Any loaded bill keeps the list on screen whatever the loader state, so a later page that is
    // loading or failed doesn't replace the bills shown.
    if (!transactionsHistory.getBills().isEmpty()) {
      view.showTransactionsHistory();
      return;
    }
    LoaderState state = transactionsHistory.getState();
    if (state == LoaderState.LOADING) {
      view.showLoading();
    } else if (state == LoaderState.FAILED) {
      LoaderError error = transactionsHistory.getLastError();
      // The loader's own error title and message are shown as they come.
      view.showMessageCenter(error.title, error.message);
    } else if (transactionsHistory.hasQuery()) {
      // A search with no match shows its message at the top, with no second line.
      view.showMessageTop(res.getString(R.string.activity_applet_search_no_results), null);
    } else {
      view.showMessageCenter(res.getString(R.string.activity_applet_no_payments_title),
          res.getString(R.string.activity_applet_no_payments_message));
      // The support center button appears only for an empty history with no search.
      view.setSupportCenterButton();
    }
  }
}
