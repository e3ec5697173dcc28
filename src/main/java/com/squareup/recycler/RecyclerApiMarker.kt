package com.squareup.recycler

/**
 * Marks the receivers of the Recycler DSL. Not a DslMarker: the sticky headers spec calls its own
 * creator blocks from inside a creator, which a DslMarker scope forbids.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class RecyclerApiMarker
