/*
 * A file-private copy of the same Parcel-restoring creator, which also takes the key constructor
 * as a function.
 */
package com.squareup.container

import android.os.Parcel
import android.os.Parcelable
import shadow.com.squareup.workflow.ScreenHint
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.okio.ByteString

private class WorkflowTreeKeyPathCreator(
  private val constructorReference:
  (String, ContainerTreeKey?, Screen.Key<*, *>, Snapshot, Any, ScreenHint, Boolean) -> WorkflowTreeKey
) : ContainerTreeKey.PathCreator<ContainerTreeKey>() {
  /**
   * Returns an array of the requested size with every slot null.
   */
  override fun newArray(size: Int) = arrayOfNulls<ContainerTreeKey?>(size)
  /**
   * Reads the runner name, parent key, screen key type name and value, snapshot bytes, props and
   * hint in write order. Null props become Unit, while a null string, byte array or hint throws at
   * its !! assertion.
   */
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
