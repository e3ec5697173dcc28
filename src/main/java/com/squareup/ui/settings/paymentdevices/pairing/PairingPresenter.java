/*
 * Drives the pairing card through three states, each shown in the view's message and rows:
 * searching, connecting, and waiting for Bluetooth. Entering the scope registers the presenter for
 * Bluetooth and pairing callbacks, and exiting removes it. onLoad picks the starting state, a row
 * tap stops the search and starts pairing, and the success or failure callback ends the attempt.
 * The reader being paired is kept in the scope's Runner rather than here, so it outlives the view.
 * Callbacks about any other reader are ignored.
 */
package com.squareup.ui.settings.paymentdevices.pairing;

import android.os.Bundle;

import com.squareup.api.ApiReaderSettingsController;
import com.squareup.cardreader.BlePairingListener;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.WirelessConnection;
import com.squareup.cardreader.ble.BleEventLogFilter;
import com.squareup.cardreader.ble.BleScanner;
import com.squareup.cardreader.ble.BluetoothStatusListener;
import com.squareup.cardreader.ble.BluetoothStatusReceiver;
import com.squareup.cardreader.dipper.ReaderUiEventSink;
import com.squareup.dipper.events.BleErrorType;
import com.squareup.marin.widgets.MarinActionBar;
import com.squareup.protos.client.bills.CardData;
import com.squareup.sdk.reader.api.R;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.main.RegisterTreeKey;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.util.Clock;
import com.squareup.util.Res;
import com.squareup.visibilitypresenter.ActivityVisibilityPresenter;

import javax.inject.Inject;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

import shadow.flow.Flow;
import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

/**
 * Looks for wireless readers of one type nearby while Bluetooth is on, lists them, and pairs the
 * one the seller picks. The card closes once a reader paired, unless it waits for more.
 */
