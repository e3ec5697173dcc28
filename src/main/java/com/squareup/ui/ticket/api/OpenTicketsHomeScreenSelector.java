package com.squareup.ui.ticket.api;

/**
 * Chooses the open tickets list as the home screen when open tickets ask for it. Bound to
 * {@link NoOpenTicketsHomeScreenSelector} when open tickets are off (NoOpenTicketsModule).
 */
public interface OpenTicketsHomeScreenSelector {
}
