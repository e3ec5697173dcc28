package com.squareup.cnp

import android.content.Context
import com.squareup.ui.LinkSpan
import javax.inject.Inject

/**
 * Turns a [LinkSpanData] into text for [context]: the pattern with the link under its key and,
 * when there is one, the put value under its own key.
 */
class LinkSpanDataHelper @Inject constructor() {
  fun formatLinkSpanData(
    data: LinkSpanData,
    context: Context
  ): CharSequence {
    val pattern = data.patternData
    val phrase = LinkSpan.Builder(context)
        .pattern(pattern.patternId, pattern.linkKey)
        .url(pattern.urlId)
        .clickableText(pattern.linkTextId)
        .asPhrase()
    data.putData?.let { phrase.put(it.key, it.value) }
    return phrase.format()
  }
}
