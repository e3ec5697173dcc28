package com.squareup.applet

import android.content.res.Resources
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.container.ContainerTreeKey
import com.squareup.thread.enforcer.checkMainThread
import com.squareup.ui.main.RegisterTreeKey
import com.squareup.util.Preconditions
import io.reactivex.Observable
import shadow.flow.path.Path

/**
 * Extended by any applet in the app.
 */
abstract class Applet {

  sealed class Badge {
    companion object {
      @JvmStatic
      @JvmOverloads
      fun toBadge(
        count: Int,
        priority: Priority = Priority.NORMAL
      ): Badge {
        // A zero count hides the badge; any other count, including negative, builds a Visible
        // badge, whose init rejects negatives.
        return if (count == 0) Hidden else Visible(
            count, count.toString(), priority)
      }
    }

    object Hidden : Badge()

    enum class Priority {
      NORMAL, HIGH, FATAL
    }

    data class Visible(
      /**
       * The numeric value this badge represents.
       */
      val count: Int,
      /**
       * A string containing the number.
       */
      val text: CharSequence,
      /** The intended importance/urgency of the notification badge. */
      val priority: Priority
    ) : Badge() {
      init {
        // Guards direct construction too, not only toBadge, so a Visible badge never carries a
        // negative count.
        Preconditions.checkState(count >= 0, "Negative counts are not allowed.")
      }
    }
  }

  open val appletId: Int? = null
  /**
   * PublishRelay keeps no last value, so subscribers only see selections made after they
   * subscribe.
   */
  private val onSelected = PublishRelay.create<Unit>()
  private var isNotificationCenterApplet = false

  abstract val analyticsName: String
  abstract fun getText(resources: Resources): String

  open fun isNotificationCenterApplet(): Boolean = isNotificationCenterApplet

  /**
   * Maps each count to a [Badge].
   */
  protected fun Observable<Int>.toBadge(): Observable<Badge> = map { Badge.toBadge(it) }

  /**
   * Emits if should be included in the applets.
   */
  open fun visibility(): Observable<Boolean> = Observable.just(true)

  /**
   * Default shows no badge; subclasses with counts can map them through toBadge.
   */
  open fun badge(): Observable<Badge> = Observable.just(Badge.Hidden)

  /**
   * Emits when the applet is selected from a section list.
   */
  fun onSelected(): Observable<Unit> = onSelected

  /**
   * Tell the applet it was selected from a section list.
   */
  open fun select() {
    // Selection events are delivered on the calling thread, so callers must be on the main thread.
    checkMainThread()
    onSelected.accept(Unit)
  }

  /**
   * Prepare the applet for use.
   *
   * This may include prefetching data or showing an educational splash that explains the
   * applet to the user.
   */
  abstract fun activate()

  /**
   * Push the screen that is shown while initializing the applet.
   *
   * This may show dynamic information about how the applet is being initialized, and/or
   * require additional action from the user before the Applet is ready.
   *
   * Services that do not require activation should override this function to throw.
   */
  abstract fun pushActivationScreen()

  /**
   * Returns the first screen after the activation screen.
   *
   * Services that do not require activation should leave this unimplemented.
   */
  open val initialDetailScreen: Path
    get() = throw UnsupportedOperationException("Subclass responsibility")

  /**
   * If this (service) supports [AppletEntryPoint], then this method returns it, otherwise null.
   */
  open fun getEntryPoint(
    origin: ContainerTreeKey,
    target: ContainerTreeKey
  ): AppletEntryPoint? = null

  companion object {
    /**
     * A helper function for a common requirement of [getEntryPoint], testing if
     * entering a container means that we're entering an Applet.
     */
    @JvmStatic fun enteringApplet(
      origin: ContainerTreeKey,
      target: ContainerTreeKey,
      appletPath:
      Class<out RegisterTreeKey>
    ): Boolean =
      target.isInScopeOf(appletPath) && !origin.isInScopeOf(appletPath)
  }
}
