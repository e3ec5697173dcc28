/*
 * Wraps a MENU_GROUP_MEMBERSHIP object that links a parent menu group to one member, which is
 * either a tag or an item. Relations and referent types both branch on the member's proto type,
 * which getMemberType reads directly. The Builder sets the parent and exactly one member
 * reference, the last member setter called winning.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.MenuGroupMembership;
import com.squareup.api.items.Type;
import com.squareup.api.sync.ObjectWrapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CatalogMenuGroupMembership extends CatalogObject<MenuGroupMembership> {
  protected CatalogMenuGroupMembership(ObjectWrapper objectWrapper) {
    super(objectWrapper);
  }

  /**
   * Returns an empty string when the parent reference or its id is missing.
   */
  public String getParentMenuGroupId() {
    MenuGroupMembership membership = object();
    return membership.parent_menu_group != null && membership.parent_menu_group.id != null
        ? membership.parent_menu_group.id : "";
  }

  public String getMemberId() {
    MenuGroupMembership membership = object();
    return membership.member != null && membership.member.id != null ? membership.member.id : "";
  }

  public Type getMemberType() {
    // No null checks here, so the member and its type must be set; getRelations and
    // getReferentTypes both depend on this.
    return object().member.type.type;
  }

  public CatalogObjectType getMemberCatalogObjectType() {
    return CatalogObjectType.Adapter.typeFromProtoType(getMemberType());
  }

  @Override
  public Map<CatalogRelation, List<String>> getRelations() {
    // For a TAG member, the parent and member ids go together under REF_MENU_GROUP_MEMBERSHIP_TAG
    // as [parent, member]. For an ITEM member, the relations split: parent "g1" and item "i1" give
    // TAG [g1] and ITEM [i1]. Any other type throws AssertionError.
    Map<CatalogRelation, List<String>> relations = new LinkedHashMap<>();
    Type type = getMemberType();
    if (type == Type.TAG) {
      relations.put(CatalogRelation.REF_MENU_GROUP_MEMBERSHIP_TAG,
          Arrays.asList(getParentMenuGroupId(), getMemberId()));
    } else if (type == Type.ITEM) {
      relations.put(CatalogRelation.REF_MENU_GROUP_MEMBERSHIP_TAG,
          Collections.singletonList(getParentMenuGroupId()));
      relations.put(CatalogRelation.REF_MENU_GROUP_MEMBERSHIP_ITEM,
          Collections.singletonList(getMemberId()));
    } else {
      throw new AssertionError("Invalid MenuGroupMembership member type");
    }
    // Wrapped so callers cannot change the relations map.
    return Collections.unmodifiableMap(relations);
  }

  @Override public List<Type> getReferentTypes() {
    // A TAG member gives [TAG]; any other type gives [TAG, type] without the AssertionError that
    // getRelations raises.
    Type type = getMemberType();
    if (type == Type.TAG) {
      return Collections.singletonList(Type.TAG);
    } else {
      return Arrays.asList(Type.TAG, type);
    }
  }

  public static final class Builder {
    private final ObjectWrapper.Builder wrapper;
    private final MenuGroupMembership.Builder menuGroupMembership;

    public Builder() {
      wrapper = CatalogObjectType.MENU_GROUP_MEMBERSHIP.createWrapper();
      menuGroupMembership = new MenuGroupMembership.Builder().id(wrapper.object_id.id);
    }

    public Builder setParentMenuGroupId(String parentMenuGroupId) {
      menuGroupMembership.parent_menu_group(CatalogObjectType.MENU_GROUP.wrapId(parentMenuGroupId));
      return this;
    }

    public Builder setItemMemberId(String itemId) {
      // Both member setters write the same member field, so calling one replaces the other.
      menuGroupMembership.member(CatalogObjectType.ITEM.wrapId(itemId));
      return this;
    }

    public Builder setMenuGroupMemberId(String menuGroupId) {
      menuGroupMembership.member(CatalogObjectType.MENU_GROUP.wrapId(menuGroupId));
      return this;
    }

    public CatalogMenuGroupMembership build() {
      wrapper.menu_group_membership(menuGroupMembership.build());
      return new CatalogMenuGroupMembership(wrapper.build());
    }
  }
}
