package com.squareup.container.spot;

import com.squareup.container.layer.HidesMaster;

/**
 * Marks a screen that takes over the entire presentation of the layers
 * below it.
 *
 * See `ContainerSpots.whereAreWeGoing`.
 */
public interface ModalBodyScreen extends HidesMaster {
}
