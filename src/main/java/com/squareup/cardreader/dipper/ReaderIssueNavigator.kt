package com.squareup.cardreader.dipper

import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest.ShowNfcWarningScreen
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest.ShowWarningScreen
import com.squareup.ui.NfcProcessor
import com.squareup.ui.main.PosContainer
import com.squareup.ui.main.errors.RootReaderWarningScreen
import dagger.Lazy
import shadow.flow.Flow
import javax.inject.Inject

/**
 * Shows the screen a reader issue asks for: a reader warning over the main activity, or a
 * contactless payment's warning screen where the tender flow shows it. Flow keeps one screen per
 * key, so a reader warning asked for while one is in the history goes back to that one.
 */
class ReaderIssueNavigator @Inject constructor(
  // Lazy: the main activity's scope makes the navigator before its container has loaded the flow.
  private val flow: Lazy<Flow>,
  private val displaysWarningScreen: NfcProcessor.DisplaysWarningScreen,
  // Part of the component's wiring; nothing here needs the container yet.
  @Suppress("unused") private val posContainer: PosContainer
) {
  fun navigateToReaderIssueScreen(request: ReaderIssueScreenRequest) {
    when (request) {
      is ShowWarningScreen -> flow.get().set(RootReaderWarningScreen(request.parameters))
      is ShowNfcWarningScreen -> displaysWarningScreen.showWarningScreen(request.screen)
    }
  }
}
