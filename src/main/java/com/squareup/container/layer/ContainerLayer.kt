package com.squareup.container.layer

/** One of the container's layers (the body, cards, sheets, dialogs), each showing the keys of its kind. */
interface ContainerLayer
