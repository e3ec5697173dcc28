/*
 * Produces the sync triggers that drive message fetches: one immediate Manual event, every
 * messages-sync push, and a poll after each quiet interval. Pushes are shared through publish, so
 * a single upstream subscription feeds both the output and the poll restart.
 */
package com.squareup.communications.service.sync

import com.squareup.pushmessages.PushMessage
import com.squareup.pushmessages.PushMessageDelegate
import com.squareup.thread.Computation
import io.reactivex.Observable
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class MessagesSyncNotifier @Inject constructor(
  pushMessageDelegate: PushMessageDelegate,
  @Computation private val scheduler: Scheduler
) {

  private val pushEvents: Observable<SyncEvent> = pushMessageDelegate
      .observe(PushMessage.MessagesSync::class.java)
      .map<SyncEvent> { SyncEvent.Push }

  internal val pollEvents: Observable<out SyncEvent> = Observable
      .interval(POLLING_INTERVAL_SECONDS, TimeUnit.SECONDS, scheduler)
      .map<SyncEvent> { SyncEvent.Poll }

  fun events(): Observable<SyncEvent> {
    val merged = pushEvents.publish { push ->
      // Polling restarts on every push, so polls only fire after a quiet interval.
      val adaptivePoll = push.startWith(SyncEvent.Manual)
          .switchMap { pollEvents }
      push.mergeWith(adaptivePoll)
    }

    // The Manual inside adaptivePoll only starts the timer and is never emitted; this one is what
    // subscribers receive first.
    return merged.startWith(SyncEvent.Manual)
  }

  private companion object {
    /**
     * With no pushes, polls fire at 60 s, 120 s and so on; a push at 90 s moves the next poll to
     * 150 s.
     */
    const val POLLING_INTERVAL_SECONDS = 60L
  }
}
