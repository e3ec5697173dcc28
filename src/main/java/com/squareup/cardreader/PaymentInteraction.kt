/*
 * A sealed base for kinds of payment interaction; each subclass must supply the authorized amount
 * as a Long.
 */
package com.squareup.cardreader

sealed class PaymentInteraction(open val amountAuthorized: Long)
