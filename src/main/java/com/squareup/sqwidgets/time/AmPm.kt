package com.squareup.sqwidgets.time

import java.text.DateFormatSymbols
import java.util.Calendar

/**
 * The two halves of a twelve-hour day; [id] is the [Calendar.AM_PM] value.
 */
internal enum class AmPm(val id: Int) {
  AM(Calendar.AM),
  PM(Calendar.PM);

  val displayName: String
    get() = DateFormatSymbols.getInstance().amPmStrings[id]

  companion object {
    fun allDisplayNames(): List<String> = values().map { it.displayName }

    fun forId(id: Int): AmPm = values().first { it.id == id }

    fun forDisplayName(displayName: String): AmPm = values().first { it.displayName == displayName }
  }
}
