/*
 * A workflow layout key for screens whose hint names a section. It reports that section as its
 * section, and the hint's spot, or Spots.HERE, as its spot. It can be rebuilt under a new parent
 * with every other field kept, or restored from a Parcel, where it is always marked persistent.
 */
package com.squareup.container

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.squareup.container.layer.InSection
import com.squareup.container.spot.Spot
import com.squareup.container.spot.Spots
import shadow.com.squareup.workflow.ScreenHint
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.okio.ByteString

class WorkflowSectionKey(
  runnerServiceName: String,
  key: ContainerTreeKey?,
  screenKey: Screen.Key<*, *>,
  snapshot: Snapshot,
  props: Any,
  hint: ScreenHint,
  persistent: Boolean
) : WorkflowLayoutKey(runnerServiceName, key, screenKey, snapshot, props, hint, persistent),
    InSection {

  /**
   * Throws a NullPointerException when built with a hint that has no section.
   */
  override val section: Class<*> = hint.section!!

  override fun getSpot(context: Context): Spot = hint.spot ?: Spots.HERE

  override fun reparent(newParent: ContainerTreeKey) =
    WorkflowSectionKey(runnerServiceName, newParent, screenKey, snapshot, props, hint, isPersistent)

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<WorkflowSectionKey> = object : ContainerTreeKey.PathCreator<WorkflowSectionKey>() {
      override fun newArray(size: Int) = arrayOfNulls<WorkflowSectionKey>(size)
      // Parcel reads are sequential, so this order must match the order the values were written. A
      // null props parcelable becomes Unit.
      override fun doCreateFromParcel(source: Parcel) =
        WorkflowSectionKey(
          runnerServiceName = source.readString()!!,
          key = source.readParcelable<Parcelable>(WorkflowTreeKey::class.java.classLoader) as ContainerTreeKey,
          screenKey = Screen.Key<Any, Any>(
            source.readString()!!,
            source.readString()!!
          ),
          snapshot = Snapshot.of(ByteString.of(*source.createByteArray()!!)),
          props = source.readParcelable<Parcelable>(WorkflowTreeKey::class.java.classLoader) ?: Unit,
          hint = source.readParcelable(WorkflowTreeKey::class.java.classLoader)!!,
          persistent = true
        )
    }
  }
}
