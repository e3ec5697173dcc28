/*
 * Test connection that throws if observable() is asked for after any post, which lets tests verify
 * that a caller subscribes before it sends.
 */
package com.squareup.comms.x2;

import com.squareup.comms.RemoteBusConnection;

import rx.Observable;
import rx.subjects.PublishSubject;

import shadow.com.squareup.wire.Message;

public class TestBadPostConnection implements RemoteBusConnection {

    /**
     * Tests push incoming messages through this public subject.
     */
    public PublishSubject<Message> subject = PublishSubject.create();
    private boolean posted = false;


    @Override
    public void post(Message message) {
        // The message itself is dropped; only the fact that a post happened is kept.
        posted = true;
    }

    @Override
    public Observable<Message> observable() {
        if (posted) {
            throw new IllegalStateException("Should not start observing if already posted.");
        }
        return subject;
    }
}
