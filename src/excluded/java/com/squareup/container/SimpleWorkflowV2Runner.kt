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
abstract class SimpleWorkflowV2Runner<I : Any, O : Any>(
  serviceName: String,
  nextHistory: Observable<History>,
  final override val viewFactory: ScreenViewFactory,
  mainDispatcher: CoroutineDispatcher = BuckProofAndroidCoroutineDispatcher.MainImmediate
) : AbstractPosWorkflowRunner<I, O>(serviceName, nextHistory, mainDispatcher)
