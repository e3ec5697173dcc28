/*
 * Shows a duration picker dialog with an hours wheel and a minutes wheel, and keeps its selection
 * in the injected NohoDurationPickerRunner. NohoDurationPickerRunner.showDurationPickerDialog must
 * fill in the runner's title, indices and zero-duration flag before this screen is shown, because
 * build reads them once to set up the dialog. Each wheel change writes its index back to the
 * runner right away. Save calls runner.onDurationPickedFromDialog; Cancel and back or outside taps
 * call runner.onDialogCancelled, and the runner then leaves the screen.
 */
package com.squareup.register.widgets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.squareup.container.ContainerTreeKey
import com.squareup.container.layer.DialogScreen
import com.squareup.dagger.Components
import com.squareup.noho.NohoNumberPicker
import com.squareup.sdk.reader.api.R
import com.squareup.util.Res
import com.squareup.util.findById
import com.squareup.widgets.dialog.ThemedAlertDialog
import io.reactivex.Single
import javax.inject.Inject
import shadow.com.squareup.workflow.DialogFactory

/**
 * The screen has no fields of its own, so any instance builds the same dialog from the runner's
 * shared state.
 */
@DialogScreen(NohoDurationPickerDialogScreen::class)
class NohoDurationPickerDialogScreen : ContainerTreeKey(), DialogFactory, Parcelable {
  override fun create(context: Context): Single<out Dialog> {
    return Single.just(DialogBuilder(context).build())
  }

  class DialogBuilder(context: Context) {
    private val context: Context

    init {
      this.context = context
      // Injection runs in init, so the lateinit runner and res are set before build reads them.
      Components.componentInParent(this.context, Component::class.java).inject(this)
    }

    @Inject lateinit var runner: NohoDurationPickerRunner

    @Inject lateinit var res: Res

    fun build(): Dialog {
      val view: View = View.inflate(context, R.layout.duration_picker_view, null)

      val hoursPicker: NohoNumberPicker = view.findById<NohoNumberPicker>(R.id.hour_picker)
      val hoursOptions: Array<String> = res.getStringArray(R.array.duration_hour_options)

      hoursPicker.minValue = 0
      // Wheel values are indices into the label array, so a five-label array gives the range 0 to
      // 4.
      hoursPicker.maxValue = hoursOptions.size - 1
      hoursPicker.formatter = NohoNumberPicker.Formatter { hoursOptions[it] }
      // The value is set before the listener is attached, so restoring the runner's index does not
      // write it back through onValueChange.
      hoursPicker.value = runner.hourIndex
      // This looks up the same minute_picker view as minutesPicker below.
      val minutesPickerForHours: NohoNumberPicker =
        view.findById<NohoNumberPicker>(R.id.minute_picker)
      // A zero hour value must not allow a zero minute value unless zero durations are allowed.
      hoursPicker.setOnValueChangedListener(object :
          NohoNumberPicker.OnValueChangeListener {
        override fun onValueChange(
          picker: NohoNumberPicker?,
          oldVal: Int,
          newVal: Int
        ) {
          runner.hourIndex = newVal
          // Example: with zero durations disallowed, moving hours to index 0 raises the minute
          // minimum to 1, and any other hour resets it to 0.
          minutesPickerForHours.minValue = if (!runner.allowZeroDuration && newVal == 0) 1 else 0
        }
      })

      val minutesPicker: NohoNumberPicker = view.findById<NohoNumberPicker>(R.id.minute_picker)

      val minuteOptions: Array<String> = res.getStringArray(R.array.duration_minute_options)
      // The listener only reacts to later changes, so the starting minimum applies the same rule
      // to the hour wheel's current value, set just above from runner.hourIndex.
      minutesPicker.minValue = if (runner.allowZeroDuration) 0 else if ((view.findViewById<View>(
              R.id.hour_picker
          ) as NohoNumberPicker).value == 0
      ) 1 else 0
      minutesPicker.maxValue = minuteOptions.size - 1
      minutesPicker.formatter = NohoNumberPicker.Formatter { minuteOptions[it] }
      minutesPicker.value = runner.minuteIndex
      minutesPicker.setOnValueChangedListener(object :
          NohoNumberPicker.OnValueChangeListener {
        override fun onValueChange(
          picker: NohoNumberPicker?,
          oldVal: Int,
          newVal: Int
        ) {
          // Only the index is stored; the runner turns it into minutes on save.
          runner.minuteIndex = newVal
        }
      })

      // Cancelling by back or outside tap and pressing the negative button both go to
      // onDialogCancelled.
      val dialog: Dialog = ThemedAlertDialog.Builder(context)
          .setTitle(runner.dialogTitle)
          .setView(view)
          .setCancelable(true)
          .setOnCancelListener(object : DialogInterface.OnCancelListener {
            override fun onCancel(dialog: DialogInterface?) {
              runner.onDialogCancelled()
            }
          })
          .setPositiveButton(
              R.string.duration_save,
              object : DialogInterface.OnClickListener {
                override fun onClick(
                  dialog: DialogInterface?,
                  which: Int
                ) {
                  runner.onDurationPickedFromDialog()
                }
              })
          .setNegativeButton(
              R.string.duration_cancel,
              object : DialogInterface.OnClickListener {
                override fun onClick(
                  dialog: DialogInterface?,
                  which: Int
                ) {
                  runner.onDialogCancelled()
                }
              })
          .create()

      return dialog
    }
  }

  interface Component {
    fun inject(dialogBuilder: DialogBuilder)
  }

  companion object {
    /**
     * The creator reads nothing from the parcel and returns a fresh screen.
     */
    @JvmField val CREATOR: Parcelable.Creator<NohoDurationPickerDialogScreen> = object : ContainerTreeKey.PathCreator<NohoDurationPickerDialogScreen>() {
      override fun doCreateFromParcel(source: Parcel): NohoDurationPickerDialogScreen = NohoDurationPickerDialogScreen()

      override fun newArray(size: Int): Array<NohoDurationPickerDialogScreen?> = arrayOfNulls(size)
    }
  }
}
