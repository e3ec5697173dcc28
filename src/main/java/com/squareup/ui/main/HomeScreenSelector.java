package com.squareup.ui.main;

/**
 * Chooses the screen the app shows as home. Bound to {@link NoopHomeScreenSelector} when open
 * tickets are off (NoOpenTicketsModule).
 */
public interface HomeScreenSelector {
}
