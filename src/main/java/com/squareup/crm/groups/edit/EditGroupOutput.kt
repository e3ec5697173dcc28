package com.squareup.crm.groups.edit

import com.squareup.protos.client.rolodex.Group

/** What the group editor ends with: the saved group, or closed without saving. */
sealed class EditGroupOutput {
  data class Save(val group: Group) : EditGroupOutput()
  object Close : EditGroupOutput()
}
