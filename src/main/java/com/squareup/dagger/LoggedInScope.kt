package com.squareup.dagger

/** Marker for the scope that lives while a merchant is logged in, named in [SingleIn]. */
abstract class LoggedInScope private constructor()
