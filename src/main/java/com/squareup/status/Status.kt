package com.squareup.status

import kotlin.jvm.JvmField

import shadow.com.squareup.workflow.legacy.Screen

object Status {
  /**
   * Data for the status screen: the title shown in its action bar.
   */
  data class StatusData(val title: String)

  /**
   * One key shared by every status screen, tied to the StatusData and StatusEvent types.
   */
  @JvmField
  val KEY: Screen.Key<StatusData, StatusEvent> = Screen.Key(Status)
}
