package com.alnolix.mpos.sdk.utils;

/**
 * Argument checks for the SDK's public methods.
 */
public final class InputParameterValidation {
    private InputParameterValidation() {
    }

    /**
     * Throws IllegalArgumentException with the given message when the value is null.
     */
    public static void requiresNonNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
