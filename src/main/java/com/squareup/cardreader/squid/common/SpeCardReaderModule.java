/*
 * Dagger bindings that let card reader code run over SPE instead of a direct local connection. The
 * connection type is RPC, and the LCR backend is an SpeBackend built from the native interface.
 * Graph setup, Bluetooth, and the reader address and name are stubbed out. Minesweeper bindings
 * come from the included no-op module, so modules that include this one get them too.
 */
package com.squareup.cardreader.squid.common;

import android.bluetooth.BluetoothDevice;

import com.squareup.cardreader.BluetoothUtils;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.cardreader.CardReaderInfo;
import com.squareup.cardreader.LcrBackend;
import com.squareup.cardreader.lcr.CardreaderNativeInterface;
import com.squareup.ms.NoopMinesweeperModule;

import dagger.Provides;

/**
 * Common SPE module needed for any card reader to function on top of SPE
 */

@dagger.Module(includes = NoopMinesweeperModule.class)
public abstract class SpeCardReaderModule {

  @Provides
  static CardReaderInfo.ConnectionType provideConnectionType() {
    return CardReaderInfo.ConnectionType.RPC;
  }

  /**
   * Wraps the native interface so reader traffic goes through SPE; provideLcrBackend then exposes
   * the result under the LcrBackend type.
   */
  @Provides
  static SpeBackend provideX2Backend(CardreaderNativeInterface crni) {
    return new SpeBackend(crni);
  }

  /**
   * Both lifecycle hooks do nothing, so no per-reader graph setup or teardown happens.
   */
  @Provides
  static CardReaderFactory.CardReaderGraphInitializer provideCardReaderGraphInitializer() {
    return new CardReaderFactory.CardReaderGraphInitializer() {
      @Override
      public void initialize() {
        // no-op
      }

      @Override
      public void destroy() {
        // no-op
      }
    };
  }

  @Provides
  static BluetoothUtils provideFakeBluetoothUtils() {
    return new NoOpBluetoothUtils();
  }

  @Provides
  static String provideCardReaderAddress()  {
    return null;
  }

  @Provides
  static String provideCardReaderName() {
    return null;
  }

  @Provides
  static LcrBackend provideLcrBackend(SpeBackend backend) {
    return backend;
  }

  /**
   * Reports no Bluetooth support, no enabled adapter, no permission, no BLE connection and zero
   * bonded devices. getDevice returns null, and unpairDevice does nothing.
   */
  public static class NoOpBluetoothUtils implements BluetoothUtils {

    @Override
    public boolean supportsBluetooth() {
      return false;
    }

    @Override
    public boolean supportsBle() {
      return false;
    }

    @Override
    public boolean isEnabled() {
      return false;
    }

    @Override
    public boolean enable() {
      return false;
    }

    @Override
    public boolean disable() {
      return false;
    }

    @Override
    public BluetoothDevice getDevice(String deviceAddress) {
      return null;
    }

    @Override
    public boolean hasPermission() {
      return false;
    }

    @Override
    public boolean isConnectedBle(BluetoothDevice device) {
      return false;
    }

    @Override
    public int bondedDevicesCount(String filter) {
      return 0;
    }

    @Override
    public void unpairDevice(String address) {
    }
  }
}
