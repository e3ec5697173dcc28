/*
 * Starts the secure touch workflow by setting a calculated Flow key, whose command is worked out
 * from the history at the time Flow runs it. If the top key is already inside the secure touch
 * workflow scope, the same history is set again with a replace direction. Otherwise the command
 * moves to a bootstrap screen built from the caller's scope, the pin entry state and the current
 * mode.
 */
package com.squareup.securetouch

import com.squareup.container.CalculatedKey
import com.squareup.container.Command
import com.squareup.container.ContainerTreeKey
import com.squareup.ui.main.RegisterTreeKey
import javax.inject.Inject
import shadow.flow.Direction
import shadow.flow.Flow
import shadow.flow.History

class SecureTouchWorkflowLauncher @Inject constructor(
  private val flow: Flow,
  private val currentSecureTouchMode: CurrentSecureTouchMode
) {
  fun launch(
    parentScope: RegisterTreeKey,
    secureTouchPinRequestData: SecureTouchPinRequestData
  ) {
    flow.set(
        CalculatedKey("launchSecureTouchWorkflow", object : CalculatedKey.HistoryToFlowCommand {
          override fun call(history: History): Command {
            val shouldReplaceHistoryTop =
              history.top<ContainerTreeKey>()
                  .isInScopeOf(RealSecureTouchWorkflowRunner.SecureTouchWorkflowScope::class.java)

            return if (shouldReplaceHistoryTop) {
              // Already in the secure touch world, replace
              Command.setHistory(
                  history,
                  Direction.REPLACE)
            } else {
              Command.set(
                  history,
                  RealSecureTouchWorkflowRunner.SecureTouchBootstrapScreen(
                      parentScope,
                      SecureTouchInput(
                          secureTouchPinRequestData.pinEntryState,
                          currentSecureTouchMode.secureTouchMode
                      )
                  ) as ContainerTreeKey
              )
            }
          }
        }))
    }
  }
