package com.squareup.tickets

import rx.Observable

/**
 * Combines employee permissions, device settings and ticket limits for open tickets.
 */
interface OpenTicketsSettings {
  /** Permission check; does the employee have permission to view open tickets. */
  val isOpenTicketsAllowed: Boolean

  /**
   * Emits whether predefined tickets are enabled; the no-op version emits false once.
   */
  fun onPredefinedTicketsEnabled(): Observable<Boolean>

  /**  Currently active Open Tickets UI.  */
  val isOpenTicketsEnabled: Boolean

  /**
   * If set to true, SPM will be shown as the home screen. Otherwise, when we are enabling SPM, we
   * will hide the home icon.
   */
  var isOpenTicketsAsHomeScreenEnabled: Boolean

  /** Submit ticket even with no items; incompatible with table service  */
  val isSavedCartsMode: Boolean

  /** Permission check for ticket transfers, only applies to table service  */
  val isTicketTransferAllowed: Boolean

  /** Permission check for splitting tickets.  */
  val isSplitTicketsAllowed: Boolean

  /** Permission check for merging tickets  */
  val isMergeTicketsAllowed: Boolean

  /** Permission check for moving tickets  */
  val isMoveTicketsAllowed: Boolean

  val isBulkVoidAllowed: Boolean

  val isBulkDeleteAllowed: Boolean

  /** Default number of ticket templates to create in a group. */
  var defaultTicketTemplateCount: Int

  /** Max number of ticket groups that can be created.  */
  var maxTicketGroupCount: Int

  /** Max number of ticket templates that can be created per group.  */
  var maxTicketTemplatesPerGroup: Int

  /**
   * Employee-specific setting; checks to see if the user requires entering their password
   * in order to create a new ticket.
   */
  val isSwipeToCreateTicketAllowed: Boolean

  /**
   * Turns the open tickets UI on or off.
   */
  fun setEnabled(openTicketsEnabled: Boolean)

  /** Company-specific setting; set to true when Rest supports open tickets  */
  val isDipTapToCreateTicketAllowed: Boolean

  val isUsingDeviceProfiles: Boolean

  var isPredefinedTicketsEnabled: Boolean

  /** Permission check; does the employee have permission to view open tickets filtered by employee */
  val isOpenTicketsEmployeeFilteringEnabled: Boolean

  /** Permission check; does the employee have permission to create ticket with custom name */
  val isPredefinedTicketsAllowed: Boolean

  fun shouldShowOptInBetaWarning(): Boolean

  object NoOpenTicketsSettings : OpenTicketsSettings {
    override val isOpenTicketsAllowed = false
    override fun onPredefinedTicketsEnabled(): Observable<Boolean> {
      return Observable.just(false)
    }

    override val isOpenTicketsEnabled = false
    /**
     * The empty setter drops writes, so reads always return false.
     */
    override var isOpenTicketsAsHomeScreenEnabled = false
      set(enabled) {}
    override val isSavedCartsMode = false
    override val isTicketTransferAllowed = false
    override val isSplitTicketsAllowed = false
    override val isMergeTicketsAllowed = false
    override val isMoveTicketsAllowed = false
    override val isBulkVoidAllowed = false
    override val isBulkDeleteAllowed = false
    /**
     * Zero limits mean no ticket groups or templates can be created. Writes to these counts are
     * ignored.
     */
    override var defaultTicketTemplateCount = 0
      set(count) {}
    override var maxTicketGroupCount = 0
      set(count) {}
    override var maxTicketTemplatesPerGroup = 0
      set(size) {}
    override val isSwipeToCreateTicketAllowed = false
    override fun setEnabled(openTicketsEnabled: Boolean) {}
    override val isDipTapToCreateTicketAllowed = false
    override val isUsingDeviceProfiles = false
    /**
     * Writes are ignored, but onPredefinedTicketsEnabled still emits false either way.
     */
    override var isPredefinedTicketsEnabled = false
      set(enabled) {}
    override val isOpenTicketsEmployeeFilteringEnabled = false
    override val isPredefinedTicketsAllowed = false
    override fun shouldShowOptInBetaWarning() = false
  }
}
