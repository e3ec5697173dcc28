/*
 * A card screen that shows one card reader's details, with a presenter that keeps the view in step
 * with that reader's live state. The screen carries the state it was opened with. The presenter
 * copies that state on entering scope and then replaces it with each update from CardReaderOracle,
 * filtered to that reader's address. The updates also drive a watchdog that flags an audio reader
 * stuck in connecting, and the action bar offers a nickname save when the delegate allows it.
 * Identify, forget and dismiss all act on the latest state, and dismissing also leaves the reader
 * list when no readers are left.
 */
package com.squareup.ui.settings.paymentdevices;

import android.os.Bundle;

import com.squareup.analytics.ReaderEventName;
import com.squareup.api.ApiReaderSettingsController;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReader;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderHub;
import com.squareup.cardreader.CardReaderId;
import com.squareup.container.CalculatedKey;
import com.squareup.container.Command;
import com.squareup.container.LayoutScreen;
import com.squareup.container.MaybePersistent;
import com.squareup.container.layer.CardOverSheetScreen;
import com.squareup.log.ReaderEventLogger;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.sdk.reader.api.R;
import com.squareup.ui.WithComponent;
import com.squareup.ui.main.InMainActivityScope;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.util.Preconditions;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.RxWatchdog;
import com.squareup.util.rx2.Rx2Views;

import dagger.Subcomponent;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observer;

import shadow.flow.Direction;
import shadow.flow.Flow;
import shadow.flow.History;
import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

