/*
 * Shows a single customer conversation and lets the merchant reply to it, with an optional coupon.
 * A token passed to setConversationToken is fetched from the dialogue service and the reply is
 * published to the conversation relay. Each conversation redraws the view's rows and, when it
 * carries a payment token, starts a bill lookup whose result shows a bill history button. The
 * shared busy relay drives the progress indicator and enables or disables the message field and
 * the send button. Subscriptions made in onEnterScope last for the scope, and those made in onLoad
 * end when the view detaches.
 */
package com.squareup.ui.crm;

import android.os.Bundle;

import com.jakewharton.rxrelay2.BehaviorRelay;
import com.squareup.analytics.Analytics;
import com.squareup.analytics.RegisterActionName;
import com.squareup.analytics.RegisterViewName;
import com.squareup.api.items.Discount;
import com.squareup.billhistory.Bills;
import com.squareup.billhistory.model.BillHistory;
import com.squareup.crm.DialogueServiceHelper;
import com.squareup.crm.events.CrmEvent;
import com.squareup.protos.client.bills.GetBillByTenderServerIdResponse;
import com.squareup.protos.client.dialogue.Comment;
import com.squareup.protos.client.dialogue.Commenter;
import com.squareup.protos.client.dialogue.Conversation;
import com.squareup.protos.client.dialogue.CreateCommentResponse;
import com.squareup.protos.client.dialogue.CreateCouponResponse;
import com.squareup.protos.client.dialogue.GetConversationResponse;
import com.squareup.protos.client.dialogue.Message;
import com.squareup.protos.client.dialogue.Sentiment;
import com.squareup.protos.common.Money;
import com.squareup.protos.common.time.DateTime;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.HandleSuccess;
import com.squareup.sdk.reader.api.R;
import com.squareup.server.bills.BillListServiceHelper;
import com.squareup.settings.server.Features;
import com.squareup.shared.catalog.utils.Dineros;
import com.squareup.text.Formatter;
import com.squareup.thread.enforcer.AndroidMainThreadEnforcer;
import com.squareup.tickets.voidcomp.VoidCompSettings;
import com.squareup.ui.ErrorsBarPresenter;
import com.squareup.ui.crm.coupon.AddCouponState;
import com.squareup.ui.crm.rows.ConversationCouponRightRow;
import com.squareup.ui.crm.rows.ConversationMessageLeftRow;
import com.squareup.ui.crm.rows.ConversationMessageRightRow;
import com.squareup.util.Optional;
import com.squareup.util.OptionalExtensionsKt;
import com.squareup.util.ProtoTimes;
import com.squareup.util.Res;
import com.squareup.util.RxViews;
import com.squareup.util.Strings;
import com.squareup.util.Views;
import com.squareup.util.rx2.Rx2Views;

import hu.akarnokd.rxjava.interop.RxJavaInterop;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Maybe;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import rx.Observable;

import shadow.com.squareup.mortar.MortarScopes;
import shadow.mortar.MortarScope;
import shadow.mortar.ViewPresenter;

class ConversationPresenter extends ViewPresenter<ConversationView> {

  /**
   * Bundle key under which onSave stores uniqueKey, so that onLoad can restore the same key when
   * the view is recreated from saved state.
   */
  private static final String KEY_UNIQUE_KEY = "uniqueKey";

