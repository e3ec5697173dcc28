package com.squareup.ui.main;

/** The home screen selector when nothing chooses another home screen. */
public class NoopHomeScreenSelector implements HomeScreenSelector {
}
