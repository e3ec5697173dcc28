/*
 * Singleton container key for the edit-customer screen, whose Mortar scope gets the workflow
 * runner's services.
 */
package com.squareup.ui.crm.edit

import android.os.Parcelable

import com.squareup.container.ContainerTreeKey
import com.squareup.dagger.Components
import com.squareup.ui.main.InMainActivityScope

import shadow.mortar.MortarScope

object EditCustomerScope : InMainActivityScope() {

  override fun buildScope(parentScope: MortarScope): MortarScope.Builder {
    val workflowRunner = Components.component(parentScope, ParentComponent::class.java)
        .editCustomerWorkflowRunner()
    val builder = super.buildScope(parentScope)
    // The inherited builder comes first, so the runner's services are added to it before it is
    // returned.
    workflowRunner.registerServices(builder)
    return builder
  }

  @JvmField val CREATOR: Parcelable.Creator<EditCustomerScope> =
    ContainerTreeKey.PathCreator.forSingleton(EditCustomerScope)

  interface ParentComponent {
    fun editCustomerWorkflowRunner(): EditCustomerWorkflowRunner
  }
}
