/*
 * Defines the kinds of date option listed in ChooseDateInfo and CustomDateInfo, each with a title,
 * and serializes them to and from okio buffers. The writer emits the subclass's class name and
 * title as length-prefixed UTF-8, then a payload only for RelativeDate and StaticDate. The reader
 * consumes the same fields in that order and rebuilds the matching subclass, so the two methods
 * must change together.
 */
package com.squareup.invoices.workflow.edit

import com.squareup.protos.common.time.YearMonthDay
import shadow.com.squareup.wire.ProtoAdapter
import shadow.com.squareup.workflow.readProtoWithLength
import shadow.com.squareup.workflow.readUtf8WithLength
import shadow.com.squareup.workflow.writeProtoWithLength
import shadow.com.squareup.workflow.writeUtf8WithLength
import shadow.okio.BufferedSink
import shadow.okio.BufferedSource

sealed class DateOption(val title: String) {
  class RelativeDate(val relativeDays: Long, title: String) : DateOption(title)
  class StaticDate(val date: YearMonthDay, title: String) : DateOption(title)
  class CustomDate(title: String) : DateOption(title)
  class Never(title: String) : DateOption(title)

  companion object {
    fun BufferedSink.writeDateOption(option: DateOption) {
      // The fully qualified class name serves as the type tag, so renaming or moving a subclass
      // makes earlier data unreadable.
      writeUtf8WithLength(option::class.java.name)
      writeUtf8WithLength(option.title)
      when (option) {
        is RelativeDate -> {
          // Eight raw bytes with no length prefix.
          writeLong(option.relativeDays)
        }
        is StaticDate -> {
          writeProtoWithLength(option.date)
        }
        else -> {
        }
      }
    }

    fun BufferedSource.readDateOption(): DateOption {
      val dateClassName = readUtf8WithLength()
      val title = readUtf8WithLength()
      return when (dateClassName) {
        RelativeDate::class.java.name -> {
          RelativeDate(readLong(), title)
        }
        StaticDate::class.java.name -> {
          StaticDate(readProtoWithLength(ProtoAdapter.get(YearMonthDay::class.java)), title)
        }
        CustomDate::class.java.name -> {
          CustomDate(title)
        }
        Never::class.java.name -> {
          Never(title)
        }
        else -> {
          // Any other class name was not written by writeDateOption, so reading it throws.
          error("Unable to create a DateOption from this BufferedSource.")
        }
      }
    }
  }
}
