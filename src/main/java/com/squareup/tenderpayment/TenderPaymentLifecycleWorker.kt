/*
 * Ties the passcode employee-management disable timer to a workflow's run: on start it hands the
 * timer a completable from a single-shot subject, and on stop it completes that subject.
 */
package com.squareup.tenderpayment

import com.squareup.permissions.PasscodeEmployeeManagement
import io.reactivex.subjects.SingleSubject
import shadow.com.squareup.workflow.LifecycleWorker

/**
 * Manages a Workflow's passcodeEmployeeManagement's Disable Timer
 */
internal class TenderPaymentLifecycleWorker(
  private val passcodeEmployeeManagement: PasscodeEmployeeManagement
) : LifecycleWorker() {
  private val workflowCompleted = SingleSubject.create<Unit>()

  override fun onStarted() {
    passcodeEmployeeManagement.disableTimer(workflowCompleted.ignoreElement())
  }

  override fun onStopped() {
    workflowCompleted.onSuccess(Unit)
  }
}