  private final Analytics analytics;
  private final AddCouponState addCouponState;
  private final Formatter<Money> moneyFormatter;
  private final Formatter<Money> shortMoneyFormatter;
  private final ErrorsBarPresenter errorBarPresenter;
  private final DialogueServiceHelper dialogue;
  private final BillListServiceHelper billListService;
  private final Res res;
  private final VoidCompSettings voidCompSettings;
  /**
   * Latest conversation token. Each new value starts a load in onEnterScope, and onSendPressed
   * reads its current value, so a send waits until a token has been set.
   */
  private final BehaviorRelay<String> conversationToken = BehaviorRelay.create();
  /**
   * RxJava 1 relay that starts at false and is true while a load or send is in flight. It uses the
   * v1 type so it can be combined with the view's v1 streams in onLoad.
   */
  private final com.jakewharton.rxrelay.BehaviorRelay<Boolean> busy =
      com.jakewharton.rxrelay.BehaviorRelay.create(false);
  private final DateFormat dateFormatter;
  private final DateFormat mediumDateFormatter;
  private final DateFormat timeFormatter;
  private final Locale locale;
  private final Features features;
  /**
   * Latest bill for the conversation's payment. It is replayed to each newly loaded view and read
   * on bill-history clicks.
   */
  private final BehaviorRelay<BillHistory> bill = BehaviorRelay.create();
  /**
   * Latest conversation, from either a load or a successful send. It is replayed to any view that
   * loads later.
   */
  private final BehaviorRelay<Conversation> conversation = BehaviorRelay.create();
  /**
   * Starts as a non-null placeholder so that the first send and onExitScope can call isDisposed
   * without a null check.
   */
  private Disposable sendMessageDisposable = Disposables.empty();
  // Key sent with coupon and comment requests; replaced after a successful send.
  private UUID uniqueKey;

  @Inject ConversationPresenter(
      Analytics analytics,
      AddCouponState addCouponState,
      DateFormat dateFormatter,
      DateFormat timeFormatter,
      DialogueServiceHelper dialogue,
      ErrorsBarPresenter errorBarPresenter,
      Locale locale,
      Formatter<Money> moneyFormatter,
      Formatter<Money> shortMoneyFormatter,
      Res res,
      VoidCompSettings voidCompSettings,
      BillListServiceHelper billListService,
      Features features,
      DateFormat mediumDateFormatter) {
    this.analytics = analytics;
    this.addCouponState = addCouponState;
    this.dialogue = dialogue;
    this.errorBarPresenter = errorBarPresenter;
    this.moneyFormatter = moneyFormatter;
    this.shortMoneyFormatter = shortMoneyFormatter;
    this.res = res;
    this.dateFormatter = dateFormatter;
    this.timeFormatter = timeFormatter;
    this.locale = locale;
    this.voidCompSettings = voidCompSettings;
    this.billListService = billListService;
    this.features = features;
    this.mediumDateFormatter = mediumDateFormatter;

    // Keeps the error bar to one message. All errors here are added under the same empty key.
    errorBarPresenter.setMaxMessages(1);
  }

  @Override protected void onEnterScope(MortarScope scope) {
    super.onEnterScope(scope);
    analytics.logView(RegisterViewName.CRM_MESSAGING_SHOW_CONVERSATION);

    // switchMap drops a load that is still in flight when a new token arrives, so only the latest
    // token's response reaches conversation. busy turns true once, when this chain is subscribed
    // at scope entry, even before any token exists. It turns false after each response, whether it
    // succeeds or fails.
    MortarScopes.disposeOnExit(scope, conversationToken
        .switchMap(token -> dialogue.getConversation(token).toObservable())
        .doOnSubscribe(disposable -> busy.call(true))
        .subscribe(response -> {
          if (response instanceof HandleSuccess) {
            conversation.accept(
                response.getOkayResponse().conversation);
          } else {
            // On failure the conversation relay keeps its previous value, and only the error bar
            // changes.
            showLoadConversationError();
          }

          busy.call(false);
        }));

    // Looks up the bill for each conversation that has a payment token. switchMapMaybe cancels a
    // lookup for a conversation that has been replaced. A failed lookup is filtered out and
    // completes empty, so bill keeps its last value. A blank token gives an empty Optional and
    // sends no request.
    MortarScopes.disposeOnExit(scope,
        conversation
            .switchMapMaybe(conversation -> {
              if (Strings.isBlank(conversation.payment_token)) {
                return Maybe.just(Optional.<BillHistory>empty());
              }
              return billListService.getBill(conversation.payment_token)
                  .filter(response -> response instanceof HandleSuccess)
                  .map(response -> (response instanceof HandleSuccess)
                      ? convertServerResponse((HandleSuccess<GetBillByTenderServerIdResponse>)
                      response)
                      : Optional.<BillHistory>empty());
            })
            .compose(OptionalExtensionsKt.<BillHistory>mapIfPresentObservable())
            .subscribe(bill));
  }

