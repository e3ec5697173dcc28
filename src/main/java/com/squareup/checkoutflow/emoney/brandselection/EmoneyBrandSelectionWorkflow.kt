/*
 * Declares the workflow contract that turns brand-selection input into a result and a legacy
 * screen.
 */
package com.squareup.checkoutflow.emoney.brandselection

import shadow.com.squareup.workflow.Workflow
import shadow.com.squareup.workflow.legacy.Screen

interface EmoneyBrandSelectionWorkflow : Workflow<EmoneyBrandSelectionInput, EmoneyBrandSelectionResult, Screen<*, *>>
