/*
 * Runs redirect steps against a traversal until it settles. processOnce tries the steps in order,
 * and the first step whose command differs from the current traversal yields a new traversal with
 * the same origin. process repeats this and remembers each traversal so it can detect loops.
 */
@file:JvmName("RedirectPipelineFactoryKt")

package com.squareup.container

import shadow.flow.Traversal
import shadow.timber.log.Timber

/**
 * Matching history and direction counts as no redirect, so a step that returns the unchanged
 * traversal lets later steps run.
 */
private fun Command.matches(traversal: Traversal) =
    this.history == traversal.destination && this.direction == traversal.direction

private fun Traversal.matches(traversal: Traversal) =
    this.destination == traversal.destination && this.direction == traversal.direction

/**
 * 从RedirectPipelineFactory进行pipeline的构建
 * Processes each element in the pipeline on [RedirectStep], and repeats the process until none of
 * the [RedirectStep]'s redirects any more; throws if a redirect loop is detected.
 */
fun List<RedirectStep>.process(traversal: Traversal): Traversal {
    var currentTraversal = traversal
    val redirectPath = mutableListOf<Traversal>(traversal)
    while (true) {
        val (potentialTraversal, redirected) = processOnce(this, currentTraversal)
        if (!redirected) {
            return potentialTraversal
        }
        // Origin is ignored here because every redirected traversal shares the input's origin.
        // Revisiting any earlier destination and direction, including the input's, throws.
        if (redirectPath.firstOrNull { it.matches(potentialTraversal) } != null) {
            throw IllegalStateException(
                "Redirect loop detected:\n\treturned to: $potentialTraversal\n\tprevious:   $redirectPath"
            )
        }
        redirectPath += potentialTraversal
        currentTraversal = potentialTraversal
    }
}

private fun processOnce(
    steps: List<RedirectStep>,
    traversal: Traversal
): RedirectPipelineResult {
    steps.forEach {
        val result = it.maybeRedirect(traversal)
        if (result !== null) {
            if (!result.command.matches(traversal)) {
                Timber.i("redirect: %s", result.logString)
                return RedirectPipelineResult(
                    Traversal(
                        traversal.origin,
                        result.command.history,
                        result.command.direction
                    ), redirected = true
                )
            }
        }
    }
    return RedirectPipelineResult(traversal, false)
}

/**
 * Frames that aren't container tree keys count as unsectioned.
 */
internal val Any?.section: Class<*>?
    get() = if (this is ContainerTreeKey) this.section else null
