package com.squareup.ui.ticket.api;

/** The open tickets home screen selector when open tickets are off: it never chooses a screen. */
public class NoOpenTicketsHomeScreenSelector implements OpenTicketsHomeScreenSelector {
}
