package com.squareup.badbus;

import io.reactivex.disposables.Disposable;

/** Listens on the bus while signed in: the logged-in scope registers it and disposes what it returns. */
public interface BadBusRegistrant {
  Disposable registerOnBus(BadBus bus);
}
