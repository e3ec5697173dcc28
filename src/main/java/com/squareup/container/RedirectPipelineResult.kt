/*
 * Pairs a traversal with whether a pipeline pass redirected it.
 */
package com.squareup.container

import shadow.flow.Traversal

internal data class RedirectPipelineResult(val traversal: Traversal, val redirected: Boolean)
