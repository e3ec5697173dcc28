package com.squareup.container

/** The container's view factory: asks each of [factories], in their order, for a key's view or dialog. */
class CompoundContainerViewFactory(
  factories: List<ContainerViewFactory>
) : CompoundViewFactory(factories), ContainerViewFactory
