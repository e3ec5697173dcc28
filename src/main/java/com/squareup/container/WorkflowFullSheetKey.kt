/*
 * Describes a workflow screen with the full-sheet annotation whose hint controls the status bar.
 * Its CREATOR restores it from a Parcel with the same field order as the other layout keys.
 */
package com.squareup.container

import android.os.Parcel
import android.os.Parcelable
import com.squareup.container.layer.FullSheet
import com.squareup.container.layer.MayHideStatusBar
import shadow.com.squareup.workflow.ScreenHint
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.okio.ByteString

/**
 * [WorkflowLayoutKey] whose [Screen] is shown as a full sheet; the
 * [hint] decides whether the status bar is hidden.
 */
@FullSheet class WorkflowFullSheetKey(
  runnerServiceName: String,
  key: ContainerTreeKey?,
  screenKey: Screen.Key<*, *>,
  snapshot: Snapshot,
  props: Any,
  hint: ScreenHint,
  persistent: Boolean
) : WorkflowLayoutKey(
        runnerServiceName, key, screenKey, snapshot, props, hint = hint, persistent = persistent
), MayHideStatusBar {

  /**
   * Returns a copy under newParent with the same screen key, snapshot, props, hint and persistence
   * flag.
   */
  override fun reparent(newParent: ContainerTreeKey) =
    WorkflowFullSheetKey(
            runnerServiceName, newParent, screenKey, snapshot, props, hint, isPersistent)

  /**
   * Reads the flag from hint on each call, so a copy or a restored key follows whichever hint it
   * carries.
   */
  override fun hideStatusBar() = hint.hideStatusBar

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<WorkflowFullSheetKey> =
        object : ContainerTreeKey.PathCreator<WorkflowFullSheetKey>() {
          // Reads fields in this order: the runner service name, the parent, two strings for the
          // screen key, and snapshot bytes. Props then becomes Unit when null, the hint must be
          // non-null, and persistence is forced to true.
          override fun doCreateFromParcel(source: Parcel) =
            WorkflowFullSheetKey(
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

          // Android uses this to allocate typed arrays, so every slot starts as null.
          override fun newArray(size: Int): Array<WorkflowFullSheetKey?> = arrayOfNulls(size)
        }
  }
}
