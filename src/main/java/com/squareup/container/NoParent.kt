package com.squareup.container

/** Stands for the parent of a workflow key that was given none; such a key can't say its parent. */
internal object NoParent : ContainerTreeKey(), MaybePersistent {
  override val isPersistent: Boolean = false
}
