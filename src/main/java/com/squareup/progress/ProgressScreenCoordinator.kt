/*
 * Drives a wrapped progress dialog from a stream of progress screens once the view is attached. A
 * progress screen shows its message indefinitely. A complete screen shows its message and sends
 * ProgressComplete to that screen's workflow after the display finishes.
 */
package com.squareup.progress

import android.view.View
import com.squareup.caller.ProgressDialogCoordinator
import com.squareup.util.subscribeWith
import com.squareup.util.toV2Completable
import io.reactivex.Completable
import io.reactivex.Observable
import shadow.com.squareup.coordinators.Coordinator
import shadow.com.squareup.workflow.legacy.Screen

/**
 * Renders [Progress] screens through a wrapped [ProgressDialogCoordinator], sending
 * [Progress.ProgressComplete] once the completion display has finished.
 */
class ProgressScreenCoordinator(
  private val screens: Observable<Screen<Progress.ScreenData, Progress.ProgressComplete>>,
  private val wrappedCoordinator: ProgressDialogCoordinator
) : Coordinator() {
  override fun attach(view: View) {
    super.attach(view)
    wrappedCoordinator.attach(view)
    // switchMap disposes the previous render, so a newer screen cancels any completion event still
    // pending.
    screens.switchMap { screen ->
      render(screen).toObservable<Unit>()
    }.subscribeWith(view) { }
  }

  override fun detach(view: View) {
    wrappedCoordinator.detach(view)
    super.detach(view)
  }

  private fun render(screen: Screen<Progress.ScreenData, Progress.ProgressComplete>): Completable =
    when (screen.data) {
      is Progress.ScreenData.Progress -> {
        wrappedCoordinator.showProgress(screen.data.message)
        // This never completes, so the progress stays shown until switchMap moves on to the next
        // screen.
        Completable.never()
      }
      is Progress.ScreenData.Complete -> {
        wrappedCoordinator.showComplete(screen.data.message).toV2Completable()
            .doOnComplete { screen.workflow.sendEvent(Progress.ProgressComplete) }
      }
    }
}
