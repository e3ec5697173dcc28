/*
 * Assembles the ordered redirect steps that rewrite a navigation traversal's destination history,
 * and holds the step functions themselves. Each step either returns null or returns a result with
 * a log label and a command that carries a new history and direction. The order in buildPipeline
 * matters because the processor takes the first step that actually changes the traversal and then
 * starts again from the first step. The constructor values are shared by the steps: layerIndex for
 * layer pruning, hasMasterLayout to gate the master/detail rules, and
 * initialDetailScreenForAnnotation to choose the detail screen inserted above a master.
 */
package com.squareup.container

import com.squareup.util.isAnnotated
import com.squareup.container.layer.CardOverSheetScreen
import com.squareup.container.layer.CardScreen
import com.squareup.container.layer.DialogCardScreen
import com.squareup.container.layer.DialogScreen
import com.squareup.container.layer.FullSheet
import com.squareup.container.layer.Master
import com.squareup.container.layer.hidesMaster
import java.util.ArrayDeque
import shadow.flow.Direction
import shadow.flow.History
import shadow.flow.Traversal
import shadow.flow.path.Path
import shadow.mortar.MortarScope

/**
 *
 * 构建pipeline的工厂
 */
class RedirectPipelineFactory(
    val layerIndex: (ContainerTreeKey) -> Int,
    val hasMasterLayout: Boolean,
    val initialDetailScreenForAnnotation: (Master) -> Path,
    private val additionalContainerLayerSetup: AdditionalContainerLayerSetup
) {

    /**
     * 设置redirecPipline顺序: RedirectStep(顺序添加)
     * redirects traversals based on their origin and/or destination.
     */
    fun buildPipeline(containerScope: MortarScope): List<RedirectStep> {
        // A pass stops at the first step that changes the traversal, so an earlier entry here
        // always rewrites the history before any later entry sees it.
        return mutableListOf<RedirectStep>().apply {
            add(RedirectStep(CalculatedKey::redirectForCalculatedKey))
            add(executeAndPopBlockingBootstrapTreeKey(containerScope))
            add(RedirectStep(::redirectToNewSection))
            add(RedirectStep { redirectBackwardPastMaster(this@RedirectPipelineFactory, it) })
            add(RedirectStep { redirectFromHidesMasterToMaster(this@RedirectPipelineFactory, it) })
            add(RedirectStep { redirectFromMasterToDetail(this@RedirectPipelineFactory, it) })
            add(RedirectStep(additionalContainerLayerSetup::redirectForAdditionalLayers))
            add(RedirectStep { redirectToEnforceLayering(this@RedirectPipelineFactory, it) })
            add(RedirectStep(BootstrapTreeKey.Companion::redirectToRemoveSelfAndOverrideDirection))
        }
    }

    companion object {
        /**
         * Drops every frame whose layer index is above that of the destination's top frame,
         * keeping the other frames in order and keeping the direction. For example, with frames
         * A(0), B(2), C(1) from the bottom, the top index is 1, so B is dropped and the history
         * becomes A, C. Returns null when nothing is dropped.
         */
        private fun redirectToEnforceLayering(
            factory: RedirectPipelineFactory,
            traversal: Traversal
        ): RedirectStep.Result? {
            val layerIndex = factory.layerIndex
            val topLayerIndex = layerIndex(traversal.destination.top())
            val adjustedDestinationBuilder = History.emptyBuilder()
            var redirected = false
            traversal.destination.framesFromBottom<ContainerTreeKey>()
                .forEach {
                    if (layerIndex(it) > topLayerIndex) {
                        redirected = true
                    } else {
                        adjustedDestinationBuilder.push(it)
                    }
                }
            return if (redirected) {
                RedirectStep.Result(
                    "enforceLayering",
                    Command.setHistory(adjustedDestinationBuilder.build(), traversal.direction)
                )
            } else {
                null
            }
        }

        /**
         * When the destination's top frame has a different section from the origin's nearest
         * sectioned frame, removes frames of other sections and keeps the rest in order, with
         * direction REPLACE. Returns null if either section is missing or the two match.
         */
        fun redirectToNewSection(traversal: Traversal): RedirectStep.Result? {
            val destinationRoot = traversal.destination.top<ContainerTreeKey>()
            val sectionOfDestinationRoot = destinationRoot.section ?: return null

            // Scans the origin from its top (index 0) downward and takes the first section it
            // finds.
            val originSection =
                (0 until traversal.origin.size()).asSequence()
                    .mapNotNull { traversal.origin.peek<Any?>(it) }
                    .mapNotNull { it.section }
                    .firstOrNull()
                    ?: return null

            if (sectionOfDestinationRoot == originSection) return null

            val adjustedHistoryBuilder = traversal.destination.buildUpon()
            // Used as a stack that restores the original order. Example: bottom-to-top Root,
            // X(S1), Y(S2), Z(S2) pops Z and Y into it, discards X, then adds Root, so the rebuilt
            // history is Root, Y, Z.
            val preservedHead = ArrayDeque<Any>(1)
            while (adjustedHistoryBuilder.peek<Any?>()?.section == sectionOfDestinationRoot) {
                preservedHead.push(adjustedHistoryBuilder.pop<Any>())
            }

            // Drain any other top level sectioned destinations
            while (adjustedHistoryBuilder.peek<Any?>()?.section != null) {
                adjustedHistoryBuilder.pop<Any>()
            }

            // Now, throw if we come across any other section destinations (the recursive drop above was
            // not completely "successful").
            while (!adjustedHistoryBuilder.isEmpty) {
                val screen = adjustedHistoryBuilder.pop<Any>()
                // No sectioned frame may lie below an unsectioned one; otherwise this throws
                // IllegalStateException.
                check(screen.section == null) { "Unexpected @Section-annotated screen $screen found" }
                preservedHead.push(screen)
            }

            // Reinsert anything preserved.
            while (preservedHead.isNotEmpty()) {
                adjustedHistoryBuilder.push(preservedHead.pop())
            }

            return RedirectStep.Result(
                "to new master/detail section",
                Command.setHistory(adjustedHistoryBuilder.build(), Direction.REPLACE)
            )
        }

        /**
         * With a master layout, moving from a screen that hides the master to one that doesn't,
         * toward a destination holding a master, resubmits the same history as REPLACE. If the
         * direction is already REPLACE, the command equals the traversal and counts as no
         * redirect.
         */
        private fun redirectFromHidesMasterToMaster(
            factory: RedirectPipelineFactory,
            traversal: Traversal
        ): RedirectStep.Result? {
            if (!factory.hasMasterLayout) return null

            val doorbelled =
                traversal.origin.hidesMaster() && !traversal.destination.hidesMaster()
            val masterRequiringDetailVisible =
                traversal.destination
                    .framesFromBottom<Path>()
                    .any(Path::isMasterScreen)
            return if (doorbelled && masterRequiringDetailVisible) {
                RedirectStep.Result(
                    "redirectFromHidesMasterToMaster",
                    Command.setHistory(traversal.destination, Direction.REPLACE)
                )
            } else null
        }

        /**
         * When the direction is BACKWARD and the destination's top is a master screen that sat
         * just under the origin's top, the master is popped as well. Back then leaves the
         * master/detail pair rather than showing the bare master.
         */
        private fun redirectBackwardPastMaster(
            factory: RedirectPipelineFactory,
            traversal: Traversal
        ): RedirectStep.Result? {
            val topScreen = traversal.destination.top<ContainerTreeKey>()
            if (!(factory.hasMasterLayout || topScreen.isMasterRequiringDetail())) return null

            // Handle Back arrow from only top level masterRequiringDetails.
            if (topScreen.isMasterScreen() &&
                traversal.origin.size() > 1 &&
                traversal.origin.peek<Any?>(1) == topScreen &&
                traversal.direction === Direction.BACKWARD
            ) {
                val historyBuilder = traversal.destination.buildUpon()
                historyBuilder.pop<Any>()
                // An emptied history gets Halt as its only frame instead of being built empty.
                if (historyBuilder.isEmpty) {
                    historyBuilder.push(Halt)
                }
                val adjustedHistory = historyBuilder.build()
                return RedirectStep.Result(
                    "backwardPastMaster", Command.setHistory(
                        adjustedHistory,
                        Direction.REPLACE
                    )
                )
            } else return null
        }

        /**
         * Inserts the initial detail screen above the topmost visible master screen.
         */
        private fun redirectFromMasterToDetail(
            factory: RedirectPipelineFactory,
            traversal: Traversal
        ): RedirectStep.Result? {
            if (factory.hasMasterLayout ||
                (traversal.destination.top<Path>()).isMasterRequiringDetail()
            ) {

                val redirectedHistory = tweakHistoryFromMasterToDetail(factory, traversal)
                if (redirectedHistory !== null) {
                    return RedirectStep.Result(
                        "fromMasterToDetail",
                        Command.setHistory(redirectedHistory, traversal.direction)
                    )
                }
            }
            return null
        }

        private fun initialDetailScreenForPath(
            factory: RedirectPipelineFactory,
            path: Path
        ): Path {
            val annotation = path.masterAnnotation
            return factory.initialDetailScreenForAnnotation(annotation)
        }

        /**
         * Wraps a bare history in a traversal and applies the same detail insertion, returning
         * null when nothing is inserted.
         */
        fun RedirectPipelineFactory.tweakHistoryFromMasterToDetail(given: History): History? =
            tweakHistoryFromMasterToDetail(this, Traversal(given))

        private fun tweakHistoryFromMasterToDetail(
            factory: RedirectPipelineFactory,
            traversal: Traversal
        ): History? {
            // Finds the highest frame in the main layer, skipping frames that hide the master or
            // carry card, sheet or dialog annotations.
            val topScreen =
                traversal.destination.framesFromTop<ContainerTreeKey>()
                    .firstOrNull {
                        !it.hidesMaster() &&
                            !it.isAnnotated(CardScreen::class.java) &&
                            !it.isAnnotated(FullSheet::class.java) &&
                            !it.isAnnotated(CardOverSheetScreen::class.java) &&
                            !it.isAnnotated(DialogCardScreen::class.java) &&
                            !it.isAnnotated(DialogScreen::class.java)
                    }

            // Only a master found here triggers insertion. A non-overlay detail above the master
            // is found first and yields null, so this step does not repeat after its own
            // insertion. Example: bottom-to-top M, Card becomes M, D, Card, where D is the initial
            // detail.
            return if (topScreen?.let(Path::isMasterScreen) == true) { // Transform history
                History.emptyBuilder()
                    .apply {
                        for (frame in traversal.destination.framesFromBottom<Path>()) {
                            push(frame)
                            // Uses equality, so every frame equal to the found master gets a
                            // detail pushed after it.
                            if (frame == topScreen) {
                                initialDetailScreenForPath(factory, topScreen)
                                    .also(::push)
                            }
                        }
                    }
                    .build()
            } else { // Not what we're looking for.
                null
            }
        }
    }
}
