package com.squareup.container

import com.squareup.container.layer.ContainerLayer
import shadow.flow.Traversal
import shadow.flow.path.PathContextFactory

/**
 * Supplies [AdditionalContainerLayer]s to set up next to the current layers, and can redirect
 * [Traversal]s on their behalf.
 *
 * @see AdditionalContainerLayer
 */
interface AdditionalContainerLayerSetup {
  /**
   * Receives the layers already present so an implementation can choose what to add; an empty list
   * adds nothing.
   */
  fun additionalLayersToSetup(
    currentLayers: List<ContainerLayer>,
    contextFactory: PathContextFactory
  ): List<AdditionalContainerLayer>

  /**
   * Returns a redirect for [traversal], or null to leave it as it is.
   */
  fun redirectForAdditionalLayers(traversal: Traversal): RedirectStep.Result?

  object None : AdditionalContainerLayerSetup {
    // Default that adds no layers and never redirects, for containers without extra layers.
    override fun additionalLayersToSetup(
      currentLayers: List<ContainerLayer>,
      contextFactory: PathContextFactory
    ): List<AdditionalContainerLayer> = listOf()

    override fun redirectForAdditionalLayers(traversal: Traversal): RedirectStep.Result? = null
  }
}
