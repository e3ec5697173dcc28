/*
 * Wraps the invoice, recurring-series, metrics, settings, feedback and notification calls of
 * ClientInvoiceService. Apart from one delegating overload and isOffline, each public method
 * builds the matching request proto from its arguments, hands it to the service, and moves
 * emissions onto the injected main scheduler with observeOn. Some methods then compose
 * StandardReceiverRetrofit1.succeedOrFail with a predicate that reads the response's
 * status.success flag, and they return SuccessOrFailure values instead of bare responses. Archive
 * and unarchive also narrow the stream to one item and convert it to an RxJava 2 Single. The only
 * state is four injected final collaborators, and nothing is cached between calls, so methods can
 * be called in any order.
 */
package com.squareup.invoices;

import com.squareup.connectivity.ConnectivityMonitor;
import com.squareup.invoices.workflow.edit.RecurrenceRule;
import com.squareup.protos.client.IdPair;
import com.squareup.protos.client.feedback.CreateFeedbackRequest;
import com.squareup.protos.client.feedback.CreateFeedbackResponse;
import com.squareup.protos.client.invoice.ArchiveInvoiceRequest;
import com.squareup.protos.client.invoice.ArchiveInvoiceResponse;
import com.squareup.protos.client.invoice.CancelInvoiceRequest;
import com.squareup.protos.client.invoice.CancelInvoiceResponse;
import com.squareup.protos.client.invoice.CloneInvoiceRequest;
import com.squareup.protos.client.invoice.CloneInvoiceResponse;
import com.squareup.protos.client.invoice.DeleteDraftRecurringSeriesRequest;
import com.squareup.protos.client.invoice.DeleteDraftRecurringSeriesResponse;
import com.squareup.protos.client.invoice.DeleteDraftRequest;
import com.squareup.protos.client.invoice.DeleteDraftResponse;
import com.squareup.protos.client.invoice.EndRecurringSeriesRequest;
import com.squareup.protos.client.invoice.EndRecurringSeriesResponse;
import com.squareup.protos.client.invoice.GetInvoiceRequest;
import com.squareup.protos.client.invoice.GetInvoiceResponse;
import com.squareup.protos.client.invoice.GetMetricsRequest;
import com.squareup.protos.client.invoice.GetMetricsRequest.MetricQuery;
import com.squareup.protos.client.invoice.GetMetricsResponse;
import com.squareup.protos.client.invoice.GetRecurringSeriesRequest;
import com.squareup.protos.client.invoice.GetRecurringSeriesResponse;
import com.squareup.protos.client.invoice.GetUnitMetadataRequest;
import com.squareup.protos.client.invoice.GetUnitMetadataResponse;
import com.squareup.protos.client.invoice.GetUnitSettingsRequest;
import com.squareup.protos.client.invoice.GetUnitSettingsResponse;
import com.squareup.protos.client.invoice.Invoice;
import com.squareup.protos.client.invoice.ListInvoicesRequest;
import com.squareup.protos.client.invoice.ListInvoicesResponse;
import com.squareup.protos.client.invoice.ListRecurringSeriesRequest;
import com.squareup.protos.client.invoice.ListRecurringSeriesResponse;
import com.squareup.protos.client.invoice.PayInvoiceOutOfBandRequest;
import com.squareup.protos.client.invoice.PayInvoiceOutOfBandResponse;
import com.squareup.protos.client.invoice.RecurringSchedule;
import com.squareup.protos.client.invoice.RecurringSeries;
import com.squareup.protos.client.invoice.SaveDraftInvoiceRequest;
import com.squareup.protos.client.invoice.SaveDraftInvoiceResponse;
import com.squareup.protos.client.invoice.SaveDraftRecurringSeriesRequest;
import com.squareup.protos.client.invoice.SaveDraftRecurringSeriesResponse;
import com.squareup.protos.client.invoice.ScheduleRecurringSeriesRequest;
import com.squareup.protos.client.invoice.ScheduleRecurringSeriesResponse;
import com.squareup.protos.client.invoice.SendInvoiceReminderRequest;
import com.squareup.protos.client.invoice.SendInvoiceReminderResponse;
import com.squareup.protos.client.invoice.SendOrScheduleInvoiceRequest;
import com.squareup.protos.client.invoice.SendOrScheduleInvoiceResponse;
import com.squareup.protos.client.invoice.StateFilter;
import com.squareup.protos.client.invoice.UnarchiveInvoiceRequest;
import com.squareup.protos.client.invoice.UnarchiveInvoiceResponse;
import com.squareup.protos.client.invoice.UnitMetadata;
import com.squareup.protos.client.invoice.UpdateUnitMetadataRequest;
import com.squareup.protos.client.invoice.UpdateUnitMetadataResponse;
import com.squareup.protos.invoice.v2.notifications.GetAllNotificationSettingsRequest;
import com.squareup.protos.invoice.v2.notifications.GetAllNotificationSettingsResponse;
import com.squareup.protos.invoice.v2.notifications.NotificationSettingUpdate;
import com.squareup.protos.invoice.v2.notifications.UpdateNotificationSettingsRequest;
import com.squareup.protos.invoice.v2.notifications.UpdateNotificationSettingsResponse;
import com.squareup.receiving.StandardReceiver;
import com.squareup.receiving.StandardReceiver.SuccessOrFailure;
import com.squareup.receiving.StandardReceiverRetrofit1;
import com.squareup.server.invoices.ClientInvoiceService;
import com.squareup.thread.Main;
import com.squareup.util.RxJavaInteropExtensionsKt;

