package com.squareup;

import com.squareup.api.ApiValidationLoggedInComponent;
import com.squareup.queue.QueueModule;
import com.squareup.ui.LocationActivity;
import com.squareup.ui.SquareActivity;

/**
 * The logged-in graph as the app's common code sees it: the app delegate's view of it (the scope's
 * runner), the SDK activities' parent and the location activity's, what the API validation
 * reads, and the injector of the queued tasks.
 */
public interface CommonLoggedInComponent extends RegisterAppDelegateLoggedInComponent,
    SquareActivity.ParentLoggedInComponent, QueueModule.Component, ApiValidationLoggedInComponent {
  LocationActivity.Component locationActivity();
}
