package com.squareup.ui.crm.rows

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.squareup.sdk.reader.api.R

/**
 * One line of a customer's profile: a label over its value. An e-mail address, phone number or
 * address opens the app that handles it when tapped; a [ViewData.Type.TEXT_LINK] value is drawn
 * as a link and its tap is left to the caller.
 */
class ProfileLineRow @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

  data class ViewData(
    val label: String,
    val value: String,
    val type: Type
  ) {
    enum class Type {
      TEXT,
      TEXT_LINK,
      EMAIL,
      PHONE,
      MAP
    }
  }

  private val label: TextView
  private val value: TextView

  init {
    orientation = VERTICAL
    inflate(context, R.layout.crm_profile_line_row, this)
    label = findViewById(R.id.crm_profile_line_label)
    value = findViewById(R.id.crm_profile_line_value)
  }

  fun setInfo(viewData: ViewData) {
    label.text = viewData.label
    value.text = viewData.value
    val uri = when (viewData.type) {
      ViewData.Type.EMAIL -> Uri.parse("mailto:" + Uri.encode(viewData.value))
      ViewData.Type.PHONE -> Uri.parse("tel:" + Uri.encode(viewData.value))
      ViewData.Type.MAP -> Uri.parse("geo:0,0?q=" + Uri.encode(viewData.value))
      else -> null
    }
    value.setTextColor(if (viewData.type == ViewData.Type.TEXT) TEXT_COLOR else LINK_COLOR)
    if (uri == null) {
      setOnClickListener(null)
      isClickable = viewData.type == ViewData.Type.TEXT_LINK
    } else {
      setOnClickListener {
        try {
          context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
          // Nothing on the device handles it: the value stays readable as text.
        }
      }
    }
  }

  private companion object {
    const val TEXT_COLOR = 0xFF222222.toInt()
    const val LINK_COLOR = 0xFF2A6BB5.toInt()
  }
}
