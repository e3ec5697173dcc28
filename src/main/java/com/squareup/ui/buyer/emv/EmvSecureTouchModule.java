/*
 * Dagger module that pulls in SecureTouchAccessibilityModule and binds two secure touch interfaces
 * to concrete types for the EMV scope.
 */
package com.squareup.ui.buyer.emv;

import com.squareup.securetouch.RealSecureTouchWorkflowRunner;
import com.squareup.securetouch.SecureTouchWorkflowResultRelay;
import com.squareup.securetouch.SecureTouchWorkflowRunner;
import com.squareup.securetouch.accessibility.SecureTouchAccessibilityModule;

import dagger.Binds;
import dagger.Module;

@Module(includes = SecureTouchAccessibilityModule.class)
abstract class EmvSecureTouchModule {
  /**
   * Any request for SecureTouchWorkflowResultRelay receives the EmvScope.Runner, so relayed
   * workflow results reach that runner.
   */
  @Binds
  abstract SecureTouchWorkflowResultRelay provideSecureTouchWorkflowResultRelay(EmvScope.Runner runner);

  /**
   * Any request for SecureTouchWorkflowRunner receives the RealSecureTouchWorkflowRunner
   * implementation.
   */
  @Binds
  abstract SecureTouchWorkflowRunner provideSecureTouchWorkflowRunner(
      RealSecureTouchWorkflowRunner workflowRunner);
}
