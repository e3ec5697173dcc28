/*
 * What the dialog workflow reports: a newly chosen time, or that the time was removed.
 */
package com.squareup.register.widgets

import org.threeten.bp.LocalTime

sealed class NohoTimePickerDialogResult {
  class TimeChanged(val newTime: LocalTime) : NohoTimePickerDialogResult()
  object TimeRemoved : NohoTimePickerDialogResult()
}
