package com.squareup.ui.main

import shadow.mortar.bundler.Bundler

/** Watches for payments that complete while the main activity is away; kept in its bundle. */
interface PaymentCompletionMonitor : Bundler
