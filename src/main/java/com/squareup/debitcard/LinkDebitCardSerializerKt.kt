/*
 * Shorthand that snapshots a state through LinkDebitCardSerializer.
 */
package com.squareup.debitcard

import shadow.com.squareup.workflow.Snapshot

internal fun LinkDebitCardState.toSnapshot(): Snapshot = LinkDebitCardSerializer.snapshotState(this)
