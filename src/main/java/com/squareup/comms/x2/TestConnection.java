/*
 * Test connection that drops posted messages and exposes a public subject through which tests feed
 * in incoming messages.
 */
package com.squareup.comms.x2;

import com.squareup.comms.RemoteBusConnection;

import rx.Observable;
import rx.subjects.PublishSubject;

import shadow.com.squareup.wire.Message;

public class TestConnection implements RemoteBusConnection {

    public PublishSubject<Message> subject = PublishSubject.create();


    @Override
    public void post(Message message) {
    }

    @Override
    public Observable<Message> observable() {
        return subject;
    }
}
