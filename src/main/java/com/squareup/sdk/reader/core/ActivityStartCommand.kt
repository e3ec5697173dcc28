package com.squareup.sdk.reader.core

import android.content.Context
import android.content.Intent

/** An SDK activity to start for a result on the caller's activity, and where that result goes. */
interface ActivityStartCommand {
  /** The intent that starts the activity. */
  fun createIntent(context: Context): Intent

  /** The started activity finished with [resultCode] and [data]. */
  fun onResult(resultCode: Int, data: Intent?)

  /** The activity was not started, for [reason]. */
  fun onExecutionCanceled(reason: ActivityStartCancelReason)
}
