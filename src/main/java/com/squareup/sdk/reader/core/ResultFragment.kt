package com.squareup.sdk.reader.core

import android.app.Fragment
import android.content.Intent
import android.os.Bundle
import com.squareup.dagger.Components
import shadow.com.squareup.mortar.AppContextWrapper
import javax.inject.Inject

/** Tag of the [ResultFragment] on the caller's activity. */
const val RESULT_FRAGMENT_TAG = "com.squareup.sdk.reader.core.ResultFragment"

/**
 * A headless fragment on the caller's activity that starts one SDK activity at a time for a result
 * and hands the result to its [ActivityStartCommand].
 */
class ResultFragment : Fragment() {
  interface ParentComponent {
    fun inject(fragment: ResultFragment)
  }

  @Inject lateinit var resultFragmentManager: ResultFragmentManager

  private var pendingCommand: ActivityStartCommand? = null
  private var runningCommand: ActivityStartCommand? = null
  private var created = false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    Components.component(AppContextWrapper.appContext(), ParentComponent::class.java).inject(this)
    created = true
    resultFragmentManager.resultFragmentCreated(this)
    pendingCommand?.let {
      pendingCommand = null
      start(it)
    }
  }

  /** Starts the command's activity now, or once this fragment is created. */
  fun requestStartActivity(command: ActivityStartCommand) {
    if (pendingCommand != null || runningCommand != null) {
      command.onExecutionCanceled(ActivityStartCancelReason.ANOTHER_ACTIVITY_IN_PROGRESS)
      return
    }
    if (created) start(command) else pendingCommand = command
  }

  /** The activity went before this fragment was created: the waiting command is canceled. */
  fun cancelPendingCommand() {
    val command = pendingCommand ?: return
    pendingCommand = null
    command.onExecutionCanceled(ActivityStartCancelReason.ACTIVITY_DESTROYED)
  }

  private fun start(command: ActivityStartCommand) {
    runningCommand = command
    startActivityForResult(command.createIntent(activity), REQUEST_CODE)
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode != REQUEST_CODE) return
    val command = runningCommand ?: return
    runningCommand = null
    command.onResult(resultCode, data)
  }

  private companion object {
    const val REQUEST_CODE = 0xAB
  }
}
