/*
 * Records why a fetch was triggered: timer, push, or start.
 */
package com.squareup.communications.service.sync

sealed class SyncEvent {
  object Poll : SyncEvent()
  object Push : SyncEvent()
  object Manual : SyncEvent()
}
