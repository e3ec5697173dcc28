/*
 * Helpers for rolodex groups, which exist in two shapes, Group and GroupV2. For both shapes, lists
 * can be filtered by type and sorted by name. Groups can also be created, validated, renamed and
 * read for their member count. In the conversions between the two shapes, AUDIENCE_GROUP
 * corresponds to SMART and every other group type is treated as manual.
 */
package com.squareup.crm.util

import com.squareup.protos.client.IdPair
import com.squareup.protos.client.rolodex.AudienceType
import com.squareup.protos.client.rolodex.AudienceType.GROUP_V2_SMART
import com.squareup.protos.client.rolodex.Group
import com.squareup.protos.client.rolodex.GroupType
import com.squareup.protos.client.rolodex.GroupType.AUDIENCE_GROUP
import com.squareup.protos.client.rolodex.GroupType.MANUAL_GROUP
import com.squareup.protos.client.rolodex.GroupV2
import com.squareup.protos.client.rolodex.GroupV2.Type.MANUAL
import com.squareup.protos.client.rolodex.GroupV2.Type.SMART

fun List<Group>.filterByTypeAndSort(vararg groupTypes: GroupType): List<Group> {
  // Filters first and then sorts by display name, where a null name sorts before any non-null one;
  // calling with no types returns an empty list.
  return this.asSequence()
    .filter { it.group_type in groupTypes }
    .sortedBy { it.display_name }
    .toList()
}

fun List<GroupV2>.filterByTypeAndSort(vararg groupTypes: GroupV2.Type): List<GroupV2> {
  return this.asSequence()
    .filter { it.type in groupTypes }
    .sortedBy { it.name }
    .toList()
}

fun newGroupBuilder(): Group.Builder {
  // Only the type is set, so a new group starts manual with no name and fails canBeSaved until one
  // is given.
  return Group.Builder()
    .group_type(MANUAL_GROUP)
}

/** A group can be saved once it has a non-blank name. */
fun Group.canBeSaved(): Boolean {
  return !display_name.isNullOrBlank()
}

/**
 * When the name is already equal, the receiver is returned unchanged instead of being rebuilt.
 */
fun Group.withGroupName(name: String) = if (display_name != name) {
  this.newBuilder()
    .display_name(name)
    .build()
} else {
  this
}

fun Group.toGroupV2() =
  GroupV2.Builder()
    .type(if (group_type == AUDIENCE_GROUP) SMART else MANUAL)
    .group_id_pair(IdPair.Builder().server_id(group_token).client_id(null).build())
    .name(display_name)
    .filters(filters ?: listOf())
    .build()

fun GroupV2.toGroup(): Group {
  // SMART maps back to AUDIENCE_GROUP with the GROUP_V2_SMART audience, and anything else maps to
  // MANUAL_GROUP with audience NONE.
  val smartGroup = type == SMART
  return Group.Builder()
    .group_token(group_id_pair.server_id)
    .group_type(if (smartGroup) AUDIENCE_GROUP else MANUAL_GROUP)
    .audience_type(if (smartGroup) GROUP_V2_SMART else AudienceType.NONE)
    .display_name(name)
    .num_customers(counts?.num_customers?.toLong() ?: 0L)
    .filters(filters ?: listOf())
    .build()
}

fun Group.getGroupMembershipCount(): Int {
  // A null count reads as 0.
  return num_customers?.toInt() ?: 0
}
