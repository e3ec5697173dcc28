package com.squareup.invoices.workflow.edit

import android.os.Parcelable
import com.squareup.invoices.workflow.edit.InvoiceReminder.Config
import com.squareup.invoices.workflow.edit.InvoiceReminder.Instance
import com.squareup.protos.common.time.YearMonthDay
import kotlinx.android.parcel.Parcelize

/**
 * Data needed to display a list of existing [InvoiceReminder]s. Also contains auxiliary methods to
 * interact with the [InvoiceReminder]s.
 */
sealed class InvoiceRemindersListInfo : Parcelable {
  @Parcelize
  data class InstancesInfo(
    val instances: List<Instance>,
    val invoiceFirstSentDate: YearMonthDay,
    val paymentRequestDueDate: YearMonthDay
  ) : InvoiceRemindersListInfo()

  @Parcelize
  data class ConfigsInfo(val configs: List<Config>) : InvoiceRemindersListInfo()

  /**
   * Returns the backing list of whichever variant this is; both variants share the InvoiceReminder
   * supertype.
   */
  fun getReminders(): List<InvoiceReminder> = when (this) {
    is ConfigsInfo -> configs
    is InstancesInfo -> instances
  }

  fun addReminder(reminder: InvoiceReminder) = setReminder(reminder, index = NEW_REMINDER_INDEX)

  /**
   * Returns a new [InvoiceRemindersListInfo] instance with the list of reminders mutated.
   * If the [index] is [NEW_REMINDER_INDEX], the supplied [reminder] will be inserted as a new item
   * in the list. Otherwise, the [reminder] will replace the existing item at [index].
   *
   * @throws IndexOutOfBoundsException if the [index] is invalid
   */
  fun setReminder(reminder: InvoiceReminder, index: Int): InvoiceRemindersListInfo =
    when (this) {
      is ConfigsInfo -> {
        // Works on a copy so the original list, and any parcel of it, stays unchanged.
        val configs = configs.toMutableList()
        // The cast throws ClassCastException if an Instance is passed to a ConfigsInfo, so callers
        // must match the reminder kind to the list kind.
        val config = reminder as Config
        if (index == NEW_REMINDER_INDEX) {
          configs.add(config)
        } else {
          // An index equal to the size throws rather than appending; only NEW_REMINDER_INDEX
          // appends.
          configs[index] = config
        }
        copy(configs = configs)
      }
      is InstancesInfo -> {
        val instances = instances.toMutableList()
        // Same kind rule as for configs: a Config passed here throws ClassCastException.
        val instance = reminder as Instance
        if (index == NEW_REMINDER_INDEX) {
          instances.add(instance)
        } else {
          instances[index] = instance
        }
        copy(instances = instances)
      }
    }

  /**
   * Returns a new [InvoiceRemindersListInfo] instance with the reminder at [index] removed.
   *
   * @throws IndexOutOfBoundsException if the [index] is invalid
   */
  fun removeAt(index: Int): InvoiceRemindersListInfo =
    when (this) {
      is ConfigsInfo -> {
        val configs = configs.toMutableList()
        // Empty lists or an index outside 0 until size throw IndexOutOfBoundsException.
        configs.removeAt(index)
        copy(configs = configs)
      }
      is InstancesInfo -> {
        val instances = instances.toMutableList()
        instances.removeAt(index)
        copy(instances = instances)
      }
    }

  /**
   * Returns a new [InvoiceRemindersListInfo] instance sorted by [relativeDays] of each reminder.
   */
  fun sortByDays(): InvoiceRemindersListInfo =
    when (this) {
      is ConfigsInfo -> copy(configs = configs.sortedBy { it.relativeDays })
      is InstancesInfo -> copy(instances = instances.sortedBy { it.relativeDays })
    }

  companion object {
    /**
     * Negative so it can never collide with a real list position.
     */
    private const val NEW_REMINDER_INDEX = -1
  }
}
