/*
 * Result type with one value, so the workflow reports no outcome beyond DO_NOTHING.
 */
package com.squareup.separatedprintouts.api

@Suppress("UNUSED")
enum class SeparatedPrintoutsWorkflowResult {
  DO_NOTHING
}