public class PairingPresenter extends ViewPresenter<PairingView>
    implements BlePairingListener, BluetoothStatusListener {
  private final BluetoothUtils bluetoothUtils;
  private final BleScanner bleScanner;
  private final BluetoothStatusReceiver bluetoothStatusReceiver;
  private final CardReaderFactory cardReaderFactory;
  private final CardReaderListeners cardReaderListeners;
  private final CardReaderMessages cardReaderMessages;
  private final CardReaderOracle cardReaderOracle;
  private final Res res;
  private final PairingScope.Runner runner;
  private final boolean waitForAdditionalReaders;
  private final CardData.ReaderType readerType;
  private final ApiReaderSettingsController apiReaderSettingsController;
  private final Flow flow;

  /**
   * Starts as an already unsubscribed subscription, so stopSearch can unsubscribe it before any
   * search has run.
   */
  private Subscription searchSubscription = Subscriptions.unsubscribed();
  /** The help card of the scope this card is shown in. */
  private Object helpScreen;

  /**
   * waitForAdditionalReaders and readerType come from the screen's module; R12PairingScreenModule
   * gives false and R12.
   */
  @Inject public PairingPresenter(BluetoothUtils bluetoothUtils, BleScanner bleScanner,
      BluetoothStatusReceiver bluetoothStatusReceiver, CardReaderFactory cardReaderFactory,
      CardReaderListeners cardReaderListeners, CardReaderMessages cardReaderMessages,
      CardReaderOracle cardReaderOracle, Clock clock, Res res, BleEventLogFilter bleEventLogFilter,
      PairingScope.Runner runner, ReaderUiEventSink readerUiEventSink, MainThread mainThread,
      boolean waitForAdditionalReaders, CardData.ReaderType readerType,
      ActivityVisibilityPresenter activityVisibilityPresenter,
      ApiReaderSettingsController apiReaderSettingsController, Flow flow) {
    this.bluetoothUtils = bluetoothUtils;
    this.bleScanner = bleScanner;
    this.bluetoothStatusReceiver = bluetoothStatusReceiver;
    this.cardReaderFactory = cardReaderFactory;
    this.cardReaderListeners = cardReaderListeners;
    this.cardReaderMessages = cardReaderMessages;
    this.cardReaderOracle = cardReaderOracle;
    this.res = res;
    this.runner = runner;
    this.waitForAdditionalReaders = waitForAdditionalReaders;
    this.readerType = readerType;
    this.apiReaderSettingsController = apiReaderSettingsController;
    this.flow = flow;
  }

  @Override protected void onEnterScope(MortarScope scope) {
    super.onEnterScope(scope);
    // When RegisterTreeKey.get(scope) is the Reader SDK pairing card, the help button opens the
    // Reader SDK help card; for any other key it opens PairingHelpScreen.
    helpScreen = RegisterTreeKey.get(scope) instanceof ReaderSdkR12PairingScreen
        ? ReaderSdkPairingHelpScreen.INSTANCE : PairingHelpScreen.INSTANCE;
    // The listeners are added here rather than in onLoad, so they stay registered between views;
    // the hasView checks in the callbacks cover the time when there is no view.
    bluetoothStatusReceiver.addBluetoothStatusListener(this);
    cardReaderListeners.addBlePairingListener(this);
  }

  @Override protected void onExitScope() {
    // The search stops before the listeners go, and the listeners are removed in the reverse of
    // the order onEnterScope added them.
    stopSearch();
    cardReaderListeners.removeBlePairingListener(this);
    bluetoothStatusReceiver.removeBluetoothStatusListener(this);
    super.onExitScope();
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    // The up button cancels through onCancel, and the secondary button's lambda reads helpScreen
    // when it is tapped.
    getView().getActionBar().setConfig(new MarinActionBar.Config.Builder()
        .setUpButtonTextBackArrow(res.getString(R.string.pairing_title))
        .showUpButton(this::onCancel)
        .hidePrimaryButton()
        .setSecondaryButtonTextNoGlyph(res.getString(R.string.pairing_help))
        .showSecondaryButton(() -> flow.set(helpScreen))
        .build());
    // A reader still held in the Runner means pairing began before this view loaded, so the card
    // shows the connecting message and does not search, which would list readers over a pairing in
    // progress.
    WirelessConnection readerBeingPaired = runner.getReaderBeingPaired();
    if (readerBeingPaired != null) {
      getView().showMessage(connectingMessage(readerBeingPaired));
    } else if (bluetoothUtils.isEnabled()) {
      startSearch();
    } else {
      // The search starts once the adapter reports it is on.
      getView().showMessage(res.getString(R.string.pairing_turning_on_bluetooth));
      bluetoothUtils.enable();
    }
  }

  void onReaderClicked(WirelessConnection connection) {
    // Scanning stops before pairing so no new rows appear under the connecting message; the Runner
    // then holds this connection, and the callbacks match it by address.
    stopSearch();
    runner.setReaderBeingPaired(connection);
    getView().clearReaders();
    getView().showMessage(connectingMessage(connection));
    // The pairing listener is told with readerType before forBle hands the connection to the card
    // reader factory; this presenter learns the outcome only through the BlePairingListener
    // callbacks below.
    cardReaderOracle.getPairingEventListener().startedPairing(readerType, connection);
    cardReaderFactory.forBle(connection);
  }

  /** The API's reader settings end with the card; otherwise the seller goes back. */
  void onCancel() {
    // The search stops on both paths, whether the API controller takes the cancel or the flow goes
    // back.
    stopSearch();
    if (apiReaderSettingsController.handleReaderSettingsCanceled()) {
      return;
    }
    flow.goBack();
  }

  @Override public void onPairingSuccess(WirelessConnection connection) {
    // Events for other readers, or for any reader while nothing is being paired, end here; with
    // reader A being paired, a success for reader B changes nothing.
    if (!isReaderBeingPaired(connection)) return;
    // Clearing the Runner first lets onBluetoothEnabled and a later onLoad start searching again.
    runner.setReaderBeingPaired(null);
    if (waitForAdditionalReaders) {
      // With no view, the presenter does not search; because the Runner is now clear, onLoad
      // searches when a view comes back.
      if (hasView()) startSearch();
    } else {
      flow.goBack();
    }
  }

  @Override public void onPairingFailed(WirelessConnection connection, BleErrorType bleErrorType) {
    if (!isReaderBeingPaired(connection)) return;
    runner.setReaderBeingPaired(null);
    // The failure is reported by address whether or not a view is present; only the restart and
    // the message need the view.
    cardReaderOracle.getPairingEventListener().failedPairing(connection.getAddress());
    if (hasView()) {
      startSearch();
      // The failure message is set after startSearch because startSearch shows the
      // looking-for-readers text; in the other order that text would replace the failure at once.
      getView().showMessage(res.phrase(R.string.pairing_failed)
          .put("reader_name", nameOf(connection))
          .format()
          .toString());
    }
  }

  /**
   * A forced unpair changes neither the Runner nor what this card shows.
   */
  @Override public void onReaderForceUnPair(WirelessConnection connection) {
  }

  @Override public void onBluetoothEnabled() {
    // A pairing in progress keeps its connecting message instead of a fresh search, and with no
    // view onLoad makes the choice later.
    if (hasView() && runner.getReaderBeingPaired() == null) startSearch();
  }

  @Override public void onBluetoothDisabled() {
    // Stops the scan even with no view; the reader held in the Runner is left as it is.
    stopSearch();
    if (hasView()) {
      getView().clearReaders();
      getView().showMessage(res.getString(R.string.pairing_turning_on_bluetooth));
    }
  }

  private void startSearch() {
    // Stopping first keeps only one live subscription and scan, even if both onLoad and
    // onBluetoothEnabled start a search. getView() is used unchecked, so every caller must have a
    // view.
    stopSearch();
    getView().clearReaders();
    getView().showMessage(res.getString(R.string.pairing_looking_for_readers));
    // Each reader the scanner emits adds a row; the hasView check covers emissions that arrive
    // after the view is dropped but before the subscription ends.
    searchSubscription = bleScanner.startSearch().subscribe(connection -> {
      if (hasView()) getView().addReader(connection, nameOf(connection));
    });
  }

  private void stopSearch() {
    // Unsubscribing stops rows from arriving. The scanner is stopped separately, and only while
    // isSearching reports it running, so onCancel, onExitScope and startSearch can all call this
    // however often.
    searchSubscription.unsubscribe();
    if (bleScanner.isSearching()) bleScanner.stopSearch();
  }

  private boolean isReaderBeingPaired(WirelessConnection connection) {
    WirelessConnection readerBeingPaired = runner.getReaderBeingPaired();
    // Readers are matched by address rather than by object, so a callback carrying a different
    // WirelessConnection instance for the same reader still counts.
    return readerBeingPaired != null
        && readerBeingPaired.getAddress().equals(connection.getAddress());
  }

  private String connectingMessage(WirelessConnection connection) {
    // The phrase's reader_name key gets nameOf, so an unnamed reader appears under its type's
    // default name.
    return res.phrase(R.string.pairing_connecting)
        .put("reader_name", nameOf(connection))
        .format()
        .toString();
  }

  /** A reader that advertises no name goes by its type's default name. */
  private String nameOf(WirelessConnection connection) {
    String name = connection.getName();
    return name != null ? name : cardReaderMessages.getDefaultCardReaderName(readerType);
  }
}
