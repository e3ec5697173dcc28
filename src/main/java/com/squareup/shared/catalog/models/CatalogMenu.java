/*
 * Wraps a MENU catalog object that exposes its name and an optional root tag, and builds new
 * menus. When present, the root tag is reported as the menu's single REF_MENU_MENU_GROUP relation,
 * and TAG is its only referent type. Menus sort by name. The Builder copies the id generated by
 * createWrapper into the Menu proto.
 */
package com.squareup.shared.catalog.models;

import com.squareup.api.items.Menu;
import com.squareup.api.items.Type;
import com.squareup.api.sync.ObjectId;
import com.squareup.api.sync.ObjectWrapper;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shadow.com.squareup.wire.Wire;

public final class CatalogMenu extends CatalogObject<Menu> {
  protected CatalogMenu(ObjectWrapper objectWrapper) {
    super(objectWrapper);
  }

  /**
   * Returns null when no catalog object reference is set.
   */
  @Override public String getMerchantCatalogObjectToken() {
    return object().catalog_object_reference == null
        ? null
        : object().catalog_object_reference.catalog_object_token;
  }

  public String getName() {
    return Wire.get(object().name, "");
  }

  /**
   * May be null; getRelations checks for this before using it.
   */
  public ObjectId getRootTag() {
    return object().root_tag;
  }

  @Override
  public Map<CatalogRelation, List<String>> getRelations() {
    // With no root tag, the result is an empty mutable map.
    Map<CatalogRelation, List<String>> relations = new LinkedHashMap<>();
    if (getRootTag() != null) {
      relations.put(CatalogRelation.REF_MENU_MENU_GROUP,
          Collections.singletonList(getRootTag().id));
    }
    return relations;
  }

  @Override
  public String getSortText() {
    return getName();
  }

  @Override public List<Type> getReferentTypes() {
    return Collections.singletonList(Type.TAG);
  }

  public static final class Builder {
    private final ObjectWrapper.Builder wrapper;
    private final Menu.Builder menuBuilder;

    public Builder() {
      wrapper = CatalogObjectType.MENU.createWrapper();
      menuBuilder = new Menu.Builder().id(wrapper.object_id.id);
    }

    public Builder setName(String name) {
      menuBuilder.name(name);
      return this;
    }

    public Builder setRootTag(ObjectId rootTag) {
      menuBuilder.root_tag(rootTag);
      return this;
    }

    public CatalogMenu build() {
      wrapper.menu(menuBuilder.build());
      return new CatalogMenu(wrapper.build());
    }
  }
}