import io.reactivex.Single;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Scheduler;

/**
 * Each call builds a fresh request, so one instance can serve many calls without any setup order.
 */
public class ClientInvoiceServiceHelper {
  /**
   * Remote endpoint that receives every request built below; it returns RxJava 1 Observables,
   * which the methods pass on after observeOn.
   */
  private final ClientInvoiceService service;
  /**
   * Passed into succeedOrFail together with a status.success predicate, so that responses come
   * back as SuccessOrFailure results.
   */
  private final StandardReceiver standardReceiver;
  private final Scheduler mainScheduler;
  /**
   * Only isOffline reads this; no request method checks it, so requests are issued even when there
   * is no connection.
   */
  private final ConnectivityMonitor connectivityMonitor;

  /**
   * Parameter order (service, scheduler, monitor, receiver) differs from the field order, and the
   * factory's newInstance must pass arguments in this order.
   */
  @Inject ClientInvoiceServiceHelper(ClientInvoiceService service,
      @Main Scheduler mainScheduler, ConnectivityMonitor connectivityMonitor,
      StandardReceiver standardReceiver) {

    this.service = service;
    this.mainScheduler = mainScheduler;
    this.connectivityMonitor = connectivityMonitor;
    this.standardReceiver = standardReceiver;
  }

  /** List Invoices*/
  public Observable<ListInvoicesResponse> list(String query, String pagingKey, int pageSize,
      StateFilter filter, String contactToken, String parentSeriesToken) {
    // The sort order is always ascending whatever the caller wants; pagingKey and pageSize become
    // paging_key and limit, and the contact and parent series tokens are copied as given.
    ListInvoicesRequest listInvoicesRequest = new ListInvoicesRequest.Builder()
        .query(query)
        .paging_key(pagingKey)
        .limit(pageSize)
        .sort_ascending(true)
        .state_filter(filter)
        .contact_token(contactToken)
        .parent_series_token(parentSeriesToken)
        .build();

    // observeOn only moves delivery of results and errors; it does not change where the service
    // subscribes or performs the request.
    return service.list(listInvoicesRequest)
        .observeOn(mainScheduler);
  }

  /** Get Invoice */
  public Observable<GetInvoiceResponse> get(String invoiceToken) {
    // Only server_id is set on the IdPair, so the token is sent as a server-side id with no client
    // id.
    GetInvoiceRequest request = new GetInvoiceRequest.Builder()
        .id_pair(new IdPair.Builder().server_id(invoiceToken).build()).build();
    return service.get(request).observeOn(mainScheduler);
  }

  /** Send Or Schedule Invoice */
  public Observable<SendOrScheduleInvoiceResponse> sendOrSchedule(Invoice invoice) {
    // The request carries only the invoice; this method itself makes no choice between sending and
    // scheduling.
    SendOrScheduleInvoiceRequest invoiceRequest = new SendOrScheduleInvoiceRequest.Builder()
        .invoice(invoice)
        .build();
    return service.sendOrSchedule(invoiceRequest)
        .observeOn(mainScheduler);
  }

