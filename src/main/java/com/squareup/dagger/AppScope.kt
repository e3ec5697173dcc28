package com.squareup.dagger

/** Marker for the app-wide scope, named in [SingleIn]. */
abstract class AppScope private constructor()
