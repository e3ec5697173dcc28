package com.squareup.shared.catalog.connectv2.models;

/** A kind of model object; its stable identifier is what the store writes for it. */
public interface ModelObjectType<T extends ModelObjectType<T>> extends Comparable<T> {
  long getStableIdentifier();
}