  /**
   * Like the other unwrapped methods, a service error reaches the subscriber as onError on the
   * main scheduler, not as a value.
   */
  public Observable<CloneInvoiceResponse> clone(Invoice invoice) {
    CloneInvoiceRequest request = new CloneInvoiceRequest.Builder()
        .invoice(invoice)
        .build();
    return service.clone(request)
        .observeOn(mainScheduler);
  }

  /** Save Draft Invoice */
  public Observable<SaveDraftInvoiceResponse> saveDraftInvoice(Invoice invoice) {
    // Same shape as sendOrSchedule; only the request type and the service call differ.
    SaveDraftInvoiceRequest draftInvoiceRequest = new SaveDraftInvoiceRequest.Builder()
        .invoice(invoice)
        .build();
    return service.saveDraftInvoice(draftInvoiceRequest)
        .observeOn(mainScheduler);
  }

  /** Send Reminder   */

  public Observable<SuccessOrFailure<SendInvoiceReminderResponse>> sendReminder(IdPair standardId, String message) {
    // standardId picks the invoice, and message is sent unchanged as reminder_message.
    SendInvoiceReminderRequest remindRequest = new SendInvoiceReminderRequest.Builder()
        .id_pair(standardId)
        .reminder_message(message)
        .build();
    // observeOn comes before compose, so the succeedOrFail step and its status.success check also
    // run on the main scheduler.
    return service.sendReminder(remindRequest)
        .observeOn(mainScheduler)
        .compose(StandardReceiverRetrofit1.succeedOrFail(standardReceiver,
            response -> response.status.success));
  }

  /** Cancel Invoice */
  public Observable<CancelInvoiceResponse> cancel(IdPair invoiceIdPair, boolean sendEmail) {
    // sendEmail is copied into send_email_to_recipients; unlike deleteDraft, the response here is
    // not wrapped in SuccessOrFailure.
    CancelInvoiceRequest cancelInvoiceRequest = new CancelInvoiceRequest.Builder()
        .id_pair(invoiceIdPair)
        .send_email_to_recipients(sendEmail)
        .build();
    return service.cancel(cancelInvoiceRequest)
        .observeOn(mainScheduler);
  }

  /* Delete Draft */
  public Observable<SuccessOrFailure<DeleteDraftResponse>> deleteDraft(IdPair idPair) {
    DeleteDraftRequest deleteDraftRequest = new DeleteDraftRequest.Builder()
        .id_pair(idPair)
        .build();
    // Wrapped by succeedOrFail, so callers tell success from failure through SuccessOrFailure
    // rather than by reading status themselves.
    return service.deleteDraft(deleteDraftRequest)
        .observeOn(mainScheduler)
        .compose(StandardReceiverRetrofit1.succeedOrFail(standardReceiver,
            response -> response.status.success));
  }

  /** Delete Draft Recurring Series **/
  public Observable<SuccessOrFailure<DeleteDraftRecurringSeriesResponse>> deleteDraftSeries(
      IdPair seriesIdPair) {
    // Targets a draft series by its IdPair, whereas endSeries addresses a series by token and
    // version.
    DeleteDraftRecurringSeriesRequest request = new DeleteDraftRecurringSeriesRequest.Builder()
        .id_pair(seriesIdPair)
        .build();

    return service.deleteDraftSeries(request)
        .observeOn(mainScheduler)
        .compose(StandardReceiverRetrofit1.succeedOrFail(standardReceiver,
            response -> response.status.success));
  }

  /**
   * Builds a request with no fields set; the response is still delivered on the main scheduler.
   */
  public Observable<GetUnitMetadataResponse> getUnitMetadata() {
    GetUnitMetadataRequest request = new GetUnitMetadataRequest.Builder().build();
    return service.getUnitMetadata(request).observeOn(mainScheduler);
  }

  /** Update Unit */
  public Observable<UpdateUnitMetadataResponse> updateUnitMetadata(UnitMetadata unitMetadata) {
    // The whole UnitMetadata object goes into the request as metadata.
    UpdateUnitMetadataRequest unitMetadataRequest = new UpdateUnitMetadataRequest.Builder()
        .metadata(unitMetadata)
        .build();

    return service.updateUnitMetadata(unitMetadataRequest)
        .observeOn(mainScheduler);
  }

