package com.squareup.sdk.reader.authorization

import com.squareup.analytics.RegisterActionName
import com.squareup.api.RegisterApiEvent
import com.squareup.util.Clock

/** An authorization attempt started (or was refused while another ran), under its sequence. */
class ReaderSdkLoginEvent(
  clock: Clock,
  @JvmField val sequence_uuid: String?,
  clientId: String,
  requestStartTime: Long
) : RegisterApiEvent(clock, RegisterActionName.READER_SDK_LOGIN, clientId, requestStartTime)

/** The authorization of a sequence succeeded. */
class ReaderSdkLoginSuccessEvent(
  clock: Clock,
  @JvmField val sequence_uuid: String?,
  clientId: String,
  requestStartTime: Long
) : RegisterApiEvent(clock, RegisterActionName.READER_SDK_LOGIN_SUCCESS, clientId, requestStartTime)

/** The authorization of a sequence failed, and why. */
class ReaderSdkLoginFailureEvent(
  clock: Clock,
  @JvmField val sequence_uuid: String?,
  clientId: String,
  errorResult: AuthorizeErrorResult,
  requestStartTime: Long
) : RegisterApiEvent(clock, RegisterActionName.READER_SDK_LOGIN_FAILURE, clientId, requestStartTime) {
  @JvmField val error_code: String = errorResult.name
}
