/*
 * Requests pass through a StackedDelegate that starts with a handler forwarding to the navigator.
 * Screens register their own handler lambda and unset it later. Each request looks up the current
 * handler when it arrives.
 */
package com.squareup.cardreader.dipper

import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest
import com.squareup.dagger.SingleInMainActivity
import com.squareup.ui.StackedDelegate

import javax.inject.Inject

/**
 * Routes reader issue screen requests to the most recently registered handler. When no handler is
 * registered, requests go to the [ReaderIssueNavigator].
 */
@SingleInMainActivity
class ReaderIssueScreenRequestSink @Inject constructor(
  private val navigator: ReaderIssueNavigator,
) {

  /**
   * Built once, so the same function instance seeds the delegate at construction.
   */
  private val defaultIssueHandler: (ReaderIssueScreenRequest) -> Unit = { request -> navigator.navigateToReaderIssueScreen(request) }

  private var issueHandler: StackedDelegate<(ReaderIssueScreenRequest) -> Unit> = StackedDelegate(defaultIssueHandler)

  fun requestReaderIssueScreen(issueScreen: ReaderIssueScreenRequest) {
    // The handler is looked up on every call, so a registration made after construction applies to
    // the next request.
    issueHandler.get().invoke(issueScreen)
  }

  fun setReaderIssueScreenRequestHandler(newHandlerIssue: (ReaderIssueScreenRequest) -> Unit) {
    this.issueHandler.registerDelegate(newHandlerIssue)
  }

  fun unsetReaderIssueScreenRequestHandler(unsetHandlerIssue: (ReaderIssueScreenRequest) -> Unit) {
    this.issueHandler.unregisterDelegate(unsetHandlerIssue)
  }
}
