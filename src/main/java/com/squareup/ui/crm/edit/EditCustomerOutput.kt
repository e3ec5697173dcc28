package com.squareup.ui.crm.edit

import com.squareup.protos.client.rolodex.Contact

/** How the edit-customer workflow ended: with the saved contact, or cancelled. */
sealed class EditCustomerOutput {
  data class EditCustomerSaved(val contact: Contact) : EditCustomerOutput()

  object EditCustomerCanceled : EditCustomerOutput()
}
