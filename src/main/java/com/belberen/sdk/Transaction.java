package com.belberen.sdk;

/**
 * SDK-wide transaction settings.
 */
public class Transaction {
    /** When true the peripherals log the raw bytes they read and the cards they build. */
    public static boolean DEBUG = false;
}
