/*
 * Declares the invoice client's Retrofit endpoints. Each is a POST under the invoices path that
 * takes a request object as the body and returns an Observable. They cover single invoices
 * (drafting, sending or scheduling, listing, fetching, deleting, cloning, cancelling, recording
 * outside payment, reminders, archiving), recurring series, notification settings, merchant
 * feedback, unit settings and metadata, and metrics. Each method sends the X-Square-Gzip header.
 * The request runs on each subscription, so subscribing twice to a call sends it twice.
 */
package com.squareup.server.invoices;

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
import com.squareup.protos.client.invoice.GetMetricsResponse;
import com.squareup.protos.client.invoice.GetRecurringSeriesRequest;
import com.squareup.protos.client.invoice.GetRecurringSeriesResponse;
import com.squareup.protos.client.invoice.GetUnitMetadataRequest;
import com.squareup.protos.client.invoice.GetUnitMetadataResponse;
import com.squareup.protos.client.invoice.GetUnitSettingsRequest;
import com.squareup.protos.client.invoice.GetUnitSettingsResponse;
import com.squareup.protos.client.invoice.ListInvoicesRequest;
import com.squareup.protos.client.invoice.ListInvoicesResponse;
import com.squareup.protos.client.invoice.ListRecurringSeriesRequest;
import com.squareup.protos.client.invoice.ListRecurringSeriesResponse;
import com.squareup.protos.client.invoice.PayInvoiceOutOfBandRequest;
import com.squareup.protos.client.invoice.PayInvoiceOutOfBandResponse;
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
import com.squareup.protos.client.invoice.UnarchiveInvoiceRequest;
import com.squareup.protos.client.invoice.UnarchiveInvoiceResponse;
import com.squareup.protos.client.invoice.UpdateUnitMetadataRequest;
import com.squareup.protos.client.invoice.UpdateUnitMetadataResponse;
import com.squareup.protos.invoice.v2.notifications.GetAllNotificationSettingsRequest;
import com.squareup.protos.invoice.v2.notifications.GetAllNotificationSettingsResponse;
import com.squareup.protos.invoice.v2.notifications.UpdateNotificationSettingsRequest;
import com.squareup.protos.invoice.v2.notifications.UpdateNotificationSettingsResponse;

import rx.Observable;

import shadow.retrofit.http.Body;
import shadow.retrofit.http.Headers;
import shadow.retrofit.http.POST;

public interface ClientInvoiceService {
  /**
   * This static header line is repeated on every method; a new endpoint added without it would be
   * sent without the header.
   */
  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/save-draft-invoice")
  Observable<SaveDraftInvoiceResponse> saveDraftInvoice(@Body SaveDraftInvoiceRequest body);

  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/send-or-schedule")
  Observable<SendOrScheduleInvoiceResponse> sendOrSchedule(@Body SendOrScheduleInvoiceRequest body);

  /**
   * Listing is a POST with a body, not a GET with query parameters, so any list criteria go inside
   * ListInvoicesRequest rather than in the URL.
   */
  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/list")
  Observable<ListInvoicesResponse> list(@Body ListInvoicesRequest body);

  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/get")
  Observable<GetInvoiceResponse> get(@Body GetInvoiceRequest body);

  /**
   * The method name says draft, but the path is the plain delete endpoint; the request and
   * response types are the draft ones.
   */
  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/delete")
  Observable<DeleteDraftResponse> deleteDraft(@Body DeleteDraftRequest body);

  /**
   * This method takes a request argument, so it overloads Object.clone rather than overriding it
   * and has nothing to do with Cloneable.
   */
  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/clone-invoice")
  Observable<CloneInvoiceResponse> clone(@Body CloneInvoiceRequest body);

  /**
   * cancel takes a single-invoice request, while endRecurring below takes a series request; they
   * are separate endpoints.
   */
  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/cancel")
  Observable<CancelInvoiceResponse> cancel(@Body CancelInvoiceRequest body);

  /**
   * recordPayment posts to pay-invoice-out-of-band, so the method name and the path do not match
   * when tracing calls.
   */
  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/pay-invoice-out-of-band")
  Observable<PayInvoiceOutOfBandResponse> recordPayment(@Body PayInvoiceOutOfBandRequest body);

  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/send-reminder")
  Observable<SendInvoiceReminderResponse> sendReminder(@Body SendInvoiceReminderRequest body);

  /**
   * From here the recurring-series calls use their own request and response types, separate from
   * the single-invoice ones above.
   */
  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/list-recurring")
  Observable<ListRecurringSeriesResponse> listRecurring(@Body ListRecurringSeriesRequest body);

  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/get-recurring")
  Observable<GetRecurringSeriesResponse> getRecurring(@Body GetRecurringSeriesRequest body);

  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/save-draft-recurring")
  Observable<SaveDraftRecurringSeriesResponse> saveRecurringDraft(
      @Body SaveDraftRecurringSeriesRequest body);

  /**
   * deleteDraftSeries targets delete-draft-recurring and is separate from deleteDraft, which takes
   * a single-invoice request.
   */
  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/delete-draft-recurring")
  Observable<DeleteDraftRecurringSeriesResponse> deleteDraftSeries(
      @Body DeleteDraftRecurringSeriesRequest body);

  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/schedule-recurring")
  Observable<ScheduleRecurringSeriesResponse> scheduleRecurring(
          @Body ScheduleRecurringSeriesRequest body);

  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/end-recurring")
  Observable<EndRecurringSeriesResponse> endRecurring(@Body EndRecurringSeriesRequest body);

  /**
   * The two notification-settings calls use request types from the invoice.v2.notifications
   * package rather than client.invoice, although they share this interface and path prefix.
   */
  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/update-notification-settings")
  Observable<UpdateNotificationSettingsResponse> updateNotificationSettings(
      @Body UpdateNotificationSettingsRequest body);

  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/get-all-notification-settings")
  Observable<GetAllNotificationSettingsResponse> getAllNotificationSettings(
      @Body GetAllNotificationSettingsRequest body);

  /**
   * submitFeedback posts to create-merchant-feedback, and its types come from the client.feedback
   * package.
   */
  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/create-merchant-feedback")
  Observable<CreateFeedbackResponse> submitFeedback(@Body CreateFeedbackRequest body);

  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/get-unit-settings")
  Observable<GetUnitSettingsResponse> getUnitSettings(@Body GetUnitSettingsRequest body);

  /**
   * Like getUnitSettings, this call carries everything in its request body; nothing is added to
   * the URL or the headers apart from the shared static header.
   */
  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/get-metrics")
  Observable<GetMetricsResponse> getMetrics(@Body GetMetricsRequest body);

  /**
   * Archiving and unarchiving are separate endpoints with their own types, not one call with a
   * flag.
   */
  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/archive-invoice")
  Observable<ArchiveInvoiceResponse> archiveInvoice(@Body ArchiveInvoiceRequest body);

  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/unarchive-invoice")
  Observable<UnarchiveInvoiceResponse> unarchiveInvoice(@Body UnarchiveInvoiceRequest body);

  /**
   * Reads unit metadata; updateUnitMetadata below writes it through a separate endpoint.
   */
  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/get-unit-metadata")
  Observable<GetUnitMetadataResponse> getUnitMetadata(@Body GetUnitMetadataRequest body);

  @Headers("X-Square-Gzip: true")
  @POST("/1.0/invoices/update-unit-metadata")
  Observable<UpdateUnitMetadataResponse> updateUnitMetadata(@Body UpdateUnitMetadataRequest body);
}
