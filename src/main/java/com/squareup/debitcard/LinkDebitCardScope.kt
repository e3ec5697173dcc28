package com.squareup.debitcard

import com.squareup.container.ContainerTreeKey
import com.squareup.dagger.Components
import com.squareup.ui.main.RegisterTreeKey
import shadow.mortar.MortarScope

/**
 * The scope of the debit card linking flow, under the screen that starts it: its workflow runner's
 * services are registered in it.
 */
class LinkDebitCardScope(private val parentKey: RegisterTreeKey) : ContainerTreeKey() {

  override fun getParentKey() = parentKey

  override fun buildScope(parentScope: MortarScope): MortarScope.Builder =
    super.buildScope(parentScope).apply {
      Components.component(parentScope, ParentComponent::class.java)
          .linkDebitCardWorkflowRunner()
          .registerServices(this)
    }

  interface ParentComponent {
    fun linkDebitCardWorkflowRunner(): LinkDebitCardWorkflowRunner
  }
}