  @Override protected void onLoad(Bundle savedInstanceState) {
    super.onLoad(savedInstanceState);
    ConversationView view = getView();

    // Each conversation replaces all rows. Because conversation replays its latest value, a view
    // that attaches again redraws at once. A conversation that refuses merchant replies also posts
    // an error.
    Rx2Views.disposeOnDetach(view, () -> conversation.subscribe(conversation -> {
      AndroidMainThreadEnforcer.checkMainThread();
      showConversation(view, conversation);
      if (!conversation.allow_merchant_response) {
        showNoResponsesError();
      }
    }));

    // distinctUntilChanged stops the progress fade from replaying when busy emits the same value
    // again.
    RxViews.unsubscribeOnDetach(view, () -> busy.distinctUntilChanged().subscribe(busy -> {
      AndroidMainThreadEnforcer.checkMainThread();
      view.showProgress(busy);
    }));

    // The message field is enabled only when idle and the conversation accepts merchant replies.
    // combineLatest emits nothing until a conversation arrives, so the field keeps its layout
    // state until then. The v2 relay is bridged to v1 so it can be combined with busy.
    RxViews.unsubscribeOnDetach(view,
        () -> Observable.combineLatest(busy,
            RxJavaInterop.toV1Observable(conversation, BackpressureStrategy.ERROR)
                .map(conversation -> conversation.allow_merchant_response),
            (busy, allowsMerchantResponse) -> !busy && allowsMerchantResponse)
            .distinctUntilChanged()
            .subscribe(enabled -> {
              AndroidMainThreadEnforcer.checkMainThread();
              view.enableMessageEdit(enabled);
            }));

    // The send button is enabled only when idle and the text is not blank. For example, busy=false
    // with blank=true gives false.
    RxViews.unsubscribeOnDetach(view, () -> Observable
        .combineLatest(busy, view.messageIsBlank(),
            (busy, blank) -> !busy && !blank)
        .distinctUntilChanged()
        .subscribe(enabled -> {
          AndroidMainThreadEnforcer.checkMainThread();
          view.enableSendMessageButton(enabled);
        }));

    // Each click is paired with the latest coupon choice. withLatestFrom drops clicks until its
    // other source has emitted, so startWith(null) lets a click made before any coupon choice
    // still fire, with null meaning no coupon.
    RxViews.unsubscribeOnDetach(view, () -> view.onSendMessageClicked()
        .withLatestFrom(addCouponState.discount().startWith((Discount) null), (x, y) -> y)
        .subscribe(
            coupon -> {
              AndroidMainThreadEnforcer.checkMainThread();
              onSendPressed(view, view.getMessage(), coupon);
            }));

    RxViews.unsubscribeOnDetach(view, () -> view.onRemoveCouponClicked()
        .subscribe(click -> {
          AndroidMainThreadEnforcer.checkMainThread();
          // Resets the pending coupon to the sentinel and hides its row right away.
          addCouponState.setDiscount(AddCouponState.NO_DISCOUNT);
          view.hideCouponRow();
        }));

    RxViews.unsubscribeOnDetach(view, () -> addCouponState.discount()
        .subscribe(coupon -> {
          AndroidMainThreadEnforcer.checkMainThread();
          // Any discount other than the NO_DISCOUNT sentinel is shown as its amount, formatted
          // with the short money formatter, in the coupon row.
          if (coupon != AddCouponState.NO_DISCOUNT) {
            String formattedCoupon = res.phrase(R.string.crm_add_coupon_amount)
                .put("amount", shortMoneyFormatter.format(Dineros.toMoney(coupon.amount)))
                .format()
                .toString();
            view.showCouponRow(formattedCoupon);
          } else {
            view.hideCouponRow();
          }
        }));

    Rx2Views.disposeOnDetach(view, () -> {
      // animate is false while subscribe runs, so a bill the relay already holds is replayed at
      // once and shown without animation. Bills that arrive later come after animate is set to
      // true, so they expand the button. The AtomicBoolean is a mutable holder that the lambda can
      // capture.
      AtomicBoolean animate = new AtomicBoolean(false);
      Disposable subscription = bill.subscribe(
          billHistory -> view.showBillHistoryButton(
              Bills.formatTitleOf(
                  billHistory, res, moneyFormatter, dateFormatter, timeFormatter).toString(),
              animate.get()));
      animate.set(true);
      return subscription;
    });

    // A new screen gets a fresh key. When restoring, the saved key is reused, so requests after
    // recreation carry the same key as before.
    if (savedInstanceState == null) {
      uniqueKey = UUID.randomUUID();
    } else {
      uniqueKey = UUID.fromString(savedInstanceState.getString(KEY_UNIQUE_KEY));
    }
  }

