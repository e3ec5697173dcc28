/*
 * Describes a workflow screen with the master-layer annotation. It supports copying under a new
 * parent and restoring from a Parcel.
 */
package com.squareup.container

import android.os.Parcel
import android.os.Parcelable
import com.squareup.container.layer.WorkflowMaster
import shadow.com.squareup.workflow.ScreenHint
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.okio.ByteString

/**
 * [WorkflowLayoutKey] whose [Screen] is shown in the master layer.
 */
@WorkflowMaster class WorkflowMasterKey(
  runnerServiceName: String,
  key: ContainerTreeKey?,
  screenKey: Screen.Key<*, *>,
  snapshot: Snapshot,
  props: Any,
  hint: ScreenHint,
  persistent: Boolean
) : WorkflowLayoutKey(runnerServiceName, key, screenKey, snapshot, props, hint, persistent) {

  /**
   * Rebuilds the key with newParent in place of the old parent and carries over every other field
   * unchanged.
   */
  override fun reparent(newParent: ContainerTreeKey) =
      WorkflowMasterKey(
              runnerServiceName, newParent, screenKey, snapshot, props, hint, isPersistent)

  companion object {
    // Android finds a Parcelable's creator through a static CREATOR field, which @JvmField
    // provides from the companion.
    @JvmField
    val CREATOR: Parcelable.Creator<WorkflowMasterKey> =
        object : ContainerTreeKey.PathCreator<WorkflowMasterKey>() {
          // Reads must match the write order: the service name, the parent, two strings for the
          // screen key, snapshot bytes, props and then the hint. A null parent fails the cast, a
          // missing props becomes Unit, and the result is always persistent.
          override fun doCreateFromParcel(source: Parcel) =
              WorkflowMasterKey(
                      source.readString()!!,
                      source.readParcelable<Parcelable>(
                              WorkflowTreeKey::class.java.classLoader
                      ) as ContainerTreeKey,
                      Screen.Key<Any, Any>(source.readString()!!, source.readString()!!),
                      Snapshot.of(ByteString.of(*source.createByteArray()!!)),
                      source.readParcelable<Parcelable>(WorkflowTreeKey::class.java.classLoader)
                          ?: Unit,
                      source.readParcelable<ScreenHint>(WorkflowTreeKey::class.java.classLoader)!!,
                      persistent = true
              )

          // Allocates a typed array of the requested size with all slots null.
          override fun newArray(size: Int): Array<WorkflowMasterKey?> = arrayOfNulls(size)
        }
  }
}
