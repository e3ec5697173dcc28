package com.squareup.marin.widgets;

/**
 * The action bar of a card screen: provided once in the card's scope, so the card's view and its
 * screen's presenter talk to one action bar.
 */
public class MarinCardActionBar extends MarinActionBar {
}
