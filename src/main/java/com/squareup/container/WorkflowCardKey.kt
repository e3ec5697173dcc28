/*
 * Describes a workflow screen with the card layer annotation, so it is shown as a card. The key
 * can be copied under a new parent and rebuilt from a Parcel through CREATOR.
 */
package com.squareup.container

import android.os.Parcel
import android.os.Parcelable
import com.squareup.container.layer.CardScreen
import shadow.com.squareup.workflow.ScreenHint
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.okio.ByteString

/**
 * [WorkflowLayoutKey] whose [Screen] is shown as a card.
 */
@CardScreen class WorkflowCardKey(runnerServiceName: String,
  key: ContainerTreeKey?,
  screenKey: Screen.Key<*, *>,
  snapshot: Snapshot,
  props: Any,
  hint: ScreenHint,
  persistent: Boolean
) :
    WorkflowLayoutKey(
      runnerServiceName, key, screenKey, snapshot, props, hint, persistent = persistent
    ) {

  /**
   * Builds a new key that keeps every field except the parent, including the current persistence
   * flag.
   */
  override fun reparent(newParent: ContainerTreeKey) =
    WorkflowCardKey(runnerServiceName, newParent, screenKey, snapshot, props, hint, isPersistent)

  companion object {
    // @JvmField exposes CREATOR as a static field, which is where Android looks up a Parcelable's
    // creator.
    @JvmField
    val CREATOR: Parcelable.Creator<WorkflowCardKey> =
        object : ContainerTreeKey.PathCreator<WorkflowCardKey>() {
          // Parcel reads are positional, so these reads must follow the order in which the fields
          // were written. A null props value becomes Unit, and every restored key is marked
          // persistent.
          override fun doCreateFromParcel(source: Parcel) =
            WorkflowCardKey(
                source.readString()!!,
                source.readParcelable<Parcelable>(
                    WorkflowTreeKey::class.java.classLoader
                ) as ContainerTreeKey,
                Screen.Key<Any, Any>(source.readString()!!, source.readString()!!),
                Snapshot.of(ByteString.of(*source.createByteArray()!!)),
                source.readParcelable<Parcelable>(
                    WorkflowTreeKey::class.java.classLoader
                ) ?: Unit,
                source.readParcelable<ScreenHint>(WorkflowTreeKey::class.java.classLoader)!!,
                persistent = true)

          override fun newArray(size: Int): Array<WorkflowCardKey?> = arrayOfNulls(size)
        }
  }
}
