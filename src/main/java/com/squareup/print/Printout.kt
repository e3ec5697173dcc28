package com.squareup.print

/**
 * One printout of a transaction (a receipt or ticket) that can be printed on its own, as the
 * separated-printouts flow prints them one at a time.
 */
interface Printout
