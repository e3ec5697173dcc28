/*
 * Joins snapshots by writing their raw bytes back to back, with no separators or lengths added.
 */
@file:JvmName("CheckoutflowStateKt")

package com.squareup.checkoutflow

import shadow.com.squareup.workflow.Snapshot

internal fun fromSnapshots(
  vararg snapshot: Snapshot
): Snapshot = Snapshot.write { sink ->
  snapshot.forEach { sink.write(it.bytes) }
}
