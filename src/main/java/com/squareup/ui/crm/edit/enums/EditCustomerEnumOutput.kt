/*
 * Result of the option picker: the option strings chosen.
 */
package com.squareup.ui.crm.edit.enums

data class EditCustomerEnumOutput(val selected: List<String>)
