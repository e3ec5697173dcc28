package com.squareup.util;

/** Fills the app's name into a string resource that names the app ({@code {app_name}}). */
public interface AppNameFormatter {
  CharSequence getStringWithAppName(int patternId);
}
