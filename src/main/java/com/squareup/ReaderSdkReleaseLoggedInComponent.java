/*
 * Release logged-in subcomponent built from its release module. It inherits the common logged-in
 * and authorization-manager parent bindings and opens the main activity subcomponent.
 */
package com.squareup;

import com.squareup.sdk.reader.authorization.RealAuthorizationManager;
import com.squareup.ui.main.ReaderSdkMainActivityComponent;

import dagger.Subcomponent;

@Subcomponent(modules = ReaderSdkReleaseLoggedInModule.class)
public interface ReaderSdkReleaseLoggedInComponent
    extends CommonLoggedInComponent, RealAuthorizationManager.ParentComponent {

  ReaderSdkMainActivityComponent mainActivity();
}
