package com.squareup.statusbar.launcher

/**
 * Opens sign-in from the device's status bar, where the device has one.
 */
interface SignInLauncher
