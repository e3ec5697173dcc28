package com.squareup.register.widgets.card;

/**
 * The PAN editor's default strategy: any card of a brand the guesser knows, or of no known brand,
 * checked by its brand's number length and check digit.
 */
public class PermissiveCardPanValidationStrategy extends CardPanValidationStrategy {
}
