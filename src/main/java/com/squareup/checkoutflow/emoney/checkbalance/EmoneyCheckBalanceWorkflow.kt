/*
 * Declares the balance-check workflow contract: it takes EmoneyCheckBalanceInput, emits
 * EmoneyCheckBalanceOutput and renders legacy Screens of any type.
 */
package com.squareup.checkoutflow.emoney.checkbalance

import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

interface EmoneyCheckBalanceWorkflow :
  Workflow<EmoneyCheckBalanceInput, EmoneyCheckBalanceOutput, Screen<*, *>>
