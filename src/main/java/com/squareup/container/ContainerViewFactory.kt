package com.squareup.container

/** The [ViewFactory] that a container's scope holds to build the views and dialogs of its keys. */
interface ContainerViewFactory : ViewFactory
