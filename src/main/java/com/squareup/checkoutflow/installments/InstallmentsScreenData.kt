/*
 * Models each screen of an installments flow as immutable data, one subclass per screen, holding
 * the values to show and the callbacks for user input. Every callback takes Unit except the SMS
 * send callback, which takes the entered String. Each subclass has a companion KEY, a Screen.Key
 * typed by that subclass with Nothing as its second type argument.
 */
package com.squareup.checkoutflow.installments

import com.squareup.protos.common.Money
import shadow.com.squareup.workflow.legacy.Screen
import shadow.okio.ByteString

sealed class InstallmentsScreenData {
  data class InstallmentsOptionsScreenData(
    val money: Money,
    val onBackPressed: (Unit) -> Unit,
    val onLinkSelected: LinkAction,
    val onEnterCardSelected: (Unit) -> Unit
  ) : InstallmentsScreenData() {

    /**
     * Disabled carries no callback, so there is nothing to run for the link choice; Enabled wraps
     * the callback to invoke.
     */
    sealed class LinkAction {
      object Disabled : LinkAction()
      data class Enabled(val runnable: (Unit) -> Unit) : LinkAction()
    }

    companion object {
      /**
       * Inside a companion, this is the companion object itself, which is what the key receives.
       */
      val KEY = Screen.Key<InstallmentsOptionsScreenData, Nothing>(this)
    }
  }

  data class InstallmentsLinkOptionsScreenData(
    val onExitPressed: (Unit) -> Unit,
    val onScanCodeSelected: (Unit) -> Unit,
    val onTextMeSelected: (Unit) -> Unit
  ) : InstallmentsScreenData() {

    companion object {
      val KEY = Screen.Key<InstallmentsLinkOptionsScreenData, Nothing>(this)
    }
  }

  data class InstallmentsQRCodeScreenData(
    val qrState: QrState
  ) : InstallmentsScreenData() {

    /**
     * Only QrLoaded holds the code bytes, and QrLoading carries no callbacks at all.
     */
    sealed class QrState {
      data class QrLoaded(
        val qrCode: ByteString,
        val onNewSalePressed: (Unit) -> Unit,
        val onTextInsteadSelected: (Unit) -> Unit
      ) : QrState()

      object QrLoading : QrState()

      data class QrError(
        val onExitPressed: (Unit) -> Unit,
        val onTextInsteadSelected: (Unit) -> Unit
      ) : QrState()
    }

    companion object {
      val KEY = Screen.Key<InstallmentsQRCodeScreenData, Nothing>(this)
    }
  }

  data class InstallmentsSmsInputScreenData(
    val onBackPressed: (Unit) -> Unit,
    val onSendPressed: (String) -> Unit
  ) : InstallmentsScreenData() {

    companion object {
      val KEY = Screen.Key<InstallmentsSmsInputScreenData, Nothing>(this)
    }
  }

  data class InstallmentsSmsSentScreenData(
    val onNewSalePressed: (Unit) -> Unit
  ) : InstallmentsScreenData() {

    companion object {
      val KEY = Screen.Key<InstallmentsSmsSentScreenData, Nothing>(this)
    }
  }
}
