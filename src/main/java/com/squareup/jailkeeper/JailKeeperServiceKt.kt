/*
 * Adds Iterable extensions that call every service's preload or reload and merge the results into
 * one Completable.
 */
@file:JvmName("JailKeeperServiceKt")

package com.squareup.jailkeeper

import io.reactivex.Completable

fun Iterable<JailKeeperService>.preloadAll(): Completable {
  return map { it.preload() }.let { Completable.merge(it) }
}

fun Iterable<JailKeeperService>.reloadAll(): Completable {
  return map { it.reload() }.let { Completable.merge(it) }
}
