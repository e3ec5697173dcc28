/*
 * Records how much paper one print job used, as an action event built from the hardware info of
 * the job's latest attempt, its target id and its job id. The two factories fill only the measure
 * that fits the paper: thermal sets heightPx and leaves lineCount null, and impact does the
 * reverse. Both set lengthInInches and paperType.
 */
package com.squareup.print

import com.squareup.analytics.RegisterActionName
import com.squareup.eventstream.v1.EventStream

/** How much paper a printed payload took: bitmap height on thermal paper, lines on impact paper. */
class PrintPaperEvent private constructor(
  analyticsName: RegisterActionName,
  job: PrintJob,
  val paperType: String,
  val heightPx: Int?,
  val lineCount: Int?,
  val lengthInInches: Float
) : PrinterEvent(
    EventStream.Name.ACTION, analyticsName.value, job.latestPrintAttempt.hardwareInfo,
    targetId = job.targetId, jobId = job.jobId
) {
  val isReprint = job.isReprint

  companion object {
    @JvmStatic fun forThermalPaper(
      analyticsName: RegisterActionName,
      heightPx: Int,
      lengthInInches: Float,
      job: PrintJob
    ) = PrintPaperEvent(analyticsName, job, "thermal", heightPx, null, lengthInInches)

    @JvmStatic fun forImpactPaper(
      analyticsName: RegisterActionName,
      lineCount: Int,
      lengthInInches: Float,
      job: PrintJob
    ) = PrintPaperEvent(analyticsName, job, "impact", null, lineCount, lengthInInches)
  }
}
