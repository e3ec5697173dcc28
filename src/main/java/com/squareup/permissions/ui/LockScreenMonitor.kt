package com.squareup.permissions.ui

import com.squareup.container.ContainerTreeKey
import javax.inject.Inject
import shadow.mortar.MortarScope
import shadow.mortar.Scoped

/**
 * Manages interaction between the lock screen and other parts of the app.
 */
interface LockScreenMonitor : Scoped {
  /**
   * Ensures the Employee Lock Screen is shown.
   *
   * @return true if an Employee Lock Screen will be displayed as a result of this call.
   */
  fun showLockScreen(): Boolean

  /**
   * Initiate navigation to employee lock screen.
   */
  fun goToEmployeeLockScreen()

  /**
   * Key of the employee lock screen.
   */
  val employeeLockScreenKey: ContainerTreeKey?

  class NoLockScreenMonitor @Inject constructor() : LockScreenMonitor {
    // Returns false so callers know no lock screen will appear and carry on without one.
    override fun showLockScreen(): Boolean = false

    override fun goToEmployeeLockScreen() {
      // Throws instead of doing nothing; callers must check showLockScreen or the build's support
      // first.
      throw UnsupportedOperationException("Employee management not supported by this build.")
    }

    // Declared non-null here, but reading it always throws, so callers must not touch it in builds
    // without employee management.
    override val employeeLockScreenKey: ContainerTreeKey
      get() = throw UnsupportedOperationException("Employee management not supported by this build.")

    // No scoped state to set up or release.
    override fun onEnterScope(scope: MortarScope) {}

    override fun onExitScope() {}
  }
}
