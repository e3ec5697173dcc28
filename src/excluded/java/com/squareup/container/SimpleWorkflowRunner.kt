package com.squareup.container

import com.squareup.util.BuckProofAndroidCoroutineDispatcher
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineDispatcher
import shadow.com.squareup.workflow.ScreenViewFactory
import shadow.flow.History

/**
 * Integrates a simple root-activity [PosWorkflowRunner] with a POS activity.
 * A simple workflow runner does not use Dagger to access the workflow and view factory.
 */
@Deprecated(
    "Use this only if you need to run a legacy workflow. " +
            "Use SimpleWorkflowV2Runner for your v2 workflows."
)
/**
 * Both the view factory and starter are fixed at construction and final, so every scope reuses the
 * same instances, unlike the component runner which rebuilds them per scope.
 */
open class SimpleWorkflowRunner<E : Any, O : Any>(
    serviceName: String,
    nextHistory: Observable<History>,
    final override val viewFactory: ScreenViewFactory,
    final override val starter: PosWorkflowStarter<E, O>,
    mainDispatcher: CoroutineDispatcher = BuckProofAndroidCoroutineDispatcher.MainImmediate
) : AbstractV1PosWorkflowRunner<E, O>(serviceName, nextHistory, mainDispatcher)
