/*
 * Pairs each of the three entity kinds with its fixed protobuf number and supplies a Wire enum
 * adapter that converts between the two when reading and writing messages.
 */
package com.squareup.protos.messageservice.service;

import shadow.com.squareup.wire.EnumAdapter;
import shadow.com.squareup.wire.ProtoAdapter;
import shadow.com.squareup.wire.WireEnum;

public enum EntityType implements WireEnum {
  DO_NOT_USE_ENTITY_TYPE(0),

  EMPLOYEE(1),

  MERCHANT(2);

  public static final ProtoAdapter<EntityType> ADAPTER = new ProtoAdapter_EntityType();

  private final int value;

  EntityType(int value) {
    this.value = value;
  }

  /**
   * Reverse of getValue. Any number other than 0, 1 or 2 returns null, so an unknown wire value
   * has no constant here.
   */
  public static EntityType fromValue(int value) {
    switch (value) {
      case 0: return DO_NOT_USE_ENTITY_TYPE;
      case 1: return EMPLOYEE;
      case 2: return MERCHANT;
      default: return null;
    }
  }

  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_EntityType extends EnumAdapter<EntityType> {
    ProtoAdapter_EntityType() {
      super(EntityType.class);
    }

    @Override
    protected EntityType fromValue(int value) {
      return EntityType.fromValue(value);
    }
  }
}
