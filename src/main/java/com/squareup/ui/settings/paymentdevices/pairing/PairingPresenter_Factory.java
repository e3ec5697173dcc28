/*
 * Builds PairingPresenter from eighteen providers, one for each constructor argument and in the
 * same order. The instance path stores the providers and asks each for a value on every get, so
 * every call returns a new presenter. The static newInstance takes plain values instead, and
 * create only wraps the providers. Whether two presenters share a dependency depends on what each
 * provider returns.
 */
package com.squareup.ui.settings.paymentdevices.pairing;

import com.squareup.api.ApiReaderSettingsController;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.ble.BleEventLogFilter;
import com.squareup.cardreader.ble.BleScanner;
import com.squareup.cardreader.ble.BluetoothStatusReceiver;
import com.squareup.cardreader.dipper.ReaderUiEventSink;
import com.squareup.protos.client.bills.CardData;
import com.squareup.thread.executor.MainThread;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.util.Clock;
import com.squareup.util.Res;
import com.squareup.visibilitypresenter.ActivityVisibilityPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

import shadow.flow.Flow;

public final class PairingPresenter_Factory implements Factory<PairingPresenter> {
  /**
   * Each field keeps a provider rather than a value, so nothing is fetched until get. This one
   * gives the utilities the presenter uses to check and enable Bluetooth.
   */
  private final Provider<BluetoothUtils> bluetoothUtilsProvider;

  /**
   * Gives the scanner whose emissions become rows on the card.
   */
  private final Provider<BleScanner> bleScannerProvider;

  /**
   * Gives the receiver that tells the presenter when Bluetooth turns on or off.
   */
  private final Provider<BluetoothStatusReceiver> bluetoothStatusReceiverProvider;

  private final Provider<CardReaderFactory> cardReaderFactoryProvider;

  /**
   * Gives the listener registry that the presenter joins on scope entry to hear pairing callbacks.
   */
  private final Provider<CardReaderListeners> cardReaderListenersProvider;

  /**
   * Gives the default name used for readers that advertise none.
   */
  private final Provider<CardReaderMessages> cardReaderMessagesProvider;

  /**
   * Gives the oracle whose pairing event listener hears of started and failed pairings.
   */
  private final Provider<CardReaderOracle> cardReaderOracleProvider;

  private final Provider<Clock> clockProvider;

  /**
   * Gives the source of the title, help and status strings.
   */
  private final Provider<Res> resProvider;

  private final Provider<BleEventLogFilter> bleEventLogFilterProvider;

  /**
   * The presenter reads and writes the reader being paired through the Runner this gives, so
   * sharing across the scope's screens depends on this provider returning the same Runner.
   */
  private final Provider<PairingScope.Runner> runnerProvider;

  private final Provider<ReaderUiEventSink> readerUiEventSinkProvider;

  private final Provider<MainThread> mainThreadProvider;

  /**
   * Typed as Boolean because providers hold objects; get unboxes it into the constructor's
   * boolean, so a null here would throw NullPointerException.
   */
  private final Provider<Boolean> waitForAdditionalReadersProvider;

  /**
   * The reader type goes both to the pairing listener and to the default reader name lookup.
   */
  private final Provider<CardData.ReaderType> readerTypeProvider;

  private final Provider<ActivityVisibilityPresenter> activityVisibilityPresenterProvider;

  private final Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider;

  /**
   * Gives the Flow the presenter uses to go back and to open the help card.
   */
  private final Provider<Flow> flowProvider;

  /**
   * Only stores the providers and calls none of them.
   */
  public PairingPresenter_Factory(
      Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<BleScanner> bleScannerProvider,
      Provider<BluetoothStatusReceiver> bluetoothStatusReceiverProvider,
      Provider<CardReaderFactory> cardReaderFactoryProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<CardReaderMessages> cardReaderMessagesProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider,
      Provider<Clock> clockProvider,
      Provider<Res> resProvider,
      Provider<BleEventLogFilter> bleEventLogFilterProvider,
      Provider<PairingScope.Runner> runnerProvider,
      Provider<ReaderUiEventSink> readerUiEventSinkProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<Boolean> waitForAdditionalReadersProvider,
      Provider<CardData.ReaderType> readerTypeProvider,
      Provider<ActivityVisibilityPresenter> activityVisibilityPresenterProvider,
      Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider,
      Provider<Flow> flowProvider) {
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
    this.bleScannerProvider = bleScannerProvider;
    this.bluetoothStatusReceiverProvider = bluetoothStatusReceiverProvider;
    this.cardReaderFactoryProvider = cardReaderFactoryProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
    this.cardReaderMessagesProvider = cardReaderMessagesProvider;
    this.cardReaderOracleProvider = cardReaderOracleProvider;
    this.clockProvider = clockProvider;
    this.resProvider = resProvider;
    this.bleEventLogFilterProvider = bleEventLogFilterProvider;
    this.runnerProvider = runnerProvider;
    this.readerUiEventSinkProvider = readerUiEventSinkProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.waitForAdditionalReadersProvider = waitForAdditionalReadersProvider;
    this.readerTypeProvider = readerTypeProvider;
    this.activityVisibilityPresenterProvider = activityVisibilityPresenterProvider;
    this.apiReaderSettingsControllerProvider = apiReaderSettingsControllerProvider;
    this.flowProvider = flowProvider;
  }

