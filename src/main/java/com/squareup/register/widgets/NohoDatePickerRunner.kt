package com.squareup.register.widgets

import android.os.Parcel
import android.os.Parcelable
import com.jakewharton.rxrelay.BehaviorRelay
import com.squareup.container.Flows
import com.squareup.dagger.SingleInMainActivity
import com.squareup.util.Booleans
import java.util.Calendar
import javax.inject.Inject
import rx.Observable
import shadow.flow.Flow

/**
 * Interface between the date picker screen and the screen that needs the date.
 *
 * To use the date picker:
 * [showDatePickerDialog] with arguments to configure the date picker including a token
 * that is returned with the picked date.
 *
 * To handle the results of the date picker:
 * [datePicked] to subscribe to the date picked events.
 */
@SingleInMainActivity
class NohoDatePickerRunner @Inject constructor(private val flow: Flow) {
  data class DatePicked(val token: Long, val date: Calendar?)

  /**
   * A BehaviorRelay replays the last pick to new subscribers, so a screen that resubscribes sees
   * it again.
   */
  private val datePicked = BehaviorRelay.create<DatePicked>()

  fun showDatePickerDialog(args: DatePickerArgs) {
    flow.set(NohoDatePickerDialogScreen(args))
  }

  internal fun onDialogCancelled() {
    // Pops the dialog and anything above it; a cancel emits no DatePicked event.
    Flows.goBackPast(flow, NohoDatePickerDialogScreen::class.java)
  }

  internal fun onDatePickedFromDialog(
    token: Long,
    date: Calendar?
  ) {
    // Pops the dialog and anything above it, then emits the pick.
    Flows.goBackPast(flow, NohoDatePickerDialogScreen::class.java)
    datePicked.call(DatePicked(token, date))
  }

  fun datePicked(): Observable<DatePicked> = datePicked.asObservable()

  /**
   * currentDate need not lie inside minDate..maxDate; the dialog clamps it.
   */
  class DatePickerArgs(
    val token: Long,
    val currentDate: Calendar,
    val minDate: Calendar,
    val maxDate: Calendar,
    val allowClear: Boolean
  ) : Parcelable {
    override fun writeToParcel(
      dest: Parcel,
      flags: Int
    ) {
      // Field order here must match createFromParcel exactly, since parcels are read positionally.
      dest.writeLong(token)
      dest.writeCalendar(currentDate)
      dest.writeCalendar(minDate)
      dest.writeCalendar(maxDate)
      dest.writeByte(Booleans.toByte(allowClear))
    }

    override fun describeContents() = 0

    companion object {
      @JvmField
      val CREATOR: Parcelable.Creator<DatePickerArgs> =
        object : Parcelable.Creator<DatePickerArgs> {
          override fun createFromParcel(source: Parcel): DatePickerArgs =
            DatePickerArgs(
                source.readLong(), source.readCalendar(), source.readCalendar(),
                source.readCalendar(), Booleans.toBoolean(source.readByte())
            )

          override fun newArray(size: Int): Array<DatePickerArgs?> = arrayOfNulls(size)
        }
    }
  }

  companion object {
    // Use a wide range as a default for date picking.
    val DEFAULT_MIN_DATE: Calendar = Calendar.getInstance().apply {
      clear()
      set(1900, Calendar.JANUARY, 1)
    }
    val DEFAULT_MAX_DATE: Calendar = Calendar.getInstance().apply {
      clear()
      set(2099, Calendar.DECEMBER, 31)
    }
  }
}

/**
 * Only the instant survives; time zone and other Calendar settings revert to the device default.
 */
private fun Parcel.readCalendar(): Calendar = Calendar.getInstance().apply {
  timeInMillis = readLong()
}

private fun Parcel.writeCalendar(c: Calendar) = writeLong(c.timeInMillis)
