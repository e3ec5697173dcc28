/*
 * Worker type that, being typed Nothing, never emits an output value.
 */
package com.squareup.statusbar.workers

import shadow.com.squareup.workflow.Worker

interface HideStatusBarWorker : Worker<Nothing>
