/*
 * Defines the runner type for the secure touch workflow and a lookup for it. When a Mortar scope
 * has no service under the interface's class name, the lookup falls back to a no-op runner that
 * emits no screens and no results and registers nothing.
 */
package com.squareup.securetouch

import com.squareup.container.PosWorkflowRunner
import com.squareup.container.WorkflowTreeKey
import com.squareup.container.getWorkflowRunner
import io.reactivex.Observable
import shadow.mortar.MortarScope

interface SecureTouchWorkflowRunner : PosWorkflowRunner<SecureTouchResult> {
  object NoSecureTouchWorkflowRunner : SecureTouchWorkflowRunner {
    override fun onUpdateScreens() = Observable.never<List<WorkflowTreeKey>>()
    override fun onResult() = Observable.never<SecureTouchResult>()
    override fun registerServices(scopeBuilder: MortarScope.Builder) {
    }
  }

  companion object {
    val NAME = SecureTouchWorkflowRunner::class.java.name

    /**
     * Scopes without a registered runner get a no-op implementation
     * of [SecureTouchWorkflowRunner].
     */
    fun get(scope: MortarScope): SecureTouchWorkflowRunner {
      return if (scope.hasService(NAME)) scope.getWorkflowRunner(NAME) else NoSecureTouchWorkflowRunner
    }
  }
}