  @Override protected void onSave(Bundle outState) {
    outState.putString(KEY_UNIQUE_KEY, uniqueKey.toString());
  }

  @Override protected void onExitScope() {
    // Cancels any send in flight, and resets the pending coupon so the next conversation shown
    // starts without one.
    if (!sendMessageDisposable.isDisposed()) {
      sendMessageDisposable.dispose();
    }

    addCouponState.setDiscount(AddCouponState.NO_DISCOUNT);
    super.onExitScope();
  }

  Observable<BillHistory> onBillHistoryClicked(ConversationView view) {
    // Emits the latest bill on each bill-history click. Clicks made before any bill exists are
    // dropped by withLatestFrom.
    return view.onBillHistoryButtonClicked()
        .withLatestFrom(RxJavaInterop.toV1Observable(bill, BackpressureStrategy.ERROR),
            (click, billHistory) -> billHistory);
  }

  private void onSendPressed(
      ConversationView view, final String message, final Discount coupon) {
    Views.hideSoftKeyboard(view);
    // Disposing the previous chain before starting a new one means only the newest send's reply is
    // handled.
    if (!sendMessageDisposable.isDisposed()) {
      // We don't want to send twice (ex: if they click rapidly), so only 1 at a time
      sendMessageDisposable.dispose();
    }
    // Takes the current token once, then either creates the selected coupon or makes a local
    // success response holding just that token. It then posts the comment. busy turns true when
    // the chain is subscribed.
    sendMessageDisposable = conversationToken
        .take(1)
        .switchMap(token -> {
          // Both null, which comes from startWith in onLoad, and NO_DISCOUNT mean no coupon, so no
          // coupon request is made.
          if (coupon != null && !coupon.equals(AddCouponState.NO_DISCOUNT)) {
            return dialogue.createCoupon(token, coupon, uniqueKey).toObservable();
          }
          return io.reactivex.Observable.just(
              emptyCreateCouponResponseWithConversationToken(token));
        })
        .switchMap(createCouponResponse -> {
          if (createCouponResponse instanceof HandleSuccess) {
            // Reads the token from the coupon response, so the coupon path and the local-response
            // path both give the conversation token here.
            return dialogue.createComment(
                createCouponResponse.getOkayResponse().conversation.token,
                message, uniqueKey)
                .toObservable();
          } else {
            // After a coupon failure the chain never emits, so the subscriber below never runs.
            // busy is reset and the error is shown here instead.
            busy.call(false);
            showSendMessageError();
            return io.reactivex.Observable.never();
          }
        })
        .doOnSubscribe(disposable -> busy.call(true))
        .subscribe(response -> {
          // busy is reset after the comment request, whether it succeeds or fails.
          busy.call(false);
          if (response instanceof HandleSuccess) {
            Views.hideSoftKeyboard(view);
            view.clearMessage();
            analytics.logAction(RegisterActionName.CRM_MESSAGING_SHOW_CONVERSATION_SEND);
            analytics.logEvent(
                new CrmEvent(RegisterActionName.CRM_MESSAGING_SHOW_CONVERSATION_SEND));
            addCouponState.setDiscount(AddCouponState.NO_DISCOUNT);
            // The reply's conversation replaces the relay, which redraws the rows and runs the
            // bill lookup again.
            conversation.accept(
                ((CreateCommentResponse) ((HandleSuccess) response).getResponse()).conversation);
            // Clears any error posted earlier under the shared empty key.
            errorBarPresenter.removeError("");
            // A new key, so the next message is not sent with this message's key.
            uniqueKey = UUID.randomUUID();
          } else {
            showSendMessageError();
          }
        });
  }

