package com.squareup.progress

/**
 * The screen shown by [ProgressScreenCoordinator]: a progress message, then a completion message,
 * after which the workflow hears [ProgressComplete].
 */
object Progress {
  sealed class ScreenData {
    data class Progress(val message: String) : ScreenData()
    data class Complete(val message: String) : ScreenData()
  }

  object ProgressComplete
}
