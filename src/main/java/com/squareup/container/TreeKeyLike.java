package com.squareup.container;

/** A key that sits in a tree of keys: its path runs through its parent's. */
public interface TreeKeyLike {
  /** The parent key, or the tree's root when this key is at the top. */
  Object getParentKey();
}
