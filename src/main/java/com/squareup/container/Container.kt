package com.squareup.container

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.squareup.util.Device
import com.squareup.util.DeviceScreenSizeInfo
import shadow.mortar.MortarScope

/**
 * Returns a [Parcelable.Creator] that calls the lambda [creator] for
 * the [ContainerTreeKey.createFromParcel] implementation.
 */
inline fun <reified T : ContainerTreeKey> pathCreator(
  crossinline creator: Parcel.() -> T
): Parcelable.Creator<T> = object : ContainerTreeKey.PathCreator<T>() {
  // Nulls fill the array, as Parcelable.Creator requires.
  override fun newArray(size: Int) = arrayOfNulls<T>(size)

  override fun doCreateFromParcel(source: Parcel): T {
    return source.creator()
  }
}

/** Registers [device] as a service of the scope being built. */
fun addDeviceToScope(
  scopeBuilder: MortarScope.Builder,
  device: Device
) {
  // Keyed by class name so getDevice can find it from any context within this scope.
  scopeBuilder.withService(Device::class.java.name, device)
}

/** The current screen size of the [Device] in this view's scope. */
val View.screenSize: DeviceScreenSizeInfo
  get() = getDevice(context).currentScreenSize

/**
 * The context must belong to a Mortar scope holding a Device registered by addDeviceToScope.
 */
fun getDevice(context: Context): Device =
  MortarScope.getScope(context).getService(Device::class.java.name)

/** Registers [viewFactory] as a service of the scope being built. */
fun addViewFactoryToScope(
  scopeBuilder: MortarScope.Builder,
  viewFactory: ContainerViewFactory
) {
  scopeBuilder.withService(ContainerViewFactory::class.java.name, viewFactory)
}

/**
 * Requires a ContainerViewFactory registered by addViewFactoryToScope in this context's scope.
 */
fun getViewFactory(context: Context): ContainerViewFactory =
  MortarScope.getScope(context).getService(ContainerViewFactory::class.java.name)
