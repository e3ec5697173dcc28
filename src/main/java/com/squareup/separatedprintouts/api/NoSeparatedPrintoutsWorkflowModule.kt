package com.squareup.separatedprintouts.api

import com.squareup.ui.main.RegisterTreeKey
import dagger.Module
import dagger.Provides
import shadow.com.squareup.workflow.AbstractWorkflowViewFactory

/** For the apps that print no separated printouts: no launcher to call, no views to show. */
@Module
object NoSeparatedPrintoutsWorkflowModule {
  @JvmStatic
  @Provides fun provideSeparatedPrintoutsLauncher(): SeparatedPrintoutsLauncher =
    object : SeparatedPrintoutsLauncher {
      override fun launchViaBootstrapScreen(
        parentKey: RegisterTreeKey,
        input: SeparatedPrintoutsInput
      ) {
        throw IllegalStateException("No separated printouts here!")
      }
    }

  @JvmStatic
  @Provides fun provideSeparatedPrintoutsViewFactory(): SeparatedPrintoutsViewFactory =
    object : AbstractWorkflowViewFactory(), SeparatedPrintoutsViewFactory {}
}
