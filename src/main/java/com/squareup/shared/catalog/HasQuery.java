package com.squareup.shared.catalog;

/** A table's SQL statement, kept as the constant of an enum. */
public interface HasQuery {
  String getQuery();
}
