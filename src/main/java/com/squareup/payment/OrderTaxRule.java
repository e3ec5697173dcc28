package com.squareup.payment;

/**
 * A tax rule an order's items may fall under (rule-based taxes of the catalog), carried from the
 * order to the orders built for its tickets.
 */
public final class OrderTaxRule {
}
