/*
 * The base loader takes its contact tokens from input() and calls fetch() for each one it loads.
 * setContactToken() feeds that stream through a relay owned by this instance. A fetch asks for the
 * whole contact, and AttachmentFetchMapper gets the token and paging parameters to shape the
 * reply.
 */
package com.squareup.crm

import com.jakewharton.rxrelay2.BehaviorRelay
import com.squareup.connectivity.ConnectivityMonitor
import com.squareup.datafetch.AbstractLoader.PagingParams
import com.squareup.datafetch.AbstractLoader.Response
import com.squareup.protos.client.rolodex.Attachment
import com.squareup.thread.Main
import com.squareup.thread.enforcer.ThreadEnforcer
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import javax.inject.Inject

/**
 * Loads the attachments of the contact set by [setContactToken], all on one page, from the
 * contact's profile.
 */
@RolodexAttachmentLoader.SharedScope
class RealRolodexAttachmentLoader @Inject constructor(
  connectivityMonitor: ConnectivityMonitor,
  @Main mainScheduler: Scheduler,
  @Main threadEnforcer: ThreadEnforcer,
  private val rolodex: RolodexServiceHelper
) : RolodexAttachmentLoader(connectivityMonitor, mainScheduler, threadEnforcer) {
  /**
   * Keeps the latest token and replays it to each new subscriber. Until the first
   * setContactToken() it holds nothing, so input() emits nothing.
   */
  private val contactToken = BehaviorRelay.create<String>()

  override fun setContactToken(value: String) {
    contactToken.accept(value)
  }

  /**
   * pagingParams never reach the request and go only to the mapper. The caller's onSubscribe
   * receives the request's Disposable as it starts.
   */
  override fun fetch(
    input: String,
    pagingParams: PagingParams,
    onSubscribe: Consumer<Disposable>
  ): Single<Response<String, Attachment>> =
    rolodex.getContact(input, true)
        .doOnSubscribe(onSubscribe)
        .map(AttachmentFetchMapper(input, pagingParams))

  /**
   * Setting the same token twice in a row emits it only once.
   */
  override fun input(): Observable<String> = contactToken.distinctUntilChanged()
}
