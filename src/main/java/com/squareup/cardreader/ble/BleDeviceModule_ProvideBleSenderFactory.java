/*
 * Supplies the BleSender binding. get() fetches a CardReaderPauseAndResumer, the MainThread and
 * CardReaderListeners from their providers and passes them to the static
 * BleDeviceModule.provideBleSender, rejecting a null result. The listener, state machine and
 * receiver factory factories in this package each take a BleSender provider. This factory does not
 * cache, so whether they share one sender depends on how the binding is scoped.
 */
package com.squareup.cardreader.ble;

import com.squareup.cardreader.CardReaderListeners;
import com.squareup.cardreader.CardReaderPauseAndResumer;
import com.squareup.thread.executor.MainThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BleDeviceModule_ProvideBleSenderFactory implements Factory<BleSender> {
  private final Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider;

  private final Provider<MainThread> mainThreadProvider;

  /**
   * Listeners requested here as CardReaderListeners, whereas the receiver factory asks for
   * RealCardReaderListeners.
   */
  private final Provider<CardReaderListeners> cardReaderListenersProvider;

  public BleDeviceModule_ProvideBleSenderFactory(
      Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider) {
    this.cardReaderPauseAndResumerProvider = cardReaderPauseAndResumerProvider;
    this.mainThreadProvider = mainThreadProvider;
    this.cardReaderListenersProvider = cardReaderListenersProvider;
  }

  @Override public BleSender get() {
    // Providers are read left to right: pause-and-resumer, main thread, then listeners.
    return provideBleSender(cardReaderPauseAndResumerProvider.get(), mainThreadProvider.get(), cardReaderListenersProvider.get());
  }

  public static BleDeviceModule_ProvideBleSenderFactory create(
      Provider<CardReaderPauseAndResumer> cardReaderPauseAndResumerProvider,
      Provider<MainThread> mainThreadProvider,
      Provider<CardReaderListeners> cardReaderListenersProvider) {
    return new BleDeviceModule_ProvideBleSenderFactory(cardReaderPauseAndResumerProvider, mainThreadProvider, cardReaderListenersProvider);
  }

  /**
   * Proxies {@link BleDeviceModule#provideBleSender(CardReaderPauseAndResumer, MainThread, CardReaderListeners)}.
   */
  public static BleSender provideBleSender(
      CardReaderPauseAndResumer cardReaderPauseAndResumer, MainThread mainThread,
      CardReaderListeners cardReaderListeners) {
    // A null result from the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(BleDeviceModule.provideBleSender(cardReaderPauseAndResumer, mainThread, cardReaderListeners),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
