/*
 * Reports whether terminal connected mode is on; missing preferences or a null value read as
 * false.
 */
package com.squareup.settings.server

import com.squareup.server.account.protos.AccountStatusResponse

class TerminalSettings(private val accountStatusResponse: AccountStatusResponse) {

  val terminalApiSettingEnabled: Boolean
    get() = accountStatusResponse.preferences?.terminal_connected_mode_enabled == true
}
