/*
 * Describes a workflow screen with the card-over-sheet layer annotation. It can be re-parented by
 * copying and restored from a Parcel, where the read order has to match the written layout field
 * for field.
 */
package com.squareup.container

import android.os.Parcel
import android.os.Parcelable
import com.squareup.container.layer.CardOverSheetScreen
import shadow.com.squareup.workflow.ScreenHint
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.okio.ByteString

/**
 * [WorkflowLayoutKey] whose [Screen] is shown as a card over a sheet.
 */
@CardOverSheetScreen class WorkflowCardOverSheetKey(
  runnerServiceName: String,
  key: ContainerTreeKey?,
  screenKey: Screen.Key<*, *>,
  snapshot: Snapshot,
  props: Any,
  hint: ScreenHint,
  persistent: Boolean
) : WorkflowLayoutKey(
    runnerServiceName, key, screenKey, snapshot, props, hint = hint, persistent = persistent
) {

  /**
   * Copies all fields onto a key under newParent and keeps isPersistent, so moving the key never
   * changes whether it persists.
   */
  override fun reparent(newParent: ContainerTreeKey) =
    WorkflowCardOverSheetKey(
            runnerServiceName, newParent, screenKey, snapshot, props, hint, isPersistent)

  companion object {
    // A static CREATOR field is what Android's Parcelable lookup needs, and @JvmField makes the
    // companion property one.
    @JvmField
    val CREATOR: Parcelable.Creator<WorkflowCardOverSheetKey> =
        object : ContainerTreeKey.PathCreator<WorkflowCardOverSheetKey>() {
          // The parent read is cast with a plain as, so a null parent throws instead of producing
          // a root key. A null string or byte array fails at its !!, props falls back to Unit, and
          // persistent is always true here.
          override fun doCreateFromParcel(source: Parcel) =
            WorkflowCardOverSheetKey(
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

          // Returns an array of the requested size filled with nulls, for example three nulls for
          // size 3.
          override fun newArray(size: Int): Array<WorkflowCardOverSheetKey?> = arrayOfNulls(size)
        }
  }
}
