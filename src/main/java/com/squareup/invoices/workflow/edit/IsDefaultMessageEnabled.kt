/*
 * Holds either the default message text, or the Disabled singleton with none.
 */
package com.squareup.invoices.workflow.edit

sealed class IsDefaultMessageEnabled {
  data class Enabled(val message: String) : IsDefaultMessageEnabled()
  object Disabled : IsDefaultMessageEnabled()
}
