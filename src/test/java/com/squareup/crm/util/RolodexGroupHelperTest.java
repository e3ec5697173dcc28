/*
 * Checks conversions between the Group and GroupV2 shapes and the membership count read after
 * them. It also checks filtering and sorting a group list by type and name, and renaming and save
 * checks on a single group.
 */
package com.squareup.crm.util;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.rolodex.AudienceType;
import com.squareup.protos.client.rolodex.Group;
import com.squareup.protos.client.rolodex.GroupType;
import com.squareup.protos.client.rolodex.GroupV2;
import com.squareup.protos.client.rolodex.GroupV2Counts;
import java.util.List;
import org.junit.Test;

/** Customer groups between the old and the new server shapes, and the group list's order. */
public class RolodexGroupHelperTest {
  private static Group group(String token, String name, GroupType type) {
    return new Group.Builder().group_token(token).display_name(name).group_type(type).build();
  }

  @Test public void audienceGroupsBecomeSmartGroupsAndBack() {
    // An audience group becomes a smart group; its token goes to the server id and the client id
    // stays empty.
    GroupV2 smart = RolodexGroupHelperKt.toGroupV2(group("g1", "Regulars", GroupType.AUDIENCE_GROUP));
    assertEquals(GroupV2.Type.SMART, smart.type);
    assertEquals("g1", smart.group_id_pair.server_id);
    assertNull(smart.group_id_pair.client_id);
    assertEquals(GroupV2.Type.MANUAL,
        RolodexGroupHelperKt.toGroupV2(group("g2", "VIP", GroupType.MANUAL_GROUP)).type);

    // A count of 12 customers set on the smart group survives the trip back and is what the
    // membership count reports.
    GroupV2 withCount = smart.newBuilder()
        .counts(new GroupV2Counts.Builder().num_customers(12).build()).build();
    // Back in the Group shape, a smart group is an audience group with audience type
    // GROUP_V2_SMART and its name as display name.
    Group back = RolodexGroupHelperKt.toGroup(withCount);
    assertEquals(GroupType.AUDIENCE_GROUP, back.group_type);
    assertEquals(AudienceType.GROUP_V2_SMART, back.audience_type);
    assertEquals("Regulars", back.display_name);
    assertEquals(12, RolodexGroupHelperKt.getGroupMembershipCount(back));

    GroupV2 manual = new GroupV2.Builder().type(GroupV2.Type.MANUAL).name("VIP")
        .group_id_pair(new IdPair.Builder().server_id("g2").build()).build();
    // A manual group carries audience type NONE.
    Group manualBack = RolodexGroupHelperKt.toGroup(manual);
    assertEquals(AudienceType.NONE, manualBack.audience_type);
    // no counts read as no members
    assertEquals(0, RolodexGroupHelperKt.getGroupMembershipCount(manualBack));
  }

  @Test public void groupListKeepsTheAskedTypesSortedByName() {
    // Two manual groups out of order and one audience group.
    List<Group> groups = asList(group("a", "Zoo", GroupType.MANUAL_GROUP),
        group("b", "Smart", GroupType.AUDIENCE_GROUP), group("c", "Art", GroupType.MANUAL_GROUP));
    // Only the asked types are kept, sorted by display name: Art, then Zoo; asking for no types
    // gives an empty list.
    List<Group> manual = RolodexGroupHelperKt.filterByTypeAndSort(groups, GroupType.MANUAL_GROUP);
    assertEquals(2, manual.size());
    assertEquals("Art", manual.get(0).display_name);
    assertEquals("Zoo", manual.get(1).display_name);
    assertTrue(RolodexGroupHelperKt.filterByTypeAndSort(groups, new GroupType[0]).isEmpty());
  }

  @Test public void renamingKeepsTheSameGroupWhenTheNameIsUnchanged() {
    Group g = group("a", "Art", GroupType.MANUAL_GROUP);
    // An unchanged name returns the very same instance; a new name gives a group with that name.
    assertSame(g, RolodexGroupHelperKt.withGroupName(g, "Art"));
    assertEquals("Arts", RolodexGroupHelperKt.withGroupName(g, "Arts").display_name);
    assertTrue(RolodexGroupHelperKt.canBeSaved(g));
    // A name of only spaces cannot be saved.
    assertEquals(false, RolodexGroupHelperKt.canBeSaved(group("a", "  ", GroupType.MANUAL_GROUP)));
  }
}
