/*
 * Writes an EmployeeFiltersSelection to an okio sink and reads it back, tagging each object with
 * its JVM class name. The reader must consume fields in exactly the order the writer emits them.
 * Renaming or moving any of these classes changes the tags and makes earlier data unreadable.
 */
package com.squareup.customreport.data.util

import com.squareup.customreport.data.EmployeeFilter.SingleEmployeeFilter
import com.squareup.customreport.data.EmployeeFilter.UnattributedEmployeeFilter
import com.squareup.customreport.data.EmployeeFiltersSelection
import com.squareup.customreport.data.EmployeeFiltersSelection.AllEmployeesSelection
import com.squareup.customreport.data.EmployeeFiltersSelection.NoEmployeesSelection
import com.squareup.customreport.data.EmployeeFiltersSelection.SomeEmployeesSelection
import kotlin.reflect.jvm.jvmName
import shadow.com.squareup.workflow.readUtf8WithLength
import shadow.com.squareup.workflow.writeUtf8WithLength
import shadow.okio.BufferedSink
import shadow.okio.BufferedSource

fun BufferedSink.writeEmployeeFiltersSelection(employeeFiltersSelection: EmployeeFiltersSelection) {
  // Only SomeEmployeesSelection writes anything after its tag; the other selections are identified
  // by the tag alone.
  writeUtf8WithLength(employeeFiltersSelection::class.jvmName)
  when (employeeFiltersSelection) {
    is SomeEmployeesSelection -> {
      // For example, one SingleEmployeeFilter writes the selection tag, the count 1, the filter
      // tag, then displayName and employeeToken.
      writeInt(employeeFiltersSelection.employeeFilters.size)

      employeeFiltersSelection.employeeFilters.forEach { employeeFilter ->
        writeUtf8WithLength(employeeFilter::class.jvmName)
        when (employeeFilter) {
          is SingleEmployeeFilter -> {
            writeUtf8WithLength(employeeFilter.displayName)
            writeUtf8WithLength(employeeFilter.employeeToken)
          }

          else -> {
          }
        }
      }
    }
    else -> {
    }
  }
}

fun BufferedSource.readEmployeeFiltersSelection(): EmployeeFiltersSelection {
  val type = readUtf8WithLength()
  return when (type) {
    AllEmployeesSelection::class.jvmName -> AllEmployeesSelection
    NoEmployeesSelection::class.jvmName -> NoEmployeesSelection
    SomeEmployeesSelection::class.jvmName -> {
      // Filters are read count times and collected into a set, so equal entries collapse into one.
      val size = readInt()
      (0 until size).map {
        val employeeFilterType = readUtf8WithLength()
        when (employeeFilterType) {
          UnattributedEmployeeFilter::class.jvmName -> UnattributedEmployeeFilter
          SingleEmployeeFilter::class.jvmName -> {
            // Named arguments are evaluated in source order, so displayName is read before
            // employeeToken, matching the writer.
            SingleEmployeeFilter(
                displayName = readUtf8WithLength(),
                employeeToken = readUtf8WithLength()
            )
          }
          else -> {
            // Any tag other than these two filter types fails the whole read.
            throw IllegalArgumentException("Unknown type $employeeFilterType")
          }
        }
      }
          .toSet()
          .let(::SomeEmployeesSelection)
    }
    else -> throw IllegalArgumentException("Unknown type $type")
  }
}
