/*
 * startSearch stores a fresh subject in results and starts the platform scan with the shared
 * callback. The callback posts each result to the main thread, where found filters it and emits
 * it. stopSearch completes the subject and a scan failure errors it. Both clear results, which
 * also acts as the searching flag.
 */
package com.squareup.blescan

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.BluetoothLeScanner
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import com.squareup.cardreader.BluetoothUtils
import com.squareup.thread.enforcer.ThreadEnforcer
import com.squareup.thread.executor.MainThread
import io.reactivex.Observable
import io.reactivex.subjects.ReplaySubject
import io.reactivex.subjects.Subject
import javax.inject.Provider
import shadow.timber.log.Timber

/**
 * Scans for readers that advertise the LCR service. Results come back on the main thread; a named
 * device is reported once per search, by address. A failed scan ends the search with its error.
 */
class BleScanner(
  private val mainThread: MainThread,
  private val bluetoothUtils: BluetoothUtils,
  private val bleScanFilter: BleScanFilter,
  private val bluetoothLeScanner: Provider<BluetoothLeScanner>,
  private val threadEnforcer: ThreadEnforcer
) : WirelessSearcher {
  /**
   * Non-null exactly while a search runs. Callbacks that arrive after it is cleared are dropped.
   */
  private var results: Subject<DiscoveredDevice>? = null

  private val callback = object : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
      mainThread.execute { found(result.device) }
    }

    override fun onBatchScanResults(results: List<ScanResult>) {
      mainThread.execute { results.forEach { found(it.device) } }
    }

    override fun onScanFailed(errorCode: Int) {
      mainThread.execute {
        Timber.d("BLE scan failed: %d", errorCode)
        // A failure after stopSearch finds no subject and is only logged. Clearing results before
        // onError lets a new search start.
        val subject = results ?: return@execute
        results = null
        subject.onError(IllegalStateException("BLE scan failed: $errorCode"))
      }
    }
  }

  override fun startSearch(): Observable<DiscoveredDevice> {
    threadEnforcer.confine()
    // Only one search may run at a time. A second call throws IllegalStateException until
    // stopSearch or a scan failure clears results.
    check(results == null) { "Scan already started." }
    check(bluetoothUtils.isEnabled()) { "BLE not enabled." }
    check(bluetoothUtils.supportsBle()) { "BLE not supported." }
    // A ReplaySubject keeps every device found, so a subscriber that arrives late still receives
    // all of them.
    val subject = ReplaySubject.create<DiscoveredDevice>()
    results = subject
    bluetoothLeScanner.get().startScan(
        bleScanFilter.createScanFiltersForSquarePos(),
        ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(),
        callback
    )
    // Deduplicates by address within each subscription. For example, three results for one address
    // yield one item.
    return subject.distinct { it.address }
  }

  override fun stopSearch() {
    threadEnforcer.confine()
    val subject = results ?: return
    results = null
    // Stopping the scan before completing the subject means no callback can post into a finished
    // search.
    bluetoothLeScanner.get()?.stopScan(callback)
    subject.onComplete()
  }

  override fun isSearching(): Boolean = results != null

  private fun found(device: BluetoothDevice) {
    val subject = results ?: return
    val scanResult = object : BleScanResult {
      override val device: BluetoothDevice = device
    }
    if (bleScanFilter.isCompatibleDevice(scanResult)) {
      subject.onNext(DiscoveredDevice(device.address, device.name, device.type))
    }
  }
}
