/*
 * Routes start-activity commands to a headless ResultFragment attached to the Activity behind a
 * given Context, and turns failures signalled by StartActivityException into a cancel reason on
 * the command rather than letting them propagate. unwrapActivity walks the ContextWrapper chain to
 * an Activity. resultFragmentFor reuses the tagged fragment or one still waiting to be created;
 * otherwise it adds a new fragment and tracks it until resultFragmentCreated removes it. One
 * application lifecycle callback, registered on first use, cancels the pending command of a
 * fragment whose activity is destroyed before it is created.
 */
package com.squareup.sdk.reader.core

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.squareup.dagger.AppScope
import com.squareup.dagger.SingleIn
import com.squareup.util.ActivityLifecycleCallbacksAdapter
import javax.inject.Inject

/**
 * Starts activities through a [ResultFragment] attached to the calling activity.
 */
@SingleIn(AppScope::class)
class ResultFragmentManager @Inject constructor() {
  /**
   * Fragments added with commitAllowingStateLoss but not yet created; findFragmentByTag may not
   * see them until the transaction runs, so this map keeps a second fragment from being added for
   * the same activity.
   */
  private val waitingForResultFragmentOnCreate = LinkedHashMap<Activity, ResultFragment>()
  /**
   * Keeps the application callback to a single registration for this singleton.
   */
  private var callbacksInstalled = false

  class StartActivityException(val reason: ActivityStartCancelReason) : Exception()

  /** Starts the activity specified in `command`. */
  fun requestStartActivity(context: Context?, command: ActivityStartCommand) {
    try {
      // unwrapActivity and findResultFragment can both throw; the reason reaches the command
      // through onExecutionCanceled.
      resultFragmentFor(unwrapActivity(context)).requestStartActivity(command)
    } catch (e: StartActivityException) {
      command.onExecutionCanceled(e.reason)
    }
  }

  @Throws(StartActivityException::class)
  private fun unwrapActivity(context: Context?): Activity {
    context ?: throw StartActivityException(ActivityStartCancelReason.CONTEXT_NULL)
    if (context is Activity)  {
      return context
    }
    // Visited wrappers; if wrapper A has base B and B has base A, the walk adds A, moves to B,
    // adds B, moves back to A, finds it in the set and ends with CONTEXT_LOOP.
    val checkedContexts = LinkedHashSet<Context>()
    var toCheck: Context? = context
    while (toCheck !is Activity) {
      // A context that is neither an Activity nor a ContextWrapper, including a null baseContext,
      // ends the walk with CONTEXT_NOT_WRAPPING_ACTIVITY.
      toCheck = (toCheck as? ContextWrapper)
          ?: throw StartActivityException(ActivityStartCancelReason.CONTEXT_NOT_WRAPPING_ACTIVITY)
      checkedContexts.add(toCheck)
      toCheck = (toCheck as ContextWrapper).baseContext
      if (checkedContexts.contains(toCheck)) {
        throw StartActivityException(ActivityStartCancelReason.CONTEXT_LOOP)
      }
    }
    return toCheck
  }

  /**
   * The ResultFragment previously attached to `activity`, or a new one if
   * none was attached.
   */
  private fun resultFragmentFor(activity: Activity): ResultFragment {
    val fragmentManager = activity.fragmentManager
    findResultFragment(fragmentManager)?.let { return it }

    // Consulted only after the attached fragment, so a created fragment always wins over a pending
    // one.
    waitingForResultFragmentOnCreate[activity]?.let { return it }

    if (!callbacksInstalled) {
      activity.application.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacksAdapter() {
        override fun onActivityDestroyed(activity: Activity) {
          // Removing by the destroyed activity also keeps the map from holding that activity.
          val resultFragment = waitingForResultFragmentOnCreate.remove(activity)
          resultFragment?.cancelPendingCommand()
        }
      })
      callbacksInstalled = true
    }

    val newFragment = ResultFragment()
    fragmentManager.beginTransaction()
        .add(newFragment, RESULT_FRAGMENT_TAG)
        .commitAllowingStateLoss()

    // Stays tracked until resultFragmentCreated or onActivityDestroyed removes it.
    waitingForResultFragmentOnCreate[activity] = newFragment
    return newFragment
  }

  /**
   * Called once a ResultFragment has been created; its activity no longer
   * needs to be tracked as waiting for one.
   */
  internal fun resultFragmentCreated(resultFragment: ResultFragment) {
    val activity = resultFragment.activity
    waitingForResultFragmentOnCreate.remove(activity)
  }

  /** Finds previously added [ResultFragment].  */
  private fun findResultFragment(manager: android.app.FragmentManager): ResultFragment? {
    // Checked first, so a destroyed activity is never given a new fragment.
    if (manager.isDestroyed) {
      throw StartActivityException(ActivityStartCancelReason.START_ON_DESTROYED_ACTIVITY)
    }
    val existingFragment = manager.findFragmentByTag(RESULT_FRAGMENT_TAG)
    existingFragment?.let {
      // Another fragment under the same tag is reported as UNEXPECTED_RESULT_FRAGMENT instead of
      // failing on a cast.
      if (existingFragment !is ResultFragment) {
        throw StartActivityException(ActivityStartCancelReason.UNEXPECTED_RESULT_FRAGMENT)
      }
      return existingFragment
    }
    return null
  }
}
