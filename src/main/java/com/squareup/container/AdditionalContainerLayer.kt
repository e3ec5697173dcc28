package com.squareup.container

import com.squareup.container.layer.ContainerLayer

/**
 * Allows to set extra [ContainerLayer]s.
 */
sealed class AdditionalContainerLayer {
  /**
   * Each subclass carries exactly one layer; the subclass decides whether it goes before or after
   * the current layers.
   */
  abstract val containerLayer: ContainerLayer

  /**
   * Prepends the container layer to the set of layers.
   */
  data class Prepend(override val containerLayer: ContainerLayer) : AdditionalContainerLayer()

  /**
   * Appends the container layer to the set of layers.
   */
  data class Append(override val containerLayer: ContainerLayer) : AdditionalContainerLayer()
}
