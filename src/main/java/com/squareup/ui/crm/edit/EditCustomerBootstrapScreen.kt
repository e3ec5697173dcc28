/*
 * Starts the edit-customer workflow under EditCustomerScope and turns each of its outputs into an
 * UpdateCustomerFlow.Result carrying the type and result key from the props. A cancel maps to a
 * null contact and a save maps to the saved contact. doRegister subscribes to the runner's results
 * before calling start, so the flow is already listening when the workflow begins.
 */
package com.squareup.ui.crm.edit

import com.squareup.container.BootstrapTreeKey
import com.squareup.ui.buyer.PaymentExempt
import com.squareup.updatecustomerapi.UpdateCustomerFlow
import shadow.mortar.MortarScope

/**
 * Bootstrap screen that starts the [EditCustomerWorkflowRunner] and forwards its result
 * to [UpdateCustomerFlow].
 */
class EditCustomerBootstrapScreen(
    private val props: EditCustomerRootProps,
    private val updateCustomerFlow: UpdateCustomerFlow
) : BootstrapTreeKey(), PaymentExempt {
    override fun getParentKey(): Any = EditCustomerScope

    override fun doRegister(scope: MortarScope) {
        val runner = EditCustomerWorkflowRunner.get(scope)
        runner.onResult()
            .map { result ->
                when (result) {
                    is EditCustomerOutput.EditCustomerCanceled -> UpdateCustomerFlow.Result(
                        props.type, null, props.updateCustomerResultKey
                    ) { it }
                    is EditCustomerOutput.EditCustomerSaved -> UpdateCustomerFlow.Result(
                        props.type, result.contact, props.updateCustomerResultKey
                    ) { it }
                }
            }
            .subscribe(updateCustomerFlow::emitResult)

        runner.start(props)
    }
}
