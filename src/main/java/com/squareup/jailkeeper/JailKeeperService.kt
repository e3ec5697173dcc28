/*
 * Services preload as a Completable, and reload defaults to completing immediately.
 */
package com.squareup.jailkeeper

import io.reactivex.Completable

interface JailKeeperService {

  fun preload(): Completable

  fun reload(): Completable = Completable.complete()

}
