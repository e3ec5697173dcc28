/*
 * Declares a scoped image source that emits optional Picasso request creators, plain or darkened,
 * and cancels a view's pending request.
 */
package com.squareup.merchantimages

import android.widget.ImageView

import com.squareup.util.Optional

import io.reactivex.Observable

import shadow.com.squareup.picasso.RequestCreator
import shadow.mortar.Scoped

interface CuratedImage : Scoped {
  fun setLocalUriOverride(ui: String)
  fun load(): Observable<Optional<RequestCreator>>
  fun loadDarkened(): Observable<Optional<RequestCreator>>
  fun cancelRequest(view: ImageView)
}
