/*
 * Builds keypad screens from screen data and workflow input; the two builders differ only in
 * whether they use the first-version key or the V2 key.
 */
package com.squareup.securetouch

import shadow.com.squareup.workflow.legacy.Screen
import shadow.com.squareup.workflow.legacy.WorkflowInput

fun SecureTouchKeypadScreen(
  data: SecureTouchScreenData,
  workflow: WorkflowInput<SecureTouchEvent>
) = Screen(SecureTouchKeypad.KEY, data, workflow)

fun SecureTouchKeypadScreenV2(
  data: SecureTouchScreenData,
  workflow: WorkflowInput<SecureTouchEvent>
) = Screen(SecureTouchKeypadV2.KEY, data, workflow)
