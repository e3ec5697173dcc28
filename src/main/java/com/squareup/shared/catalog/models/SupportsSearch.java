package com.squareup.shared.catalog.models;

import java.util.List;

/** A catalog object found by searching the words it gives. */
public interface SupportsSearch {
  List<String> searchKeywords();
}
