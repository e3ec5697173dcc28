package com.squareup;

/**
 * The logged-in component as the app delegate sees it: it becomes a service of the logged-in
 * scope, whose runner it hands out.
 */
public interface RegisterAppDelegateLoggedInComponent extends RegisterAppDelegate.ParentLoggedInComponent {
}
