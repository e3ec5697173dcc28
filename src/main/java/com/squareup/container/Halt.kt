package com.squareup.container

/** The key left in a history that going back past its only master screen has emptied: nothing more to show. */
object Halt : ContainerTreeKey(), MaybePersistent
