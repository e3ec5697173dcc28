package com.squareup.analytics;

/** Names of the actions the app reports. */
public enum RegisterActionName {
}
