package com.squareup.sdk.reader.core

/** Why an [ActivityStartCommand] was not carried out. */
enum class ActivityStartCancelReason {
  /** The caller gave no context. */
  CONTEXT_NULL,
  /** The caller's context is no activity and wraps none. */
  CONTEXT_NOT_WRAPPING_ACTIVITY,
  /** The caller's context wraps itself in a loop. */
  CONTEXT_LOOP,
  /** The caller's activity is already destroyed. */
  START_ON_DESTROYED_ACTIVITY,
  /** The caller's activity holds another fragment under the result fragment's tag. */
  UNEXPECTED_RESULT_FRAGMENT,
  /** The caller's activity was destroyed before the activity could be started. */
  ACTIVITY_DESTROYED,
  /** Another activity started by the SDK is still waiting for its result. */
  ANOTHER_ACTIVITY_IN_PROGRESS
}
