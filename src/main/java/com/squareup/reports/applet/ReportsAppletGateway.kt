package com.squareup.reports.applet

/**
 * Entry point for opening the reports applet.
 */
interface ReportsAppletGateway {
  interface ParentComponent {
    fun reportsAppletGateway(): ReportsAppletGateway
  }

  /**
   * Opens the applet with no particular report chosen.
   */
  fun activate()

  /**
   * Shows the current drawer report.
   */
  fun activateCurrentDrawerReport()

  /**
   * Shows the disputes report.
   */
  fun activateDisputesReport()
  companion object {
    // Value of the extra that asks for the reports applet to be opened.
    const val INTENT_SCREEN_EXTRA = "REPORTS"
  }
}
