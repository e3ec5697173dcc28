package com.squareup;

import com.squareup.cardreader.CardReaderContextParent;
import com.squareup.cardreader.CardReaderFactory;
import com.squareup.log.RegisterExceptionHandler;

/**
 * The app component as the app delegate sees it: it starts the card reader factory and the crash
 * handler's dependencies, and makes the logged-in component at sign-in.
 */
public interface RegisterAppDelegateAppComponent extends CardReaderContextParent,
    RegisterExceptionHandler.Component {
  CardReaderFactory cardReaderFactory();

  RegisterAppDelegateLoggedInComponent loggedInComponent();
}
