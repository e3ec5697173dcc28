package com.squareup.customreport.data

/** Whose sales a report counts: one employee's, or those no employee is attributed to. */
sealed class EmployeeFilter {
  data class SingleEmployeeFilter(
    val displayName: String,
    val employeeToken: String
  ) : EmployeeFilter()

  object UnattributedEmployeeFilter : EmployeeFilter()
}

/** The employees chosen for a report: all of them, none, or some filters. */
sealed class EmployeeFiltersSelection {
  object AllEmployeesSelection : EmployeeFiltersSelection()
  object NoEmployeesSelection : EmployeeFiltersSelection()
  data class SomeEmployeesSelection(val employeeFilters: Set<EmployeeFilter>) : EmployeeFiltersSelection()
}
