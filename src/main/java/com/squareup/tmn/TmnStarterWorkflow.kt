package com.squareup.tmn

import shadow.com.squareup.workflow.Workflow

/**
 * Starts and cancels TMN transactions on the reader and reports how they end; it shows nothing.
 */
interface TmnStarterWorkflow : Workflow<TmnInput, TmnOutput, Unit>
