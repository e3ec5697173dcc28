package com.squareup.blecoroutines

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothDevice.BOND_BONDED
import android.bluetooth.BluetoothDevice.BOND_NONE
import android.content.Context
import com.squareup.blecoroutines.Event.CREATE_BOND_FAILED
import com.squareup.blecoroutines.Event.REMOVE_BOND_FAILED
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeout
import kotlin.io.use

/**
 * Initiates bonding with this device.
 *
 * If a timeout occurs while waiting for the bonding to occur we will not cancel the [createBond]
 * request.
 *
 * Throws [BleError] with a [CREATE_BOND_FAILED] when this API fails to start bonding, or when the
 * resulting bond state is not bonded.
 */
suspend fun BluetoothDevice.createBond(
  timeoutMs: Long,
  context: Context
) = CompletableDeferred<BondResult>().let { result ->
  BondingReceiver(result, context, address).use {
    // Registration must precede createBond, otherwise a fast broadcast could complete before
    // anything listens for it.
    it.register()
    if (!createBond()) {
      throw BleError(CREATE_BOND_FAILED)
    }

    // The receiver was registered before the request, so a state change that arrives quickly is
    // not missed; the timeout does not cancel the bond request.
    val bondResult = withTimeout(timeoutMs) { result.await() }
    if (bondResult.newState != BOND_BONDED) {
      throw BleError(CREATE_BOND_FAILED, bondResult = bondResult)
    }
  }
}

/**
 * Removes the bond of this device.
 *
 * If a timeout occurs while waiting for the bond removal we will not cancel the [removeBond]
 * request.
 *
 * This function uses reflection to access [BluetoothDevice#removeBond].
 *
 * Throws [BleError] with a [REMOVE_BOND_FAILED] when this API fails to remove bonding, or when the
 * resulting bond state is not none.
 */
suspend fun BluetoothDevice.removeBond(
  timeoutMs: Long,
  context: Context
) = CompletableDeferred<BondResult>().let { result ->
  BondingReceiver(result, context, address).use {
    it.register()
    if (!removeBondUsingReflection()) {
      throw BleError(REMOVE_BOND_FAILED)
    }

    val bondResult = withTimeout(timeoutMs) { result.await() }
    // Any final state other than BOND_NONE counts as failure and is carried in the error.
    if (bondResult.newState != BOND_NONE) {
      throw BleError(REMOVE_BOND_FAILED, bondResult = bondResult)
    }
  }
}

@Suppress("PrivateApi", "ReflectionMethodUse")
fun BluetoothDevice.removeBondUsingReflection(): Boolean {
  return try {
    // removeBond is looked up by name at runtime because it is not reachable as a public method
    // here.
    val removeBond = javaClass.getMethod("removeBond")
    // Invoking with no arguments returns the platform's boolean, meaning whether the removal was
    // started.
    removeBond(this) as Boolean
  } catch (e: NoSuchMethodException) {
    false
  } catch (e: SecurityException) {
    false
  } catch (e: InvocationTargetException) {
    false
  }
}

private const val EXTRA_REASON = "android.bluetooth.device.extra.REASON"
