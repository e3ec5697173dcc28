package com.squareup.print.text;

/** Builds the plain text that an impact (text mode) printer prints for a payload. */
public class ImpactTextBuilder {
}
