package com.squareup.x2.ui.tender

import com.squareup.ui.main.RegisterTreeKey

/**
 * A tender screen shown picture-in-picture on a Square device's seller display, over the buyer's
 * screen. Only that device's runner shows one.
 */
abstract class PipTenderScreen : RegisterTreeKey()
