package com.squareup.configure.item;

import com.squareup.ui.main.RegisterTreeKey;

/**
 * Base class for screens in the Configure tree. Handles nesting
 * beneath {@link ConfigureItemScope}.
 */
public abstract class InConfigureItemScope extends RegisterTreeKey {
  /**
   * Enclosing configure scope; final so the parent cannot change.
   */
  final ConfigureItemScope configureItemPath;

  InConfigureItemScope(ConfigureItemScope configureItemPath) {
    super();
    this.configureItemPath = configureItemPath;
  }

  /**
   * Final so every screen in this tree always nests under its ConfigureItemScope.
   */
  @Override public final ConfigureItemScope getParentKey() {
    return configureItemPath;
  }
}