  /** Save Draft Series */
  public Observable<SaveDraftRecurringSeriesResponse> saveRecurringDraft(Invoice invoice,
      RecurrenceRule recurrenceRule) {
    // The schedule is derived from the rule with invoice.scheduled_at as input, so a null invoice
    // or null recurrenceRule throws NullPointerException here, before any request is made.
    SaveDraftRecurringSeriesRequest recurringSeriesRequest = new SaveDraftRecurringSeriesRequest.Builder()
        .recurring_invoice(new RecurringSeries.Builder()
            .template(invoice)
            .recurrence_schedule(recurrenceRule.toRecurringSchedule(invoice.scheduled_at))
            .build())
        .build();
    return service.saveRecurringDraft(recurringSeriesRequest)
        .observeOn(mainScheduler);
  }

  /** Schedule Recurring Series */
  public Observable<ScheduleRecurringSeriesResponse> scheduleRecurringSeries(Invoice invoice,
      RecurringSchedule schedule) {
    // Unlike saveRecurringDraft, takes a ready-made RecurringSchedule instead of deriving one from
    // a rule.
    ScheduleRecurringSeriesRequest request = new ScheduleRecurringSeriesRequest.Builder()
        .recurring_invoice(new RecurringSeries.Builder()
            .template(invoice)
            .recurrence_schedule(schedule)
            .build())
        .build();

    return service.scheduleRecurring(request)
        .observeOn(mainScheduler);
  }

  /** List Series */
  public Observable<ListRecurringSeriesResponse> listRecurringSeries(String query,
      String pagingKey, int pageSize, ListRecurringSeriesRequest.StateFilter filter)
  {
    // Mirrors list, but uses the series-specific StateFilter and sets no sort order and no contact
    // or parent tokens.
    ListRecurringSeriesRequest request = new ListRecurringSeriesRequest.Builder()
        .query(query)
        .paging_key(pagingKey)
        .limit(pageSize)
        .state_filter(filter)
        .build();

    return service.listRecurring(request).observeOn(mainScheduler);
  }

  /** Get Series */
  public Observable<GetRecurringSeriesResponse> getRecurringSeries(String seriesToken) {
    // Series are addressed by a plain token, not an IdPair.
    GetRecurringSeriesRequest request = new GetRecurringSeriesRequest.Builder()
        .token(seriesToken)
        .build();
    return service.getRecurring(request).observeOn(mainScheduler);
  }

  /** End Series */
  public Observable<SuccessOrFailure<EndRecurringSeriesResponse>> endSeries(String seriesToken,
      String version)
  {
    // version is sent together with the token, and the result is wrapped by succeedOrFail in the
    // same way as deleteDraft.
    EndRecurringSeriesRequest request = new EndRecurringSeriesRequest.Builder()
        .token(seriesToken)
        .version(version)
        .build();
    return service.endRecurring(request)
        .observeOn(mainScheduler)
        .compose(StandardReceiverRetrofit1.succeedOrFail(standardReceiver,
            response -> response.status.success));
  }

  /**
   * contactToken may be null; the one-argument overload below passes null here.
   */
  public Observable<GetMetricsResponse> getMetrics(String contactToken,
      List<MetricQuery> metricQueries) {
    GetMetricsRequest request = new GetMetricsRequest.Builder()
        .contact_token(contactToken)
        .metric_query(metricQueries)
        .build();
    return service.getMetrics(request)
        .observeOn(mainScheduler);
  }
  public Observable<GetMetricsResponse> getMetrics(List<MetricQuery> metricQueries) {
    // Delegates with a null contactToken, so both overloads share one request-building path.
    return getMetrics(null, metricQueries);
  }

  public Observable<GetUnitSettingsResponse> getUnitSettings() {
    // Empty request, built in the same way as in getUnitMetadata.
    GetUnitSettingsRequest request = new GetUnitSettingsRequest.Builder().build();
    return service.getUnitSettings(request)
        .observeOn(mainScheduler);
  }

