/*
 * Drives the reader message bar from two streams, both subscribed in onLoad: an RxJava 2
 * offline-mode observable and an RxJava 1 reader-states observable. Each emission stores its value
 * in the presenter and calls update, which rebuilds the bar from both stored values. The priority
 * is offline first, then any reader not ready (tappable, opening the card readers card), then any
 * reader connecting; otherwise the bar is hidden. Subscriptions end when the current view is
 * dropped, or before onLoad subscribes again.
 */
package com.squareup.messagebar;

import android.os.Bundle;

import com.squareup.badbus.BadBus;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.DippedCardTracker;
import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.orderentry.OrderEntryScreenState;
import com.squareup.payment.OfflineModeMonitor;
import com.squareup.payment.Transaction;
import com.squareup.sdk.reader.api.R;
import com.squareup.settings.server.AccountStatusSettings;
import com.squareup.ui.StatusBarHelper;
import com.squareup.ui.main.PosContainer;
import com.squareup.ui.main.ReaderStatusMonitor;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.ui.settings.paymentdevices.ReaderState;
import com.squareup.util.Res;

import io.reactivex.disposables.Disposable;

import java.util.Collection;
import java.util.Collections;

import javax.inject.Inject;

import rx.Subscription;
import shadow.mortar.ViewPresenter;

/** The message bar over the main activity's screens: offline mode and the readers' status. */
public final class ReaderStatusAndMessageBar {
  /**
   * Only a holder for Presenter; never instantiated.
   */
  private ReaderStatusAndMessageBar() {
  }

  /**
   * Shows offline mode first, else a reader that is connecting or not ready (a tap on it opens
   * the card readers card), else hides the bar.
   */
  public static class Presenter extends ViewPresenter<ReaderMessageBarView> {
    private final CardReaderOracle cardReaderOracle;
    private final Res res;
    private final ReaderStatusMonitor cardReaderScreensGateway;
    private final OfflineModeMonitor offlineModeMonitor;

    private boolean offline;
    /**
     * Starts empty so an offline-mode emission that arrives before the first reader states can
     * still run update.
     */
    private Collection<ReaderState> readerStates = Collections.emptyList();
    private Disposable offlineModeSubscription;
    private Subscription readerStatesSubscription;

    @Inject public Presenter(DippedCardTracker dippedCardTracker,
        CardReaderOracle cardReaderOracle, OrderEntryScreenState orderEntryScreenState,
        BadBus badBus, Res res, PosContainer mainContainer,
        ReaderStatusMonitor cardReaderScreensGateway, StatusBarHelper statusBarHelper,
        AccountStatusSettings settings, Transaction transaction,
        ConnectivityMonitor connectivityMonitor, OfflineModeMonitor offlineModeMonitor,
        CardReaderHub cardReaderHub) {
      this.cardReaderOracle = cardReaderOracle;
      this.res = res;
      this.cardReaderScreensGateway = cardReaderScreensGateway;
      this.offlineModeMonitor = offlineModeMonitor;
    }

    @Override protected void onLoad(Bundle savedInstanceState) {
      // Clears earlier subscriptions so that a second onLoad does not leave two of each feeding
      // update.
      unsubscribe();
      offlineModeSubscription = offlineModeMonitor.offlineMode().subscribe(offline -> {
        this.offline = offline;
        update();
      });
      readerStatesSubscription = cardReaderOracle.readerStates().subscribe(states -> {
        readerStates = states;
        update();
      });
    }

    @Override public void dropView(ReaderMessageBarView view) {
      // Only dropping the current view ends the subscriptions; dropping a stale view leaves the
      // current one updating.
      if (view == getView()) unsubscribe();
      super.dropView(view);
    }

    private void unsubscribe() {
      if (offlineModeSubscription != null) offlineModeSubscription.dispose();
      if (readerStatesSubscription != null) readerStatesSubscription.unsubscribe();
    }

    private void update() {
      ReaderMessageBarView view = getView();
      // Emissions can arrive while no view is taken; the stored values still reflect them at the
      // next update.
      if (view == null) return;
      if (offline) {
        view.showMessage(res.getString(R.string.reader_message_bar_offline), null);
        return;
      }
      // Two passes let a not-ready reader win over a connecting one wherever it sits: with states
      // [connecting, not ready], the bar says not ready.
      for (ReaderState state : readerStates) {
        if (state.type.level == ReaderState.Level.READER_NOT_READY) {
          view.showMessage(res.getString(R.string.reader_message_bar_not_ready),
              v -> cardReaderScreensGateway.showCardReaderCard());
          return;
        }
      }
      for (ReaderState state : readerStates) {
        if (state.type.level == ReaderState.Level.READER_CONNECTING) {
          view.showMessage(res.getString(R.string.reader_message_bar_connecting), null);
          return;
        }
      }
      // Online with no reader at either level, including an empty collection, hides the bar.
      view.hide();
    }
  }
}
