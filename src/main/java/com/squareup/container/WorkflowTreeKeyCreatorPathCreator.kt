/*
 * Rebuilds WorkflowTreeKey subclasses from a Parcel by reading each value back in the order
 * doWriteToParcel wrote it and passing them to a supplied constructor reference. Persistence is
 * passed as true because doWriteToParcel refuses to write keys that are not persistent.
 */
package com.squareup.container

import android.os.Parcel
import android.os.Parcelable
import shadow.com.squareup.workflow.ScreenHint
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.okio.ByteString

/**
 * WorkflowTreeKey.creator casts instances of this class to a Parcelable.Creator of the concrete
 * key type.
 */
internal class WorkflowTreeKeyCreatorPathCreator(
  private val constructorReference:
  (String, ContainerTreeKey?, Screen.Key<*, *>, Snapshot, Any, ScreenHint, Boolean) -> WorkflowTreeKey
) : ContainerTreeKey.PathCreator<ContainerTreeKey>() {
  /**
   * Returns an array of the requested size with every slot null.
   */
  override fun newArray(size: Int) = arrayOfNulls<ContainerTreeKey?>(size)

  // Reads the values in the order WorkflowTreeKey.doWriteToParcel writes them.
  override fun doCreateFromParcel(source: Parcel) = constructorReference(
      source.readString()!!,
      source.readParcelable<Parcelable>(WorkflowTreeKey::class.java.classLoader) as ContainerTreeKey,
      Screen.Key<Any, Any>(
          source.readString()!!,
          source.readString()!!
      ),
      Snapshot.of(ByteString.of(*source.createByteArray()!!)),
      source.readParcelable(WorkflowTreeKey::class.java.classLoader) ?: Unit,
      source.readParcelable(WorkflowTreeKey::class.java.classLoader)!!,
      true
  )
}