  /**
   * Creating a conversation with only the token is useful in the case that the user does not create
   * a coupon.
   */
  private static HandleSuccess<CreateCouponResponse> emptyCreateCouponResponseWithConversationToken(
      String conversationToken) {
    // Only the token is set, because the next step reads only conversation.token from this
    // response.
    CreateCouponResponse response = new CreateCouponResponse.Builder()
        .conversation(new Conversation.Builder()
            .token(conversationToken)
            .build()
        ).build();

    return new HandleSuccess<>(response);
  }

  private void showSendMessageError() {
    errorBarPresenter.addError("", res.getString(R.string.crm_send_message_error));
  }

  private void showLoadConversationError() {
    errorBarPresenter.addError("", res.getString(R.string.crm_conversation_loading_error));
  }

  private void showNoResponsesError() {
    errorBarPresenter.addError("", res.getString(R.string.crm_conversation_no_response_error));
  }

  private void bindLeftRow(ConversationMessageLeftRow row, Comment comment) {
    row.showMessage(comment.content);
    row.showCreatorTimestamp(formatCreatorTimestamp(comment.created_at));
  }

  private void bindRightRow(
      ConversationMessageRightRow row, String message, DateTime timestamp) {
    row.showMessage(message);
    row.showCreatorTimestamp(formatCreatorTimestamp(timestamp));
  }

  private void bindCouponRow(
      ConversationCouponRightRow row, String message, DateTime timestamp) {
    row.showMessage(message);
    row.showCreatorTimestamp(formatCreatorTimestamp(timestamp));
  }

  private void bindSentimentRow(
      ConversationMessageLeftRow row, Sentiment sentiment, String message,
      DateTime createdAt) {
    row.showMessage(message);
    row.showCreatorTimestamp(
        formatCreatorTimestampWithSentiment(sentiment, createdAt));
  }

