/*
 * A dialog screen that lets the user pick a date within a range and sends the result to
 * NohoDatePickerRunner. The screen carries its DatePickerArgs. When the container shows it,
 * Factory looks the screen up from the context, and DialogBuilder inflates the picker, sets its
 * bounds and wires the buttons to the runner. DialogBuilder injects itself from the parent
 * component in init, so the runner exists before build runs. When parceled, the args are written
 * after the superclass data, and CREATOR rebuilds the screen from them.
 */
package com.squareup.register.widgets

import android.app.Dialog
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.squareup.container.ContainerTreeKey
import com.squareup.container.layer.DialogScreen
import com.squareup.dagger.Components
import com.squareup.noho.NohoDatePicker
import com.squareup.register.widgets.NohoDatePickerRunner.DatePickerArgs
import com.squareup.sdk.reader.api.R
import com.squareup.util.findById
import com.squareup.widgets.dialog.ThemedAlertDialog
import io.reactivex.Single
import javax.inject.Inject
import shadow.com.squareup.workflow.DialogFactory

/**
 * Dialog for picking a date with a [NohoDatePicker], using a [ThemedAlertDialog].
 */
@DialogScreen(NohoDatePickerDialogScreen.Factory::class)
class NohoDatePickerDialogScreen(private val args: DatePickerArgs) : ContainerTreeKey(),
  Parcelable {
  interface Component : NohoDatePickerView.Component {
    fun inject(builder: DialogBuilder)
  }

  class Factory : DialogFactory {
    override fun create(context: Context): Single<out Dialog> {
      val screen = get<NohoDatePickerDialogScreen>(context)
      return Single.just(DialogBuilder(context, screen.args).build())
    }
  }

  class DialogBuilder(private val context: Context, private val args: DatePickerArgs) {
    @Inject lateinit var runner: NohoDatePickerRunner

    init {
      Components.componentInParent(context, Component::class.java).inject(this)
    }

    fun build(): Dialog {
      val dialogLayout = View.inflate(context, R.layout.noho_date_picker_dialog, null)
      // Clamp the current date into the allowed range.
      val selectedDate = minOf(args.maxDate, maxOf(args.minDate, args.currentDate))

      // The picker gets its bounds from args and starts on the clamped date; for example, a
      // currentDate later than maxDate opens on maxDate.
      val datePickerDialog =
        dialogLayout.findById<NohoDatePicker>(R.id.date_picker).also {
          it.minDate = args.minDate
          it.maxDate = args.maxDate
          it.currentDate = selectedDate
        }

      val builder = ThemedAlertDialog.Builder(context)
        .setView(dialogLayout)
        .setCancelable(true)
        .setOnCancelListener {
          runner.onDialogCancelled()
        }
        .setPositiveButton(android.R.string.ok) { _, _ ->
          val date = datePickerDialog.currentDate
          // The date is read when OK is tapped, so the runner gets the user's final choice
          // together with the caller's token.
          runner.onDatePickedFromDialog(args.token, date)
        }

      // Without allowClear, the negative button acts like cancel: the dialog is popped and nothing
      // is emitted.
      if (args.allowClear) {
        // Lets the user remove a previously picked date.
        builder.setNegativeButton(R.string.date_picker_remove) { _, _ ->
          runner.onDatePickedFromDialog(args.token, null)
        }
      } else {
        builder.setNegativeButton(android.R.string.cancel) { _, _ ->
          runner.onDialogCancelled()
        }
      }

      return builder.create()
    }
  }

  override fun doWriteToParcel(
    out: Parcel,
    flags: Int
  ) {
    super.doWriteToParcel(out, flags)
    out.writeParcelable(args, flags)
  }

  companion object {
    @JvmField
    val CREATOR = object : PathCreator<NohoDatePickerDialogScreen>() {
      override fun doCreateFromParcel(source: Parcel): NohoDatePickerDialogScreen {
        // The non-null assertion throws if the parcel holds no args.
        val args =
          source.readParcelable<DatePickerArgs>(DatePickerArgs::class.java.classLoader)!!
        return NohoDatePickerDialogScreen(args)
      }

      override fun newArray(size: Int): Array<NohoDatePickerDialogScreen?> {
        return arrayOfNulls(size)
      }
    }
  }
}
