package com.squareup.cardreader.dipper

import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest.ShowNfcWarningScreen
import com.squareup.cardreader.ui.api.ReaderIssueScreenRequest.ShowWarningScreen
import com.squareup.ui.NfcProcessor
import com.squareup.ui.main.PosContainer
import com.squareup.ui.main.errors.RootReaderWarningScreen
import shadow.flow.Direction
import shadow.flow.Flow
import javax.inject.Inject

/**
 * Shows the screen a reader issue asks for: a reader warning over the main activity, or a
 * contactless payment's warning screen where the tender flow shows it.
 */
class ReaderIssueNavigator @Inject constructor(
  private val flow: Flow,
  private val displaysWarningScreen: NfcProcessor.DisplaysWarningScreen,
  private val posContainer: PosContainer
) {

  fun navigateToReaderIssueScreen(request: ReaderIssueScreenRequest) {
    when (request) {
      is ShowWarningScreen -> showReaderWarning(RootReaderWarningScreen(request.parameters))
      is ShowNfcWarningScreen -> displaysWarningScreen.showWarningScreen(request.screen)
    }
  }

  /** A new reader warning takes the place of one already showing rather than stacking on it. */
  private fun showReaderWarning(screen: RootReaderWarningScreen) {
    if (posContainer.currentPathIncludes(RootReaderWarningScreen::class.java)) {
      flow.replaceTop(screen, Direction.REPLACE)
    } else {
      flow.set(screen)
    }
  }
}
