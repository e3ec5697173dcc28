/*
 * Fixes the legacy Renderer type for separated printouts, turning SeparatedPrintoutsState, with
 * SeparatedPrintoutsEvent as its event type, into screens keyed by PosLayering.
 */
package com.squareup.separatedprintouts.api

import com.squareup.container.PosLayering
import com.squareup.separatedprintouts.SeparatedPrintoutsEvent
import com.squareup.separatedprintouts.SeparatedPrintoutsState
import shadow.com.squareup.workflow.legacy.Renderer
import shadow.com.squareup.workflow.legacy.Screen

interface SeparatedPrintoutsRenderer : Renderer<
    SeparatedPrintoutsState, SeparatedPrintoutsEvent, Map<PosLayering, Screen<*, *>>>
