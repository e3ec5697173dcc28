/*
 * Checks three parts of messaging. MessageUnitsKt.toMessage turns MessageUnit protos into Message
 * values, RealMessagesRepository turns its store's success and failure answers into Result values,
 * and MessagesSyncNotifier times its sync events, here on a TestScheduler. The unit helper gives
 * every unit the same tokens, read state and creation time, so each test varies only the message
 * class and the format.
 */
package com.squareup.communications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.communications.service.RemoteMessagesStore;
import com.squareup.communications.service.sync.MessagesSyncNotifier;
import com.squareup.communications.service.sync.SyncEvent;
import com.squareup.communications.utils.MessageUnitsKt;
import com.squareup.protos.messageservice.service.DefaultFormat;
import com.squareup.protos.messageservice.service.MessageClass;
import com.squareup.protos.messageservice.service.MessageUnit;
import com.squareup.protos.messageservice.service.NotificationMessageFormat;
import com.squareup.protos.messageservice.service.State;
import com.squareup.pushmessages.PushMessage;
import com.squareup.receiving.ReceivedResponse;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.TestScheduler;
import io.reactivex.subjects.PublishSubject;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class MessagesTest {

  /**
   * A builder with the fixed fields set; the caller adds a format and builds.
   */
  private static MessageUnit.Builder unit(MessageClass messageClass) {
    return new MessageUnit.Builder()
        .message_unit_token("unit-1")
        .request_token("req-1")
        .state(State.READ)
        .message_class(messageClass)
        .created_at(1_600_000_000_000L);
  }

  @Test public void messageUnitsBecomeMessagesWithTheContentTheyCarry() {
    // A notification format maps to NotificationContent carrying its title, body and url, with the
    // two last fields null.
    Message full = MessageUnitsKt.toMessage(unit(MessageClass.ALERT_SETUP_POS)
        .notification_message_format(new NotificationMessageFormat.Builder()
            .title("Set up").body("Finish setting up").url("https://example.invalid/setup").build())
        .build());
    // The unit token becomes the message id, and the creation time in epoch millis becomes the
    // created-at instant.
    assertEquals("unit-1", full.getId());
    assertEquals("req-1", full.getRequestToken());
    assertEquals(Message.State.Read.INSTANCE, full.getState());
    assertEquals(Message.Type.AlertSetupPos.INSTANCE, full.getType());
    assertEquals(1_600_000_000_000L, full.getCreatedAt().toEpochMilli());
    assertEquals(new Message.Content.NotificationContent("Set up", "Finish setting up",
        "https://example.invalid/setup", null, null), full.getContent());

    // The default format gives its body; a notification without a body, or an empty default body,
    // is unsupported.
    Message plain = MessageUnitsKt.toMessage(unit(MessageClass.ALERT_HIGH_PRIORITY)
        .default_format(new DefaultFormat.Builder().body("fallback").build())
        .build());
    assertEquals(new Message.Content.DefaultContent("fallback"), plain.getContent());
    Message noBody = MessageUnitsKt.toMessage(unit(MessageClass.ALERT_HIGH_PRIORITY)
        .notification_message_format(new NotificationMessageFormat.Builder().title("t").build())
        .build());
    assertEquals(Message.Content.UnsupportedContent.INSTANCE, noBody.getContent());
    Message empty = MessageUnitsKt.toMessage(unit(MessageClass.ALERT_HIGH_PRIORITY)
        .default_format(new DefaultFormat.Builder().body("").build())
        .build());
    assertEquals(Message.Content.UnsupportedContent.INSTANCE, empty.getContent());
  }

  /**
   * A unit of DO_NOT_USE_MESSAGE_CLASS makes toMessage throw IllegalArgumentException.
   */
  @Test(expected = IllegalArgumentException.class)
  public void theDoNotUseMessageClassIsRefused() {
    MessageUnitsKt.toMessage(unit(MessageClass.DO_NOT_USE_MESSAGE_CLASS).build());
  }

  @Test public void repositoryReportsFailuresAsValues() {
    Message message = MessageUnitsKt.toMessage(unit(MessageClass.ALERT_SUPPORT_CENTER)
        .default_format(new DefaultFormat.Builder().body("hello").build()).build());
    PublishSubject<SuccessOrFailure<List<Message>>> answers = PublishSubject.create();
    // The store ignores the placement id and returns the subject, so the test pushes each answer
    // by hand.
    RemoteMessagesStore store = placementId -> answers;
    TestObserver<MessagesRepository.Result> results =
        new RealMessagesRepository(store).messages("home").test();

    answers.onNext(new SuccessOrFailure.HandleSuccess<>(Collections.singletonList(message)));
    // A network error arrives as a failure answer, not as an error on the stream.
    answers.onNext(new SuccessOrFailure.ShowFailure<>(ReceivedResponse.Error.NetworkError.INSTANCE));

    // Two values and no terminal event: the failure is a Failure value and the stream stays open
    // for later answers.
    results.assertValueCount(2).assertNotTerminated();
    assertEquals(new MessagesRepository.Result.Success(Collections.singletonList(message)),
        results.values().get(0));
    assertTrue(results.values().get(1) instanceof MessagesRepository.Result.Failure);
  }

  @Test public void syncFetchesAtOnceThenPollsAMinuteAfterTheLastPush() {
    TestScheduler scheduler = new TestScheduler();
    PublishSubject<PushMessage> pushes = PublishSubject.create();
    MessagesSyncNotifier notifier = new MessagesSyncNotifier(new com.squareup.pushmessages.PushMessageDelegate() {
      @Override public <T extends PushMessage> Observable<T> observe(Class<T> type) {
        return pushes.ofType(type);
      }
    }, scheduler);
    // Subscribing yields one Manual event at once.
    TestObserver<SyncEvent> events = notifier.events().test();
    events.assertValues(SyncEvent.Manual.INSTANCE);

    // With no push, a Poll arrives after 60 s.
    scheduler.advanceTimeBy(60, TimeUnit.SECONDS);
    events.assertValues(SyncEvent.Manual.INSTANCE, SyncEvent.Poll.INSTANCE);

    scheduler.advanceTimeBy(30, TimeUnit.SECONDS);
    // Only the MessagesSync push gives a Push event; the OrdersUpdated push is filtered out by
    // type.
    pushes.onNext(PushMessage.MessagesSync.INSTANCE);
    pushes.onNext(PushMessage.OrdersUpdated.INSTANCE);
    events.assertValues(SyncEvent.Manual.INSTANCE, SyncEvent.Poll.INSTANCE, SyncEvent.Push.INSTANCE);

    // The poll that was due 30 s later waits a whole minute after the push.
    scheduler.advanceTimeBy(59, TimeUnit.SECONDS);
    // Nothing new 59 s after the push. The poll lands a full minute after it, at 150 s in all (60
    // + 30 + 60).
    assertEquals(3, events.values().size());
    scheduler.advanceTimeBy(1, TimeUnit.SECONDS);
    events.assertValues(SyncEvent.Manual.INSTANCE, SyncEvent.Poll.INSTANCE, SyncEvent.Push.INSTANCE,
        SyncEvent.Poll.INSTANCE);
  }
}
