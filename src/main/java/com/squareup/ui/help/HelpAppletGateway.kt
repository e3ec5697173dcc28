/*
 * A one-method contract with no arguments or result, used to activate the help applet.
 */
package com.squareup.ui.help

interface HelpAppletGateway {
  fun activate()
}
