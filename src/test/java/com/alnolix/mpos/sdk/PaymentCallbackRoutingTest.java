/*
 * Checks how Payment routes answers from ProcessTransactionCallback instances to
 * TransactionCallbacks registered under reference keys. Each native callback is created right
 * after a registerCallback, and its answers go to that registration. An answer that arrives while
 * no listener can take it is saved. It is replayed once to the next registration under the same
 * reference. The last test forces a replay and a native answer to meet on Payment's lock.
 */
package com.alnolix.mpos.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.alnolix.mpos.sdk.callbacks.ApplicationSelectionCallback;
import com.alnolix.mpos.sdk.callbacks.TransactionCallback;
import com.alnolix.mpos.sdk.response.TransactionResponse;
import com.roam.roamreaderunifiedapi.data.ApplicationIdentifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentCallbackRoutingTest {

    /**
     * Records every code given to done and keeps the last response. Progress and application
     * selection are ignored.
     */
    private static class Recorder implements TransactionCallback {
        final List<Integer> codes = new ArrayList<>();
        TransactionResponse response;

        @Override
        public void updateProgress(Integer progressCode, String extraMessage) {
        }

        @Override
        public void done(Integer responseCode, TransactionResponse transactionResponse) {
            codes.add(responseCode);
            response = transactionResponse;
        }

        @Override
        public void applicationSelection(List<ApplicationIdentifier> list, ApplicationSelectionCallback callback) {
        }
    }

    /** A screen recreated mid-payment registers again; the answer that came meanwhile reaches it once. */
    @Test
    public void answerWithoutListenerWaitsForTheNextRegistrationOfItsReference() {
        Payment payment = new Payment();
        Recorder first = new Recorder();
        payment.registerCallback("K7", first);
        // This native callback is tied to the "K7" registration made just before it.
        Payment.ProcessTransactionCallback native1 = payment.new ProcessTransactionCallback();
        native1.done(4945, null);
        assertEquals(List.of(4945), first.codes);

        TransactionResponse approved = new TransactionResponse(null, null, "T-1", null, 2710, null, null);
        // This answer is saved, not delivered, and the next "K7" registration below receives it
        // exactly once.
        native1.done(0, approved);
        Recorder second = new Recorder();
        payment.registerCallback("K7", second);
        assertEquals(List.of(0), second.codes);
        assertSame(approved, second.response);

        // The answer saved here is kept for "K7", so a registration under "K8" gets nothing.
        native1.done(0, approved);
        Recorder third = new Recorder();
        payment.registerCallback("K8", third);
        assertEquals("a saved answer goes only to its own reference", List.of(), third.codes);
    }

    /** A second payment started while the first is outstanding leaves the first one's answer with it. */
    @Test
    public void aSecondPaymentDoesNotTakeTheFirstOnesAnswer() {
        Payment payment = new Payment();
        Recorder first = new Recorder();
        payment.registerCallback("K7", first);
        // Each native callback is created straight after its own registration, so their answers
        // must not cross even though both are outstanding.
        Payment.ProcessTransactionCallback native1 = payment.new ProcessTransactionCallback();
        Recorder second = new Recorder();
        payment.registerCallback("K8", second);
        Payment.ProcessTransactionCallback native2 = payment.new ProcessTransactionCallback();

        native1.done(0, null);
        native2.done(4945, null);
        assertEquals(List.of(0), first.codes);
        assertEquals(List.of(4945), second.codes);
    }

    /** The dispatcher answering twice while a saved answer is replayed to a new registration does not hang either side. */
    @Test
    public void replayingASavedAnswerWhileTheDispatcherAnswersDoesNotDeadlock() throws Exception {
        Payment payment = new Payment();
        payment.registerCallback("K7", new Recorder());
        Payment.ProcessTransactionCallback native1 = payment.new ProcessTransactionCallback();
        // These two answers leave a saved entry for "K7", so the later registration has something
        // to replay.
        native1.done(4945, null);
        native1.done(0, null);
        Thread[] dispatcher = new Thread[1];
        // The replay reads the saved answer while holding a lock; it is held there until the dispatcher waits for one.
        Field saved = Payment.class.getDeclaredField("savedResponses");
        saved.setAccessible(true);
        // Swaps in a copy of the saved map whose get starts the dispatcher thread. It then spins
        // until that thread is BLOCKED on the lock, or has finished, before answering. This makes
        // the replay and the native answers contend for the lock every time the test runs.
        saved.set(payment, new HashMap<String, Object>((HashMap<String, Object>) saved.get(payment)) {
            @Override
            public Object get(Object key) {
                dispatcher[0].start();
                while (dispatcher[0].getState() != Thread.State.BLOCKED && dispatcher[0].isAlive()) {
                    Thread.yield();
                }
                return super.get(key);
            }
        });
        // The thread is assigned before the screen thread starts, so the overridden get never sees
        // a null entry.
        dispatcher[0] = new Thread(() -> {
            native1.done(0, null);
            native1.done(0, null);
        });
        Thread screen = new Thread(() -> payment.registerCallback("K7", new Recorder()));
        screen.start();
        // The five-second joins bound the wait, so a deadlock shows up as threads still alive
        // rather than a hung test.
        screen.join(5000);
        dispatcher[0].join(5000);
        assertFalse("deadlocked", screen.isAlive() || dispatcher[0].isAlive());
    }
}
