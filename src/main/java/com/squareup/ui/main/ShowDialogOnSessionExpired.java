/*
 * Reacts to session expiry by setting the shared SessionExpiredDialog key as the Flow destination.
 * Flow is held lazily, so it is first obtained at the first expiry rather than at construction.
 */
package com.squareup.ui.main;

import com.squareup.account.SessionExpiredListener;

import dagger.Lazy;

import javax.inject.Inject;

import shadow.flow.Flow;

/**
 * Shows {@link SessionExpiredDialog} when the session expires.
 */
public class ShowDialogOnSessionExpired implements SessionExpiredListener {
    private final Lazy<Flow> flow;

    @Inject public ShowDialogOnSessionExpired(Lazy<Flow> flow) {
        this.flow = flow;
    }

    @Override public void onSessionExpired() {
        flow.get().set(SessionExpiredDialog.INSTANCE);
    }
}
