package com.squareup.activity.refund

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.squareup.sdk.reader.api.R

/**
 * The views every refund screen's layout holds: a title, a message, a list of rows and two
 * buttons (the primary action and the way back).
 */
internal class RefundViews(view: View) {
  val title: TextView = view.findViewById(R.id.refund_title)
  val message: TextView = view.findViewById(R.id.refund_message)
  val rows: LinearLayout = view.findViewById(R.id.refund_rows)
  val primaryButton: TextView = view.findViewById(R.id.refund_primary_button)
  val secondaryButton: TextView = view.findViewById(R.id.refund_secondary_button)

  /** One check box a row, checked as given; a click reports the rows checked now. */
  fun showCheckRows(
    labels: List<String>,
    checked: List<Int>,
    onChange: (List<Int>) -> Unit
  ) {
    rows.removeAllViews()
    val boxes = labels.mapIndexed { index, label ->
      CheckBox(rows.context).apply {
        text = label
        isChecked = index in checked
      }
    }
    boxes.forEach { box ->
      rows.addView(box)
      box.setOnClickListener {
        onChange(boxes.indices.filter { boxes[it].isChecked })
      }
    }
  }
}
