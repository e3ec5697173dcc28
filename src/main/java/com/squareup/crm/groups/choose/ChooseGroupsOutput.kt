package com.squareup.crm.groups.choose

import com.squareup.protos.client.rolodex.Group

/** The groups chosen when the chooser closes, in list order. */
data class ChooseGroupsOutput(val selectedGroups: List<Group>)
