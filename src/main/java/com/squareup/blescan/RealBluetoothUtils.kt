/*
 * Implements BluetoothUtils on top of the platform BluetoothManager and package manager. Support
 * checks require both a non-null adapter and the matching system feature. isEnabled, enable and
 * disable return false when Bluetooth is unsupported. Bonded-device queries read the adapter's
 * bonded set directly, and unpairing goes through reflection and only logs on failure.
 */
package com.squareup.blescan

import android.app.Application
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.pm.PackageManager
import com.squareup.cardreader.BluetoothUtils
import com.squareup.systempermissions.SystemPermission
import shadow.timber.log.Timber

class RealBluetoothUtils(private val application: Application, private val bluetoothManager: BluetoothManager?) : BluetoothUtils {

    override fun isEnabled(): Boolean {
        // The elvis binds tighter than &&, so a null manager or adapter yields false instead of
        // throwing.
        return supportsBluetooth() && bluetoothManager?.adapter?.isEnabled ?: false
    }

    override fun hasPermission(): Boolean {
        return SystemPermission.LOCATION.hasPermission(application)
    }

    override fun supportsBle(): Boolean {
        return supports(PackageManager.FEATURE_BLUETOOTH_LE)
    }

    override fun supportsBluetooth(): Boolean {
        return supports(PackageManager.FEATURE_BLUETOOTH)
    }

    override fun enable(): Boolean {
        return supportsBluetooth() && bluetoothManager?.adapter?.enable() ?: false
    }

    override fun disable(): Boolean {
        return supportsBluetooth() && bluetoothManager?.adapter?.disable() ?: false
    }

    override fun isConnectedBle(device: BluetoothDevice): Boolean {
        // Any state other than disconnected, which is zero, counts as connected.
        return bluetoothManager != null && bluetoothManager.getConnectionState(device, BluetoothProfile.GATT) > 0
    }

    override fun bondedDevicesCount(macAddressToExclude: String): Int {
        // Unlike most methods here, this assumes a non-null manager, while a null adapter gives
        // zero.
        val bluetoothAdapter = bluetoothManager!!.adapter ?: return 0
        val bondedDevices = bluetoothAdapter.bondedDevices
        var bondCount = bondedDevices.size

        // The excluded address lowers the count by at most one; three bonded devices with one
        // match give 2.
        bondedDevices
            .any { it.address == macAddressToExclude }
            .also { if (it) { bondCount -= 1 } }

        return bondCount
    }

    override fun unpairDevice(macAddress: String) {
        val bluetoothAdapter = bluetoothManager?.adapter
        val bondedDevices = bluetoothAdapter?.bondedDevices

        // Nothing happens when Bluetooth is off or the adapter is unavailable; every bonded device
        // with the matching address gets a removeBond attempt.
        if (isEnabled() && bondedDevices != null) {
            for (device in bondedDevices) {
                if (device.address == macAddress) {
                    try {
                        // removeBond is not part of the public API, so it is called via reflection.
                        val m = device.javaClass.getMethod("removeBond")
                        m.invoke(device)
                    } catch (e: Exception) {
                        // Any lookup or invocation failure is swallowed here and only logged.
                        Timber.d("Warning: Could not unpair device: %s", device)
                    }
                }
            }
        }
    }

    override fun getDevice(address: String): BluetoothDevice {
        return bluetoothManager!!.adapter.getRemoteDevice(address)
    }

    private fun supports(feature: String): Boolean {
        // The adapter is checked as well as the declared feature, so a missing adapter reports no
        // support.
        return bluetoothManager?.adapter != null && application.packageManager.hasSystemFeature(feature)
    }
}
