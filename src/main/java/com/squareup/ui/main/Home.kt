/*
 * Helpers that compare, search and rebuild navigation histories using the screens a Home reports
 * for that history.
 */
package com.squareup.ui.main

import com.squareup.container.toList

import shadow.flow.History

fun Home.isHome(navigationHistory: History): Boolean {
  // True only when the history holds exactly the home screens, in the same order.
  return this.getHomeScreens(navigationHistory) == navigationHistory.toList()
}

fun Home.contains(
  key: Any,
  currentHistory: History?
): Boolean {
  return key in this.getHomeScreens(currentHistory)
}

fun Home.buildUpon(currentHistory: History?): History.Builder {
  return History.emptyBuilder()
    .pushAll(this.getHomeScreens(currentHistory))
}

fun Home.getHomeHistory(currentHistory: History?): History {
  return this.buildUpon(currentHistory)
    .build()
}
