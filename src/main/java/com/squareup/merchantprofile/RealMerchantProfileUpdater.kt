/*
 * Sends merchant profile edits and business address changes to the server and reports how they
 * ended. Each request is built when it is subscribed to, runs on the rpc scheduler, is delivered
 * on the main scheduler and is wrapped in exponential-backoff retry. updateProfile races a
 * kill-switch relay against that request, so starting another update or leaving the scope makes an
 * update still in flight resolve to FAILURE. The full-profile path also refreshes the account
 * after a response, shows or clears an error notification, and deletes the logo file when its
 * chain is disposed.
 */
package com.squareup.merchantprofile

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.squareup.account.PersistentAccountService
import com.squareup.address.Address
import com.squareup.dagger.LoggedInScope
import com.squareup.dagger.SingleIn
import com.squareup.logging.RemoteLog
import com.squareup.notification.Channels
import com.squareup.notification.NotificationWrapper
import com.squareup.receiving.ReceivedResponse.Okay
import com.squareup.receiving.StandardReceiver.SuccessOrFailure
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.HandleSuccess
import com.squareup.receiving.StandardReceiver.SuccessOrFailure.ShowFailure
import com.squareup.receiving.retryExponentialBackoff
import com.squareup.sdk.reader.api.R
import com.squareup.server.ContentProviderImageResolver
import com.squareup.server.account.MerchantProfileResponse
import com.squareup.thread.FileThread
import com.squareup.thread.Main
import com.squareup.thread.Rpc
import com.squareup.ui.main.PosIntentParser
import com.squareup.util.AppNameFormatter
import com.squareup.util.Files
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import java.util.concurrent.Executor
import javax.inject.Inject
import shadow.mortar.MortarScope
import shadow.mortar.Scoped
import shadow.okhttp3.MediaType.Companion.toMediaType
import shadow.okhttp3.MultipartBody
import shadow.okhttp3.RequestBody
import shadow.okhttp3.RequestBody.Companion.asRequestBody
import shadow.okhttp3.RequestBody.Companion.toRequestBody
import shadow.okio.ByteString
import shadow.timber.log.Timber

/** @see MerchantProfileUpdater */
@SingleIn(LoggedInScope::class)
class RealMerchantProfileUpdater
/**
 * Primary constructor takes a notification that is already built, so that value can be passed in
 * directly; the injected constructor below builds it once from string resources.
 */
