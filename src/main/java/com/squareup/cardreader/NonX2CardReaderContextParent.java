/*
 * Dagger provision interface that adds to CardReaderContextParent the objects used by non-X2
 * reader paths. These cover BLE threading, audio and headset state, swipe events, Minesweeper, the
 * reader hub and Bluetooth receivers. Each method exposes one binding from the graph.
 */
package com.squareup.cardreader;

import android.bluetooth.BluetoothAdapter;
import android.media.AudioManager;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.accessibility.AccessibilityManager;

import com.squareup.badbus.BadBus;
import com.squareup.badbus.BadEventSink;
import com.squareup.cardreader.ble.BleBondingBroadcastReceiver;
import com.squareup.cardreader.ble.BleScanner;
import com.squareup.cardreader.ble.BluetoothStatusReceiver;
import com.squareup.cardreader.bluetooth.BluetoothDiscoveryBroadcastReceiver;
import com.squareup.cardreader.loader.LibraryLoader;
import com.squareup.logging.SwipeEventLogger;
import com.squareup.ms.Minesweeper;
import com.squareup.ms.MinesweeperTicket;
import com.squareup.ms.MsFactory;
import com.squareup.squarewave.wav.AudioRingBuffer;
import com.squareup.thread.Main;
import com.squareup.thread.enforcer.ThreadEnforcer;
import com.squareup.wavpool.swipe.Headset;
import com.squareup.wavpool.swipe.HeadsetConnectionState;
import com.squareup.wavpool.swipe.SwipeBus;

import kotlinx.coroutines.CoroutineDispatcher;

public interface NonX2CardReaderContextParent extends CardReaderContextParent {
  /**
   * These four members describe the BLE thread: the thread itself, a Handler for it, an enforcer
   * that checks it, and a coroutine dispatcher.
   */
  Thread bleThread();
  Handler bleExecutor();
  ThreadEnforcer bleThreadEnforcer();
  CoroutineDispatcher bleDispatcher();

  BadBus badBus();
  BadEventSink badEventSink();
  AudioManager audioManager();
  AudioRingBuffer audioRingBuffer();
  AccessibilityManager accessibilityManager();
  CardReaderPauseAndResumer cardReaderPauseAndResumer();
  /**
   * The qualifier separates this boolean from any other boolean binding in the graph.
   */
  @CardReaderPauseAndResumer.Running boolean running();
  TelephonyManager telephoneManager();
  SwipeEventLogger swipeEventLogger();
  BluetoothStatusReceiver bluetoothStatusReceiver();

  @Main CoroutineDispatcher mainDispatcher();

  /**
   * Methods with the provide prefix are plain accessors like the rest. The prefix does not change
   * how Dagger treats them.
   */
  MsFactory provideMsFactory();
  Minesweeper provideMinesweeper();
  MinesweeperTicket minesweeperTicket();

  HeadsetStateDispatcher provideHeadsetStateDispatcher();
  HeadsetConnectionState provideHeadsetConnectionState();

  CardReaderHub cardReaderHub();

  SwipeBus swipeBus();

  BleScanner provideBleScanner();

  LibraryLoader libraryLoader();
  Headset headset();
  BluetoothUtils bluetoothUtils();
  BluetoothDiscoveryBroadcastReceiver provideBluetoothDiscoveryBroadcastReceiver();
  BleBondingBroadcastReceiver provideBleBondingBroadcastReceiver();
  BluetoothAdapter bluetoothAdapter();
}
