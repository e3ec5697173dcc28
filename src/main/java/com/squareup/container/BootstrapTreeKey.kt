package com.squareup.container

import java.util.ArrayDeque
import shadow.flow.Direction
import shadow.flow.Traversal
import shadow.mortar.MortarScope

/**
 * A [ContainerTreeKey] that does its initialization work in [doRegister] and destroys its scope
 * once that is done. After registering it can be removed from the history by a `SetHistory`
 * redirect via [RedirectStep], optionally overriding the current [Direction].
 */
abstract class BootstrapTreeKey : ContainerTreeKey(), MaybePersistent, RegistersInScope {

  private var hasRegistered = false

  final override fun register(scope: MortarScope) {
    doRegister(scope)

    // Set before the scope is destroyed so the redirect can remove this key even once its scope is
    // gone.
    hasRegistered = true

    scope.destroy()
  }

  abstract fun doRegister(scope: MortarScope)

  /**
   * Intercepts a traversal away from a registered [BootstrapTreeKey] and redirects to the
   * destination history without that key, using its [directionOverride] if it has one.
   */
  companion object {
    fun redirectToRemoveSelfAndOverrideDirection(
      traversal: Traversal
    ): RedirectStep.Result? {
      // Only the topmost bootstrap key in the origin is considered; deeper ones are left for later
      // traversals.
      val key = traversal.origin.framesFromTop<Any>()
          .asSequence()
          .filterIsInstance<BootstrapTreeKey>()
          .firstOrNull()

      if (key == null) return null

      // Still the destination's top means the traversal is not leaving it, so nothing to remove.
      if (key === traversal.destination.top<Any>()) return null

      // Not registered yet, leave the traversal alone.
      if (!key.hasRegistered) return null

      val destHistoryBuilder = traversal.destination.buildUpon()
      // Frames above the key are popped into this stack and pushed back afterwards, so their order
      // is kept, e.g. [A, key, B, C] becomes [A, B, C].
      val stash = ArrayDeque<Any>(1)
      while (!destHistoryBuilder.isEmpty()) {
        if (destHistoryBuilder.peek() == key) break
        stash.push(destHistoryBuilder.pop())
      }
      // The key is absent from the destination, so there is nothing to remove.
      if (destHistoryBuilder.isEmpty()) return null
      check(destHistoryBuilder.pop() === key) {
        "Expected destination history to contain $key.\n\t${destHistoryBuilder.framesFromBottom<Any>()
            .joinToString("\n\t")}"
      }
      while (!stash.isEmpty()) {
        destHistoryBuilder.push(stash.pop())
      }

      val newHistory = destHistoryBuilder.build()

      val directionOverride = key.directionOverride
      return if (directionOverride == null) {
        RedirectStep.Result(
            "Redirecting to remove BootstrapTreeKey",
            Command.setHistory(newHistory, traversal.direction)
        )
      } else {
        RedirectStep.Result(
            "Redirecting to remove BootstrapTreeKey and override direction " +
                "(s/${traversal.direction}/$directionOverride/)",
            Command.setHistory(newHistory, directionOverride)
        )
      }
    }
  }

  /**
   * Never persisted, so a restored history never holds a bootstrap key.
   */
  final override val isPersistent: Boolean = false

  open val directionOverride: Direction?
    get() = null
}
