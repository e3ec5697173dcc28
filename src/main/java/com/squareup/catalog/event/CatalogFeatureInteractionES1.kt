package com.squareup.catalog.event

import com.squareup.eventstream.v1.EventStream
import com.squareup.eventstream.v1.EventStreamEvent

/**
 * Version of [CatalogFeatureInteraction] for use on ES1 clients. Populated solely
 * from [CatalogFeature].
 */
class CatalogFeatureInteractionES1(feature: CatalogFeature) : EventStreamEvent(
  EventStream.Name.ACTION, "Items Applet: ${feature.eventValue}")
