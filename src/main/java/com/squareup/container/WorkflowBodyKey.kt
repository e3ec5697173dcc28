/*
 * A container key for a workflow screen shown as a body. It takes its spot and whether it hides
 * the master pane from the screen hint. It can rebuild itself under a new parent, and it is
 * restored from a Parcel through CREATOR.
 */
package com.squareup.container

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.squareup.container.layer.HidesMaster
import com.squareup.container.spot.HasSpot
import com.squareup.container.spot.Spot
import com.squareup.container.spot.Spots
import shadow.com.squareup.workflow.ScreenHint
import shadow.com.squareup.workflow.Snapshot
import shadow.com.squareup.workflow.legacy.Screen
import shadow.okio.ByteString

class WorkflowBodyKey(
  runnerServiceName: String,
  key: ContainerTreeKey?,
  screenKey: Screen.Key<*, *>,
  snapshot: Snapshot,
  props: Any,
  hint: ScreenHint,
  isPersistent: Boolean
) : WorkflowLayoutKey(
    runnerServiceName, key, screenKey, snapshot, props, hint, isPersistent
), HasSpot, HidesMaster {

  override fun getSpot(context: Context): Spot {
    // When the hint gives no spot, the key falls back to Spots.HERE.
    return hint.spot ?: Spots.HERE
  }

  override fun reparent(newParent: ContainerTreeKey): WorkflowBodyKey {
    // Only the parent changes here, and isPersistent is carried over as it was.
    return WorkflowBodyKey(
        runnerServiceName, newParent, screenKey, snapshot, props, hint,
        isPersistent
    )
  }

  override val hideMaster: Boolean = hint.hideMaster
  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<WorkflowBodyKey> = object : PathCreator<WorkflowBodyKey>() {
      override fun doCreateFromParcel(source: Parcel): WorkflowBodyKey {
        val classLoader = WorkflowTreeKey::class.java.classLoader
        // Fields are read in this fixed order: service name, parent key, the two screen-key
        // strings, snapshot bytes, props, then hint.
        val runnerServiceName = source.readString()!!
        val key = source.readParcelable<Parcelable>(classLoader) as ContainerTreeKey
        val screenKey = Screen.Key<Any, Any>(source.readString()!!, source.readString()!!)
        val snapshot = Snapshot.of(ByteString.of(*source.createByteArray()!!))
        // A null props parcelable becomes Unit.
        val props = source.readParcelable<Parcelable>(classLoader) ?: Unit
        val hint = source.readParcelable<ScreenHint>(classLoader)!!
        return WorkflowBodyKey(
          runnerServiceName,
          key,
          screenKey,
          snapshot,
          props,
          hint,
          true
        )
      }

      override fun newArray(i: Int): Array<WorkflowBodyKey?> {
        return arrayOfNulls(i)
      }
    }
    init {
      // Referencing the WorkflowTreeKey object makes sure it is initialized when this companion
      // is.
      WorkflowTreeKey
    }
  }
}