  /** Feedback */
  public Observable<CreateFeedbackResponse> submitFeedback(int rating, String feedback) {
    // rating and feedback are copied as given; this method does no range or content check.
    CreateFeedbackRequest request = new CreateFeedbackRequest.Builder()
        .rating(rating)
        .feedback(feedback)
        .build();
    return service.submitFeedback(request)
        .observeOn(mainScheduler);
  }

  /** Record Payment */
  public Observable<SuccessOrFailure<PayInvoiceOutOfBandResponse>> recordPayment(
      RecordPaymentInfo recordPaymentInfo) {

    // Flattens RecordPaymentInfo into the request: the invoice token becomes a server-only IdPair,
    // the payment method supplies the tender type, and the note, receipt flag, invoice version and
    // amount map one to one. A null payment method throws here.
    PayInvoiceOutOfBandRequest request = new PayInvoiceOutOfBandRequest.Builder()
        .id_pair(new IdPair.Builder().server_id(recordPaymentInfo.getInvoiceToken()).build())
        .tender_type(recordPaymentInfo.getPaymentMethod().getTenderType())
        .tender_note(recordPaymentInfo.getNote())
        .send_email_to_recipients(recordPaymentInfo.getSendReceipt())
        .version(recordPaymentInfo.getInvoiceVersion())
        .payment_amount(recordPaymentInfo.getAmount())
        .build();

    return service.recordPayment(request)
        .observeOn(mainScheduler)
        .compose(StandardReceiverRetrofit1.succeedOrFail(standardReceiver,
            response -> response.status.success));
  }

  /** Notifications */
  public Observable<SuccessOrFailure<GetAllNotificationSettingsResponse>> getAllNotificationSettings() {
    // Takes no parameters and fetches all notification settings in one call.
    GetAllNotificationSettingsRequest request = new GetAllNotificationSettingsRequest.Builder().build();

    return service.getAllNotificationSettings(request)
        .observeOn(mainScheduler)
        .compose(StandardReceiverRetrofit1.succeedOrFail(standardReceiver,
            response -> response.status.success));
  }

  public Observable<SuccessOrFailure<UpdateNotificationSettingsResponse>> updateNotificationSettings(
      List<NotificationSettingUpdate> settingUpdates) {
    // All updates go in one request, so a single SuccessOrFailure reports the whole batch.
    UpdateNotificationSettingsRequest request = new UpdateNotificationSettingsRequest.Builder()
        .setting_update(settingUpdates).build();
    return service.updateNotificationSettings(request)
        .observeOn(mainScheduler)
        .compose(StandardReceiverRetrofit1.succeedOrFail(standardReceiver,
            response -> response.status.success));
  }

  /** Archive Invoice */
  public Single<SuccessOrFailure<ArchiveInvoiceResponse>> archiveInvoice(Invoice invoice) {
    // Only id_pair and version are read from the invoice; the rest of it is not sent.
    ArchiveInvoiceRequest request = new ArchiveInvoiceRequest.Builder()
        .id_pair(invoice.id_pair)
        .version(invoice.version)
        .build();
    // toSingle needs exactly one emission from the composed stream: an empty stream or one with
    // several items ends in an error. toV2Single then turns that RxJava 1 Single into the RxJava 2
    // Single that is returned.
    return RxJavaInteropExtensionsKt.toV2Single(
        service.archiveInvoice(request)
            .observeOn(mainScheduler)
            .compose(StandardReceiverRetrofit1.succeedOrFail(standardReceiver,
                response -> response.status.success))
            .toSingle());
  }

  /** Unarchive Invoice */
  public Single<SuccessOrFailure<UnarchiveInvoiceResponse>> unarchiveInvoice(Invoice invoice) {
    // Same request shape and Single conversion as archiveInvoice, for the reverse operation.
    UnarchiveInvoiceRequest request = new UnarchiveInvoiceRequest.Builder()
        .id_pair(invoice.id_pair)
        .version(invoice.version)
        .build();
    return RxJavaInteropExtensionsKt.toV2Single(
        service.unarchiveInvoice(request)
            .observeOn(mainScheduler)
            .compose(StandardReceiverRetrofit1.succeedOrFail(standardReceiver,
                response -> response.status.success))
            .toSingle());
  }

  /**
   * Reads connectivity once, at call time; later changes are not reported to the caller.
   */
  public boolean isOffline() {
    return !connectivityMonitor.isConnected();
  }
}
