/*
 * Wraps a catalog object created as a MENU_GROUP but stored in a Tag proto, and reads its name,
 * tag type, memberships and color, with defaults for the unset scalar fields. The Builder fills a
 * Tag builder and places it in the wrapper's tag field.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.Tag;
import com.squareup.api.sync.ObjectId;
import com.squareup.api.sync.ObjectWrapper;

import java.util.List;

import shadow.com.squareup.wire.Wire;

public final class CatalogMenuGroup extends CatalogObject<Tag> {
  protected CatalogMenuGroup(ObjectWrapper objectWrapper) {
    super(objectWrapper);
  }

  public String getName() {
    return Wire.get(object().name, "");
  }

  public Tag.Type getTagType() {
    return Wire.get(object().type, Tag.DEFAULT_TYPE);
  }

  public List<ObjectId> getTagMemberships() {
    // Returns the proto's list as it is, with no default substituted.
    return object().tag_membership;
  }

  public String getColor() {
    return Wire.get(object().color, "");
  }

  public static final class Builder {
    private final ObjectWrapper.Builder wrapper;
    private final Tag.Builder tagBuilder;

    public Builder() {
      wrapper = CatalogObjectType.MENU_GROUP.createWrapper();
      tagBuilder = new Tag.Builder().id(wrapper.object_id.id);
    }

    /**
     * Changes only the Tag's id; the wrapper's object_id keeps the id generated in the
     * constructor.
     */
    public Builder setId(String id) {
      tagBuilder.id(id);
      return this;
    }

    public Builder setName(String name) {
      tagBuilder.name(name);
      return this;
    }

    public Builder setTagType(Tag.Type type) {
      tagBuilder.type(type);
      return this;
    }

    public Builder setTagMemberships(List<ObjectId> tagMemberships) {
      tagBuilder.tag_membership(tagMemberships);
      return this;
    }

    public Builder setColor(String color) {
      tagBuilder.color(color);
      return this;
    }

    public CatalogMenuGroup build() {
      wrapper.tag(tagBuilder.build());
      return new CatalogMenuGroup(wrapper.build());
    }
  }
}
