/*
 * Builds analytics events that describe the latest attempt of a print job. Each top-level factory
 * picks an event stream name and a RegisterActionName and passes the job to PrintStatusEvent. The
 * name is ACTION for an enqueued job and ERROR for a failed job or a spooler target error.
 * PrintStatusEvent reads fields from the job and its latest print attempt into properties when the
 * event is built.
 */
package com.squareup.print

import com.squareup.analytics.RegisterActionName
import com.squareup.eventstream.v1.EventStream

/**
 * Logs a printer result summary for a print job once it is enqueued.
 */
fun forPrintEnqueued(job: PrintJob): PrintStatusEvent {
  return PrintStatusEvent(EventStream.Name.ACTION, RegisterActionName.PRINT_JOB_ENQUEUED, job)
}

/**
 * Logs a printer result summary for a print job that failed.
 */
fun forPrintFailed(job: PrintJob): PrintStatusEvent {
  return PrintStatusEvent(EventStream.Name.ERROR, RegisterActionName.PRINT_JOB_FAILED, job)
}

fun targetDoesNotExistError(job: PrintJob): PrinterEvent {
  return PrintStatusEvent(
      EventStream.Name.ERROR, RegisterActionName.PRINT_SPOOLER_TARGET_DOES_NOT_EXIST_ERROR, job
  )
}

fun targetHasNoHardwarePrinterError(job: PrintJob): PrinterEvent {
  return PrintStatusEvent(
      EventStream.Name.ERROR, RegisterActionName.PRINT_SPOOLER_NO_HARDWARE_PRINTER_ERROR, job
  )
}

fun targetHardwarePrinterUnavailableError(job: PrintJob): PrinterEvent {
  return PrintStatusEvent(
      EventStream.Name.ERROR,
      RegisterActionName.PRINT_SPOOLER_TARGET_HARDWARE_PRINTER_UNAVAILABLE_ERROR,
      job
  )
}

/**
 * Passes the string value of the action name and the hardware info of the latest attempt up to
 * PrinterEvent.
 */
open class PrintStatusEvent(
  name: EventStream.Name,
  value: RegisterActionName,
  job: PrintJob
) : PrinterEvent(
    name,
    value.value,
    job.latestPrintAttempt.hardwareInfo
) {

  val errorMessage = job.latestPrintAttempt.errorMessage
  val vendorSpecificResult = job.latestPrintAttempt.vendorSpecificResult
  val portAcquisitionAttempts = job.latestPrintAttempt.portAcquisitionAttempts
  val portAcquisitionAccumulatedDurationMs =
    job.latestPrintAttempt.portAcquisitionAccumulatedDurationMs
  /**
   * printAttemptsCount includes the first attempt, so 3 attempts give 2 retries and a single
   * attempt gives 0.
   */
  val retries = job.printAttemptsCount - 1
  val printTargetId = job.targetId
  val printTargetName = job.printTargetName
  val jobUuid = job.jobId
  val jobName = job.title
  val jobSourceIdentifier = job.sourceIdentifier
  val jobType = job.payload.analyticsPrintJobType
}
