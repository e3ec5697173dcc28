package com.squareup.crm.groups.choose

import com.squareup.protos.client.rolodex.Group

/** All the groups a contact can belong to, and the tokens of those it is in now. */
data class ChooseGroupsProps(
  val groups: List<Group>,
  val selectedGroups: Set<String>
)