  /**
   * Rebuilds every row. For POSITIVE or NEGATIVE sentiment, an opening sentiment row comes first.
   * Then buyer comments go on the left, merchant comments on the right, and coupons as coupon
   * rows. Message types that match none of these are skipped. The add-coupon button is shown,
   * never hidden, here.
   */
  private void showConversation(ConversationView view, Conversation conversation) {
    view.clearRows();

    if (features.isEnabled(Features.Feature.CRM_ALLOWS_COUPONS_IN_DIRECT_MESSAGE)) {
      view.showAddCouponButton();
    }
    Sentiment sentiment = conversation.sentiment;
    if (conversation.messages.isEmpty()) {
      // For a sentiment other than POSITIVE or NEGATIVE, a left row is still added but
      // bindFeedbackRowWithNoComment leaves it unbound.
      bindFeedbackRowWithNoComment(
          view.addLeftRow(), sentiment, conversation.created_at);
      if (conversation.allow_merchant_response) {
        view.showAddCouponButton();
      }
    } else {
      List<Message> messages = conversation.messages;

      if (sentiment == Sentiment.POSITIVE || sentiment == Sentiment.NEGATIVE) {
        Message firstMessage = messages.get(0);
        // If the first message is a buyer comment, its text becomes the sentiment row. Otherwise a
        // placeholder text is used, timed at the conversation's creation.
        if (firstMessage.type == Message.Type.COMMENT &&
            firstMessage.data.comment.commenter.equals(Commenter.BUYER)) {
          bindSentimentRow(view.addLeftRow(), sentiment,
              firstMessage.data.comment.content, firstMessage.created_at);
          // Drops the first message so it is not shown a second time as a plain left row.
          messages = messages.subList(1, messages.size());
        } else {
          bindFeedbackRowWithNoComment(
              view.addLeftRow(), sentiment, conversation.created_at);
        }
        if (conversation.allow_merchant_response) {
          view.showAddCouponButton();
        }
      }

      for (Message message : messages) {
        if (message.type == Message.Type.COMMENT &&
            message.data.comment.commenter.equals(Commenter.BUYER)) {
          bindLeftRow(view.addLeftRow(), message.data.comment);
        } else if (message.type == Message.Type.COMMENT &&
            message.data.comment.commenter.equals(Commenter.MERCHANT)) {
          bindRightRow(view.addRightRow(), message.data.comment.content,
              message.data.comment.created_at);
        } else if (message.type == Message.Type.COUPON) {
          // A coupon row shows the discount's name with the message's timestamp.
          bindCouponRow(view.addCouponRow(), message.data.coupon.discount.name,
              message.created_at);
        }
      }
    }
  }

  private void bindFeedbackRowWithNoComment(
      ConversationMessageLeftRow row, Sentiment sentiment, DateTime createdAt) {
    // Picks the placeholder text for a sentiment with no buyer comment. Any other sentiment leaves
    // the row as added.
    if (sentiment == Sentiment.POSITIVE) {
      bindSentimentRow(row, sentiment, res.getString(
          R.string.crm_no_comment_positive_feedback), createdAt);
    } else if (sentiment == Sentiment.NEGATIVE) {
      bindSentimentRow(row, sentiment, res.getString(
          R.string.crm_no_comment_negative_feedback), createdAt);
    }
  }

  private String formatCreatorTimestampWithSentiment(
      Sentiment sentiment, DateTime createdAt) {
    Date creationAsDate = ProtoTimes.asDate(createdAt, locale);

    // Any sentiment other than POSITIVE gets the negative phrase. Every caller passes only
    // POSITIVE or NEGATIVE.
    return res.phrase(sentiment == Sentiment.POSITIVE ? R.string.crm_comment_positive_feedback
        : R.string.crm_comment_negative_feedback)
        .put("date", mediumDateFormatter.format(creationAsDate))
        .put("time", timeFormatter.format(creationAsDate))
        .format()
        .toString();
  }

  private String formatCreatorTimestamp(DateTime createdAt) {
    Date creationAsDate = ProtoTimes.asDate(createdAt, locale);

    // Fills the date_format phrase with a medium-style date and the time from the same instant.
    return res.phrase(R.string.date_format)
        .put("date", mediumDateFormatter.format(creationAsDate))
        .put("time", timeFormatter.format(creationAsDate))
        .format()
        .toString();
  }

  void setConversationToken(String conversationToken) {
    AndroidMainThreadEnforcer.checkMainThread();

    // Every token emitted, including one repeated, starts a new load through switchMap in
    // onEnterScope.
    this.conversationToken.accept(conversationToken);
  }

  private Optional<BillHistory> convertServerResponse(
      HandleSuccess<GetBillByTenderServerIdResponse> response
  ) {
    // Optional.ofNullable turns a null result from Bills.toBill into an empty Optional rather than
    // an error.
    return Optional.ofNullable(
        Bills.toBill(response.getResponse().bill, res, voidCompSettings.isVoidCompAllowed()));
  }

  io.reactivex.Observable<Conversation> conversation() {
    return conversation;
  }

  Observable<Boolean> busy() {
    // Consumers see only changes in busy, not repeated values.
    return busy.distinctUntilChanged();
  }
}
