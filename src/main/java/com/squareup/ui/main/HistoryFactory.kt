package com.squareup.ui.main

import com.squareup.permissions.Permission
import shadow.flow.History

/**
 * Builds the history the container shows when it is reset, on top of the [Home] screens.
 */
interface HistoryFactory {
  /** The history to show, given the home screens and the current history (null when none). */
  fun createHistory(
    home: Home,
    currentHistory: History?
  ): History

  /** The permissions the employee needs to see the history, or null when none are needed. */
  val permissions: Set<Permission>?
}
