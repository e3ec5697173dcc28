/*
 * Builds RealBleAutoConnector for Dagger from eleven providers, one per constructor parameter. The
 * factory holds no connector itself: each get() resolves every provider and calls the constructor
 * anew. The single instance implied by the class's @Singleton annotation therefore has to come
 * from the component that wraps this factory. create() and newInstance() offer the two steps
 * separately.
 */
package com.squareup.cardreader.ble;

import android.bluetooth.BluetoothAdapter;
import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.settings.server.Features;
import com.squareup.ui.settings.paymentdevices.CardReaderOracle;
import com.squareup.ui.settings.paymentdevices.StoredCardReaders;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealBleAutoConnector_Factory implements Factory<RealBleAutoConnector> {
  /**
   * Each field stores the provider for the constructor parameter of the same name. None is
   * resolved until get() runs, so building the factory creates no dependencies.
   */
  private final Provider<BleEventLogFilter> bleEventLogFilterProvider;

  private final Provider<BluetoothAdapter> bluetoothAdapterProvider;

  private final Provider<BleBondingBroadcastReceiver> bleBondingBroadcastReceiverProvider;

  private final Provider<BluetoothUtils> bluetoothUtilsProvider;

  private final Provider<BluetoothStatusReceiver> bluetoothStatusReceiverProvider;

  private final Provider<CardReaderFactory> cardReaderFactoryProvider;

  private final Provider<CardReaderListeners> cardReaderListenersProvider;

  private final Provider<CardReaderOracle> cardReaderOracleProvider;

  private final Provider<Features> featuresProvider;

  private final Provider<LibraryLoader> libraryLoaderProvider;

  private final Provider<StoredCardReaders> storedCardReadersProvider;

  /**
   * Only stores the providers. The parameter order matches the connector's constructor, and
   * create() and newInstance() repeat that same order.
   */
  public RealBleAutoConnector_Factory(Provider<BleEventLogFilter> bleEventLogFilterProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProvider,
      Provider<BleBondingBroadcastReceiver> bleBondingBroadcastReceiverProvider,
      Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<BluetoothStatusReceiver> bluetoothStatusReceiverProvider,
      Provider<CardReaderFactory> cardReaderFactoryProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider,
      Provider<Features> featuresProvider,
      Provider<LibraryLoader> libraryLoaderProvider,
      Provider<StoredCardReaders> storedCardReadersProvider) {
    this.bleEventLogFilterProvider = bleEventLogFilterProvider;
    this.bluetoothAdapterProvider = bluetoothAdapterProvider;
    this.bleBondingBroadcastReceiverProvider = bleBondingBroadcastReceiverProvider;
    this.bluetoothUtilsProvider = bluetoothUtilsProvider;
    this.bluetoothStatusReceiverProvider = bluetoothStatusReceiverProvider;
    this.cardReaderFactoryProvider = cardReaderFactoryProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
    this.cardReaderOracleProvider = cardReaderOracleProvider;
    this.featuresProvider = featuresProvider;
    this.libraryLoaderProvider = libraryLoaderProvider;
    this.storedCardReadersProvider = storedCardReadersProvider;
  }

  @Override
  public RealBleAutoConnector get() {
    // Providers are called in the constructor's parameter order, so any dependency they create
    // comes into being in that order, before the connector exists. If a provider throws, no
    // connector is built.
    return newInstance(bleEventLogFilterProvider.get(), bluetoothAdapterProvider.get(), bleBondingBroadcastReceiverProvider.get(), bluetoothUtilsProvider.get(), bluetoothStatusReceiverProvider.get(), cardReaderFactoryProvider.get(), cardReaderListenersProvider.get(), cardReaderOracleProvider.get(), featuresProvider.get(), libraryLoaderProvider.get(), storedCardReadersProvider.get());
  }

  public static RealBleAutoConnector_Factory create(Provider<BleEventLogFilter> bleEventLogFilterProvider,
      Provider<BluetoothAdapter> bluetoothAdapterProvider,
      Provider<BleBondingBroadcastReceiver> bleBondingBroadcastReceiverProvider,
      Provider<BluetoothUtils> bluetoothUtilsProvider,
      Provider<BluetoothStatusReceiver> bluetoothStatusReceiverProvider,
      Provider<CardReaderFactory> cardReaderFactoryProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider,
      Provider<CardReaderOracle> cardReaderOracleProvider,
      Provider<Features> featuresProvider,
      Provider<LibraryLoader> libraryLoaderProvider,
      Provider<StoredCardReaders> storedCardReadersProvider) {
    // Equivalent to the public constructor; a static entry point for callers that want the factory
    // without naming its constructor.
    return new RealBleAutoConnector_Factory(bleEventLogFilterProvider, bluetoothAdapterProvider, bleBondingBroadcastReceiverProvider, bluetoothUtilsProvider, bluetoothStatusReceiverProvider, cardReaderFactoryProvider, cardReaderListenersProvider, cardReaderOracleProvider, featuresProvider, libraryLoaderProvider, storedCardReadersProvider);
  }

  /**
   * Takes already-resolved values and calls the constructor directly, bypassing the providers, so
   * the connector is built the same way get() builds one. initialize() must still be called on the
   * result before it reacts to any Bluetooth, library or bonding event.
   */
  public static RealBleAutoConnector newInstance(BleEventLogFilter bleEventLogFilter, BluetoothAdapter bluetoothAdapter, BleBondingBroadcastReceiver bleBondingBroadcastReceiver, BluetoothUtils bluetoothUtils, BluetoothStatusReceiver bluetoothStatusReceiver, CardReaderFactory cardReaderFactory, CardReaderListeners cardReaderListeners, CardReaderOracle cardReaderOracle, Features features, LibraryLoader libraryLoader, StoredCardReaders storedCardReaders) {
    return new RealBleAutoConnector(bleEventLogFilter, bluetoothAdapter, bleBondingBroadcastReceiver, bluetoothUtils, bluetoothStatusReceiver, cardReaderFactory, cardReaderListeners, cardReaderOracle, features, libraryLoader, storedCardReaders);
  }
}
