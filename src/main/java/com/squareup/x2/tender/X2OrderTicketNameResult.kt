package com.squareup.x2.tender

/**
 * What the order ticket name step on a Square device's buyer display ended with. Only that
 * device's runner emits it; without such a device nothing is ever emitted.
 */
sealed class X2OrderTicketNameResult