  @Override
  public PairingPresenter get() {
    // Providers are called in constructor-argument order, from bluetoothUtils to flow, and an
    // exception from any of them stops the build before a presenter exists.
    return newInstance(bluetoothUtilsProvider.get(), bleScannerProvider.get(), bluetoothStatusReceiverProvider.get(), cardReaderFactoryProvider.get(), cardReaderListenersProvider.get(), cardReaderMessagesProvider.get(), cardReaderOracleProvider.get(), clockProvider.get(), resProvider.get(), bleEventLogFilterProvider.get(), runnerProvider.get(), readerUiEventSinkProvider.get(), mainThreadProvider.get(), waitForAdditionalReadersProvider.get(), readerTypeProvider.get(), activityVisibilityPresenterProvider.get(), apiReaderSettingsControllerProvider.get(), flowProvider.get());
  }

  /**
   * A static way to get the constructor's result, taking the providers in the same order.
   */
  public static PairingPresenter_Factory create(
      Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<BleScanner> bleScannerProvider,
      Provider<BluetoothStatusReceiver> bluetoothStatusReceiverProvider,
      Provider<CardReaderFactory> cardReaderFactoryProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<CardReaderMessages> cardReaderMessagesProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider,
      Provider<Clock> clockProvider,
      Provider<Res> resProvider,
      Provider<BleEventLogFilter> bleEventLogFilterProvider,
      Provider<PairingScope.Runner> runnerProvider,
      Provider<ReaderUiEventSink> readerUiEventSinkProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<Boolean> waitForAdditionalReadersProvider,
      Provider<CardData.ReaderType> readerTypeProvider,
      Provider<ActivityVisibilityPresenter> activityVisibilityPresenterProvider,
      Provider<ApiReaderSettingsController> apiReaderSettingsControllerProvider,
      Provider<Flow> flowProvider) {
    return new PairingPresenter_Factory(bluetoothUtilsProvider, bleScannerProvider, bluetoothStatusReceiverProvider, cardReaderFactoryProvider, cardReaderListenersProvider, cardReaderMessagesProvider, cardReaderOracleProvider, clockProvider, resProvider, bleEventLogFilterProvider, runnerProvider, readerUiEventSinkProvider, mainThreadProvider, waitForAdditionalReadersProvider, readerTypeProvider, activityVisibilityPresenterProvider, apiReaderSettingsControllerProvider, flowProvider);
  }

  /**
   * Builds a presenter straight from values without any provider; get calls it, and it can also be
   * called with hand-made arguments, such as in a test.
   */
  public static PairingPresenter newInstance(
      BluetoothUtils bluetoothUtils,
      BleScanner bleScanner,
      BluetoothStatusReceiver bluetoothStatusReceiver,
      CardReaderFactory cardReaderFactory,
      CardReaderListeners cardReaderListeners,
      CardReaderMessages cardReaderMessages,
      CardReaderOracle cardReaderOracle,
      Clock clock,
      Res res,
      BleEventLogFilter bleEventLogFilter,
      PairingScope.Runner runner,
      ReaderUiEventSink readerUiEventSink,
      MainThread mainThread,
      boolean waitForAdditionalReaders,
      CardData.ReaderType readerType,
      ActivityVisibilityPresenter activityVisibilityPresenter,
      ApiReaderSettingsController apiReaderSettingsController,
      Flow flow) {
    return new PairingPresenter(bluetoothUtils, bleScanner, bluetoothStatusReceiver, cardReaderFactory, cardReaderListeners, cardReaderMessages, cardReaderOracle, clock, res, bleEventLogFilter, runner, readerUiEventSink, mainThread, waitForAdditionalReaders, readerType, activityVisibilityPresenter, apiReaderSettingsController, flow);
  }
}