@WithComponent(CardReaderDetailCardScreen.Component.class)
@CardOverSheetScreen
public class CardReaderDetailCardScreen extends InMainActivityScope
    implements LayoutScreen, MaybePersistent {
  /**
   * How long an audio reader may stay at the connecting level before the view is told the
   * connection is slow.
   */
  private static final long AUDIO_COMMS_LONG_CONNECTION_INTERVAL_SECONDS = 15;

  private final ReaderState initialReaderState;

  public CardReaderDetailCardScreen(ReaderState initialReaderState) {
    this.initialReaderState = initialReaderState;
  }

  @Override public int screenLayout() {
    return R.layout.card_reader_detail_card_view;
  }

  @Override public boolean isPersistent() {
    return false;
  }

  @Subcomponent public interface Component {
    void inject(CardReaderDetailCardView view);
  }

  public interface ParentComponent {
    CardReaderDetailCardScreen.Component cardReaderDetailCardScreen();
  }

  @SuppressWarnings("WeakerAccess")
  public static class Presenter extends ViewPresenter<CardReaderDetailCardView> {

    private final ApiReaderSettingsController apiReaderSettingsController;
    private final CardReaderFactory cardReaderFactory;
    private final CardReaderHub cardReaderHub;
    private final CardReaderOracle cardReaderOracle;
    private final Res res;
    private final ReaderEventLogger readerEventLogger;
    final DetailDelegate detailDelegate;
    private final StoredCardReaders storedCardReaders;
    private final BluetoothUtils bluetoothUtils;
    private final Flow flow;
    private final RxWatchdog<ReaderState> watchdog;

    // Starts as the screen's initial state, then follows the reader's updates.
    ReaderState mostRecentReaderState;

    /**
     * True when the oracle's latest list of all reader states is empty. dismissCard uses it to
     * choose between going back one step and also leaving the reader list.
     */
    private boolean noReadersRemain;

    @Inject public Presenter(
        ApiReaderSettingsController apiReaderSettingsController,
        CardReaderFactory cardReaderFactory,
        CardReaderHub cardReaderHub,
        CardReaderOracle cardReaderOracle,
        Res res,
        ReaderEventLogger readerEventLogger,
        DetailDelegate detailDelegate,
        StoredCardReaders storedCardReaders,
        BluetoothUtils bluetoothUtils,
        Flow flow,
        RxWatchdog<ReaderState> watchdog) {
      this.apiReaderSettingsController = apiReaderSettingsController;
      this.cardReaderFactory = cardReaderFactory;
      this.cardReaderHub = cardReaderHub;
      this.cardReaderOracle = cardReaderOracle;
      this.res = res;
      this.readerEventLogger = readerEventLogger;
      this.detailDelegate = detailDelegate;
      this.storedCardReaders = storedCardReaders;
      this.bluetoothUtils = bluetoothUtils;
      this.flow = flow;
      this.watchdog = watchdog;
    }

    @Override protected void onEnterScope(MortarScope scope) {
      super.onEnterScope(scope);
      // onLoad reads this state for the address filter and the nickname check, so it relies on
      // onEnterScope having run first.
      mostRecentReaderState = ((CardReaderDetailCardScreen) RegisterTreeKey.get(scope)).initialReaderState;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
      super.onLoad(savedInstanceState);
      CardReaderDetailCardView view = getView();

      // A timeout acts only if the state that timed out is still the latest one by identity. Any
      // newer update, even an equal one, makes the timeout stale, and it is then ignored.
      Rx2Views.disposeOnDetach(view, () ->
          watchdog.timeout().subscribe(readerStateThatTimedOut -> {
            if (mostRecentReaderState == readerStateThatTimedOut) {
              detailDelegate.audioConnectionTakingLongTime(
                  view, mostRecentReaderState.cardReaderInfo.getReaderType());
            }
          })
      );

      RxViews.unsubscribeOnDetach(view, () ->
          cardReaderOracle.readerStates()
              .doOnNext(readerStates -> noReadersRemain = readerStates.isEmpty())
              .compose(CardReaderOracleFilters.filterByReaderAddress(
                  mostRecentReaderState.cardReaderAddress))
              .subscribe(new Observer<ReaderState>() {
                @Override
                public void onCompleted() {
                  // When this reader's stream ends, the card is closed.
                  dismissCard();
                }

                @Override
                public void onError(Throwable e) {
                  throw new RuntimeException(e.getMessage());
                }

                @Override
                public void onNext(ReaderState readerState) {
                  mostRecentReaderState = readerState;
                  detailDelegate.updateView(view, readerState);

                  if (readerState.cardReaderInfo != null && readerState.cardReaderInfo.isAudio()) {
                    checkSlowAudioConnectionTimeout(readerState);
                  }
                }
              })
      );

      MarinActionBar.Config.Builder builder = buildDefaultConfig()
          .setUpButtonTextBackArrow(getActionbarText())
          .showUpButton(this::dismissCard);

      // The save button appears only when the delegate allows renaming this reader. Saving logs an
      // event only if the stored name actually changed, and it closes the card either way.
      if (detailDelegate.canEditReaderNickname(mostRecentReaderState)) {
        builder.setPrimaryButtonText(res.getString(R.string.save))
            .showPrimaryButton(() -> {
              boolean updated = storedCardReaders.updateStoredReaderName(
                  mostRecentReaderState.cardReaderAddress, view.getNickName());
              if (updated) {
                readerEventLogger.logWirelessEventForReaderState(
                    mostRecentReaderState, ReaderEventName.READER_SETTINGS_NAME_CHANGED);
              }
              dismissCard();
            });
      }

      view.getActionBar().setConfig(builder.build());
    }

    String getActionbarText() {
      return mostRecentReaderState.name;
    }

    public void identifyReader() {
      readerEventLogger.logWirelessEventForReaderState(
          mostRecentReaderState,
          ReaderEventName.READER_SETTINGS_IDENTIFY_READER);
      CardReader reader = cardReaderHub
          .getCardReader(mostRecentReaderState.cardReaderInfo.getCardReaderId());
      // If the hub has no reader for this id, the attempt is written to the OhSnap log and no
      // identify is sent.
      if (reader == null) {
        String message =
            "CardReaderDetailSheet#identifyReader() on reader that doesn't exist (id=%d)";
        readerEventLogger.addToOhSnapLog(String.format(Locale.US, message,
            mostRecentReaderState.cardReaderInfo.getCardReaderId().id));
        return;
      }
      reader.identify();
    }

    public void forgetReader() {
      readerEventLogger.logWirelessEventForReaderState(
          mostRecentReaderState,
          ReaderEventName.READER_SETTINGS_FORGET_READER);
      // For a disconnected reader, only the wireless auto-connect for its address is destroyed.
      // Otherwise the hub's reader, if there is one, is told to forget, and the factory destroys
      // the reader by id.
      if (mostRecentReaderState.type.level == ReaderState.Level.READER_DISCONNECTED) {
        cardReaderFactory.destroyWirelessAutoConnect(mostRecentReaderState.cardReaderAddress);
      } else {
        CardReaderId cardReaderId = mostRecentReaderState.cardReaderInfo.getCardReaderId();
        CardReader reader = cardReaderHub.getCardReader(cardReaderId);
        if (reader == null) {
          String message =
              "CardReaderDetailSheet#forgetReader() on reader that doesn't exist (id=%d)";
          readerEventLogger.addToOhSnapLog(String.format(Locale.US,
              message, mostRecentReaderState.cardReaderInfo.getCardReaderId().id));
        } else {
          reader.forget();
        }
        cardReaderFactory.destroy(cardReaderId);
      }

      // On both paths the device is then unpaired, and the pairing listener is told that pairing
      // failed for this address.
      bluetoothUtils.unpairDevice(mostRecentReaderState.cardReaderAddress);
      cardReaderOracle.getPairingEventListener().failedPairing(mostRecentReaderState.cardReaderAddress);
    }

    final void dismissCard() {
      // For example, with history [..., CardReadersCardScreen, this card] and no readers left,
      // both entries are popped and the rest is set, moving backward. The precondition fails if
      // the screen beneath is anything else. The API reader settings controller may handle the
      // cancel first, and then no navigation happens here.
      if (noReadersRemain) {
        if (apiReaderSettingsController.handleReaderSettingsCanceled()) {
          return;
        }
        flow.set(new CalculatedKey(history -> {
          History.Builder newHistory = history.buildUpon();
          newHistory.pop(); // drop this detail card
          Object previousScreen = newHistory.pop(); // drop the parent CardReadersCardScreen too
          Preconditions.checkState(previousScreen instanceof CardReadersCardScreen,
              "Parent card screen is not an instance of CardReadersCardScreen");
          return Command.setHistory(newHistory.build(), Direction.BACKWARD);
        }));
      } else {
        // readers remain, just go back one
        flow.goBack();
      }
    }

    final void checkSlowAudioConnectionTimeout(ReaderState readerState) {
      // A connecting state restarts the 15-second watchdog, keyed to that exact state. Any other
      // level cancels it, so a reader that finishes connecting is never flagged.
      if (readerState.type.level == ReaderState.Level.READER_CONNECTING) {
        watchdog.restart(readerState, AUDIO_COMMS_LONG_CONNECTION_INTERVAL_SECONDS, TimeUnit.SECONDS);
      } else {
        watchdog.cancel();
      }
    }

    private MarinActionBar.Config.Builder buildDefaultConfig() {
      return new MarinActionBar.Config.Builder().hidePrimaryButton().hideSecondaryButton();
    }
  }
}
