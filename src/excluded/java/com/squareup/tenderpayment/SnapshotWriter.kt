/*
 * Writes the workflow's state to a snapshot sink: the state int, then the screen key's type name
 * and value, then the start arguments as parcel bytes.
 */
package com.squareup.tenderpayment

import android.os.Parcelable
import com.squareup.container.toSnapshot
import kotlin.jvm.internal.Ref
import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.writeByteStringWithLength
import shadow.com.squareup.workflow.writeUtf8WithLength
import shadow.okio.BufferedSink

internal class SnapshotWriter(
  private val state: Ref.IntRef,
  private val key: Ref.ObjectRef<Screen.Key>,
  private val startArgs: SelectMethodScreenWorkflow.StartArgs
) : (BufferedSink) -> Unit {
  override operator fun invoke(snapshot: BufferedSink) {
    // Both refs are read at call time, so the snapshot holds their latest values, not those at
    // construction.
    snapshot.writeInt(state.element)
    snapshot.writeUtf8WithLength(key.element.typeName)
    snapshot.writeUtf8WithLength(key.element.value)
    snapshot.writeByteStringWithLength((startArgs as Parcelable).toSnapshot().bytes)
  }
}