constructor(
  private val context: Context,
  private val accountService: PersistentAccountService,
  private val service: MerchantProfileService,
  private val notificationManager: NotificationManager,
  private val fileExecutor: Executor,
  private val rpcScheduler: Scheduler,
  private val mainScheduler: Scheduler,
  private val errorNotification: Notification
) : Scoped, MerchantProfileUpdater {

  @Inject constructor(
    context: Application,
    accountService: PersistentAccountService,
    service: MerchantProfileService,
    notificationManager: NotificationManager,
    @FileThread fileExecutor: Executor,
    @Rpc rpcScheduler: Scheduler,
    @Main mainScheduler: Scheduler,
    notificationWrapper: NotificationWrapper,
    appNameFormatter: AppNameFormatter
  ) : this(
      context, accountService, service, notificationManager, fileExecutor, rpcScheduler,
      mainScheduler,
      buildErrorNotification(context, notificationWrapper, appNameFormatter)
  )

  // Either emit the kill switch, or wait for the merchant profile to be successfully updated.
  private val updateProfileKillSwitch: Relay<Unit> = PublishRelay.create()
  // Holds only the subscriptions made by updateBusinessAddressAndSubscribe, so that onExitScope
  // can dispose them.
  private val disposables = CompositeDisposable()

  override fun onEnterScope(scope: MortarScope) {
  }

  override fun onExitScope() {
    // The kill switch fires before the disposables are cleared, so a pending updateProfile result
    // resolves to FAILURE rather than being left hanging.
    stopUpdateProfile()
    disposables.clear()
  }

  override fun updateProfileInForeground(
    snapshot: MerchantProfileSnapshot
  ): Single<SuccessOrFailure<MerchantProfileResponse>> {
    // Runs when this method is called, not on subscription, so any updateProfile chain already
    // subscribed loses its race to FAILURE before the new request exists.
    stopUpdateProfile()
    val postRequest = updateCallFor(snapshot)
        .subscribeOn(rpcScheduler)
        .observeOn(mainScheduler)
    return postRequest.retryExponentialBackoff(2, 5, TimeUnit.SECONDS, mainScheduler)
  }

  /**
   * Starts an update call without checking the network type.
   */
  override fun updateBusinessAddress(
    mobileBusiness: Boolean,
    address: Address
  ): Single<SuccessOrFailure<MerchantProfileResponse>> {
    stopUpdateProfile()
    // Null address fields go through the private String? extension and become null parts instead
    // of empty text bodies.
    val postRequest =
        service.updateBusinessAddress(
            mobileBusiness,
            address.street.toRequestBody(),
            address.apartment.toRequestBody(),
            address.city.toRequestBody(),
            address.state.toRequestBody(),
            address.postalCode.toRequestBody()
        )
            .successOrFailure()
            .subscribeOn(rpcScheduler)
            .observeOn(mainScheduler)
    return postRequest.retryExponentialBackoff(2, 5, TimeUnit.SECONDS, mainScheduler)
  }

  override fun updateBusinessAddressAndSubscribe(
    mobileBusiness: Boolean,
    address: Address,
    action: (SuccessOrFailure<MerchantProfileResponse>) -> Unit
  ) {
    // The action runs on the main scheduler because updateBusinessAddress applies
    // observeOn(mainScheduler).
    disposables.add(
        updateBusinessAddress(mobileBusiness, address).subscribe { response -> action(response) }
    )
  }

  override fun updateProfile(
    snapshot: MerchantProfileSnapshot
  ): Single<SuccessOrFailure<MerchantProfileResponse>> {
    // The returned value comes from whichever source emits first, the kill switch or this request;
    // take(1) keeps that one, and single(FAILURE) also gives FAILURE if nothing is emitted.
    val updateProfileRetry = updateProfileInForeground(snapshot)
        .doOnSuccess { response ->
          if (response is HandleSuccess) {
            // A HandleSuccess clears any error notification left by an earlier failed attempt.
            cancelErrorNotification()
          } else {
            Timber.d(
                "[MerchantProfileUpdater] Merchant profile update failed too often, giving up and sending notification."
            )
            // Every other result posts the error notification, which reuses one id so repeated
            // failures replace each other.
            sendErrorNotification()
          }
        }
        .doOnDispose { cleanupAfterUpdate(snapshot) }
        .doOnSubscribe {
          Timber.d(
              "[MerchantProfileUpdater] Starting merchant profile update, any previous update will be canceled."
          )
        }
    // Return value of RealMerchantProfileUpdater.updateProfile()
    return updateProfileKillSwitch.map { FAILURE }
        .ambWith(updateProfileRetry.toObservable())
        .take(1)
        .single(FAILURE)
  }

  override fun getMerchantProfile(): Single<SuccessOrFailure<MerchantProfileResponse>> {
    // No retry, scheduler or kill switch is applied here, so the caller picks the threads.
    return service.getMerchantProfile().successOrFailure()
  }

  private fun stopUpdateProfile() {
    // A PublishRelay reaches only its current subscribers, so only updateProfile chains subscribed
    // at this moment are affected.
    updateProfileKillSwitch.accept(Unit)
  }

  private fun cleanupAfterUpdate(snapshot: MerchantProfileSnapshot) {
    // Only the logo File is deleted, on fileExecutor; the featured image URI is left untouched.
    snapshot.logo?.let { with(Files) { it.deleteSilently(fileExecutor) } }
  }

  @Suppress("RemoveExplicitTypeArguments")
  private fun updateCallFor(
    newProfile: MerchantProfileSnapshot
  ): Single<SuccessOrFailure<MerchantProfileResponse>> {
    // fromCallable defers reading the logo and the featured image until subscription, so that work
    // runs on rpcScheduler and is redone on each retry.
    return Single.fromCallable<Single<SuccessOrFailure<MerchantProfileResponse>>> {
      doUpdateProfileCall(newProfile)
    }.flatMap { it }
  }

  private fun doUpdateProfileCall(
    newProfile: MerchantProfileSnapshot
  ): Single<SuccessOrFailure<MerchantProfileResponse>> {
    // The mask keeps the low 24 bits and drops alpha, giving six uppercase hex digits, e.g.
    // 0xFF12AB34 gives "12AB34" and 0xFF gives "0000FF".
    val cardColor = String.format("%06X", 0xFFFFFF and newProfile.cardColor)
    val profileImageTypedFile =
      getJpegMultipartBody(newProfile.logo)
    val featuredImageTypedFile =
      getFeaturedImageMultipartBody(newProfile.pendingFeaturedImage)
    return postMerchantProfileUpdate(
        newProfile,
        cardColor,
        profileImageTypedFile,
        featuredImageTypedFile
    )
  }

  private fun getJpegMultipartBody(file: File?): MultipartBody.Part? {
    // A null logo gives no part; otherwise the file is sent under its own name and labeled
    // image/jpeg.
    return file?.let { f ->
      MultipartBody.Part.createFormData("profile_image", f.name, f.asRequestBody(JPEG_MEDIA_TYPE))
    }
  }

  // Returns null when there is no URI, when the resolver yields no bytes, or on IOException or
  // SecurityException. The update then goes out without a featured image instead of failing.
  private fun getFeaturedImageMultipartBody(featuredImageUri: Uri?): MultipartBody.Part? {
    return try {
      if (featuredImageUri == null) return null

      val imageResolver = ContentProviderImageResolver(context, featuredImageUri)
      val byteString: ByteString = imageResolver.toByteString() ?: return null
      // Unlike the logo, the featured image takes its MIME type and file name from the resolver.
      val mediaType = imageResolver.mimeType().toMediaType()
      val requestBody = byteString.toRequestBody(mediaType)
      MultipartBody.Part.createFormData("featured_image", imageResolver.fileName(), requestBody)
    } catch (e: IOException) {
      null
    } catch (e: SecurityException) {
      featuredImageUri?.let { logSecurityExceptionAndUri(e, it) }
      null
    }
  }

  private fun postMerchantProfileUpdate(
    snapshot: MerchantProfileSnapshot,
    cardColor: String,
    profileImageTypedFile: MultipartBody.Part?,
    featuredImageTypedImageUri: MultipartBody.Part?
  ): Single<SuccessOrFailure<MerchantProfileResponse>> {
    // Arguments are positional and must follow the service method's parameter order; all text
    // fields go through the null-preserving String? extension.
    return service.updateMerchantProfile(
        snapshot.appearInMarket,
        snapshot.mobileBusiness,
        snapshot.publishItems,
        profileImageTypedFile,
        featuredImageTypedImageUri,

        cardColor.toRequestBody(),
        snapshot.businessName.toRequestBody(),

        snapshot.address.street.toRequestBody(),
        snapshot.address.apartment.toRequestBody(),
        snapshot.address.city.toRequestBody(),
        snapshot.address.state.toRequestBody(),
        snapshot.address.postalCode.toRequestBody(),

        snapshot.contactInfo.phone.toRequestBody(),
        snapshot.contactInfo.email.toRequestBody(),
        snapshot.contactInfo.facebook.toRequestBody(),
        snapshot.contactInfo.twitter.toRequestBody(),
        snapshot.contactInfo.website.toRequestBody(),
        snapshot.description.toRequestBody()
    ).successOrFailure()
        .doOnSuccess {
          // successOrFailure emits both success and failure as a value, so the account refresh
          // runs after any response that arrives, not only a successful one.
          accountService.refreshAfterProfileUpdate()
        }
  }

  private fun sendErrorNotification() {
    // Uses the same id as cancelErrorNotification, so a later success removes this notification.
    notificationManager.notify(R.id.notification_profile_error, errorNotification)
  }

  private fun cancelErrorNotification() {
    notificationManager.cancel(R.id.notification_profile_error)
  }

  // A null string stays null instead of becoming an empty text/plain body; non-null values go
  // through okhttp's toRequestBody with TEXT_PLAIN.
  private fun String?.toRequestBody(): RequestBody? = this?.toRequestBody(TEXT_PLAIN)

  companion object {
    private val TEXT_PLAIN = "text/plain".toMediaType()
    private val JPEG_MEDIA_TYPE = "image/jpeg".toMediaType()

    private fun buildErrorNotification(
      context: Context,
      notificationWrapper: NotificationWrapper,
      appNameFormatter: AppNameFormatter
    ): Notification {
      // The title and text are resolved once, at construction, and the built notification is
      // reused for every failure.
      val title = appNameFormatter.getStringWithAppName(
          R.string.merchant_profile_saving_profile_failed_title
      )
      return notificationWrapper.getNotificationBuilder(context, Channels.MERCHANT_PROFILE)
          .setContentTitle(title)
          .setTicker(title)
          .setContentText(context.getString(R.string.merchant_profile_saving_profile_failed_text))
          .setContentIntent(PosIntentParser.createPendingIntent(context, "SETTINGS"))
          .build()
    }

    private fun logSecurityExceptionAndUri(
      se: SecurityException,
      featuredImageUri: Uri
    ) {
      val message = "Caught SecurityException: $se, $featuredImageUri"
      // The URI is logged along with the exception to show which content the app could not read.
      RemoteLog.w(se, message)
    }

    // Both the kill-switch result and the fallback for an empty race; it is a ShowFailure that
    // wraps a Rejected empty response.
    @JvmField
    val FAILURE: SuccessOrFailure<MerchantProfileResponse> =
      ShowFailure(Okay.Rejected(MerchantProfileResponse()))
  }
}
