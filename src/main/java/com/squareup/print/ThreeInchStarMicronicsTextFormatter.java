package com.squareup.print;

/** The text layout of a three-inch Star Micronics printer in text mode. */
public class ThreeInchStarMicronicsTextFormatter implements TextFormatter {
}
